/*
 * Handles the remove-favourite reply: on state "1" it sets healthInfo's favourite to "0", clears
 * its favid and shows the empty icon, so the next toggle adds again.
 */
package com.mitano.clife.activity;

import android.content.Context;

import com.mitano.clife.R;
import com.mitano.clife.bean.result.DefaultResultBean;
import com.mitano.clife.callback.ApiResponseCallback;
import com.mitano.dev.library.net.BaseResult;

class RemoveFavoritCallback extends ApiResponseCallback {

    final HealthInfoDetailActivity activity;

    RemoveFavoritCallback(HealthInfoDetailActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void onSuccess(String tag, BaseResult result) {
        super.onSuccess(tag, result);
        DefaultResultBean bean = (DefaultResultBean) result;
        // Any other state, or an error, leaves the article marked as favourite and the icon
        // unchanged.
        if ("1".equals(bean.getState())) {
            activity.healthInfo.setFavourite("0");
            activity.healthInfo.setFavid("");
            activity.favoriteIcon.setImageResource(R.drawable.detail_favorit);
        }
    }

    @Override
    protected void onError(String tag, String errorType, String errorMessage) {
        super.onError(tag, errorType, errorMessage);
    }
}
