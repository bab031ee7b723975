/*
 * Opens RetrievePasswordActivity from the login screen when the clicked view has the id forgetPwd;
 * clicks on any other view do nothing.
 */
package com.mitano.clife.activity;

import android.content.Intent;
import android.view.View;

import com.mitano.clife.R;

class ForgetPasswordClickListener implements View.OnClickListener {

	final LoginActivity activity;
	
	ForgetPasswordClickListener(LoginActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.forgetPwd:
			Intent intent = new Intent(activity.context, RetrievePasswordActivity.class);
			activity.startActivity(intent);
			break;
		}
	}

}
