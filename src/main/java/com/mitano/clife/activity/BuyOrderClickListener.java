/*
 * Handles the buy screen's buttons. Each payment button selects a pay type code (Alipay 1,
 * UnionPay 2, WeChat 3), and the buy button requests payment info only once a type is chosen.
 */
package com.mitano.clife.activity;

import android.view.View;

import com.mitano.clife.R;
import com.github.johnpersano.supertoasts.ToastHelper;

class BuyOrderClickListener implements View.OnClickListener {

	final BuyOrderActivity activity;

	BuyOrderClickListener(BuyOrderActivity baseActivity) {
		this.activity = baseActivity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.alipay_btn:
			BuyOrderActivity.selectPayType(activity, 1);
			break;
		case R.id.wechat_btn:
			BuyOrderActivity.selectPayType(activity, 3);
			break;
		case R.id.unionpay_select:
			BuyOrderActivity.selectPayType(activity, 2);
			break;
		case R.id.btn_buynow:
			// -1 is treated as no type chosen: the user gets a toast and no request is sent.
			if (-1 == activity.payType) {
				ToastHelper.show(activity.context,
						activity.getString(R.string.please_select_pay_type));
				break;
			}
			activity.requestPayInfo();
			break;
		default:
			break;
		}
	}
};
