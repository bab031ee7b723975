/*
 * Drives the speciality and sort filters. Each header button opens one shared popup and sets its
 * type to 1 or 2, and a tapped popup item, whose tag holds its index, updates the filter of that
 * type. The popup is dismissed on every item tap, and a reload is scheduled only if the selection
 * really changed.
 */
package com.mitano.clife.activity;

import android.view.View;

import com.mitano.clife.MainApp;
import com.mitano.clife.R;

class HealthInquireFilterClickListener implements View.OnClickListener {
    final HealthInquireActivity activity;

    HealthInquireFilterClickListener(HealthInquireActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.speciality:
                activity.showPopup(activity.specialityIds, 1);
                break;
            case R.id.sort:
                activity.showPopup(activity.sortItems, 2);
                break;
            case R.id.item:
                boolean changed = false;

                int position = (Integer) v.getTag();
                if (1 == activity.popupType) {
                    // Speciality ids are kept as strings and parsed before being compared with the
                    // current id. The label is taken from MainApp.depts at the same index, so that
                    // list and specialityIds must line up entry for entry.
                    if (Integer.parseInt(activity.specialityIds[position]) != activity.specialityId) {
                        activity.specialityText.setText(MainApp.depts.get(position).getName());
                        //当改变了item的值的时候，restart
                        activity.specialityId = Integer.parseInt(activity.specialityIds[position]);
                        changed = true;
                    }
                } else if (2 == activity.popupType) {
                    if (position != activity.sortOrder) {
                        activity.sortText.setText(activity.sortItems[position]);

                        activity.sortOrder = position;
                        changed = true;
                    }
                }

                //popup消失
                activity.dismissPopup();
                if (changed) {
                    activity.scheduleLoad();
                }

                break;
        }
    }
}
