/*
 * Screen whose showHint fills the hint view with the noverifycode string and whose callServiceTel
 * dials the service_tel number through ApkUtils.
 */
package com.mitano.clife.activity;

import android.widget.TextView;

import com.mitano.clife.R;
import com.mitano.dev.library.upload.ApkUtils;

public class NoVerifyCodeActivity extends BaseActivity {

	TextView hintView;

	protected void showHint() {
		hintView.setText(getString(R.string.noverifycode));
	}

	protected void callServiceTel() {
		ApkUtils.callPhone(context, context.getString(R.string.service_tel));
	}
}
