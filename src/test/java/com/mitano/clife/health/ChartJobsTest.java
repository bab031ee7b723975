/*
 * Runs the main screen's location, heart-rate and sport pages against the test server after
 * feeding it positions, heart rates and steps, then checks map markers, chart values, labels,
 * share popups and state banners. page() finds a shown fragment by type, and pull and pump start a
 * refresh and run the main looper in bounded steps until a condition holds. The static dayOffset
 * and currentDate on the heart-rate and sport fragments are reset to today before the tests that
 * depend on the shown date. draw() gives an unlaid view a fixed 950 by 360 size so chart drawing
 * runs, and NATIVE graphics mode is used where text widths matter.
 */
package com.mitano.clife.health;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.mapapi.map.OverlayItem;
import com.mitano.clife.AppTestBase;
import com.mitano.clife.DeviceManager;
import com.mitano.clife.MainApp;
import com.mitano.clife.MainActivity;
import com.mitano.clife.MainScreenJobsTest;
import com.mitano.clife.R;

import com.mitano.clife.activity.HeartRateChartViewActivity;
import com.mitano.clife.activity.SportChartViewActivity;
import com.mitano.clife.auth.ServerUrls;
import com.mitano.clife.bean.result.DefaultResultBean;
import com.mitano.clife.bean.result.GetSportShareURLResult;
import com.mitano.clife.view.chart.HeartRateChartView_24;

import in.srain.cube.views.ptr.PtrFrameLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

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
		// Returns the first fragment of the given type among those the activity's support fragment
		// manager holds.
		for (Fragment f : main.getSupportFragmentManager().getFragments()) {
			if (type.isInstance(f)) {
				return (T) f;
			}
		}
		// Failing here spares callers a null check when a tab's fragment was never added.
		throw new AssertionError(type + " not shown");
	}

	@Test
	public void eachWearersLastPositionIsPlacedOnTheMap() throws Exception {
		MainScreenJobsTest.signInWith("100000000002");
		// Two watches: 860001 with state NOHAND and battery 80, 860002 with battery 50.
		server.feedPosition("860001", "116.400000", "39.900000", "0", "NOHAND", 80);
		server.feedPosition("860002", "121.470000", "31.230000", "1", "", 50);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		LocationFragment location = page(main, LocationFragment.class);
		// Before "all" is picked there is one overlay holding the selected wearer's marker, and
		// its point becomes the map centre.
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
		// Zoom in must raise the level by exactly 1, hence the delta of 0.
		assertEquals(zoom + 1, location.mapView.getZoomLevel(), 0);

		// Tapping marker 0 fills the battery text from that position's 80 as "80%".
		overlay.onTap(0);
		assertEquals("80%", location.batteryText.getText().toString());
		await(() -> true);
		assertEquals(main.getString(R.string.location_info_default), location.addressText.getText().toString());

		// Picking "all" puts both watches' markers in the single overlay.
		MainScreenJobsTest.pickWearer(main, "all");
		await(() -> ((DeviceOverlay) location.mapView.getOverlays().get(0)).size() == 2);
		location.getView().findViewById(R.id.change_person_right).performClick();
		assertEquals(0, location.personIndex);

		// A new position gives 860002 battery 40; get_location refetches, and the second listed
		// device must then match a position reporting "40".
		server.feedPosition("860002", "121.500000", "31.300000", "1", "", 40);
		location.getView().findViewById(R.id.get_location).performClick();
		await(() -> "40".equals(location.matchLocationDevice(
				com.mitano.clife.DeviceManager.getInstance().getDeviceList().get(1)).getBattery()));
	}

	/** Pulls a refresh frame till done and its header is back: ultra-ptr's scroll loop re-posts itself, so the looper is pumped in bounded steps. */
	static void pull(PtrFrameLayout frame, BooleanSupplier done) {
		// autoRefresh starts the refresh as a pull gesture would.
		frame.autoRefresh();
		pump(done);
	}

	/** Runs the main looper in bounded steps till done holds: a focused text box or a scroll loop keeps idle() from returning. */
	static void pump(BooleanSupplier done) {
		// At most 500 rounds; each runs up to 20 queued tasks, moves the clock 10 ms so delayed
		// posts come due, and sleeps 5 ms so background requests can answer. The loop ends once
		// done holds on an idle looper, so the worst case is 5 s of looper time and about 2.5 s of
		// real sleep.
		for (int i = 0; i < 500 && !(done.getAsBoolean() && shadowOf(Looper.getMainLooper()).isIdle()); i++) {
			for (int n = 0; n < 20 && !shadowOf(Looper.getMainLooper()).isIdle(); n++) {
				shadowOf(Looper.getMainLooper()).runOneTask();
			}
			ShadowSystemClock.advanceBy(Duration.ofMillis(10));
			try {
				Thread.sleep(5);
			} catch (InterruptedException e) {
				// An interrupt turns into a test failure rather than an early return.
				throw new AssertionError(e);
			}
		}
		// Only done is checked: a looper still busy after 500 rounds passes if done holds.
		assertTrue("refresh timed out", done.getAsBoolean());
	}

	static String today(int offset) {
		// offset counts days from now, e.g. -1 for yesterday; the L keeps offset * 86400000 in
		// long arithmetic, and the date is formatted in the default time zone.
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + offset * 86400000L));
	}

	@Test
	public void theDaysHeartRatesAreDrawnForThePickedDate() throws Exception {
		MainScreenJobsTest.signInWith();
		// Both statics reset so the page shows today.
		HeartRateFragment.dayOffset = 0;
		HeartRateFragment.currentDate = null;
		// Today 70 at 08:10 and 80 at 08:20, yesterday 65 at 21:00.
		server.feedHeartRate("860001", today(0) + " 08:10", 70);
		server.feedHeartRate("860001", today(0) + " 08:20", 80);
		server.feedHeartRate("860001", today(-1) + " 21:00", 65);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.heartrate).performClick();
		HeartRateFragment heart = page(main, HeartRateFragment.class);
		TextView max = heart.getView().findViewById(R.id.max);

		pull(heart.refreshFrame, () -> "80".equals(max.getText().toString()) && !heart.refreshFrame.isRefreshing());
		// heartRate30 is dash-joined; with 30-minute slots, 08:00 is slot 16 (8 × 2), and it holds
		// 75, the mean of 70 and 80.
		assertEquals("75", heart.heartRate30.split("-")[16]);
		assertEquals("the day's average, not its last reading", "75",
				((TextView) heart.getView().findViewById(R.id.average)).getText().toString());

		heart.getView().findViewById(R.id.heartrateview).performClick();
		Intent chart = shadowOf(main).getNextStartedActivity();
		assertEquals(HeartRateChartViewActivity.class.getName(), chart.getComponent().getClassName());
		HeartRateChartViewActivity day = Robolectric.buildActivity(HeartRateChartViewActivity.class, chart).setup().get();
		Field rates = HeartRateChartView_24.class.getDeclaredField("rateValues");
		rates.setAccessible(true);
		// The day chart keeps its own values in the private rateValues array; slot 16 must hold 55
		// there, not the raw 75.
		assertEquals(55, ((int[]) rates.get(day.findViewById(R.id.heartrateview_24)))[16]);

		// The left arrow steps back a day, sets currentDate to yesterday and reloads; 21:00 is
		// slot 42 (21 × 2), holding 65.
		heart.leftArrow.performClick();
		assertEquals(today(-1), HeartRateFragment.currentDate);
		await(() -> "65".equals(max.getText().toString()));
		assertEquals("65", heart.heartRate30.split("-")[42]);

		// Two days back has no readings: max drops to 0 and a toast names that date with
		// no_heartrate_data.
		heart.leftArrow.performClick();
		await(() -> "0".equals(max.getText().toString()));
		assertEquals(today(-2) + " " + main.getString(R.string.no_heartrate_data), ShadowToast.getTextOfLatestToast());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE) // the day chart's label fitting needs real text widths
	public void aSlowDragOnTheHeartChartOpensNoDayChartAndTheDayChartDrawsShorterWarnings() throws Exception {
		MainScreenJobsTest.signInWith();
		HeartRateFragment.dayOffset = 0;
		HeartRateFragment.currentDate = null;
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.heartrate).performClick();
		View chart = page(main, HeartRateFragment.class).getView().findViewById(R.id.heartrateview);
		// Down at x 300, moves left in 5-pixel steps to 200, then up: a 100-pixel drag that must
		// start no screen.
		chart.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, 10, 0));
		for (int x = 295; x >= 200; x -= 5) {
			chart.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x, 10, 0));
		}
		chart.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 200, 10, 0));
		assertEquals("a drag is no tap", null, shadowOf(main).getNextStartedActivity());

		// A three-slot series with a warning string whose last field is empty, drawn so the day
		// chart's warning drawing runs on it.
		HeartRateChartViewActivity day = Robolectric.buildActivity(HeartRateChartViewActivity.class,
				new Intent(main, HeartRateChartViewActivity.class).putExtra("heartrate30", "70-80-90")
						.putExtra("warning30", "0-0-")).setup().get();
		draw(day.findViewById(R.id.heartrateview_24));
	}

	static PopupWindow latestPopup() {
		// Null when no popup was ever shown, which the check at the end of the session test
		// allows.
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	private SportFragment sportShown(MainActivity main) throws Exception {
		// Resets the shown date, opens the sport tab and pulls until steps read 600, so callers
		// must feed 600 steps for today.
		SportFragment.dayOffset = 0;
		SportFragment.currentDate = null;
		main.findViewById(R.id.sport).performClick();
		SportFragment sport = page(main, SportFragment.class);
		pull(sport.refreshLayout, () -> "600".equals(sport.stepText.getText().toString()));
		return sport;
	}

	@Test
	public void theDaysStepsTimeAndDistanceAreShown() throws Exception {
		MainScreenJobsTest.signInWith();
		// Three records of 300, 200 and 100 steps with 8, 5 and 2; the time shown is their sum, 8
		// + 5 + 2 = 15, as "00:15".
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
		MainScreenJobsTest.signInWith();
		server.feedSteps("860001", today(0) + " 09:00", 600, 15);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		SportFragment sport = sportShown(main);
		// The share sheet opens; share_weibo closes it and a second popup follows once its work is
		// done.
		sport.shareIcon.performClick();
		PopupWindow sheet = latestPopup();
		assertTrue(sheet.isShowing());
		sheet.getContentView().findViewById(R.id.share_weibo).performClick();
		assertTrue(!sheet.isShowing());
		// Waits until a different popup is the latest, since the second one appears later.
		await(() -> latestPopup() != sheet);
		View weibo = latestPopup().getContentView();
		TextView left = weibo.findViewById(R.id.current_num);
		String before = left.getText().toString();
		((TextView) weibo.findViewById(R.id.context)).setText("今天走了600步");
		assertTrue(Integer.parseInt(left.getText().toString()) < Integer.parseInt(before));
	}

	public static Object field(Object owner, String name) {
		try {
			// Looks only at fields declared on the runtime class itself, not its superclasses; a
			// missing or unreadable field becomes an AssertionError.
			Field f = owner.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return f.get(owner);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	static void draw(View view) {
		// Only an unlaid view is measured and laid out at exactly 950 by 360; a laid-out view
		// keeps its size, and drawing onto an ARGB_8888 bitmap of that size runs onDraw.
		if (view.getWidth() == 0) {
			view.measure(View.MeasureSpec.makeMeasureSpec(950, View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY));
			view.layout(0, 0, 950, 360);
		}
		view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)));
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE) // the charts' label fitting needs real text widths
	public void aTouchedBarShowsTheTotalsUpToItAndTheDayAndFamilyChartsDrawTheSteps() throws Exception {
		MainScreenJobsTest.signInWith("100000000002");
		// The selected watch has 400 steps at 09:00 and 200 at 15:00; the second watch has 900 at
		// 12:00.
		server.feedSteps("860001", today(0) + " 09:00", 400, 10);
		server.feedSteps("860001", today(0) + " 15:00", 200, 5);
		server.feedSteps("860002", today(0) + " 12:00", 900, 20);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		SportFragment sport = sportShown(main);
		TextView time = sport.getView().findViewById(R.id.sportTime);
		View chart = sport.getView().findViewById(R.id.sport_chart_view_single_new);
		draw(chart);
		float x = chart.getWidth() * 50f / 95; // bar i starts at unit 2i: between the 09:00 and 15:00 bars
		// Pressing shows totals up to the touched bar, 400 steps and 10 minutes; releasing
		// restores the day's 600 and 15.
		chart.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 10, 0));
		draw(chart);
		assertEquals("400", sport.stepText.getText().toString());
		assertEquals("00:10", time.getText().toString());
		// Distance must match formatDistance of 400 steps with the result's base value.
		assertEquals(sport.formatDistance(400, sport.sportResult.getBaseValue()) + "km", sport.sportDistanceText.getText().toString());
		chart.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, 10, 0));
		assertEquals("600", sport.stepText.getText().toString());
		assertEquals("00:15", time.getText().toString());

		SportChartViewActivity day = Robolectric.buildActivity(SportChartViewActivity.class,
				new Intent(main, SportChartViewActivity.class).putExtra("sport30", sport.sport30Data)).setup().get();
		View dayChart = day.findViewById(R.id.sportchartview_24);
		// Slot 18 is 09:00 (9 × 2) in the 30-minute series, holding 400.
		assertEquals(400, ((int[]) field(dayChart, "values"))[18]);
		draw(dayChart);

		MainScreenJobsTest.pickWearer(main, "all");
		// Waits until the family chart is attached and has two rows, one per watch.
		await(() -> sport.scrollChart.isAttachedToWindow() && ((int[][]) field(sport.scrollChart, "data")) != null
				&& ((int[][]) field(sport.scrollChart, "data")).length == 2);
		int[][] family = (int[][]) field(sport.scrollChart, "data");
		// Each row must rise from the slot before at the fed times: slots 18 and 30 (09:00, 15:00)
		// for the first watch and 24 (12:00) for the second.
		assertTrue(family[0][18] > family[0][17] && family[0][30] > family[0][29] && family[1][24] > family[1][23]);
		draw(sport.scrollChart);
		View second = sport.getView().findViewById(R.id.device2);
		// With two watches the third device button stays INVISIBLE.
		assertEquals(View.INVISIBLE, sport.getView().findViewById(R.id.device3).getVisibility());
		// Clicking device2 selects 860002, and the next pull must show its 900 steps.
		second.performClick();
		assertEquals("860002", DeviceManager.getInstance().getSelectedDevice().getDeviceID());
		pull(sport.refreshLayout, () -> "900".equals(sport.stepText.getText().toString()));
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE) // the charts' label fitting needs real text widths
	public void aDayOfZeroStepsDrawsFlatBarsAndTheFamilyChartKeepsItsGapsAndEmptyDays() throws Exception {
		MainScreenJobsTest.signInWith("100000000002");
		SportFragment.dayOffset = 0;
		SportFragment.currentDate = null;
		// Today has a zero-step record, two days back 400 and 200 steps.
		server.feedSteps("860001", today(0) + " 09:00", 0, 0);
		server.feedSteps("860001", today(-2) + " 09:00", 400, 10);
		server.feedSteps("860001", today(-2) + " 15:00", 200, 5);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.sport).performClick();
		SportFragment sport = page(main, SportFragment.class);
		pull(sport.refreshLayout, () -> sport.sportResult != null && !sport.refreshLayout.isRefreshing());
		View single = sport.getView().findViewById(R.id.sport_chart_view_single_new);
		draw(single);
		assertEquals("a zero bar sits at the zero top", (float) field(single, "maxBarHeight"),
				((float[]) field(single, "barHeights"))[0], 0);

		MainScreenJobsTest.pickWearer(main, "all");
		await(() -> field(sport.scrollChart, "data") != null);
		assertEquals("the range of an all-zero day starts at 0", 0, (int) field(sport.scrollChart, "minValue"));
		View left = sport.getView().findViewById(R.id.date_left);
		// Yesterday has no data, so the family chart's data becomes null and it must still draw.
		left.performClick();
		await(() -> field(sport.scrollChart, "data") == null);
		draw(sport.scrollChart);
		// Two days back has data, and slot 0, with no record, must read 0.
		left.performClick();
		await(() -> field(sport.scrollChart, "data") != null);
		assertEquals("an empty slot stays a gap", 0, ((int[][]) field(sport.scrollChart, "data"))[0][0]);
	}

	private static View shareTo(MainActivity main, SportFragment sport, int target) {
		// Opens the share sheet, taps the target and returns the sheet's content view, so a caller
		// can wait for a later popup to replace it.
		sport.shareIcon.performClick();
		View sheet = latestPopup().getContentView();
		sheet.findViewById(target).performClick();
		return sheet;
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void theSportScreenshotGoesToWechatQqQzoneAndWeiboAndThePopupsCloseAsTold() throws Exception {
		MainScreenJobsTest.signInWith();
		server.feedSteps("860001", today(0) + " 09:00", 600, 15);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		SportFragment sport = sportShown(main);
		View mark = main.findViewById(R.id.mark);
		// Cancel must close the sheet and hide mark; then a back key must close a freshly opened
		// sheet.
		shareTo(main, sport, R.id.cancel);
		assertEquals(View.GONE, mark.getVisibility());
		assertTrue(!latestPopup().isShowing());
		sport.shareIcon.performClick();
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(!latestPopup().isShowing());

		int[] wechat = {R.id.share_wechat, R.id.share_wechat_friend};
		String[] screens = {"com.tencent.mm.ui.tools.ShareImgUI", "com.tencent.mm.ui.tools.ShareToTimeLineUI"};
		for (int i = 0; i < 2; i++) {
			shareTo(main, sport, wechat[i]);
			// The screenshot upload answers in the background, so the looper is pumped until the
			// share intent is queued; its text must end with the URL from sportShareResult.
			pump(() -> shadowOf(main).peekNextStartedActivity() != null);
			Intent sent = shadowOf(main).getNextStartedActivity();
			assertEquals(screens[i], sent.getComponent().getClassName());
			assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).endsWith(((GetSportShareURLResult) field(main, "sportShareResult")).getUrl()));
		}
		shareTo(main, sport, R.id.share_qq);
		// QQ must set tencentUiListener to the qqShareListener object itself.
		pump(() -> field(main, "tencentUiListener") != null);
		assertTrue(field(main, "tencentUiListener") == field(main, "qqShareListener"));
		Object qq = field(main, "sportShareResult");
		shareTo(main, sport, R.id.share_qzone);
		// Qzone must fetch a new share result, so the pump waits for sportShareResult to change.
		pump(() -> field(main, "sportShareResult") != qq);

		View sheet = shareTo(main, sport, R.id.share_weibo);
		pump(() -> latestPopup().getContentView() != sheet);
		PopupWindow weibo = latestPopup();
		TextView text = weibo.getContentView().findViewById(R.id.context);
		TextView left = weibo.getContentView().findViewById(R.id.current_num);
		// 141 copies of one character must turn the remaining count red.
		text.setText(new String(new char[141]).replace('\0', '步'));
		assertEquals(Color.RED, left.getCurrentTextColor());
		// close must hide the text popup without sending.
		weibo.getContentView().findViewById(R.id.close).performClick();
		assertTrue(!weibo.isShowing());

		shareTo(main, sport, R.id.share_weibo);
		pump(() -> latestPopup().getContentView().findViewById(R.id.open) != null); // the sheet itself comes first
		// text comes from the earlier text popup, yet what is typed here must be sent, so the
		// second popup reuses the same content view.
		text.setText("今天走了600步");
		latestPopup().getContentView().findViewById(R.id.open).performClick();
		Intent sent = shadowOf(main).getNextStartedActivity();
		assertEquals("com.sina.weibo", sent.getPackage());
		assertEquals("今天走了600步" + ((GetSportShareURLResult) field(main, "sportShareResult")).getUrl(), sent.getStringExtra(Intent.EXTRA_TEXT));
		// After sending, the text box is emptied and the popup closed.
		assertEquals("", text.getText().toString());
		assertTrue(!latestPopup().isShowing());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE) // a share would capture the chart, whose label fitting needs real text widths
	public void aDayWithoutStepsShowsZerosAndAnEndedSessionDropsTheWatches() throws Exception {
		MainScreenJobsTest.signInWith();
		SportFragment.dayOffset = 0;
		SportFragment.currentDate = null;
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.sport).performClick();
		SportFragment sport = page(main, SportFragment.class);
		pull(sport.refreshLayout, () -> sport.sportResult != null && !sport.refreshLayout.isRefreshing());
		// No steps today: zeros for steps, time and distance, and a toast naming the date with
		// no_sport_data.
		assertEquals("0", sport.stepText.getText().toString());
		assertEquals("00:00", sport.sportTimeText.getText().toString());
		assertEquals("0km", sport.sportDistanceText.getText().toString());
		assertEquals(today(0) + " " + main.getString(R.string.no_sport_data), ShadowToast.getTextOfLatestToast());

		assertEquals("1", post(ServerUrls.userUrl, params("logout", null, "sessionID", MainApp.userInfo.getSessionID()),
				DefaultResultBean.class).getState());
		server.feedSteps("860001", today(0) + " 09:00", 600, 15);
		// After logout the refresh answers state "-1": the numbers stay as shown, while the device
		// list and selection are cleared.
		pull(sport.refreshLayout, () -> "-1".equals(sport.sportResult.getState()) && !sport.refreshLayout.isRefreshing());
		assertEquals("not redrawn", "0", sport.stepText.getText().toString());
		assertTrue(DeviceManager.getInstance().getDeviceList().isEmpty());
		assertEquals(null, DeviceManager.getInstance().getSelectedDevice());
		sport.shareIcon.performClick();
		assertTrue("no watch, nothing to share", latestPopup() == null || !latestPopup().isShowing());
	}

	@Test
	public void aPullThatFailsStopsTheHeartRateAndSportSpinners() throws Exception {
		MainScreenJobsTest.signInWith();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Waits for the location page's first answer so startup loads finish before the server
		// stops.
		pump(() -> page(main, LocationFragment.class).locationResult != null);
		server.stop();
		for (PtrFrameLayout frame : new PtrFrameLayout[] {page(main, HeartRateFragment.class).refreshFrame, page(main, SportFragment.class).refreshLayout}) {
			boolean[] began = new boolean[1];
			// began records through |= that refreshing started at some point, so the pull counts
			// as done only once it started and then stopped.
			pull(frame, () -> (began[0] |= frame.isRefreshing()) && !frame.isRefreshing());
		}
	}

	@Test
	public void aWatchStateShowsOnEachChartTabUntilItsBannerIsClosed() throws Exception {
		MainScreenJobsTest.signInWith();
		// Clears the shared state map so an earlier state doesn't decide the banners.
		MainApp.stateMap.clear();
		server.feedPosition("860001", "116.400000", "39.900000", "0", "SLEEP", 80);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		View[] banners = {page(main, LocationFragment.class).getView().findViewById(R.id.device_state_view),
				page(main, HeartRateFragment.class).getView().findViewById(R.id.device_state_view),
				page(main, SportFragment.class).getView().findViewById(R.id.device_state_view)};
		await(() -> banners[0].getVisibility() == View.VISIBLE && banners[1].getVisibility() == View.VISIBLE
				&& banners[2].getVisibility() == View.VISIBLE);
		assertEquals(main.getString(R.string.device_state_sleep),
				((TextView) banners[2].findViewById(R.id.device_state_info)).getText().toString());

		banners[0].findViewById(R.id.device_state_icon_close).performClick();
		// Closing the banner on one tab unchecks 860001 in MainApp.stateMap; after a second of
		// looper time every tab's banner must be GONE.
		assertTrue(!MainApp.stateMap.get("860001").isChecked());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		for (View banner : banners) {
			assertEquals(View.GONE, banner.getVisibility());
		}
	}
}
