/*
 * Handles the answer to marking one voice message as read. On a successful state the matching
 * message in the shown list gets isRead "1" and the list redraws. A failed state or a network
 * error calls reportVoiceRead again with the same message id.
 */
package com.mitano.clife.activity;

import android.content.Context;

import com.mitano.clife.bean.result.IMContentResult;
import com.mitano.clife.callback.ApiResponseCallback;
import com.mitano.dev.library.net.BaseResult;

class IMMarkReadCallback extends ApiResponseCallback {
    final IMActivity activity;
    final String messageId;

    IMMarkReadCallback(IMActivity activity, Context context, String messageId) {
        super(context);
        this.activity = activity;
        this.messageId = messageId;
    }

    @Override
    protected void onSuccess(String actionKey, BaseResult baseResult) {
        super.onSuccess(actionKey, baseResult);
        //标记成功后，将当前的数据刷新
        if ("1".equals(((IMContentResult) baseResult).getState())) {
            int size = activity.result.getIMList().size();
            for (int i = 0; i < size; i++) {
                // The loop stops at the first match; an id not in the list leaves the list
                // unchanged and skips the redraw.
                if (activity.result.getIMList().get(i).getIMID().equals(messageId)) {
                    activity.result.getIMList().get(i).setIsRead("1");
                    activity.adapter.notifyDataSetChanged();
                    break;
                }
            }
        } else {
            activity.reportVoiceRead(messageId);
        }
    }

    @Override
    protected void onError(String actionKey, String code, String errMsg) {
        activity.reportVoiceRead(messageId);
    }
}
