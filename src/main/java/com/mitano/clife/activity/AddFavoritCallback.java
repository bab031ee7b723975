/*
 * Handles the add-favourite reply for HealthInfoDetailActivity: on state "1" it stores the
 * server's favid on the shared healthInfo, marks it favourite and swaps the icon, so the next
 * toggle takes the remove path; any other state changes nothing.
 */
package com.mitano.clife.activity;

import android.content.Context;

import com.mitano.clife.R;
import com.mitano.clife.bean.result.AddFavoritResult;
import com.mitano.clife.callback.ApiResponseCallback;
import com.mitano.dev.library.net.BaseResult;

class AddFavoritCallback extends ApiResponseCallback {

    final HealthInfoDetailActivity activity;

    AddFavoritCallback(HealthInfoDetailActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void onSuccess(String tag, BaseResult result) {
        super.onSuccess(tag, result);
        AddFavoritResult bean = (AddFavoritResult) result;
        if ("1".equals(bean.getState())) {
            // The favid is kept because cancelFavorite sends it as the record id and signs it.
            activity.healthInfo.setFavid(bean.getFavid());
            activity.healthInfo.setFavourite("1");
            activity.favoriteIcon.setImageResource(R.drawable.detail_favorited);
        }
    }

    @Override
    protected void onError(String tag, String errorType, String errorMessage) {
        super.onError(tag, errorType, errorMessage);
    }
}
