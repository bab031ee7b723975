/*
 * Hosts the inquiry lists in a ViewPager, with a free tab and a toll tab above it and a small dot
 * badge on each tab. onCreate wires both tabs to one click listener and colours the free tab
 * main_blue. It then attaches a ServicePagerAdapter built with the saved bundle and creates two 8
 * dp badges. onResume adds badge listeners to MessageStore and FreeInquireStore and shows each
 * badge at once if its store already has entries. onDestroy removes those listeners. The tab
 * click, page-change and badge listeners are separate classes given this activity.
 */
package com.mitano.clife.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.mitano.clife.FreeInquireStore;
import com.mitano.clife.InquireCountCallback;
import com.mitano.clife.MessageCountCallback;
import com.mitano.clife.MessageStore;
import com.mitano.clife.R;
import com.mitano.clife.adapter.ServicePagerAdapter;
import com.mitano.clife.auth.DisplayUtil;
import com.mitano.clife.view.AvatarBadge;

public class MyInquireActivity extends BaseFragmentActivity {


	ViewPager viewPager;
	private ServicePagerAdapter adapter;

	TextView freeText;
	TextView tollText;
	private ViewPager.OnPageChangeListener pageChangeListener = new InquireTabPageListener(this);
	private View.OnClickListener tabClickListener = new InquireTabClickListener(this);
	AvatarBadge tollPopup = null;
	AvatarBadge freePopup = null;
	private MessageCountCallback tollBadgeListener = new InquireTollBadgeListener(this);
	private InquireCountCallback freeBadgeListener = new InquireFreeBadgeListener(this);

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setPageName("MyInquireActivity");
		setContentView(R.layout.activity_myinquire);
		final TextView headSubTitle = (TextView) findViewById(R.id.sub_title_text);
		headSubTitle.setText(R.string.my_inquire);

		freeText = (TextView) findViewById(R.id.inquire_free_text);
		freeText.setOnClickListener(tabClickListener);
		tollText = (TextView) findViewById(R.id.inquire_toll_text);
		tollText.setOnClickListener(tabClickListener);
		// Starts with the toll tab gray and the free tab main_blue, alongside setCurrentItem(0)
		// below.
		tollText.setTextColor(getResources().getColor(R.color.gray));
		freeText.setTextColor(getResources().getColor(R.color.main_blue));

		viewPager = (ViewPager) findViewById(R.id.viewpager);


		// Receives the same bundle that onSaveInstanceState fills with fragments under the keys
		// "0" and "1".
		adapter = new ServicePagerAdapter(getSupportFragmentManager(), this, savedInstanceState);
		viewPager.setAdapter(adapter);
		viewPager.setOnPageChangeListener(pageChangeListener);
		viewPager.setCurrentItem(0, true);
		// With a limit of 2, up to two pages on each side of the current one stay attached, so
		// switching tabs does not rebuild the pages around the current one.
		viewPager.setOffscreenPageLimit(2);


		// Converts 8 dp to pixels for this screen. For example, it gives 16 px at density 2.0.
		int badgeSize = DisplayUtil.dpToPx(this, 8.0F);
		tollPopup = new AvatarBadge(this, tollText);
		tollPopup.setWidth(badgeSize);
		tollPopup.setHeight(badgeSize);
		freePopup = new AvatarBadge(this, freeText);
		freePopup.setWidth(badgeSize);
		freePopup.setHeight(badgeSize);
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters the listeners added in onResume, so the stores stop calling back into this
		// finished activity.
		MessageStore.getInstance(this).removeMessageListener(tollBadgeListener);
		FreeInquireStore.getInstance(this).removeInquireListener(freeBadgeListener);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MessageStore.getInstance(this).addMessageListener(tollBadgeListener);
		// The badge reflects entries that already exist at resume time; later changes come through
		// tollBadgeListener.
		if(MessageStore.getInstance(this).hasAnyMessage()) {
			tollPopup.show();
		}
		FreeInquireStore.getInstance(this).addInquireListener(freeBadgeListener);
		// Same pattern for the free tab: the badge is shown at once when FreeInquireStore already
		// holds inquiry IDs.
		if(FreeInquireStore.getInstance(this).hasInquireIds()) {
			freePopup.show();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saves the fragments at positions 0 and 1 into the fragment manager's state under the
		// keys "0" and "1". The adapter must therefore serve at least two positions.
		getSupportFragmentManager().putFragment(outState, "0", adapter.getItem(0));
		getSupportFragmentManager().putFragment(outState, "1", adapter.getItem(1));
	}

}
