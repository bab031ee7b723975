package com.mitano.dev.library.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.mitano.dev.library.LayoutIds;
import com.mitano.dev.library.ResourceIds;
import com.mitano.dev.library.StyleIds;

public class LoadingDialog extends Dialog {

	/**
	 * The dialog itself, so setMessage writes to the dialog it is called on. It is not shared, so no
	 * screen is kept past its own dialog.
	 */
	private LoadingDialog instance = this;
	private Context context =null;



	private LoadingDialog(Context context, int theme) {
		super(context, theme);
	}

	public static LoadingDialog create(Context context) {
		LoadingDialog dialog = new LoadingDialog(context, StyleIds.CustomProgressDialog);
		dialog.setContentView(LayoutIds.customprogressdialog);
		// Centres the dialog window on screen.
		dialog.getWindow().getAttributes().gravity = Gravity.CENTER;

		return dialog;
	}

	/**
	 * Sets the loading message text.
	 */
	public LoadingDialog setMessage(String strMessage) {
		// If the layout has no view with this id, the message is skipped without error.
		TextView tvMsg = (TextView) instance.findViewById(ResourceIds.id_tv_loadingmsg);

		if (tvMsg != null) {
			tvMsg.setText(strMessage);
		}

		return instance;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {

		if (instance == null) {  
			return;   
		}
	}

}
