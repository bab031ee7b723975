package com.zf.myzxing;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Stand-in for the QR scanner screen (there is no camera here). The code is typed into a text
 * field (id android.R.id.edit) instead of scanned; OK (id android.R.id.button1) hands it back as
 * the scanner does: RESULT_OK with the text under "msg", then the screen closes. Back closes it
 * with RESULT_CANCELED.
 */
public class CaptureActivity extends Activity {
	private EditText codeInput;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		codeInput = new EditText(this);
		codeInput.setId(android.R.id.edit);
		codeInput.setSingleLine(true);
		layout.addView(codeInput, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		Button ok = new Button(this);
		ok.setId(android.R.id.button1);
		ok.setText(android.R.string.ok);
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent data = new Intent();
				data.putExtra("msg", codeInput.getText().toString());
				setResult(RESULT_OK, data);
				finish();
			}
		});
		layout.addView(ok, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		setContentView(layout);
	}
}
