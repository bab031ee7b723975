package com.mitano.clife.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alipay.android.app.sdk.AliPay;
import com.baidu.frontia.api.PushService;
import com.mitano.clife.AppTestBase;
import com.mitano.clife.MainActivity;
import com.mitano.clife.MainApp;
import com.mitano.clife.R;
import com.mitano.clife.auth.PushHelper;
import com.mitano.clife.bean.IM;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.server.Push;

/**
 * Issue 11: doctors, buying a consultation, asking, the chat, rating and my consultations, signed
 * in as the seeded account.
 */
public class ConsultJobsTest extends AppTestBase {

	/** The doctor list as the health tab's find-a-doctor entry opens it. */
	private HealthInquireActivity doctors() throws Exception {
		HealthInfoJobsTest.signIn();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		await(() -> MainApp.depts.size() == 4);
		main.findViewById(R.id.health).performClick();
		main.findViewById(R.id.doctor).performClick();
		HealthInquireActivity list = Robolectric.buildActivity(HealthInquireActivity.class,
				shadowOf(main).getNextStartedActivity()).setup().get();
		HealthInfoJobsTest.settle();
		await(() -> list.adapter.getCount() == 3);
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
		AliPay.setNextPaid(true);
		buy.findViewById(R.id.btn_buynow).performClick();
		await(() -> shadowOf(buy).peekNextStartedActivity() != null);
		server.setPaid(buy.inquire.getInquireID());
		return Robolectric.buildActivity(QuestionActivity.class, shadowOf(buy).getNextStartedActivity()).setup().get();
	}

	/** Opens a filter's drop-down and picks its row index. */
	private static void pick(HealthInquireActivity list, int filter, int index) {
		list.findViewById(filter).performClick();
		ViewGroup rows = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.list_content);
		rows.getChildAt(index).findViewById(R.id.item).performClick();
		HealthInfoJobsTest.settle();
	}

	@Test
	public void doctorsAreFilteredByDepartmentAndShowTheirRatingCommentsAndResume() throws Exception {
		HealthInquireActivity list = doctors();
		pick(list, R.id.speciality, 2);
		assertEquals("内分泌科", list.specialityText.getText().toString());
		await(() -> list.adapter.getCount() == 1 && "内分泌科".equals(list.doctorListResult.getDoctorList().get(0).getDepartments()));
		pick(list, R.id.speciality, 1);
		await(() -> list.adapter.getCount() == 1 && "心内科".equals(list.doctorListResult.getDoctorList().get(0).getDepartments()));
		ListView rows = list.findViewById(R.id.list_content);
		DoctorDetailActivity detail = HealthInfoJobsTest.open(list, rows, 0, DoctorDetailActivity.class);
		assertEquals("王明", ((TextView) detail.findViewById(R.id.name)).getText().toString());
		await(() -> detail.doctorInfo != null);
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
	public void anUnpaidOrderShowsSoAndOpensNoQuestionWhileAPaidOneDoes() throws Exception {
		HealthInquireActivity list = doctors();
		ListView rows = list.findViewById(R.id.list_content);
		DoctorDetailActivity detail = HealthInfoJobsTest.open(list, rows, 0, DoctorDetailActivity.class);
		detail.findViewById(R.id.buy).performClick();
		Intent order = shadowOf(detail).getNextStartedActivity();
		BuyOrderActivity buy = Robolectric.buildActivity(BuyOrderActivity.class, order).setup().get();
		assertEquals("￥30", ((TextView) buy.findViewById(R.id.price)).getText().toString());

		buy.findViewById(R.id.btn_buynow).performClick();
		await(buy::isFinishing);
		assertEquals("未支付", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(buy).getNextStartedActivity());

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
	public void theChatSendsTextAndShowsTheDoctorsReplyWhenItsPushArrives() throws Exception {
		QuestionActivity question = paidQuestion();
		PushHelper.initPush(RuntimeEnvironment.getApplication());
		question.findViewById(R.id.head_icon1).performClick();
		question.findViewById(R.id.btn_ask_direct).performClick();
		IMActivity chat = Robolectric.buildActivity(IMActivity.class,
				shadowOf(question).getNextStartedActivityForResult().intent).setup().get();
		HealthInfoJobsTest.settle();
		assertEquals("860001", chat.inquire.getDeviceID());

		((EditText) chat.findViewById(R.id.content)).setText("血压高怎么办");
		chat.findViewById(R.id.btn_send).performClick();
		await(() -> chat.messages.size() == 1 && !chat.messages.get(0).isReadyToSend());
		assertTrue(!chat.messages.get(0).isFailed());

		String inquireID = chat.inquire.getInquireID();
		server.doctorReply(inquireID, "少吃盐");
		Push push = server.pollPush();
		while (push != null && !push.message.contains(inquireID)) {
			push = server.pollPush();
		}
		assertTrue(PushService.deliverMessage(chat, push.message, null));
		await(() -> chat.messages.isEmpty() && chat.adapter.getCount() == 2);
		IM reply = chat.result.getIMList().get(1);
		assertEquals("血压高怎么办", chat.result.getIMList().get(0).getContent());
		assertEquals("少吃盐", reply.getContent());
		assertEquals("1", reply.getFrom());
	}

	@Test
	public void aPaidConsultationFromMyListAsksAgeAndSexThenIsRatedOnceTheDoctorEndsIt() throws Exception {
		String inquireID = paidQuestion().inquire.getInquireID();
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
		assertEquals(chat.getString(R.string.im_age_tips), ShadowToast.getTextOfLatestToast());
		((EditText) chat.findViewById(R.id.age)).setText("65");
		((RadioButton) chat.findViewById(R.id.sex_woman)).setChecked(true);
		chat.findViewById(R.id.btn_send).performClick();
		await(() -> chat.messages.size() == 1 && !chat.messages.get(0).isReadyToSend());
		assertEquals("65", chat.inquire.getAge());
		assertEquals("1", chat.inquire.getSex());

		server.endInquiry(inquireID, false);
		text.setText("谢谢");
		chat.findViewById(R.id.btn_send).performClick();
		await(() -> "1".equals(chat.inquire.getState()));
		chat.findViewById(R.id.goto_evaluate).performClick();
		EvaluateDoctorActivity evaluate = Robolectric.buildActivity(EvaluateDoctorActivity.class,
				shadowOf(chat).getNextStartedActivityForResult().intent).setup().get();
		evaluate.findViewById(R.id.btn_evaluate).performClick();
		assertEquals(evaluate.getString(R.string.please_evaluate_my_service), ShadowToast.getTextOfLatestToast());
		((RatingBar) evaluate.findViewById(R.id.ratingBar)).setRating(4);
		((RadioButton) evaluate.findViewById(R.id.level11)).setChecked(true);
		((RadioButton) evaluate.findViewById(R.id.level21)).setChecked(true);
		((EditText) evaluate.findViewById(R.id.comment_content)).setText("很好");
		evaluate.findViewById(R.id.btn_evaluate).performClick();
		await(() -> "2".equals(evaluate.inquire.getState()));
		assertEquals("4", evaluate.inquire.getStar());
	}
}
