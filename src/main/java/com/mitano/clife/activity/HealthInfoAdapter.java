/*
 * Feeds HealthInfoActivity's list straight from activity.result, reusing row views through
 * HealthInfoViewHolder and asking the activity for the next page when the last row is bound. The
 * adapter keeps no copy: HealthInfoCallback replaces or extends activity.result and then calls
 * notifyDataSetChanged.
 */
package com.mitano.clife.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mitano.clife.R;
import com.mitano.clife.bean.HealthInfo;

class HealthInfoAdapter extends BaseAdapter {

	final HealthInfoActivity activity;

	HealthInfoAdapter(HealthInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// activity.result must be non-null before the list first asks for a count.
		return activity.result.getInfoList().size();
	}

	@Override
	public Object getItem(int position) {
		// Rows are not looked up through the adapter; HealthInfoItemClickListener reads
		// activity.result by position instead.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HealthInfoViewHolder holder;
		if (convertView == null) {
			holder = new HealthInfoViewHolder(this);
			// Inflated without a parent, so the row's layout_* attributes are not applied.
			convertView = LayoutInflater.from(activity.context).inflate(R.layout.health_info_item, null);
			holder.titleView = (TextView) convertView.findViewById(R.id.title);
			holder.descriptionView = (TextView) convertView.findViewById(R.id.description);
			convertView.setTag(holder);
		} else {
			holder = (HealthInfoViewHolder) convertView.getTag();
		}

		HealthInfo info = activity.result.getInfoList().get(position);
		holder.titleView.setText(info.getTitle());
		holder.descriptionView.setText(info.getDescription());

		// Reaching the last row requests the next page
		if (position == activity.result.getInfoList().size() - 1) {
			// Runs each time the last row is bound; loadMore asks for nothing while a page is pending.
			activity.loadMore();
		}
		return convertView;
	}
}
