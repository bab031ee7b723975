/*
 * Handles clicks on the question screen. Each of five head icons stores its device ID (taken from
 * the view tag), icon URL and name as the selection, then highlights its own group. The direct-ask
 * button copies the selection into the screen's inquire object and opens the IM screen for a
 * result. The ask-later button closes the screen. The selection fields on the activity are the
 * state shared between the icon clicks and the direct-ask branch.
 */
package com.mitano.clife.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.mitano.clife.R;

class QuestionHeadClickListener implements View.OnClickListener {
	final QuestionActivity activity;

	QuestionHeadClickListener(QuestionActivity questionActivity) {
		activity = questionActivity;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.head_icon1:
			// The device ID comes from the clicked view's tag, which must hold a String or the
			// cast throws.
			activity.selectedDeviceId = (String) view.getTag();
			activity.selectedIconUrl = activity.iconUrl1;
			activity.selectedDeviceName = activity.deviceName1;
			// resetHighlights is called before setHighlight, so this group's highlight is applied
			// last.
			activity.resetHighlights();
			activity.setHighlight(activity.headGroup1, true);
			break;
		case R.id.head_icon2:
			activity.selectedDeviceId = (String) view.getTag();
			activity.selectedIconUrl = activity.iconUrl2;
			activity.selectedDeviceName = activity.deviceName2;
			activity.resetHighlights();
			activity.setHighlight(activity.headGroup2, true);
			break;
		case R.id.head_icon3:
			activity.selectedDeviceId = (String) view.getTag();
			activity.selectedIconUrl = activity.iconUrl3;
			activity.selectedDeviceName = activity.deviceName3;
			activity.resetHighlights();
			activity.setHighlight(activity.headGroup3, true);
			break;
		case R.id.head_icon4:
			activity.selectedDeviceId = (String) view.getTag();
			activity.selectedIconUrl = activity.iconUrl4;
			activity.selectedDeviceName = activity.deviceName4;
			activity.resetHighlights();
			activity.setHighlight(activity.headGroup4, true);
			break;
		case R.id.head_icon5:
			activity.selectedDeviceId = (String) view.getTag();
			activity.selectedIconUrl = activity.iconUrl5;
			activity.selectedDeviceName = activity.deviceName5;
			activity.resetHighlights();
			activity.setHighlight(activity.headGroup5, true);
			break;
		case R.id.btn_ask_direct:
			Intent imIntent = new Intent(activity.context, IMActivity.class);
			// State is set to "0" each time a direct inquiry starts.
			activity.inquire.setState("0");
			// An empty selectedDeviceId blanks the three device fields instead of sending a
			// device. For example, tapping head_icon2 first makes them the second device's ID,
			// icon and name.
			if (!"".equals(activity.selectedDeviceId)) {
				activity.inquire
						.setDeviceID(activity.selectedDeviceId);
				activity.inquire
						.setDeviceIconUrl(activity.selectedIconUrl);
				activity.inquire
						.setDeviceName(activity.selectedDeviceName);
			} else {
				activity.inquire.setDeviceID("");
				activity.inquire.setDeviceIconUrl("");
				activity.inquire.setDeviceName("");
			}
			// Age and sex are cleared for every direct inquiry.
			activity.inquire.setAge("");
			activity.inquire.setSex("");

			Bundle bundle = new Bundle();
			bundle.putSerializable("inquire",
					activity.inquire);
			imIntent.putExtras(bundle);
			// requestInquire identifies the IM screen's result.
			activity.startActivityForResult(imIntent, activity.requestInquire);
			break;
		case R.id.btn_ask_later:
			// Asking later closes the screen without opening the IM screen.
			activity.finish();
			break;
		}
	}
}
