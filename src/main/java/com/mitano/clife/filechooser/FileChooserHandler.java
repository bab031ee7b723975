package com.mitano.clife.filechooser;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;

import com.mitano.clife.activity.ActivityHolder;

import java.io.File;

public class FileChooserHandler {

	private ActivityHolder activity;
	private ValueCallback<Uri> uploadCallback;

	private boolean cancelPending;
	private String cameraImagePath;
	private boolean resultDelivered;


	/**
	 * One handler per chooser opened: the page's callback and, for a camera capture, the path the
	 * photo is written to.
	 */
	public FileChooserHandler(ActivityHolder activity, ValueCallback<Uri> uploadCallback, String cameraImagePath) {
		this.activity = activity;
		this.uploadCallback = uploadCallback;
		this.cameraImagePath = cameraImagePath;
	}

	
	
	/**
	 * A cancel that arrives while cancelPending is set is swallowed, so uploadCallback is not
	 * called for it.
	 */
	public void onActivityResult(int resultCode, Intent intent) {
    	if(resultCode == Activity.RESULT_CANCELED && this.cancelPending) {
    		this.cancelPending = false;
    		
    	} else {
			Uri result = intent != null && resultCode == Activity.RESULT_OK ? intent.getData() : null;
			// RESULT_OK with no intent is treated as a camera capture, written to cameraImagePath.
			if(result == null && intent == null && resultCode == Activity.RESULT_OK) {
				File cameraFile = new File(this.cameraImagePath);

				if(cameraFile.exists()) {
					result = Uri.fromFile(cameraFile);
	    			// Broadcast to the media scanner that we have a new photo
	    			// so it will be added into the gallery for the user.
					this.activity.getActivity().sendBroadcast(
						new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, result));
				}
			}
			// Receives null on cancel, on failure, or when the camera file is missing.
			this.uploadCallback.onReceiveValue(result);
			this.resultDelivered = true;
			this.cancelPending = false;
    	}
    }
}
