/*
 * QQ share callback for the activity whose cancel, complete and error handlers are all empty, so a
 * share result triggers no follow-up in the app.
 */
package com.mitano.clife;

import com.share.qq.QqShareCallback;
import com.tencent.tauth.UiError;

/**
 * Share listener callback.
 *
 */
class QqShareListener implements QqShareCallback {
        
        final MainActivity activity;

        QqShareListener(MainActivity activity) {
                this.activity = activity;
        }
        
        @Override
        public void onCancel() {
        }

        @Override
        public void onComplete(Object response) {
        }

        @Override
        public void onError(UiError e) {
        }

}
