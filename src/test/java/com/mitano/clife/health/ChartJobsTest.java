package com.mitano.clife.health;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.mapapi.map.OverlayItem;
import com.mitano.clife.AppTestBase;
import com.mitano.clife.MainActivity;
import com.mitano.clife.MainScreenJobsTest;
import com.mitano.clife.R;

import com.mitano.clife.activity.HeartRateChartViewActivity;
import com.mitano.clife.view.chart.HeartRateChartView_24;

import in.srain.cube.views.ptr.PtrFrameLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSystemClock;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.function.BooleanSupplier;

/**
 * The main screen's position, heart-rate and sport tabs show what the watches fed to the server.
 */
public class ChartJobsTest extends AppTestBase {

	@SuppressWarnings("unchecked")
	static <T extends Fragment> T page(MainActivity main, Class<T> type) {
		for (Fragment f : main.getSupportFragmentManager().getFragments()) {
			if (type.isInstance(f)) {
				return (T) f;
			}
		}
		throw new AssertionError(type + " not shown");
	}

	@Test
	public void eachWearersLastPositionIsPlacedOnTheMap() throws Exception {
		MainScreenJobsTest.signIn("100000000002");
		server.feedPosition("860001", "116.400000", "39.900000", "0", "NOHAND", 80);
		server.feedPosition("860002", "121.470000", "31.230000", "1", "", 50);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		LocationFragment location = page(main, LocationFragment.class);
		await(() -> location.locationResult != null && location.mapView.getOverlays().size() == 1);

		DeviceOverlay overlay = (DeviceOverlay) location.mapView.getOverlays().get(0);
		OverlayItem marker = overlay.getItem(0);
		assertEquals("860001", marker.getSnippet());
		assertEquals(marker.getPoint(), location.mapView.getMapCenter());
		View banner = location.getView().findViewById(R.id.device_state_view);
		assertEquals(View.VISIBLE, banner.getVisibility());
		assertEquals(main.getString(R.string.device_state_nohand),
				((TextView) banner.findViewById(R.id.device_state_info)).getText().toString());

		float zoom = location.mapView.getZoomLevel();
		location.getView().findViewById(R.id.zoom_in).performClick();
		assertEquals(zoom + 1, location.mapView.getZoomLevel(), 0);

		overlay.onTap(0);
		assertEquals("80%", location.batteryText.getText().toString());
		await(() -> true);
		assertEquals(main.getString(R.string.location_info_default), location.addressText.getText().toString());

		MainScreenJobsTest.pickWearer(main, "all");
		await(() -> ((DeviceOverlay) location.mapView.getOverlays().get(0)).size() == 2);
		location.getView().findViewById(R.id.change_person_right).performClick();
		assertEquals(0, location.personIndex);

		server.feedPosition("860002", "121.500000", "31.300000", "1", "", 40);
		location.getView().findViewById(R.id.get_location).performClick();
		await(() -> "40".equals(location.matchLocationDevice(
				com.mitano.clife.DeviceManager.getInstance().getDeviceList().get(1)).getBattery()));
	}

	/** Pulls a refresh frame till done and its header is back: ultra-ptr's scroll loop re-posts itself, so the looper is pumped in bounded steps. */
	static void pull(PtrFrameLayout frame, BooleanSupplier done) {
		frame.autoRefresh();
		for (int i = 0; i < 500 && !(done.getAsBoolean() && shadowOf(Looper.getMainLooper()).isIdle()); i++) {
			for (int n = 0; n < 20 && !shadowOf(Looper.getMainLooper()).isIdle(); n++) {
				shadowOf(Looper.getMainLooper()).runOneTask();
			}
			ShadowSystemClock.advanceBy(Duration.ofMillis(10));
			try {
				Thread.sleep(5);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		assertTrue("refresh timed out", done.getAsBoolean());
	}

	static String today(int offset) {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + offset * 86400000L));
	}

	@Test
	public void theDaysHeartRatesAreDrawnForThePickedDate() throws Exception {
		MainScreenJobsTest.signIn();
		HeartRateFragment.dayOffset = 0;
		HeartRateFragment.currentDate = null;
		server.feedHeartRate("860001", today(0) + " 08:10", 70);
		server.feedHeartRate("860001", today(0) + " 08:20", 80);
		server.feedHeartRate("860001", today(-1) + " 21:00", 65);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.heartrate).performClick();
		HeartRateFragment heart = page(main, HeartRateFragment.class);
		TextView max = heart.getView().findViewById(R.id.max);

		pull(heart.refreshFrame, () -> "80".equals(max.getText().toString()) && !heart.refreshFrame.isRefreshing());
		assertEquals("75", heart.heartRate30.split("-")[16]);

		heart.getView().findViewById(R.id.heartrateview).performClick();
		Intent chart = shadowOf(main).getNextStartedActivity();
		assertEquals(HeartRateChartViewActivity.class.getName(), chart.getComponent().getClassName());
		HeartRateChartViewActivity day = Robolectric.buildActivity(HeartRateChartViewActivity.class, chart).setup().get();
		Field rates = HeartRateChartView_24.class.getDeclaredField("rateValues");
		rates.setAccessible(true);
		assertEquals(55, ((int[]) rates.get(day.findViewById(R.id.heartrateview_24)))[16]);

		heart.leftArrow.performClick();
		assertEquals(today(-1), HeartRateFragment.currentDate);
		await(() -> "65".equals(max.getText().toString()));
		assertEquals("65", heart.heartRate30.split("-")[42]);
	}

	static PopupWindow latestPopup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	private SportFragment sportShown(MainActivity main) throws Exception {
		SportFragment.dayOffset = 0;
		SportFragment.currentDate = null;
		main.findViewById(R.id.sport).performClick();
		SportFragment sport = page(main, SportFragment.class);
		pull(sport.refreshLayout, () -> "600".equals(sport.stepText.getText().toString()));
		return sport;
	}

	@Test
	public void theDaysStepsTimeAndDistanceAreShown() throws Exception {
		MainScreenJobsTest.signIn();
		server.feedSteps("860001", today(0) + " 09:00", 300, 8);
		server.feedSteps("860001", today(0) + " 09:10", 200, 5);
		server.feedSteps("860001", today(0) + " 09:20", 100, 2);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		SportFragment sport = sportShown(main);
		assertEquals("00:15", ((TextView) sport.getView().findViewById(R.id.sportTime)).getText().toString());
		assertEquals("0.42km", ((TextView) sport.getView().findViewById(R.id.sportDistance)).getText().toString());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE) // the capture draws the chart, whose label fitting needs real text widths
	public void theSportScreenshotIsUploadedAndSharedToWeibo() throws Exception {
		MainScreenJobsTest.signIn();
		server.feedSteps("860001", today(0) + " 09:00", 600, 15);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		SportFragment sport = sportShown(main);
		sport.shareIcon.performClick();
		PopupWindow sheet = latestPopup();
		assertTrue(sheet.isShowing());
		sheet.getContentView().findViewById(R.id.share_weibo).performClick();
		assertTrue(!sheet.isShowing());
		await(() -> latestPopup() != sheet);
		View weibo = latestPopup().getContentView();
		TextView left = weibo.findViewById(R.id.current_num);
		String before = left.getText().toString();
		((TextView) weibo.findViewById(R.id.context)).setText("今天走了600步");
		assertTrue(Integer.parseInt(left.getText().toString()) < Integer.parseInt(before));
	}
}
