/*
 * Drives the health article list, article detail, favourites, free-question list, main-screen tabs
 * and in-app web pages through Robolectric against the inherited server, signing in first where a
 * screen needs a session. Static helpers stand in for user actions: opening a row and building the
 * screen it started, pulling to refresh through the layout's private listener, binding the last
 * row to trigger paging, and pressing back to read the result intent. Screens post their first
 * load on a delay, so tests idle the main looper with settle() before awaiting a row count. A
 * detail screen's result reaches its parent only when the test passes the back intent to the
 * parent's receiveResult.
 */
package com.mitano.clife.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.DataSetObserver;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mitano.clife.AppTestBase;
import com.mitano.clife.MainActivity;
import com.mitano.clife.FreeInquireStore;
import com.mitano.clife.MainApp;
import com.mitano.clife.MessageStore;
import com.mitano.clife.R;
import com.baidu.frontia.api.PushService;
import com.mitano.clife.auth.PushHelper;
import com.mitano.clife.auth.ServerUrls;
import com.mitano.clife.bean.result.AddFavoritResult;
import com.mitano.clife.bean.result.DefaultResultBean;
import com.mitano.clife.filechooser.FileChooserHandler;
import com.mitano.dev.library.upload.Encoder;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Issue 10: the health tab, articles, favourites and free questions, signed in as the seeded account.
 */
public class HealthInfoJobsTest extends AppTestBase {

	/** The screens post their first load 100 ms after they start. */
	static void settle() {
		// idleFor moves the looper clock 100 ms and runs every task due by then, so the delayed
		// first load is posted before a test starts awaiting rows.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	/**
	 * Returns the resource id the button's current drawable was built from, so a test can tell
	 * which icon is shown; the view must be an ImageView holding a drawable or the cast or shadow
	 * lookup fails.
	 */
	private static int iconOf(Activity activity, int id) {
		return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	/** Opens row index of a list and returns the screen it started, created. */
	static <T extends Activity> T open(Activity from, ListView list, int index, Class<T> type) {
		// Binds a fresh view for the row and clicks it with item id 0, which runs the list's item
		// click listener as a tap does.
		list.performItemClick(list.getAdapter().getView(index, null, list), index, 0);
		// getNextStartedActivity takes the intent off the shadow's queue, so a second read for the
		// same click would find none.
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), next.getComponent().getClassName());
		// Building from the started intent carries its extras into the new screen; setup runs it
		// through create, start and resume.
		return Robolectric.buildActivity(type, next).setup().get();
	}

	/** Pulls a list down as a person does: the layout's refresh listener runs. */
	static void pull(SwipeRefreshLayout layout) throws Exception {
		// SwipeRefreshLayout keeps its listener in the private field mListener with no getter, so
		// reflection reads it; calling onRefresh skips the drag gesture but still runs the
		// screen's reload.
		Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
		listener.setAccessible(true);
		((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
	}

	/** Binds the last row as the list does when it is scrolled to the end. */
	static void scrollToEnd(ListView list) {
		// Index getCount() - 1 needs at least one row; binding it is what starts the next page in
		// these tests.
		list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
	}

	static Intent back(Activity activity) {
		// A back key down must finish the screen; the intent it set with its result is returned,
		// or null if it set none.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(activity.isFinishing());
		return shadowOf(activity).getResultIntent();
	}

	/** The article list, signed in, once its first page is shown and the refresh has ended. */
	private HealthInfoActivity articles() throws Exception {
		signIn("13800000000", "abc123");
		HealthInfoActivity list = Robolectric.buildActivity(HealthInfoActivity.class).setup().get();
		ListView rows = list.findViewById(R.id.list_content);
		settle();
		// The wait needs both the 20-row first page and the spinner stopped, so later steps begin
		// with no refresh in progress.
		await(() -> rows.getAdapter().getCount() == 20 && !list.refreshLayout.isRefreshing());
		return list;
	}

	@Test
	public void anArticleFromTheListIsReadAtThreeSizesAndFavouritedThenRemovedFromMyFavourites() throws Exception {
		HealthInfoActivity list = articles();
		ListView rows = list.findViewById(R.id.list_content);

		// Row 1 rather than 0, so the loaded URL must match that row's contentURL and not merely
		// the first row's.
		HealthInfoDetailActivity_ detail = open(list, rows, 1, HealthInfoDetailActivity_.class);
		WebView web = (WebView) detail.findViewById(R.id.mWebView);
		assertEquals(list.result.getInfoList().get(1).getContentURL(), shadowOf(web).getLastLoadedUrl());
		detail.findViewById(R.id.mBtnFontLarge).performClick();
		// Large, small and normal give text zoom 150, 75 and 100, each checked right after its
		// click, so small also proves it replaces a prior size.
		assertEquals(150, web.getSettings().getTextZoom());
		detail.findViewById(R.id.mBtnFontSmall).performClick();
		assertEquals(75, web.getSettings().getTextZoom());
		detail.findViewById(R.id.mBtnFontNormal).performClick();
		assertEquals(100, web.getSettings().getTextZoom());
		assertEquals(R.drawable.detail_favorit, iconOf(detail, R.id.mBtnFavorit));
		detail.findViewById(R.id.mBtnFavorit).performClick();
		// Favouriting goes through the server, so the flag is awaited; getFavourite holds "1" or
		// "0" as strings.
		await(() -> "1".equals(detail.healthInfo.getFavourite()));
		assertEquals(R.drawable.detail_favorited, iconOf(detail, R.id.mBtnFavorit));
		// Hands the detail's back result to the list as the framework would; the list then updates
		// row 1's favourite flag from it.
		shadowOf(list).receiveResult(new Intent(list, HealthInfoDetailActivity_.class), Activity.RESULT_OK, back(detail));
		assertEquals("1", list.result.getInfoList().get(1).getFavourite());

		// The favourites screen is built fresh, so its single row must come from the server,
		// proving the favourite was stored there.
		MyFavoritActivity_ favs = Robolectric.buildActivity(MyFavoritActivity_.class).setup().get();
		ListView favRows = (ListView) favs.findViewById(R.id.mListView);
		settle();
		await(() -> favRows.getAdapter().getCount() == 1);
		HealthInfoDetailActivity_ again = open(favs, favRows, 0, HealthInfoDetailActivity_.class);
		assertEquals(R.drawable.detail_favorited, iconOf(again, R.id.mBtnFavorit));
		again.findViewById(R.id.mBtnFavorit).performClick();
		await(() -> "0".equals(again.healthInfo.getFavourite()));
		assertEquals(R.drawable.detail_favorit, iconOf(again, R.id.mBtnFavorit));
		// Returning after unfavouriting drops the row from the favourites list; with none left,
		// noDataView shows.
		shadowOf(favs).receiveResult(new Intent(favs, HealthInfoDetailActivity_.class), Activity.RESULT_OK, back(again));
		assertEquals(0, favRows.getAdapter().getCount());
		assertEquals(View.VISIBLE, favs.noDataView.getVisibility());
	}

	@Test
	public void anArticleIsSharedToEachTargetFromItsPopup() throws Exception {
		signIn("13800000000", "abc123");
		HealthInfoActivity list = Robolectric.buildActivity(HealthInfoActivity.class).setup().get();
		ListView rows = list.findViewById(R.id.list_content);
		settle();
		await(() -> rows.getAdapter().getCount() == 20);
		HealthInfoDetailActivity_ detail = open(list, rows, 0, HealthInfoDetailActivity_.class);
		String url = detail.healthInfo.getContentURL();
		// targets and sent are parallel: entry i pairs a popup button with what its share intent
		// must name, and null means no activity starts.
		int[] targets = {R.id.share_wechat, R.id.share_wechat_friend, R.id.share_weibo, R.id.share_qq, R.id.share_qzone, R.id.cancel};
		String[] sent = {"com.tencent.mm.ui.tools.ShareImgUI", "com.tencent.mm.ui.tools.ShareToTimeLineUI", "com.sina.weibo", null, null, null};
		for (int i = 0; i < targets.length; i++) {
			// Cleared each round so the toast check reads only this round's toast.
			ShadowToast.reset();
			detail.findViewById(R.id.mBtnShare).performClick();
			PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
			assertTrue(popup.isShowing());
			// The mark view must be VISIBLE while the popup is open and GONE once a target closes
			// it.
			assertEquals(View.VISIBLE, detail.findViewById(R.id.mark).getVisibility());
			popup.getContentView().findViewById(targets[i]).performClick();
			assertTrue(!popup.isShowing());
			assertEquals(View.GONE, detail.findViewById(R.id.mark).getVisibility());
			Intent share = shadowOf(detail).getNextStartedActivity();
			if (sent[i] == null) {
				assertNull(share);
				// Running posted tasks lets a queued toast appear; cancel must show no toast,
				// while the other two null targets show share_success.
				shadowOf(Looper.getMainLooper()).idle();
				assertEquals(targets[i] == R.id.cancel ? null : detail.getString(R.string.share_success), ShadowToast.getTextOfLatestToast());
			} else {
				// The first two targets (i < 2) set an explicit component class and the third only
				// a package, so each is read from the field its intent sets.
				assertEquals(sent[i], i < 2 ? share.getComponent().getClassName() : share.getPackage());
				assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(url));
			}
		}
	}

	@Test
	public void theServiceAndHealthTabsOpenTheirScreensAndTheBadgeFollowsUnreadReplies() throws Exception {
		signIn("13800000000", "abc123");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.service).performClick();
		assertEquals("http://app.service.example/app/", shadowOf((WebView) main.findViewById(R.id.webview)).getLastLoadedUrl());
		main.findViewById(R.id.health).performClick();
		// The badge is the second child of my_inquire_text's parent, so this lookup depends on the
		// layout's child order.
		View badge = ((ViewGroup) main.findViewById(R.id.my_inquire_text).getParent()).getChildAt(1);
		// Adding an unread reply for id "1234" shows the badge at once and removing it hides it,
		// with no reload of the screen.
		MessageStore.getInstance(main).addMessage("1234", "reply");
		assertEquals(View.VISIBLE, badge.getVisibility());
		MessageStore.getInstance(main).removeMessage("1234");
		assertEquals(View.GONE, badge.getVisibility());

		// Each entry pairs a view id name, resolved at run time by getIdentifier, with the screen
		// class its click must start.
		String[][] menu = {{"info", HealthInfoActivity.class.getName()}, {"doctor", HealthInquireActivity.class.getName()},
				{"inquire", MyInquireActivity_New.class.getName()}, {"freeAsk", FreeAskActivity_.class.getName()}};
		for (String[] entry : menu) {
			main.findViewById(main.getResources().getIdentifier(entry[0], "id", main.getPackageName())).performClick();
			assertEquals(entry[1], shadowOf(main).peekNextStartedActivity().getComponent().getClassName());
		}
		Intent ask = shadowOf(main).getNextStartedActivity();
		// The url extra must join the fixed ask page, the signed-in mobile and Encoder.encode of
		// the mobile followed by the sign key.
		assertEquals("http://3gnew1.club.xywy.com/ask.php?from=clife&mobile=13800000000&sign="
				+ Encoder.encode("13800000000YOUR_ASK_SIGN_SECRET"), ask.getStringExtra("url"));
	}

	@Test
	public void anAnsweredFreeQuestionIsMarkedInMyListAndOpensItsPage() throws Exception {
		signIn("13800000000", "abc123");
		PushHelper.initPush(RuntimeEnvironment.getApplication());
		String id = server.addFreeInquiry("13800000000", "失眠怎么办", "0", "60");
		server.answerFreeInquiry(id, "规律作息");
		// The server's queued push is handed straight to PushService after the answer; the await
		// confirms the app stored the id in FreeInquireStore.
		PushService.deliverMessage(RuntimeEnvironment.getApplication(), server.pollPush().message, null);
		await(() -> FreeInquireStore.getInstance(RuntimeEnvironment.getApplication()).containsInquireId(id));

		MyInquireActivity_New mine = Robolectric.buildActivity(MyInquireActivity_New.class).setup().get();
		settle();
		ListView rows = mine.findViewById(R.id.my_inquire_free);
		await(() -> rows.getAdapter().getCount() == 1);
		View row = rows.getAdapter().getView(0, null, rows);
		// The row's state label must read the answered string for that stored id.
		assertEquals(mine.getString(R.string.answered), ((TextView) row.findViewById(R.id.state)).getText().toString());
		FreeAskActivity_ page = open(mine, rows, 0, FreeAskActivity_.class);
		// Opening the row must remove the id from FreeInquireStore, so one visit clears the
		// answered mark.
		assertTrue(!FreeInquireStore.getInstance(mine).containsInquireId(id));
		// Only the port is compared: the page must point at the test server, whatever its path.
		assertEquals(server.port(), Uri.parse(shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl()).getPort());
	}

	@Test
	public void theArticleListLoadsItsNextPageAtTheEndAndPullingReloadsTheFirst() throws Exception {
		HealthInfoActivity list = articles();
		ListView rows = list.findViewById(R.id.list_content);
		scrollToEnd(rows);
		scrollToEnd(rows); // drawn again before the page answers
		// Exactly 21 rows means the 20 of page one plus the one row of page two, loaded once
		// despite the double bind.
		await(() -> rows.getAdapter().getCount() == 21);
		assertEquals("健康小贴士21", list.result.getInfoList().get(20).getTitle());
		// Binding the end again after the short second page leaves pageNum at 2.
		scrollToEnd(rows);
		assertEquals(2, list.pageNum);
		// A pull goes back to page 1 and replaces the rows, so the count falls to 20 instead of
		// growing.
		pull(list.refreshLayout);
		await(() -> rows.getAdapter().getCount() == 20 && list.pageNum == 1);
	}

	@Test
	public void myFavouritesPageByTheLastFavidAndPullingReloadsTheFirstPage() throws Exception {
		signIn("13800000000", "abc123");
		String userID = MainApp.userInfo.getUserID();
		// Twenty-one favourites, one more than a page, added oldest first as t0 up to t20.
		for (int i = 0; i < 21; i++) {
			String url = "http://127.0.0.1:8765/article/" + i;
			post(ServerUrls.userUrl, params("addServiceFav", userID + "t" + i + "ff" + url + "d", "userID", userID,
					"sessionID", MainApp.userInfo.getSessionID(), "title", "t" + i, "from", "f", "iconUrl", "f",
					"contentURL", url, "description", "d"), AddFavoritResult.class);
		}
		MyFavoritActivity_ favs = Robolectric.buildActivity(MyFavoritActivity_.class).setup().get();
		ListView rows = (ListView) favs.findViewById(R.id.mListView);
		settle();
		await(() -> rows.getAdapter().getCount() == 20 && !favs.refreshLayout.isRefreshing());
		// The list is newest first: page one runs t20 down to t1, leaving t0 for page two.
		assertEquals("t20", favs.result.getInfoList().get(0).getTitle());
		scrollToEnd(rows);
		await(() -> rows.getAdapter().getCount() == 21);
		assertEquals("t0", favs.result.getInfoList().get(20).getTitle());
		// lastId follows the favid of the last shown row, the point the next page request starts
		// after.
		assertEquals(favs.result.getInfoList().get(20).getFavid(), favs.lastId);
		String oldest = favs.result.getInfoList().get(20).getFavid();
		pull(favs.refreshLayout);
		await(() -> rows.getAdapter().getCount() == 20);
		// After the pull, lastId is reset to the last of the 20 reloaded rows, not the old row 20.
		assertEquals(favs.result.getInfoList().get(19).getFavid(), favs.lastId);

		// Removing t0 on the server leaves nothing after lastId, so the next page comes back
		// empty.
		post(ServerUrls.userUrl, params("removeServiceFav", oldest + userID, "id", oldest, "userID", userID,
				"sessionID", MainApp.userInfo.getSessionID()), DefaultResultBean.class);
		// A one-element array lets the anonymous observer set a flag the lambda can read, as
		// captured locals must be effectively final.
		boolean[] answered = new boolean[1];
		rows.getAdapter().registerDataSetObserver(new DataSetObserver() {
			@Override
			public void onChanged() {
				answered[0] = true;
			}
		});
		scrollToEnd(rows);
		// Waits for the adapter's change notice, so the count below is read after the empty page
		// was handled.
		await(() -> answered[0]);
		assertEquals("an empty later page keeps the list", 20, rows.getAdapter().getCount());
		assertEquals(View.GONE, favs.noDataView.getVisibility());

		post(ServerUrls.userUrl, params("logout", null, "sessionID", MainApp.userInfo.getSessionID()), DefaultResultBean.class);
		// After logout the reload yields no rows: the list empties and noDataView shows.
		pull(favs.refreshLayout);
		await(() -> rows.getAdapter().getCount() == 0);
		assertEquals(View.VISIBLE, favs.noDataView.getVisibility());
	}

	@Test
	public void theWebPageButtonsGoBackForwardAndReloadAsTheHistoryAllows() throws Exception {
		String first = "http://127.0.0.1:8765/article/0", link = "http://127.0.0.1:8765/article/1";
		WebViewActivity_ page = Robolectric.buildActivity(WebViewActivity_.class,
				new Intent(RuntimeEnvironment.getApplication(), WebViewActivity_.class).putExtra("url", first)).setup().get();
		WebView web = (WebView) page.findViewById(R.id.webView);
		ShadowWebView engine = shadowOf(web);
		View back = page.findViewById(R.id.webview_Back), forward = page.findViewById(R.id.webview_Forward);
		assertEquals(first, engine.getLastLoadedUrl());
		assertTrue(!back.isEnabled());
		// Runs the client's successful-load callbacks, then gives the shadow a two-entry history
		// ending at link.
		engine.performSuccessfulPageLoadClientCallbacks();
		engine.pushEntryToHistory(first);
		engine.pushEntryToHistory(link);
		// Calls the client's link handler as a tapped link would; after idling, link is the last
		// loaded URL and only back is enabled.
		engine.getWebViewClient().shouldOverrideUrlLoading(web, link);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(link, engine.getLastLoadedUrl());
		assertTrue(back.isEnabled() && !forward.isEnabled());
		assertEquals(R.drawable.webview_back_normal, iconOf(page, R.id.webview_Back));

		// Back moves the shadow's history to first, which disables back again.
		back.performClick();
		assertEquals(first, web.getUrl());
		assertTrue(!back.isEnabled());
		// Refresh reloads the current entry, so the last loaded URL stays first.
		page.findViewById(R.id.webview_Refresh).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(first, engine.getLastLoadedUrl());
		assertEquals(R.drawable.webview_forward_normal, iconOf(page, R.id.webview_Forward));
		forward.performClick();
		assertEquals(link, web.getUrl());
		assertTrue(!forward.isEnabled());
	}

	/** No screen opens a chooser for the free-question page yet, so the handler gets the chooser's results itself. */
	@Test
	public void aFilePickedOrAPhotoTakenForTheWebPageReachesIt() throws Exception {
		FreeAskActivity_ page = Robolectric.buildActivity(FreeAskActivity_.class, new Intent(RuntimeEnvironment.getApplication(),
				FreeAskActivity_.class).putExtra("url", "http://127.0.0.1:8765/article/0")).setup().get();
		// The handler reaches the screen through an ActivityHolder set to the built page.
		ActivityHolder holder = new ActivityHolder();
		holder.activity = page;
		List<Uri> got = new ArrayList<>();
		Uri picked = Uri.parse("content://media/external/images/media/7");
		// A picked file arrives as the result's data Uri; the null third argument means no camera
		// path.
		new FileChooserHandler(holder, got::add, null).onActivityResult(Activity.RESULT_OK, new Intent().setData(picked));
		File photo = new File(page.getCacheDir(), "camera.jpg");
		assertTrue(photo.createNewFile());
		// With a camera path and no result data, the handler must pass the file's Uri, so the
		// photo file has to exist first.
		new FileChooserHandler(holder, got::add, photo.getPath()).onActivityResult(Activity.RESULT_OK, null);
		assertEquals(Arrays.asList(picked, Uri.fromFile(photo)), got);
		// The photo's Uri must also go out as the data of the first broadcast the application
		// recorded.
		assertEquals(Uri.fromFile(photo), shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getData());
	}
}
