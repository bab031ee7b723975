/*
 * Formats the device key field as dash-separated groups of four while the user types.
 * beforeTextChanged and onTextChanged record the text length before and after each edit.
 * afterTextChanged reformats only when the text grew, so deletions are left as typed.
 */
package com.mitano.clife.activity;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;

class DeviceKeyFormatWatcher implements TextWatcher {

	final AddDeviceActivity activity;

	DeviceKeyFormatWatcher(AddDeviceActivity activity) {
		previousLength = 0;
		currentLength = 0;
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (previousLength < currentLength) {
			String value = s.toString().replace("-", "");
			int size = value.length();
			// For example, typing "123456789" gives "1234-5678-9". Every character past the eighth
			// stays in the last group.
			if (size > 8) {
				value = value.substring(0, 4) + "-"
						+ value.substring(4, 8) + "-"
						+ value.substring(8, size);
			} else if (size > 4) {
				value = value.substring(0, 4) + "-"
						+ value.substring(4, size);
			}
			try{
				if(!"".equals(value)){
					// setText calls back into this watcher. The nested pass produces the same text
					// at the same length, so the length check stops any further reformatting.
					activity.keyEditText.setText(value);
				}
			}catch (Exception ex) {
				ex.printStackTrace();
			}

			// Moves the cursor to the end so the next typed character follows the reformatted
			// text.
			Editable editable = activity.keyEditText.getText();
			Selection.setSelection(editable, editable.length());
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		previousLength = s.length();
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		currentLength = s.length();
	}

	private int previousLength;
	private int currentLength;

}
