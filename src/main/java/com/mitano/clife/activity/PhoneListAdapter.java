/*
 * Lists UnbindDeviceActivity's phoneNumbers and marks the row at selectedIndex with a focused
 * background and a trailing arrow icon. A null array gives an empty list. Rows are reused through
 * a PhoneViewHolder kept in each view's tag. That is why each call sets the row's background and
 * drawables again, clearing the look left from the row's previous position.
 */
package com.mitano.clife.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mitano.clife.R;

class PhoneListAdapter extends BaseAdapter {

	final UnbindDeviceActivity activity;

	PhoneListAdapter(UnbindDeviceActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return null != activity.phoneNumbers ? activity.phoneNumbers.length : 0;
	}

	@Override
	public Object getItem(int position) {
		return activity.phoneNumbers[position];
	}

	@Override
	public long getItemId(int position) {
		// Every item reports id 0, so ids carry no meaning for item clicks.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PhoneViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(activity.context).inflate(
					R.layout.bind_phone_list_item, parent, false);
			holder = new PhoneViewHolder(this);
			holder.phoneNumberView = (TextView) convertView
					.findViewById(R.id.bind_phone_number);
			convertView.setTag(holder);
		} else {
			holder = (PhoneViewHolder) convertView.getTag();
		}

		// The highlight follows selectedIndex by position. The adapter must be told its data
		// changed after selectedIndex changes, or rows keep their old look.
		if (activity.selectedIndex == position) {
			 holder.phoneNumberView
                     .setBackgroundResource(R.drawable.edittext_focus_bg);
             holder.phoneNumberView.setCompoundDrawablesWithIntrinsicBounds(
					activity.getResources().getDrawable(
							 R.drawable.phone_focus),
					null,
					activity.getResources().getDrawable(
							R.drawable.icon_right_thick), null);
		} else {
			 holder.phoneNumberView
                     .setBackgroundResource(R.drawable.edittext_normal_bg);
			 holder.phoneNumberView.setCompoundDrawablesWithIntrinsicBounds(activity.getResources().getDrawable(
					 R.drawable.phone_focus),null, null, null);
		}

		holder.phoneNumberView
				.setText(activity.phoneNumbers[position]);

		return convertView;
	}

}
