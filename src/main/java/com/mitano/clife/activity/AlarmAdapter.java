/*
 * Binds the AlarmSettingActivity's alerts list to rows that each show a time and an on/off switch.
 * The activity owns the list: removeAlert and insertAlert edit it in place and redraw it, and each
 * bound switch writes back into its Alert through AlarmStateChangeListener.
 */
package com.mitano.clife.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mitano.clife.R;
import com.mitano.clife.bean.Alert;
import com.mitano.clife.view.SlipButton;

class AlarmAdapter extends BaseAdapter{
	
	final AlarmSettingActivity activity;
	
	AlarmAdapter(AlarmSettingActivity activity) {
		this.activity = activity;
	}

	/**
	 * position must be a valid index into alerts; the swipe dismiss and its undo use this method
	 * and insertAlert.
	 */
	public void removeAlert(int position) {
		activity.alerts.remove(position);
		notifyDataSetChanged();
	}
	
	public void insertAlert(int position, Alert alert){
		activity.alerts.add(position, alert);
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return activity.alerts.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.alerts.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AlarmViewHolder holder = null;
		// A recycled row reuses the views that were found once and kept in its tag.
		if(convertView == null){
			convertView = LayoutInflater.from(activity.context).inflate(R.layout.alarm_item, parent, false);
			holder = new AlarmViewHolder(this);
			holder.timeView = (TextView) convertView.findViewById(R.id.time);
			holder.stateSwitch = (SlipButton) convertView.findViewById(R.id.open_state);
			convertView.setTag(holder);
		}else{
			holder = (AlarmViewHolder) convertView.getTag();
		}
		
		Alert alert = activity.alerts.get(position);
		holder.timeView.setText(alert.getAlertTime());
		// An isOpen of "1" turns the switch on; any other value, null included, turns it off.
		if("1".equals(alert.getIsOpen())){
			holder.stateSwitch.setState(true);
		}else{
			holder.stateSwitch.setState(false);
		}
		// A new listener is set on each bind, so a recycled switch edits the alert it now shows,
		// not the one it showed before.
		holder.stateSwitch.setOnChangeStateListener(new AlarmStateChangeListener(this,alert));
		
		return convertView;
	}
}
