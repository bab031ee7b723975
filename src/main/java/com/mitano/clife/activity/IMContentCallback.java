/*
 * Merges a page of chat history into the activity's message list. Pages arrive newest first and
 * are reversed to oldest first. The first page, while lastId is "0", becomes the list, and older
 * pages are inserted at its front. lastId then holds the oldest loaded id, which is the cursor for
 * the next older page, and topId holds the newest id in this page. Pull-to-load stays enabled only
 * while the server reports more pages.
 */
package com.mitano.clife.activity;

import android.content.Context;

import com.mitano.clife.bean.result.IMContentResult;
import com.mitano.clife.callback.ApiResponseCallback;
import com.mitano.dev.library.net.BaseResult;

import java.util.Collections;

class IMContentCallback extends ApiResponseCallback {
    final IMActivity activity;

    IMContentCallback(IMActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void onSuccess(String actionKey, BaseResult baseResult) {
        super.onSuccess(actionKey, baseResult);
        IMContentResult result = (IMContentResult) baseResult;

        activity.swipeRefresh.setRefreshing(false);
        if ("1".equals(result.getState())) {
            // Read before lastId takes this page's first id below.
            boolean firstLoad = "0".equals(activity.lastId);
            int size = result.getIMList().size();
            if (size > 0) {
                activity.removeSentMessages();

                Collections.reverse(result.getIMList());
                if ("0".equals(activity.lastId)) {
                    activity.result = result;
                } else {
                    // Inserting at index 0 puts the older page above the messages already shown.
                    activity.result.getIMList().addAll(0, result.getIMList());
                    activity.result.setHaveMore(result.getHaveMore());
                }

                activity.topId = result.getIMList().get(result.getIMList().size() - 1).getIMID();
                activity.lastId = result.getIMList().get(0).getIMID();
            } else if (firstLoad) {
                // An empty older page keeps the messages already shown.
                activity.result = result;
            }

            if ("0".equals(result.getHaveMore())) {
                activity.swipeRefresh.setEnabled(false);
            } else {
                activity.swipeRefresh.setEnabled(true);
            }

            activity.adapter.notifyDataSetChanged();
            if (firstLoad) {
                activity.scrollToBottom();
            }else{
                // Selecting position n, where n is the size of the page just added, puts the
                // message that was first before the load back at the top, so the view does not
                // jump.
                activity.messageList.setSelection(result.getIMList().size());
            }

        }
    }

    @Override
    protected void onError(String actionKey, String code, String errMsg) {
        super.onError(actionKey, code, errMsg);
        activity.swipeRefresh.setRefreshing(false);
    }
}
