package com.mitano.clife.health;

import android.content.Context;

import com.mitano.clife.bean.result.HeartRateResult_New;
import com.mitano.clife.callback.ApiResponseCallback;
import com.mitano.dev.library.net.BaseResult;

class HeartRateResultCallback extends ApiResponseCallback {
    final HeartRateFragment owner;

    HeartRateResultCallback(HeartRateFragment fragment, Context context) {
        super(context);
        this.owner = fragment;
    }

    @Override
    protected void onSuccess(String tag, BaseResult result) {
        super.onSuccess(tag, result);
        this.owner.refreshFrame.refreshComplete();
        // The result is stored even when the state is not "1", so a later rebuild uses it.
        this.owner.heartData = (HeartRateResult_New)result;
        if("1".equals(this.owner.heartData.getState())) {
            this.owner.onSelect(tag);
        }

    }

    @Override
    protected void onError(String tag, String code, String message) {
        super.onError(tag, code, message);
        this.owner.refreshFrame.refreshComplete();
    }
}
