/*
 * Shows a four-page guide in a ViewPager and then sends the user into the app.
 * GuidePageChangeListener sets lastPageShown only while the last page is selected. On that page,
 * GuideGestureListener, fed by GuideTouchListener through gestureDetector, calls enterApp on a
 * leftward fling, and the button on page four also calls enterApp. enterApp opens the welcome
 * screen when no user is logged in, the add-device screen when the user has no devices, and
 * MainActivity otherwise, finishing this activity each time.
 */
package com.mitano.clife.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import com.mitano.clife.DeviceManager;
import com.mitano.clife.MainActivity;
import com.mitano.clife.MainApp;
import com.mitano.clife.R;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity {

	/**
	 * Must be non-null when initViews runs, which attaches the touch listener, adapter and page
	 * listener to it.
	 */
	ViewPager viewPager;
	boolean lastPageShown = false;
	GestureDetector gestureDetector;

	private View page1View, page2View, page3View, page4View;
	/**
	 * Shared with the pager adapter and the page-change listener; its size decides which position
	 * counts as the last page.
	 */
	List<View> pages;

	final void enterApp() {
		if (MainApp.userInfo == null) {
			// 无登录用户信息，转入欢迎页
			openWelcome();

		} else {
			// 有登录用户信息，检查设备添加情况
			openMain();
		}

	}

	private void openWelcome() {
		Intent intent = new Intent(context, WelcomeActivity.class);
		startActivity(intent);
		finish();

	}

	/**
	 * 显示主界面
	 */
	private void openMain() {
		// An empty device list sends a logged-in user to add a device before reaching the main
		// screen.
		if (DeviceManager.getInstance().getDeviceList().size() <= 0) {
			// 转入设备添加界面
			openAddDevice();
		} else {
			Intent intentData = new Intent(context, MainActivity.class);
			startActivity(intentData);
			finish();
		}
	}

	/**
	 * 打开设备添加界面
	 */
	private void openAddDevice() {
		Intent addDeviceIntent = new Intent(context,
				AddDeviceActivity.class);
		startActivity(addDeviceIntent);
		finish();
	}

	protected void initViews() {
		// The detector is created before the touch listener is attached, because that listener
		// forwards every event to it.
		gestureDetector = new GestureDetector(gestureListener);
		viewPager.setOnTouchListener(touchListener);
		LayoutInflater inflater = getLayoutInflater();

		inflater = LayoutInflater.from(this);
		page1View = inflater.inflate(R.layout.viewpager_1, null);
		page2View = inflater.inflate(R.layout.viewpager_2, null);
		page3View = inflater.inflate(R.layout.viewpager_3, null);
		page4View = inflater.inflate(R.layout.viewpager_4, null);

		// Only page four has a button wired to enter the app.
		page4View.findViewById(R.id.go).setOnClickListener(new GuideFinishClickListener(this));

		pages = new ArrayList<View>();
		pages.add(page1View);
		pages.add(page2View);
		pages.add(page3View);
		pages.add(page4View);
		GuidePagerAdapter pagerAdapter = new GuidePagerAdapter(this,pages);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(pageChangeListener);
	}

	private android.support.v4.view.ViewPager.OnPageChangeListener pageChangeListener = new GuidePageChangeListener(this);

	private View.OnTouchListener touchListener = new GuideTouchListener(this);

	private GestureDetector.OnGestureListener gestureListener = new GuideGestureListener(this);

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		// Back exits the whole app instead of returning to a previous screen; other keys get the
		// default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			MainApp.exitApp(context);
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}
}
