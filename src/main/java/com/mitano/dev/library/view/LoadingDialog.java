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
	 * Each create call replaces this shared instance. setMessage always writes to the most
	 * recently created dialog.
	 */
	private static LoadingDialog instance =null;
	private Context context =null;



	private LoadingDialog(Context context, int theme) {
		super(context, theme);
	}

	public static LoadingDialog create(Context context) {
		instance = new LoadingDialog(context, StyleIds.CustomProgressDialog);
		instance.setContentView(LayoutIds.customprogressdialog);
		// Centres the dialog window on screen.
		instance.getWindow().getAttributes().gravity = Gravity.CENTER;

		return instance;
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
