/*
 * Shows the inquiry list in a ViewPager backed by an InquireFreePagerAdapter, with no tabs or
 * badges. onCreate sets the title, builds the adapter with the saved bundle and selects page 0.
 * onSaveInstanceState stores the fragments at positions 0 and 1 under the keys "0" and "1", and
 * that bundle reaches the adapter's constructor when the activity is recreated. The
 * onActivityResult, onDestroy and onResume overrides only call the parent.
 */
package com.mitano.clife.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.mitano.clife.R;
import com.mitano.clife.adapter.InquireFreePagerAdapter;

public class MyInquireActivity_New extends BaseFragmentActivity {

	private ViewPager viewPager;
	private InquireFreePagerAdapter adapter;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setPageName("MyInquireActivity");
		setContentView(R.layout.activity_myinquire_new);
		final TextView headSubTitle = (TextView) findViewById(R.id.sub_title_text);
		headSubTitle.setText(R.string.my_inquire);

		viewPager = (ViewPager) findViewById(R.id.viewpager);

		adapter = new InquireFreePagerAdapter(getSupportFragmentManager(), this, savedInstanceState);
		viewPager.setAdapter(adapter);
		viewPager.setCurrentItem(0, true);
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The adapter must serve positions 0 and 1 here, or saving state fails.
		getSupportFragmentManager().putFragment(outState, "0", adapter.getItem(0));
		getSupportFragmentManager().putFragment(outState, "1", adapter.getItem(1));
	}

}
