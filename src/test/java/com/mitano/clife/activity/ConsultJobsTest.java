/*
 * Walks the consultation screens against the test server held in server, each screen built from
 * the intent the screen before it recorded. doctors signs in, waits for the departments and opens
 * the doctor list from the health tab. paidQuestion goes on through a doctor's detail and a paid
 * order to the question screen, and chat opens the consultation chat from there. Server calls such
 * as doctorReply, setPaid, endInquiry and stop change what the screens load next. parceled gives a
 * screen copies of its extras, so tests can check that results are handed back and not shared.
 */
package com.mitano.clife.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.Parcel;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alipay.android.app.sdk.AliPay;
import com.baidu.frontia.api.PushService;
import com.google.gson.Gson;
import com.mitano.clife.AppTestBase;
import com.mitano.clife.MainActivity;
import com.mitano.clife.MainApp;
import com.mitano.clife.R;
import com.mitano.clife.auth.PushHelper;
import com.mitano.clife.auth.ServerUrls;
import com.mitano.clife.bean.IM;
import com.mitano.clife.bean.result.DoctorListResult;
import com.mitano.clife.bean.result.IMContentResult;
import com.mitano.clife.bean.result.InquireToll;
import com.mitano.clife.bean.result.UnBindDeviceResult;
import com.mitano.clife.health.MyInquireFreeFragment;
import com.mitano.clife.health.MyInquireTollFragment;
import com.mitano.clife.view.RecordButton;
import com.mitano.dev.library.net.json.JsonUtil;
import com.mitano.dev.library.upload.FileStore;
import com.mitano.dev.library.upload.PathUtil;
import com.mitano.dev.library.upload.VoiceCache;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import com.sun.net.httpserver.HttpServer;

import standin.server.Push;

/**
 * Issue 11: doctors, buying a consultation, asking, the chat, rating and my consultations, signed
 * in as the seeded account.
 */
public class ConsultJobsTest extends AppTestBase {

	/** The doctor list as the health tab's find-a-doctor entry opens it. */
	private HealthInquireActivity doctors() throws Exception {
		return doctors(() -> { });
	}

	/** The same, with a step run once the departments are loaded and before the list opens. */
	private HealthInquireActivity doctors(Runnable beforeOpening) throws Exception {
		// Waiting for all 4 departments in MainApp.depts makes sure the speciality filter has its
		// rows before beforeOpening may change them and before the list is opened.
		signIn("13800000000", "abc123");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		await(() -> MainApp.depts.size() == 4);
		beforeOpening.run();
		main.findViewById(R.id.health).performClick();
		main.findViewById(R.id.doctor).performClick();
		// Built from the intent the main screen recorded when doctor was clicked. The wait for 20
		// rows is the first page.
		HealthInquireActivity list = Robolectric.buildActivity(HealthInquireActivity.class,
				shadowOf(main).getNextStartedActivity()).setup().get();
		HealthInfoJobsTest.settle();
		await(() -> list.adapter.getCount() == 20);
		return list;
	}

	/** A paid consultation with doctor 1, bought with Alipay whose answer a test set paid. */
	private QuestionActivity paidQuestion() throws Exception {
		HealthInquireActivity list = doctors();
		ListView rows = list.findViewById(R.id.list_content);
		DoctorDetailActivity detail = HealthInfoJobsTest.open(list, rows, 0, DoctorDetailActivity.class);
		detail.findViewById(R.id.buy).performClick();
		BuyOrderActivity buy = Robolectric.buildActivity(BuyOrderActivity.class,
				shadowOf(detail).getNextStartedActivity()).setup().get();
		// setNextPaid makes the next Alipay answer report paid. setPaid marks the same inquiry
		// paid on the server, so the question screen built from buy's recorded start sees a paid
		// consultation.
		AliPay.setNextPaid(true);
		buy.findViewById(R.id.btn_buynow).performClick();
		await(() -> shadowOf(buy).peekNextStartedActivity() != null);
		server.setPaid(buy.inquire.getInquireID());
		return Robolectric.buildActivity(QuestionActivity.class, shadowOf(buy).getNextStartedActivity()).setup().get();
	}

	/** Opens a filter's drop-down and picks its row index. */
	private static void pick(HealthInquireActivity list, int filter, int index) {
		list.findViewById(filter).performClick();
		// The drop-down is the application's latest popup window. The row at index is clicked
		// through its item view, and settle lets the reload that follows run.
		ViewGroup rows = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.list_content);
		rows.getChildAt(index).findViewById(R.id.item).performClick();
		HealthInfoJobsTest.settle();
	}

	@Test
	public void doctorsAreFilteredByDepartmentAndShowTheirRatingCommentsAndResume() throws Exception {
		HealthInquireActivity list = doctors();
		// Each wait checks the department of the single doctor returned, not only the count, so a
		// result left over from the previous filter cannot satisfy it.
		pick(list, R.id.speciality, 2);
		assertEquals("内分泌科", list.specialityText.getText().toString());
		await(() -> list.adapter.getCount() == 1 && "内分泌科".equals(list.doctorListResult.getDoctorList().get(0).getDepartments()));
		pick(list, R.id.speciality, 1);
		await(() -> list.adapter.getCount() == 1 && "心内科".equals(list.doctorListResult.getDoctorList().get(0).getDepartments()));
		ListView rows = list.findViewById(R.id.list_content);
		DoctorDetailActivity detail = HealthInfoJobsTest.open(list, rows, 0, DoctorDetailActivity.class);
		assertEquals("王明", ((TextView) detail.findViewById(R.id.name)).getText().toString());
		await(() -> detail.doctorInfo != null);
		// The name comes from the list row, but rating and comments come with doctorInfo, which
		// arrives later. That is why they are checked only after it is set.
		assertEquals(5f, ((RatingBar) detail.findViewById(R.id.ratingBar)).getRating(), 0.01);
		assertEquals(1, detail.commentList.getAdapter().getCount());

		detail.findViewById(R.id.doctor_info).performClick();
		DoctorResumeActivity resume = Robolectric.buildActivity(DoctorResumeActivity.class,
				shadowOf(detail).getNextStartedActivity()).setup().get();
		TextView major = resume.findViewById(R.id.professional_field);
		await(() -> "高血压、冠心病".equals(major.getText().toString()));
		assertEquals("从事心血管内科临床工作二十年。", ((TextView) resume.findViewById(R.id.info)).getText().toString());
	}

	@Test
	public void aSpecialityIsComparedByItsIdWhereIdsAndRowsDiffer() throws Exception {
		HealthInquireActivity list = doctors(() -> MainApp.depts.remove(1)); // rows 0, 1, 2 hold the departments 0, 2, 3
		// With department 1 removed, rows 0, 1 and 2 hold departments 0, 2 and 3. Row 1 loading
		// the department shown in row 2 of the full list shows the filter sends the department's
		// own id. If it sent the row index, row 1 would load the removed department's doctors.
		pick(list, R.id.speciality, 1);
		await(() -> list.adapter.getCount() == 1 && "内分泌科".equals(list.doctorListResult.getDoctorList().get(0).getDepartments()));
		pick(list, R.id.speciality, 2);
		assertEquals("老年病科", list.specialityText.getText().toString());
		await(() -> "老年病科".equals(list.doctorListResult.getDoctorList().get(0).getDepartments()));
	}

	@Test
	public void anUnpaidOrderShowsSoAndOpensNoQuestionWhileAPaidOneDoes() throws Exception {
		HealthInquireActivity list = doctors();
		ListView rows = list.findViewById(R.id.list_content);
		DoctorDetailActivity detail = HealthInfoJobsTest.open(list, rows, 0, DoctorDetailActivity.class);
		detail.findViewById(R.id.buy).performClick();
		Intent order = shadowOf(detail).getNextStartedActivity();
		BuyOrderActivity buy = Robolectric.buildActivity(BuyOrderActivity.class, order).setup().get();
		assertEquals("￥30", ((TextView) buy.findViewById(R.id.price)).getText().toString());

		// With no setNextPaid before it, the Alipay answer is unpaid. The order screen toasts
		// that, finishes and starts no question screen.
		buy.findViewById(R.id.btn_buynow).performClick();
		await(buy::isFinishing);
		assertEquals("未支付", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(buy).getNextStartedActivity());

		// A second order screen, built from the same intent, pays by WeChat instead. It fetches
		// its inquiry, toasts that it is moving on to WeChat, and stays open without starting
		// another screen.
		BuyOrderActivity wechat = Robolectric.buildActivity(BuyOrderActivity.class, order).setup().get();
		wechat.findViewById(R.id.wechat_btn).performClick();
		wechat.findViewById(R.id.btn_buynow).performClick();
		await(() -> wechat.inquire != null);
		assertEquals("订单获取成功，正在跳转微信支付", ShadowToast.getTextOfLatestToast());
		assertTrue(!wechat.isFinishing());
		assertNull(shadowOf(wechat).getNextStartedActivity());

		QuestionActivity question = paidQuestion();
		assertEquals("向王明提问", ((TextView) question.findViewById(R.id.sub_title_text)).getText().toString());
	}

	@Test
	public void theQuestionScreenHandsOnTheInquiryItsChatReturned() throws Exception {
		QuestionActivity question = paidQuestion();
		question.findViewById(R.id.btn_ask_direct).performClick();
		Intent ask = shadowOf(question).getNextStartedActivityForResult().intent;
		// The chat gets a parceled copy, so the inquiry it fills is not the question screen's
		// object. The age 65 showing up in the question screen's result therefore proves the
		// inquiry was handed back through the result intent.
		IMActivity chat = Robolectric.buildActivity(IMActivity.class, parceled(ask)).setup().get();
		HealthInfoJobsTest.settle();
		((EditText) chat.findViewById(R.id.content)).setText("头晕");
		((EditText) chat.findViewById(R.id.age)).setText("65");
		((RadioButton) chat.findViewById(R.id.sex_woman)).setChecked(true);
		chat.findViewById(R.id.btn_send).performClick();
		// The wait ends once the single message is no longer waiting to be sent.
		await(() -> chat.messages.size() == 1 && !chat.messages.get(0).isReadyToSend());
		shadowOf(question).receiveResult(ask, Activity.RESULT_OK, HealthInfoJobsTest.back(chat));
		assertTrue(question.isFinishing());
		assertEquals("65", ((InquireToll) shadowOf(question).getResultIntent().getSerializableExtra("inquire")).getAge());
	}

	/** The chat of a paid consultation about the watch 860001, its first load done. */
	private IMActivity chat() throws Exception {
		QuestionActivity question = paidQuestion();
		question.findViewById(R.id.head_icon1).performClick();
		question.findViewById(R.id.btn_ask_direct).performClick();
		IMActivity chat = Robolectric.buildActivity(IMActivity.class,
				shadowOf(question).getNextStartedActivityForResult().intent).setup().get();
		HealthInfoJobsTest.settle();
		// A non-null result means the chat's first message load has answered.
		await(() -> chat.result != null);
		return chat;
	}

	@Test
	public void theChatSendsTextAndShowsTheDoctorsReplyWhenItsPushArrives() throws Exception {
		IMActivity chat = chat();
		// Push handling is initialised before any reply is delivered to the chat.
		PushHelper.initPush(RuntimeEnvironment.getApplication());
		assertEquals("860001", chat.inquire.getDeviceID());

		((EditText) chat.findViewById(R.id.content)).setText("血压高怎么办");
		chat.findViewById(R.id.btn_send).performClick();
		await(() -> chat.messages.size() == 1 && !chat.messages.get(0).isReadyToSend());
		assertTrue(!chat.messages.get(0).isFailed());

		reply(chat, "少吃盐");
		// Once the pushed reply arrives, the sent message leaves the pending list and both entries
		// appear in the loaded list, oldest first. The reply's from is 1.
		await(() -> chat.messages.isEmpty() && chat.adapter.getCount() == 2);
		IM reply = chat.result.getIMList().get(1);
		assertEquals("血压高怎么办", chat.result.getIMList().get(0).getContent());
		assertEquals("少吃盐", reply.getContent());
		assertEquals("1", reply.getFrom());

		reply(chat, "如果头晕加重请及时就医。");
		await(() -> chat.adapter.getCount() == 3);
		// A second reply becomes a third row without reordering the first two. lastId stays at the
		// id of index 0, the oldest loaded row, and a pull finds nothing older, so the count stays
		// 3.
		assertEquals("the second reply is added after the first", "少吃盐", chat.result.getIMList().get(1).getContent());
		assertEquals(chat.result.getIMList().get(0).getIMID(), chat.lastId);
		HealthInfoJobsTest.pull(chat.swipeRefresh);
		await(() -> !chat.swipeRefresh.isRefreshing());
		assertEquals(3, chat.adapter.getCount());
	}

	/** The doctor answers and the push of it reaches the open chat. */
	private void reply(IMActivity chat, String text) {
		String inquireID = chat.inquire.getInquireID();
		// The server queues pushes for every inquiry, so pushes are polled until one whose message
		// mentions this inquiry's ID. deliverMessage returning true shows the chat took it.
		server.doctorReply(inquireID, text);
		Push push = server.pollPush();
		while (push != null && !push.message.contains(inquireID)) {
			push = server.pollPush();
		}
		assertTrue(PushService.deliverMessage(chat, push.message, null));
	}

	/** Presses the record button, writes a small file where the recorder writes, holds, releases. */
	private static void record(RecordButton button, long holdMs) throws Exception {
		button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		// The private fileName is read after the down event and gives the path the recording goes
		// to. Writing a few bytes there gives the upload a file whatever the recorder produced,
		// and holdMs sets how long the press lasts.
		Field name = RecordButton.class.getDeclaredField("fileName");
		name.setAccessible(true);
		Files.write(Paths.get((String) name.get(button)), new byte[] {'#', '!', 'A', 'M', 'R', '\n', 1, 2});
		Thread.sleep(holdMs);
		button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
	}

	@Test
	public void aVoiceRecordingAndAGalleryPhotoAreSentAndThePhotoOpensInTheViewer() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		IMActivity chat = chat();
		chat.findViewById(R.id.keyboard_input_change).performClick();
		RecordButton button = chat.findViewById(R.id.audio_input);
		assertEquals(View.VISIBLE, chat.findViewById(R.id.im_audio_input).getVisibility());
		// A 300 ms hold is refused as too short with a toast. A 1400 ms hold is sent with a voice
		// time of 1, and its local file is kept.
		record(button, 300);
		assertEquals("录音时间太短", ShadowToast.getTextOfLatestToast());
		record(button, 1400);
		await(() -> chat.messages.size() == 1 && !chat.messages.get(0).isReadyToSend());
		IM voice = chat.messages.get(0);
		assertTrue(!voice.isFailed());
		assertEquals("1", voice.getVoiceTime());
		assertTrue(new File(voice.getLocalVoicePath()).exists());

		// An 8 by 8 JPEG in the cache directory plays the gallery pick. Its file URI is returned
		// as the pick result.
		File jpeg = new File(chat.getCacheDir(), "pick.jpg");
		try (FileOutputStream out = new FileOutputStream(jpeg)) {
			Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		chat.findViewById(R.id.btn_photo).performClick();
		chat.findViewById(R.id.im_select_photo).performClick();
		Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(jpeg)));
		await(() -> chat.messages.size() == 2 && !chat.messages.get(1).isReadyToSend());
		assertTrue(!chat.messages.get(1).isFailed());
		// After an image is sent, the inquiry's latest message text becomes the image-type label.
		assertEquals(chat.getString(R.string.im_type_image), chat.inquire.getMessage());

		ListView rows = chat.findViewById(R.id.im_list);
		View row = chat.adapter.getView(chat.adapter.getCount() - 1, null, rows);
		row.findViewById(R.id.im_right_content_image).performClick();
		PhotoViewActivity photo = Robolectric.buildActivity(PhotoViewActivity.class,
				shadowOf(chat).getNextStartedActivity()).setup().get();
		assertEquals("file://" + jpeg.getPath(), photo.getIntent().getStringExtra("url"));
		await(() -> ((ImageView) photo.findViewById(R.id.iv_photo)).getDrawable() != null);
	}

	@Test
	public void olderPagesLoadAndTheDoctorsVoiceIsDownloadedPlayedAndMarkedHeard() throws Exception {
		IMActivity chat = chat();
		String inquireID = chat.inquire.getInquireID();
		// The voice reply of 7 bytes is queued before 20 text replies. The newest page of 20 then
		// holds only the texts, and the voice sits on the older page.
		String voiceID = server.doctorReplyVoice(inquireID, new byte[] {'#', '!', 'A', 'M', 'R', '\n', 7}, 3);
		for (int i = 0; i < 20; i++) {
			server.doctorReply(inquireID, "第" + i + "条");
		}
		chat.reloadMessages();
		await(() -> chat.adapter.getCount() == 20);
		assertTrue(chat.swipeRefresh.isEnabled());
		HealthInfoJobsTest.pull(chat.swipeRefresh);
		await(() -> chat.adapter.getCount() == 21);
		// The pull loads the older page with the voice at index 0. Because nothing older remains,
		// pulling is switched off.
		assertTrue(!chat.swipeRefresh.isEnabled());
		IM voice = chat.result.getIMList().get(0);
		assertEquals(voiceID, voice.getIMID());
		assertEquals("第0条", chat.result.getIMList().get(1).getContent());

		ListView rows = chat.findViewById(R.id.im_list);
		// Drawing the voice row starts its download. The saved path is the voice cache directory
		// plus the URL's last segment, and a length of 7 shows the whole body was written.
		chat.adapter.getView(0, null, rows);
		await(() -> !"".equals(voice.getLocalVoicePath()));
		assertEquals(VoiceCache.getCacheDir(chat) + PathUtil.getLastSegment(voice.getVoiceUrl()), voice.getLocalVoicePath());
		assertEquals(7, new File(voice.getLocalVoicePath()).length());
		// A shadowed MediaPlayer needs media info registered for its data source before it can be
		// prepared: here a 3000 ms duration and no preparation delay. Clicking the row plays the
		// voice and moves isRead from 0 to 1.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(chat, Uri.parse(voice.getLocalVoicePath())),
				new ShadowMediaPlayer.MediaInfo(3000, 0));
		assertEquals("0", voice.getIsRead());
		chat.adapter.getView(0, null, rows).findViewById(R.id.im_left_content).performClick();
		await(() -> "1".equals(voice.getIsRead()));
	}

	@Test
	public void theFirstPageOpensAtTheNewestAndAnOlderPageThatComesBackEmptyOrFailsKeepsTheChat() throws Exception {
		IMActivity chat = chat();
		// 21 replies are one more than a page. The first load shows the newest 20 and scrolls to
		// the last of them, position 19.
		for (int i = 0; i < 21; i++) {
			server.doctorReply(chat.inquire.getInquireID(), "第" + i + "条");
		}
		chat.reloadMessages();
		ListView rows = chat.findViewById(R.id.im_list);
		await(() -> chat.adapter.getCount() == 20 && rows.getLastVisiblePosition() == 19);

		// The stand-in's haveMore is exact; a back end may still answer an older page with none.
		new IMContentCallback(chat, chat).onSuccess("", JsonUtil.fromJson("{\"state\":\"1\",\"haveMore\":\"1\",\"IMList\":[]}", IMContentResult.class));
		// Feeding the callback an empty page with haveMore 1 leaves the 20 rows in place.
		assertEquals(20, chat.adapter.getCount());
		server.stop();
		// With the server stopped, the pull fails. The refreshing flag is set first so the wait
		// sees it cleared, and the rows stay.
		chat.swipeRefresh.setRefreshing(true);
		HealthInfoJobsTest.pull(chat.swipeRefresh);
		await(() -> !chat.swipeRefresh.isRefreshing());
		assertEquals(20, chat.adapter.getCount());
	}

	@Test
	public void voiceRowsWithoutAVoiceTimeAreShownAndASendAnsweredWithAnErrorStatusFails() throws Exception {
		IMActivity chat = chat();
		for (String from : new String[] {"0", "1"}) {
			// Two voice rows with a null voiceTime are added straight to the loaded list, one with
			// from 0 and one with from 1. Drawing them shows the first on the right and the second
			// on the left.
			chat.result.getIMList().add(new Gson().fromJson("{\"IMID\":\"9" + from + "\",\"type\":\"1\",\"from\":\"" + from
					+ "\",\"voiceTime\":null,\"time\":\"2026-01-01 08:00\"}", IM.class));
		}
		ListView rows = chat.findViewById(R.id.im_list);
		assertEquals(View.VISIBLE, chat.adapter.getView(0, null, rows).findViewById(R.id.im_right).getVisibility());
		assertEquals(View.VISIBLE, chat.adapter.getView(1, null, rows).findViewById(R.id.im_left).getVisibility());

		// A local server on a free port answers every request with HTTP 503 and a state of 0.
		// userUrl points at it only inside the try, and finally restores it so later requests
		// reach the usual server again.
		HttpServer busy = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		busy.createContext("/", ex -> {
			byte[] body = "{\"state\":\"0\",\"message\":\"服务器繁忙\",\"url\":\"\",\"isClose\":\"0\"}".getBytes(StandardCharsets.UTF_8);
			ex.sendResponseHeaders(503, body.length);
			ex.getResponseBody().write(body);
			ex.close();
		});
		busy.start();
		String userUrl = ServerUrls.userUrl;
		ServerUrls.userUrl = "http://127.0.0.1:" + busy.getAddress().getPort() + "/user";
		try {
			((EditText) chat.findViewById(R.id.content)).setText("在吗");
			chat.findViewById(R.id.btn_send).performClick();
			await(() -> chat.messages.size() == 1 && chat.messages.get(0).isFailed());
		} finally {
			ServerUrls.userUrl = userUrl;
			busy.stop(0);
		}
	}

	@Test
	public void theChatShowsARefusalAnEndedSessionNoNetworkAndAFailedSend() throws Exception {
		IMActivity chat = chat();
		// After signing in as a newly registered account, the open chat's inquiry is not that
		// account's, and the reload is refused with the server's message as a toast.
		register("13900000001");
		signIn("13900000001", "pass12");
		chat.reloadMessages();
		await(() -> "咨询不存在".equals(ShadowToast.getTextOfLatestToast()));

		// Drains starts recorded earlier, so the next start seen is the one the reload causes.
		while (shadowOf(chat).getNextStartedActivity() != null) {
			// earlier screens' starts
		}
		// Logging out on the server ends the session. The next reload toasts a relogin request,
		// starts LoginActivity with from set to relogin, and empties the stored session id.
		post(ServerUrls.userUrl, params("logout", null, "sessionID", MainApp.userInfo.getSessionID()), UnBindDeviceResult.class);
		chat.reloadMessages();
		await(() -> shadowOf(chat).peekNextStartedActivity() != null);
		assertEquals(chat.getString(R.string.please_relogin), ShadowToast.getTextOfLatestToast());
		Intent relogin = shadowOf(chat).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), relogin.getComponent().getClassName());
		assertEquals("relogin", relogin.getStringExtra("from"));
		assertEquals("", new FileStore(chat, "sessionid").read());

		ConnectivityManager net = (ConnectivityManager) chat.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network the reload is not sent and the no-network toast shows at once, so
		// idling the main looper is enough.
		shadowOf(net).setActiveNetworkInfo(null);
		chat.reloadMessages();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(chat.getString(R.string.no_available_netconnection) + ","
				+ chat.getString(R.string.plase_open_gprs_or_wifi), ShadowToast.getTextOfLatestToast());

		// With the server stopped the send fails, and the drawn row shows its failed marker.
		server.stop();
		((EditText) chat.findViewById(R.id.content)).setText("在吗");
		chat.findViewById(R.id.btn_send).performClick();
		await(() -> chat.messages.size() == 1 && chat.messages.get(0).isFailed());
		View row = chat.adapter.getView(chat.adapter.getCount() - 1, null, chat.findViewById(R.id.im_list));
		assertEquals(View.VISIBLE, row.findViewById(R.id.im_right_send_fail).getVisibility());
	}

	@Test
	public void aPaidConsultationFromMyListAsksAgeAndSexThenIsRatedOnceTheDoctorEndsIt() throws Exception {
		String inquireID = paidQuestion().inquire.getInquireID();
		// Built with no intent. Tapping the paid tab lists the one consultation paidQuestion
		// bought.
		MyInquireActivity mine = Robolectric.buildActivity(MyInquireActivity.class).setup().get();
		mine.findViewById(R.id.inquire_toll_text).performClick();
		HealthInfoJobsTest.settle();
		ListView rows = mine.findViewById(R.id.my_inquire_toll);
		await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1);
		QuestionActivity question = HealthInfoJobsTest.open(mine, rows, 0, QuestionActivity.class);
		question.findViewById(R.id.btn_ask_direct).performClick();
		IMActivity chat = Robolectric.buildActivity(IMActivity.class,
				shadowOf(question).getNextStartedActivityForResult().intent).setup().get();
		HealthInfoJobsTest.settle();
		EditText text = chat.findViewById(R.id.content);
		text.setText("头晕");
		chat.findViewById(R.id.btn_send).performClick();
		// A send without age and sex is refused with the age prompt. Once they are filled, the
		// inquiry carries age 65 and sex 1 for the checked woman button.
		assertEquals(chat.getString(R.string.im_age_tips), ShadowToast.getTextOfLatestToast());
		((EditText) chat.findViewById(R.id.age)).setText("65");
		((RadioButton) chat.findViewById(R.id.sex_woman)).setChecked(true);
		chat.findViewById(R.id.btn_send).performClick();
		await(() -> chat.messages.size() == 1 && !chat.messages.get(0).isReadyToSend());
		assertEquals("65", chat.inquire.getAge());
		assertEquals("1", chat.inquire.getSex());

		// endInquiry with false ends the consultation on the server. The next send learns of it,
		// and the inquiry's state becomes 1.
		server.endInquiry(inquireID, false);
		text.setText("谢谢");
		chat.findViewById(R.id.btn_send).performClick();
		await(() -> "1".equals(chat.inquire.getState()));

		// Pulling my list redraws the row as awaiting a rating. Clicking it starts the chat again,
		// built here from a parceled copy, and its rating button opens the rating screen.
		HealthInfoJobsTest.pull((SwipeRefreshLayout) rows.getParent());
		await(() -> mine.getString(R.string.evaluate_waitting).equals(stateOfFirst(rows)));
		rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
		Intent reopen = shadowOf(mine).getNextStartedActivity();
		IMActivity ended = Robolectric.buildActivity(IMActivity.class, parceled(reopen)).setup().get();
		HealthInfoJobsTest.settle();
		ended.findViewById(R.id.goto_evaluate).performClick();
		Intent rate = shadowOf(ended).getNextStartedActivityForResult().intent;
		EvaluateDoctorActivity evaluate = Robolectric.buildActivity(EvaluateDoctorActivity.class, rate).setup().get();
		evaluate.findViewById(R.id.btn_evaluate).performClick();
		// Rating with nothing chosen is refused with a toast. With 4 stars, two choices and a
		// comment, the inquiry's state becomes 2 and its star 4.
		assertEquals(evaluate.getString(R.string.please_evaluate_my_service), ShadowToast.getTextOfLatestToast());
		((RatingBar) evaluate.findViewById(R.id.ratingBar)).setRating(4);
		((RadioButton) evaluate.findViewById(R.id.level12)).setChecked(true);
		((RadioButton) evaluate.findViewById(R.id.level23)).setChecked(true);
		((EditText) evaluate.findViewById(R.id.comment_content)).setText("很好");
		evaluate.findViewById(R.id.btn_evaluate).performClick();
		await(() -> "2".equals(evaluate.inquire.getState()));
		assertEquals("4", evaluate.inquire.getStar());

		// Results travel back in two steps. The rating goes to the ended chat, which then shows
		// the labels of the chosen answers, and the chat goes to my list, whose first row then
		// reads as rated.
		shadowOf(ended).receiveResult(rate, Activity.RESULT_OK, HealthInfoJobsTest.back(evaluate));
		assertEquals(ended.getString(R.string.help2), ((TextView) ended.findViewById(R.id.ishelp)).getText().toString());
		assertEquals(ended.getString(R.string.bad), ((TextView) ended.findViewById(R.id.attitude)).getText().toString());
		shadowOf(mine).receiveResult(reopen, Activity.RESULT_OK, HealthInfoJobsTest.back(ended));
		assertEquals("the row shows the rating on return", mine.getString(R.string.evaluated), stateOfFirst(rows));
	}

	@Test
	public void myListsKeepTheirRowsWhenTheNextPageComesBackEmpty() throws Exception {
		paidQuestion();
		// One paid and one free consultation give each of the two lists one row.
		server.addFreeInquiry("13800000000", "失眠怎么办", "0", "60");
		MyInquireActivity mine = Robolectric.buildActivity(MyInquireActivity.class).setup().get();
		HealthInfoJobsTest.settle();
		ListView free = mine.findViewById(R.id.my_inquire_free), toll = mine.findViewById(R.id.my_inquire_toll);
		await(() -> free.getAdapter().getCount() == 1 && toll.getAdapter().getCount() == 1);
		int[] redrawn = new int[1];
		// Counts change notifications from both adapters together. Each fragment's private
		// requestInquireList is invoked by reflection to ask for the page after its row, which
		// comes back empty. Two notifications mean each list redrew once, kept its row and left
		// the no-data view hidden.
		DataSetObserver counter = new DataSetObserver() {
			@Override
			public void onChanged() {
				redrawn[0]++;
			}
		};
		free.getAdapter().registerDataSetObserver(counter);
		toll.getAdapter().registerDataSetObserver(counter);
		// The stand-in's haveMore is exact; the page after the last row is asked for as loadMore asks it.
		for (Fragment list : mine.getSupportFragmentManager().getFragments()) {
			if (list instanceof MyInquireFreeFragment || list instanceof MyInquireTollFragment) {
				Method next = list.getClass().getDeclaredMethod("requestInquireList");
				next.setAccessible(true);
				next.invoke(list);
			}
		}
		await(() -> redrawn[0] == 2);
		assertEquals(1, free.getAdapter().getCount());
		assertEquals(1, toll.getAdapter().getCount());
		assertEquals(View.GONE, mine.findViewById(R.id.no_dataView).getVisibility());
	}

	/** The copy the system hands the started screen: its extras are not the caller's objects. */
	private static Intent parceled(Intent intent) {
		Parcel parcel = Parcel.obtain();
		intent.writeToParcel(parcel, 0);
		// The read position must go back to 0 before reading, or createFromParcel would start at
		// the end of what was written.
		parcel.setDataPosition(0);
		Intent copy = Intent.CREATOR.createFromParcel(parcel);
		parcel.recycle();
		return copy;
	}

	private static String stateOfFirst(ListView rows) {
		// Draws row 0 anew on each call, so the text follows the adapter's current data.
		return ((TextView) rows.getAdapter().getView(0, null, rows).findViewById(R.id.state)).getText().toString();
	}

	@Test
	public void theDoctorListPagesByTheLastIdReloadsOnPullAndShowsItsEmptyViewWhenTheServerFails() throws Exception {
		HealthInquireActivity list = doctors();
		ListView rows = list.findViewById(R.id.list_content);
		// After the first page of 20, lastId holds the last row's id, 20. Scrolling to the end
		// twice before the next page answers must ask only once, which the extra wait and idle
		// then confirm with 21 rows and a lastId of 21.
		assertEquals("20", list.lastId);
		HealthInfoJobsTest.scrollToEnd(rows);
		HealthInfoJobsTest.scrollToEnd(rows); // drawn again before the page answers
		await(() -> list.adapter.getCount() == 21);
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("the next page is asked for once", 21, list.adapter.getCount());
		assertEquals("医生21", list.doctorListResult.getDoctorList().get(20).getName());
		assertEquals("21", list.lastId);
		// An empty later page with haveMore 0, fed to the callback, keeps the 21 rows and the
		// empty view hidden. A pull then reloads from the start, back to 20 rows and a lastId of
		// 20.
		new HealthInquireDoctorListCallback(list, list).onSuccess(list.getSortKey(),
				JsonUtil.fromJson("{\"state\":\"1\",\"haveMore\":\"0\",\"doctorList\":[]}", DoctorListResult.class));
		assertEquals("an empty later page keeps the list", 21, list.adapter.getCount());
		assertEquals(View.GONE, list.noDataView.getVisibility());
		HealthInfoJobsTest.pull(list.swipeRefreshLayout);
		await(() -> list.adapter.getCount() == 20 && "20".equals(list.lastId));

		server.stop();
		// With the server stopped, the pull fails: the empty view shows and the retry toast
		// appears.
		list.swipeRefreshLayout.setRefreshing(true);
		HealthInfoJobsTest.pull(list.swipeRefreshLayout);
		await(() -> !list.swipeRefreshLayout.isRefreshing());
		assertEquals(View.VISIBLE, list.noDataView.getVisibility());
		assertEquals(list.getString(R.string.netconnection_error_retry), ShadowToast.getTextOfLatestToast());
	}
}
