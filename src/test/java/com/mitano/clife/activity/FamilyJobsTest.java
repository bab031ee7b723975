package com.mitano.clife.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fourmob.datetimepicker.date.DatePickerDialog;
import com.mitano.clife.AppTestBase;
import com.mitano.clife.DeviceManager;
import com.mitano.clife.MainActivity;
import com.mitano.clife.R;
import com.mitano.clife.bean.Device;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;


/**
 * The wearer's profile: name, sex, birthday and illnesses, uploaded and kept in the
 * device list the main screen shows.
 */
public class FamilyJobsTest extends AppTestBase {

	private static FamilyInfoSettingActivity profile() {
		return Robolectric.buildActivity(FamilyInfoSettingActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), FamilyInfoSettingActivity.class).putExtra("deviceid", "860001"))
				.setup().get();
	}

	@Test
	public void theProfileIsEditedAndShownInTheDeviceList() throws Exception {
		DeviceJobsTest.signIn(DeviceJobsTest.SEEDED, "abc123");
		FamilyInfoSettingActivity family = profile();
		((EditText) family.findViewById(R.id.name)).setText("奶奶");
		family.findViewById(R.id.sex_woman).performClick();
		family.findViewById(R.id.birthday).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		DatePickerDialog picker = (DatePickerDialog) family.getSupportFragmentManager().findFragmentByTag("datepicker");
		picker.onDayOfMonthSelected(1950, 4, 20);
		picker.getView().findViewById(com.fourmob.datetimepicker.R.id.done).performClick();
		assertEquals("1950-05-20", ((TextView) family.findViewById(R.id.birthday)).getText().toString());

		family.findViewById(R.id.illness).performClick();
		Intent pick = DeviceJobsTest.started(family, IllnessSelectActivity.class);
		IllnessSelectActivity illnesses = Robolectric.buildActivity(IllnessSelectActivity.class, pick).setup().get();
		await(() -> illnesses.illnesses.size() == 5);
		ListView list = illnesses.findViewById(R.id.container);
		DeviceJobsTest.clickRow(list, 0);
		DeviceJobsTest.clickRow(list, 2);
		illnesses.findViewById(R.id.sub_title_text_right).performClick();
		shadowOf(family).receiveResult(pick, shadowOf(illnesses).getResultCode(), shadowOf(illnesses).getResultIntent());
		assertEquals(family.getString(R.string.hava_illness), ((TextView) family.findViewById(R.id.illness)).getText());

		family.findViewById(R.id.btn_set_done).performClick();
		DeviceJobsTest.started(family, MainActivity.class);
		Device shown = DeviceManager.getInstance().getDeviceById("860001");
		assertEquals("奶奶", shown.getName());
		assertEquals("0", shown.getSex());
		assertEquals("1950-05-20", shown.getBirthday());
		assertEquals(2, shown.getIllnessList().size());
	}
}
