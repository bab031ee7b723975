/*
 * Handles the unbind screen's buttons. OK unbinds with "1" at once. The auth-code button, once a
 * new main phone is chosen, swaps in the auth-code view, shows which number gets the code and
 * requests a code for it.
 */
package com.mitano.clife.activity;

import android.view.View;
import android.widget.TextView;

import com.mitano.clife.R;
import com.mitano.clife.auth.AuthCodeHelper;

class UnbindDeviceClickListener implements View.OnClickListener {

	final UnbindDeviceActivity activity;

	UnbindDeviceClickListener(UnbindDeviceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_ok:
			activity.unbind("1");
			break;
		case R.id.btn_goto_authcode:
			// An empty newMainPhone means no phone has been picked; the user gets a toast and
			// stays on the list.
			if("".equals(activity.newMainPhone)){
				com.github.johnpersano.supertoasts.ToastHelper.show(activity.context, R.string.please_select_new_security_phone);
			}else{
				activity.setContentView(activity.authCodeView);
				TextView tips = (TextView) activity.authCodeView
						.findViewById(R.id.tips);
				tips.setText(activity.getString(R.string.unbindband_tips1)
						+ activity.newMainPhone
						+ activity.getString(R.string.unbindband_tips2));
				// pageState 2 and authCodeShown record on the activity that the code view is now
				// showing.
				activity.pageState = 2;
				// The helper is attached and given the number before sendVerifyCode, so the code
				// request goes to the chosen phone.
				AuthCodeHelper.getInstance().attach(activity.activity, 4);
				AuthCodeHelper.getInstance().setPhoneNumber(activity.newMainPhone);
				activity.authCodeShown = true;
				AuthCodeHelper.getInstance().sendVerifyCode();
			}
			break;
		}
	}

}
