/*
 * Runs an Alipay payment away from the UI thread. pay() returns its result string directly, and
 * that string is posted back to the buying activity's handler as a message.
 */
package com.mitano.clife.activity;

import android.os.Message;

import com.alipay.android.app.sdk.AliPay;
import com.mitano.dev.library.log.Logger;
import com.umeng.analytics.MobclickAgent;

class AlipayThread extends Thread {
	final BuyOrderActivity activity;

	AlipayThread(BuyOrderActivity baseActivity) {
		this.activity = baseActivity;
	};

	@Override
	public void run() {
		MobclickAgent.onEvent(activity.context, "buyOrder_alipay");
		AliPay alipay = new AliPay(
				activity.activity, activity.handler);
		Logger.debug("AliOrderInfo = " + activity.inquire.getOrderInfo());
		String result = alipay.pay(activity.inquire
				.getOrderInfo());

		Logger.debug("pay result = " + result);
		// what = 1 is the only case BuyOrderHandler acts on, and it casts obj back to String, so
		// obj must stay a String.
		Message msg = new Message();
		msg.what = 1;
		msg.obj = result;
		activity.handler.sendMessage(msg);
	}
}
