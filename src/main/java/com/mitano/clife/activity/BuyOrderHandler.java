/*
 * Receives the Alipay result message and wraps its string in the SDK's result object. Depending on
 * the result it either opens the question screen or toasts b(), and the activity finishes in both
 * cases.
 */
package com.mitano.clife.activity;

import android.os.Handler;
import android.os.Message;

import com.alipay.android.a;
import com.mitano.dev.library.log.Logger;
import com.github.johnpersano.supertoasts.ToastHelper;

class BuyOrderHandler extends Handler {
	final BuyOrderActivity activity;

	BuyOrderHandler(BuyOrderActivity baseActivity) {
		this.activity = baseActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		final a payResult = new a(
				(String) msg.obj);
		switch (msg.what) {
		case 1: {
			Logger.debug("pay resultStatus 2 = " + payResult.a());
			Logger.debug("pay memo 2 = " + payResult.b());
			// Only the exact status "9000" leads to openQuestion; every other value shows b() as a
			// toast.
			if ("9000".equals(payResult.a())) {
				activity.openQuestion();
			} else {
				ToastHelper.show(activity.context,
						payResult.b());
			}
			activity.finish();
			break;
		}
		default:
			break;
		}
	}
}
