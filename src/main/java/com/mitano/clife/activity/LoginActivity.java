/*
 * Shows the login screen and decides what the back key does. onCreate reads the "from" extra, and
 * for the logout and relogin entries asks AppManager to finish the other activities before adding
 * this one. It then wires the forget-password link and calls initView. initView focuses the
 * username field and requests the keyboard, lets the shared PasswordHelper bind its views to this
 * activity, attaches the login listener and prepares a loading dialog. Both click listeners are
 * separate classes built with this activity.
 */
package com.mitano.clife.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.mitano.clife.MainApp;
import com.mitano.clife.R;
import com.mitano.clife.auth.PasswordHelper;
import com.mitano.dev.library.activity.AppManager;
import com.mitano.dev.library.upload.ApkUtils;
import com.mitano.dev.library.view.LoadingDialog;

public class LoginActivity extends BaseActivity {

	EditText usernameInput;
	private Button loginButton;
	private LoadingDialog loadingDialog;
	private View.OnClickListener loginClickListener = new LoginClickListener(this);
	PasswordHelper passwordHelper = new PasswordHelper();
	/**
	 * Holds the "from" extra, or null when the extra is absent, which is why every comparison
	 * below checks for null first.
	 */
	private String fromSource = "";
	private View.OnClickListener forgetPwdClickListener = new ForgetPasswordClickListener(this);

	private void initView() {
		final TextView headSubTitle = (TextView) findViewById(R.id.sub_title_text);
		headSubTitle.setText(R.string.login);
		usernameInput = (EditText) findViewById(R.id.login_username);
		// PasswordHelper finds its own views in this activity, so it needs the layout set by
		// onCreate before initView runs.
		passwordHelper.bindViews(activity);
		usernameInput.requestFocus();
		ApkUtils.showKeyboard(usernameInput);

		loginButton = (Button) findViewById(R.id.btn_login);
		loginButton.setOnClickListener(loginClickListener);
		// A second keyboard request for the same field, this time with the 200L delay argument,
		// made after the login listener is attached.
		ApkUtils.showKeyboard(usernameInput, 200L);

		loadingDialog = LoadingDialog.create(context).setMessage("正在请求中...");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setActivityName("LoginActivity");
		setContentView(R.layout.activity_login);
		Intent dataIntent = getIntent();
		fromSource = dataIntent.getStringExtra("from");
		// Only the logout and relogin entries clear the other activities. Any other value, or no
		// extra, leaves the back stack as it is.
		if(fromSource != null && (fromSource.equals("logout") || fromSource.equals("relogin"))) {
			AppManager.getInstance().finishOtherActivities(this);
			AppManager.getInstance().addActivity(this);
		}
		// Wired before initView, so the forget-password link is set even though the rest of the
		// views are bound later.
		findViewById(R.id.forgetPwd).setOnClickListener(forgetPwdClickListener);
		initView();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = true;

		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			// On the logout entry the other activities were asked to finish in onCreate, so back
			// exits the app. On relogin or any other entry it just closes this screen. The event
			// is consumed (ret stays true) in both cases.
			if(fromSource != null && fromSource.equals("logout")) {
				MainApp.exitApp(context);
			} else {
				this.finish();
			}
		} else {
			ret = super.onKeyDown(keyCode, event);
		}

		return ret;
	}
}
