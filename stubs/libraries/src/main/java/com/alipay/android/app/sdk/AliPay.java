package com.alipay.android.app.sdk;

import android.app.Activity;
import android.os.Handler;

/**
 * Stand-in for the Alipay SDK's pay entry (billing: no Alipay client or network here).
 * pay answers at once that the order was not paid. Only a test may make the next pay answer
 * paid, through setNextPaid; that answer is used once.
 */
public class AliPay {
	private static final String UNPAID = "resultStatus={4000};memo={未支付};result={}";
	private static final String PAID = "resultStatus={9000};memo={};result={}";

	private static volatile boolean nextPaid;

	public AliPay(Activity activity, Handler handler) {
	}

	/** For tests only: the next pay answers paid. */
	public static void setNextPaid(boolean paid) {
		nextPaid = paid;
	}

	public String pay(String orderInfo) {
		if (nextPaid) {
			nextPaid = false;
			return PAID;
		}
		return UNPAID;
	}
}
