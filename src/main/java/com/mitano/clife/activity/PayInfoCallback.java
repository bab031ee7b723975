/*
 * Handles the payment-info reply for a doctor purchase. On state "1" it builds a fresh InquireToll
 * from the selected doctor plus the server's inquire ID and order info, and stores it on the
 * activity. It then starts the step for the chosen pay type: order polling for 1, WeChat payment
 * for 3. Type 2, or any other type, gets no follow-up here.
 */
package com.mitano.clife.activity;

import android.content.Context;

import com.mitano.clife.bean.result.InquireToll;
import com.mitano.clife.bean.result.PayInfoResult;
import com.mitano.clife.callback.ApiResponseCallback;
import com.mitano.dev.library.net.BaseResult;

class PayInfoCallback extends ApiResponseCallback {
	final BuyOrderActivity activity;

	PayInfoCallback(BuyOrderActivity baseActivity, Context context) {
		super(context);
		activity = baseActivity;
	}

	@Override
	protected void onSuccess(String tag, BaseResult result) {
		super.onSuccess(tag, result);
		PayInfoResult res = (PayInfoResult) result;
		System.out.println(res.getOrderInfo());
		if ("1".equals(res.getState())) {
			// AlipayThread later reads inquire.getOrderInfo(), so this reply's order info has to
			// be in place before any Alipay payment runs.
			activity.inquire = new InquireToll();
			activity.inquire.setInquireID(res.getInquireID());
			activity.inquire.setDoctorID(activity.doctor.getId());
			activity.inquire.setName(activity.doctor.getName());
			activity.inquire.setLevel(activity.doctor.getLevel());
			activity.inquire.setFrom(activity.doctor.getFrom());
			activity.inquire.setMajor(activity.doctor.getMajor());
			activity.inquire.setIconUrl(activity.doctor.getIconUrl());
			activity.inquire.setOrderInfo(res.getOrderInfo());
			activity.inquire.setPrice(activity.doctor.getPrice());
			switch (activity.payType) {
			case 1:
				activity.startOrderPolling();
				break;
			case 3:
				activity.payWithWechat();
				break;
			}
		}
	}

	@Override
	protected void onError(String tag, String errorCode, String message) {
		super.onError(tag, errorCode, message);
	}
}
