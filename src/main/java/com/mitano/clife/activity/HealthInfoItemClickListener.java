/*
 * Opens the detail screen for the tapped article, passing that HealthInfo under "healthinfo" and
 * starting HealthInfoDetailActivity_ for a result with request code 1, which the detail screen's
 * back key answers with the possibly changed article.
 */
package com.mitano.clife.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

class HealthInfoItemClickListener implements AdapterView.OnItemClickListener {

	final HealthInfoActivity activity;

	HealthInfoItemClickListener(HealthInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(activity.context, HealthInfoDetailActivity_.class);
		Bundle bundle = new Bundle();
		// position indexes activity.result's list directly, so adapter rows must keep list order.
		bundle.putSerializable("healthinfo", activity.result.getInfoList().get(position));
		intent.putExtras(bundle);
		activity.startActivityForResult(intent, 1);
	}
}
