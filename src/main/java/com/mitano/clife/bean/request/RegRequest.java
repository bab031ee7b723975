/*
 * Adds phone number, password and verify code fields to the default request; the parent
 * constructor fills in the device fields.
 */
package com.mitano.clife.bean.request;

import android.content.Context;

public class RegRequest extends DefaultRequestBean {
    private String phoneNumber = "";
    private String password = "";
    private String verifyCode = "";

    public RegRequest(Context mCxt) {
        super(mCxt);
    }
}
