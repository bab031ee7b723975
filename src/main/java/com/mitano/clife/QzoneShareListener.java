/*
 * QZone share callback that SportShareListener creates for each QZone share. It keeps a reference
 * to that listener, and its cancel, complete and error handlers are empty.
 */
package com.mitano.clife;

import com.share.qq.QzoneShareCallback;
import com.tencent.tauth.UiError;

/**
 * QZone share listener.
 * 
 */
class QzoneShareListener implements QzoneShareCallback {

        final SportShareListener parent;

        QzoneShareListener(SportShareListener listener) {
                this.parent = listener;
        }

        @Override
        public void onCancel() {
        }

        @Override
        public void onComplete(Object response) {
        }

        @Override
        public void onError(UiError error) {
        }

}
