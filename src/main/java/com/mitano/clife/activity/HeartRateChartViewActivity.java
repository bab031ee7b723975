/*
 * Displays a 24-hour heart-rate chart from the "heartrate30" and "warning30" strings in the
 * launching intent, passing both unchanged to the chart view, and records an analytics event named
 * "about" when the activity is created.
 */
package com.mitano.clife.activity;

import android.os.Bundle;

import com.mitano.clife.R;
import com.mitano.clife.view.chart.HeartRateChartView_24;

public class HeartRateChartViewActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setActivityName("HeartRateChartViewActivity");
		com.umeng.analytics.MobclickAgent.onEvent(context, "about");
		setContentView(R.layout.activity_heaertratechartview);
		
		HeartRateChartView_24 heartRateChartView = (HeartRateChartView_24)this.findViewById(R.id.heartrateview_24);
		// getStringExtra returns null for a missing extra, and that null is passed on as is.
		String heartrate30 = this.getIntent().getStringExtra("heartrate30");
		String warning30 = this.getIntent().getStringExtra("warning30");
		heartRateChartView.setRates(heartrate30, warning30);
	}

}
