package com.mitano.clife.auth;

import android.app.Activity;
import android.widget.EditText;

import com.mitano.clife.R;
import com.mitano.dev.library.upload.Validator;
import com.github.johnpersano.supertoasts.ToastHelper;

/**
 * The password fields of one screen: password_input, and on the screens that set a new password
 * also password_confirm. A screen without the confirm field (login) is not compared.
 */
public class PasswordHelper {

	private Activity activity;
	private EditText passwordInput;
	private EditText confirmInput;

	public void bindViews(Activity activity) {
		this.activity = activity;
		passwordInput = (EditText) activity.findViewById(R.id.password_input);
		confirmInput = (EditText) activity.findViewById(R.id.password_confirm);
	}

	public String getPassword() {
		return passwordInput.getText().toString();
	}

	/**
	 * The password must be given, be 6 to 14 letters or digits, and equal the confirmation where
	 * there is one. The first failure shows its toast and gives false.
	 */
	public boolean checkPassword() {
		String password = getPassword();
		if ("".equals(password)) {
			ToastHelper.show(activity, R.string.hint_password);
			return false;
		}
		if (!Validator.isAlphanumeric(password) || !Validator.isValidPassword(password)) {
			ToastHelper.show(activity, R.string.please_input_correct_password);
			return false;
		}
		if (confirmInput != null && !password.equals(confirmInput.getText().toString())) {
			ToastHelper.show(activity, R.string.password_not_same);
			return false;
		}
		return true;
	}
}
