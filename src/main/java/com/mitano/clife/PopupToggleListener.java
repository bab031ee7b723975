/*
 * Toggles the device chooser popup. On opening, it hides the five badges kept from the previous
 * opening. It then builds a fresh badge on each matching entry's head icon for the current page's
 * pending device ids. Badges for list positions 0 to 4 are kept in the activity's badge fields so
 * the next opening can hide them.
 */
package com.mitano.clife;

import android.view.View;

import com.mitano.clife.view.AvatarBadge;

import java.util.List;

class PopupToggleListener implements View.OnClickListener {

	final MainActivity activity;

	PopupToggleListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.devicePopup.isShowing()) {
			activity.devicePopup.dismiss();
		} else {
			// Anchored below addDeviceView and shifted left by its measured width.
			activity.devicePopup.showAsDropDown(activity.addDeviceView, -activity.addDeviceView.getMeasuredWidth(), 0);
			if (activity.devicePopupList != null) {
				if (activity.firstBadge != null) activity.firstBadge.hide();
				if (activity.secondBadge != null) activity.secondBadge.hide();
				if (activity.thirdBadge != null) activity.thirdBadge.hide();
				if (activity.fourthBadge != null) activity.fourthBadge.hide();
				if (activity.fifthBadge != null) activity.fifthBadge.hide();

				List list;
				// Page 1 marks come from heartRateDeviceIds, page 0 from locationDeviceIds. Other pages show
				// none.
				if (activity.currentIndex == 1) {
					list = activity.heartRateDeviceIds;
				} else if (activity.currentIndex == 0) {
					list = activity.locationDeviceIds;
				} else {
					return;
				}

				View item;
				View iconLayout;
				AvatarBadge badge;
				for (int i = 0; i < list.size(); i++) {
					// Entries are found by tag, which the item click listener also treats as the
					// device id; ids with no entry are skipped.
					item = activity.devicePopupList.findViewWithTag(list.get(i));
					if (item != null) {
						iconLayout = item.findViewById(R.id.head_icon_layout);
						if(null == iconLayout){
							continue;
						}
						badge = new AvatarBadge(activity, iconLayout);
						badge.setWidth(activity.popupSize);
						badge.setHeight(activity.popupSize);
						badge.setBadgeMargin(0);
						badge.show();
						// The slot follows the position in the id list, not the count of badges
						// shown: if id 0 has no entry, id 1's badge still goes to secondBadge.
						if (i == 0) {
							activity.firstBadge = badge;
						} else if (i == 1) {
							activity.secondBadge = badge;
						} else if (i == 2) {
							activity.thirdBadge = badge;
						} else if (i == 3) {
							activity.fourthBadge = badge;
						} else if (i == 4) {
							activity.fifthBadge = badge;
						}
					}
				}

			}
		}
	}
}
