/*
 * Shows IllnessSelectActivity.illnesses as rows with a name and a check icon. Rows are recycled
 * through an IllnessViewHolder kept in the view tag.
 */
package com.mitano.clife.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mitano.clife.R;

class IllnessListAdapter extends BaseAdapter {

	final IllnessSelectActivity activity;
	
	IllnessListAdapter(IllnessSelectActivity activity) {
		this.activity = activity;
	}
	@Override
	public int getCount() {
		
		return activity.illnesses.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		IllnessViewHolder holder;
		if(convertView == null) {
			// Passing the parent with false applies the item layout's parameters without attaching
			// the row, which the list does itself.
			convertView = LayoutInflater.from(activity.context).inflate(R.layout.illness_list_item, parent, false);
			holder = new IllnessViewHolder(this);
			holder.illnessName = (TextView) convertView.findViewById(R.id.illness_name);
			holder.selectedIcon = (ImageView) convertView.findViewById(R.id.isselected);
			convertView.setTag(holder);
		} else {
			holder = (IllnessViewHolder)convertView.getTag();
		}
		holder.illnessName.setText(activity.illnesses.get(position).getIllness());
		
		String isSelected = activity.illnesses.get(position).getIsSelected();
		// Null and any value other than "1" both hide the icon; INVISIBLE keeps its space, so
		// names stay aligned whether or not a row is checked.
		if(isSelected == null) {
			holder.selectedIcon.setVisibility(View.INVISIBLE);
		} else {
			if("1".equals(isSelected)) {
				holder.selectedIcon.setVisibility(View.VISIBLE);
			} else {
				holder.selectedIcon.setVisibility(View.INVISIBLE);
			}
		}
		return convertView;
	}

}
