/*
 * Supplies rows for the favorites list straight from the activity's result info list. It inflates
 * health_info_item rows and reuses them through a view holder kept in the row's tag. Binding the
 * last row calls loadMore on the activity, so scrolling to the end fetches the next page.
 */
package com.mitano.clife.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mitano.clife.R;
import com.mitano.clife.bean.HealthInfo;

class FavoriteAdapter extends BaseAdapter {

	final FavoriteListActivity activity;

	FavoriteAdapter(FavoriteListActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// Reads the activity's live list on each call, so replacing or changing activity.result
		// changes the count once notifyDataSetChanged runs.
		return activity.result.getInfoList().size();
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
	public View getView(int index, View view, ViewGroup parent) {

		FavoriteViewHolder holder = null;

		// A recycled view already carries its holder in its tag; only a new view is inflated and
		// tagged.
		if (view == null) {
			holder = new FavoriteViewHolder(this);
			view = LayoutInflater.from(activity.context).inflate(
					R.layout.health_info_item, null);
			holder.titleView = (TextView) view.findViewById(R.id.title);
			holder.descriptionView = (TextView) view
					.findViewById(R.id.description);
			view.setTag(holder);
		} else {
			holder = (FavoriteViewHolder) view.getTag();
		}

		HealthInfo info = activity.result.getInfoList().get(index);

		holder.titleView.setText(info.getTitle());
		holder.descriptionView.setText(info.getDescription());

		// reaching the last row triggers loading the next page
		if (index == activity.result.getInfoList().size() - 1) {
			activity.loadMore();
		}

		return view;
	}

}
