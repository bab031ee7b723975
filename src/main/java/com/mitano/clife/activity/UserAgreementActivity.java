/*
 * Shows the user agreement: sets the subtitle and loads a fixed agreement page into the WebView,
 * once the layout is set so both views can be found.
 */
package com.mitano.clife.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import com.mitano.clife.R;

public class UserAgreementActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setActivityName("UserAgreementActivity");
		this.setContentView(R.layout.activity_user_agreement);
		TextView titleText = (TextView) this.findViewById(R.id.sub_title_text);
		titleText.setText(this.getString(R.string.user_agreement));
		WebView webView = (WebView) this.findViewById(R.id.webview);
		webView.loadUrl("http://app.example/xieyi.html");
	}

}
