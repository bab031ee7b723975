/*
 * Merges newly arrived chat messages, sent newest first, onto the end of the shown list. It sets
 * the inquiry preview to the newest message's content and, under IMActivity.lock, drops local
 * messages not marked ready to send, then reverses the page to oldest first. On the first load the
 * page becomes the list and its oldest id becomes lastId, while later pages are appended. topId
 * takes the newest id, and the view scrolls to the bottom only if it was there before the update.
 */
package com.mitano.clife.activity;

import android.content.Context;

import com.mitano.clife.bean.result.IMContentResult;
import com.mitano.clife.callback.ApiResponseCallback;
import com.mitano.dev.library.net.BaseResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class IMRefreshCallback extends ApiResponseCallback {
    final IMActivity activity;

    IMRefreshCallback(IMActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void onSuccess(String actionKey, BaseResult baseResult) {
        super.onSuccess(actionKey, baseResult);
        IMContentResult result = (IMContentResult) baseResult;
        if ("1".equals(result.getState())) {
            int size = result.getIMList().size();
            if (size > 0) {
                // Before the reverse below, index 0 is the newest message.
                activity.inquire.setMessage(result.getIMList().get(0).getContent());

                List<Integer> removes = new ArrayList<Integer>();
                // Indexes are collected and removed under the same lock, so they stay valid while
                // the list is being edited.
                synchronized (IMActivity.lock) {
                    size = activity.messages.size();
                    for (int i = 0; i < size; i++) {
                        if (!activity.messages.get(i).isReadyToSend()) {
                            removes.add(i);
                        }
                    }

                    // 从后往前按下标删除，避免下标错位
                    int removeCount = removes.size();
                    for (int i = removeCount - 1; i >= 0; i--) {
                        activity.messages.remove(removes.get(i).intValue());
                    }
                }
                activity.removeSentMessages();

                Collections.reverse(result.getIMList());
                if ("0".equals(activity.lastId)) {
                    // The first page shown; its oldest id becomes the cursor for older pages.
                    activity.result = result;
                    activity.lastId = result.getIMList().get(0).getIMID();
                } else {
                    activity.result.getIMList().addAll(activity.result.getIMList().size(), result.getIMList());
                }

                activity.topId = result.getIMList().get(result.getIMList().size() - 1).getIMID();
            }

            // isAtBottom is read before the redraw, so the scroll decision reflects where the user
            // was reading.
            boolean needMoveBottom = activity.isAtBottom;
            activity.notifyDataChanged();

            if (needMoveBottom) {
                activity.scrollToBottom();
            }
        }
    }

    @Override
    protected void onError(String actionKey, String code, String errMsg) {
        super.onError(actionKey, code, errMsg);
        if ("0".equals(activity.lastId)) {
            activity.swipeRefresh.setRefreshing(false);
        }
    }
}
