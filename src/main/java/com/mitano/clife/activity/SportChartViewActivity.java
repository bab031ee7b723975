/*
 * Shows a SportChartView_24 fed with the string passed as the "sport30" intent extra.
 */
package com.mitano.clife.activity;

import android.os.Bundle;

import com.mitano.clife.R;
import com.mitano.clife.view.chart.SportChartView_24;
import com.umeng.analytics.MobclickAgent;

public class SportChartViewActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setActivityName("SportChartViewActivity");
		MobclickAgent.onEvent(context, "about");
		this.setContentView(R.layout.activity_sportchartview);				
		SportChartView_24 chartView = (SportChartView_24)this.findViewById(R.id.sportchartview_24);
		// A missing extra yields null here, and that null is passed straight to setData.
		String sportdata = this.getIntent().getStringExtra("sport30");
		chartView.setData(sportdata);
	}
}
