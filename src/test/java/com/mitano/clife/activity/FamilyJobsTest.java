/*
 * Edits the wearer profile of watch 860001 under Robolectric with the seeded account, reusing
 * DeviceJobsTest's started and clickRow helpers. Values come from the date picker fragment, the
 * illness selection screen and a head-icon popup that leads to the camera or gallery and then to
 * the crop screen. Done uploads the profile and, on success, opens MainActivity, after which
 * DeviceManager holds the new values. Photos are built as sideways JPEGs with an EXIF rotation, so
 * pixel colours show whether the app turned them upright before cropping and upload.
 */
package com.mitano.clife.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fourmob.datetimepicker.date.DatePickerDialog;
import com.mitano.clife.AppTestBase;
import com.mitano.clife.DeviceManager;
import com.mitano.clife.MainActivity;
import com.mitano.clife.R;
import com.mitano.clife.auth.ServerUrls;
import com.mitano.clife.bean.result.AddDeviceResult;
import com.mitano.clife.bean.Device;
import com.mitano.clife.bean.UserInfo;
import com.soundcloud.android.crop.CropImageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The wearer's profile: name, sex, birthday and illnesses, uploaded and kept in the
 * device list the main screen shows.
 */
public class FamilyJobsTest extends AppTestBase {

	/**
	 * Opens the profile of 860001; a sign-in must come first.
	 */
	private static FamilyInfoSettingActivity profile() {
		return Robolectric.buildActivity(FamilyInfoSettingActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), FamilyInfoSettingActivity.class).putExtra("deviceid", "860001"))
				.setup().get();
	}

	@Test
	public void theProfileIsEditedAndShownInTheDeviceList() throws Exception {
		signIn(DeviceJobsTest.SEEDED, "abc123");
		FamilyInfoSettingActivity family = profile();
		((EditText) family.findViewById(R.id.name)).setText("奶奶");
		family.findViewById(R.id.sex_woman).performClick();
		family.findViewById(R.id.birthday).performClick();
		// Runs queued main-thread work so the picker fragment is added before it is looked up by
		// tag.
		shadowOf(Looper.getMainLooper()).idle();
		DatePickerDialog picker = (DatePickerDialog) family.getSupportFragmentManager().findFragmentByTag("datepicker");
		// The month is zero-based, so 4 is May and the field reads "1950-05-20".
		picker.onDayOfMonthSelected(1950, 4, 20);
		picker.getView().findViewById(com.fourmob.datetimepicker.R.id.done).performClick();
		assertEquals("1950-05-20", ((TextView) family.findViewById(R.id.birthday)).getText().toString());

		family.findViewById(R.id.illness).performClick();
		Intent pick = DeviceJobsTest.started(family, IllnessSelectActivity.class);
		IllnessSelectActivity illnesses = Robolectric.buildActivity(IllnessSelectActivity.class, pick).setup().get();
		// The illness names load asynchronously; the wait ends once all five are listed.
		await(() -> illnesses.illnesses.size() == 5);
		ListView list = illnesses.findViewById(R.id.container);
		DeviceJobsTest.clickRow(list, 0);
		// Rows 0 and 2 are selected, giving the two illnesses checked after saving.
		DeviceJobsTest.clickRow(list, 2);
		// The right subtitle text confirms the selection and returns it as the result.
		illnesses.findViewById(R.id.sub_title_text_right).performClick();
		shadowOf(family).receiveResult(pick, shadowOf(illnesses).getResultCode(), shadowOf(illnesses).getResultIntent());
		// The field shows a fixed "has illness" text rather than the names.
		assertEquals(family.getString(R.string.hava_illness), ((TextView) family.findViewById(R.id.illness)).getText());

		family.findViewById(R.id.btn_set_done).performClick();
		DeviceJobsTest.started(family, MainActivity.class);
		Device shown = DeviceManager.getInstance().getDeviceById("860001");
		assertEquals("奶奶", shown.getName());
		// Sex "0" is the woman choice made above.
		assertEquals("0", shown.getSex());
		assertEquals("1950-05-20", shown.getBirthday());
		assertEquals(2, shown.getIllnessList().size());
	}

	@Test
	public void aSharedWatchsLockedSexIsKeptWhenItsNameIsSaved() throws Exception {
		signIn(DeviceJobsTest.SEEDED, "abc123");
		FamilyInfoSettingActivity primary = profile();
		primary.findViewById(R.id.sex_woman).performClick();
		primary.findViewById(R.id.btn_set_done).performClick();
		// The primary user first saves the woman choice, which the second user's save must keep.
		DeviceJobsTest.started(primary, MainActivity.class);

		String other = "13911110005";
		register(other);
		UserInfo user = login(other, "pass12").getUserInfo();
		String userID = user.getUserID(), session = user.getSessionID();
		// The second account binds the watch with the two-step code request, as in DeviceJobsTest.
		post(ServerUrls.wearableUrl, params("bindingWearable", userID + "100000000001" + "2", "userID", userID,
				"deviceKey", "100000000001", "type", "2", "sessionID", session), AddDeviceResult.class);
		String code = server.lastCode(DeviceJobsTest.SEEDED);
		post(ServerUrls.wearableUrl, params("bindingWearable", userID + "100000000001" + "3" + code, "userID", userID,
				"deviceKey", "100000000001", "type", "3", "verifyCode", code, "sessionID", session), AddDeviceResult.class);
		DeviceManager.getInstance().clearAll();
		signIn(other, "pass12");
		FamilyInfoSettingActivity locked = profile();
		// A user who is not the first holder cannot change the sex.
		assertFalse(locked.findViewById(R.id.sex_woman).isEnabled());
		((EditText) locked.findViewById(R.id.name)).setText("外婆");
		locked.findViewById(R.id.btn_set_done).performClick();
		DeviceJobsTest.started(locked, MainActivity.class);
		assertEquals("外婆", DeviceManager.getInstance().getDeviceById("860001").getName());
		// Saving only the name leaves the locked sex at "0".
		assertEquals("0", DeviceManager.getInstance().getDeviceById("860001").getSex());
	}

	@Test
	public void withoutAWatchTheIllnessPickerOpensEmptyAndDoneStillUploads() throws Exception {
		signIn(DeviceJobsTest.SEEDED, "abc123");
		// No "deviceid" extra, so no watch profile is loaded.
		FamilyInfoSettingActivity family = Robolectric.buildActivity(FamilyInfoSettingActivity.class).setup().get();
		family.findViewById(R.id.illness).performClick();
		// With no watch the picker gets an empty illness list.
		assertEquals("", DeviceJobsTest.started(family, IllnessSelectActivity.class).getStringExtra("illnesses"));
		family.findViewById(R.id.btn_set_done).performClick();
		assertTrue(family.loadingDialog.isShowing());
		// Done still shows the loading dialog and sends the upload; the test ends once it closes.
		await(() -> !family.loadingDialog.isShowing());
	}

	/** A JPEG whose stored pixels lie on their side (left red, right blue) with EXIF "rotate 90". */
	private static void writeSidewaysPhoto(File file) throws Exception {
		// Stored 80 wide by 40 high; turned 90 degrees clockwise the left half lands on top, so
		// the shown image is 40 by 80 with red above blue.
		Bitmap bitmap = Bitmap.createBitmap(80, 40, Bitmap.Config.ARGB_8888);
		Paint paint = new Paint();
		paint.setColor(Color.RED);
		new Canvas(bitmap).drawRect(0, 0, 40, 40, paint);
		paint.setColor(Color.BLUE);
		new Canvas(bitmap).drawRect(40, 0, 80, 40, paint);
		try (FileOutputStream out = new FileOutputStream(file)) {
			// Quality 95 keeps the two colours near pure, so the 200 threshold in assertUpright
			// holds after decoding.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
		}
		ExifInterface exif = new ExifInterface(file.getPath());
		// Written after compress, which stores no orientation tag of its own.
		exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
		exif.saveAttributes();
	}

	/** Upright: red above, blue below. */
	private static void assertUpright(Bitmap head) {
		// For a 40 by 80 upright image this samples (20, 16), expecting red, and (20, 64),
		// expecting blue.
		assertTrue(Color.red(head.getPixel(head.getWidth() / 2, head.getHeight() / 5)) > 200);
		assertTrue(Color.blue(head.getPixel(head.getWidth() / 2, head.getHeight() * 4 / 5)) > 200);
	}

	/** Opens the head-icon popup, presses one of its buttons and gives the screen it started. */
	private static Intent choose(FamilyInfoSettingActivity family, int button) {
		family.findViewById(R.id.head_icon).performClick();
		assertTrue(family.popup.isShowing());
		family.popup.getContentView().findViewById(button).performClick();
		// The popup closes once a choice is made.
		assertFalse(family.popup.isShowing());
		return shadowOf(family).getNextStartedActivity();
	}

	/** Presses Done on the crop screen the profile started and hands its result back; gives the cropped file. */
	private static File cropped(FamilyInfoSettingActivity family) throws Exception {
		Intent cropIntent = DeviceJobsTest.started(family, CropImageActivity.class);
		CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, cropIntent).setup().get();
		View done = crop.findViewById(com.soundcloud.android.crop.R.id.btn_done);
		// Done is clicked repeatedly until the crop screen finishes.
		await(() -> done.performClick() && crop.isFinishing()); // Done is ignored until the photo has loaded
		shadowOf(family).receiveResult(cropIntent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
		// Waits for the profile to finish processing the cropped photo.
		await(() -> !family.processingDialog.isShowing());
		// The crop output is the file the profile named in EXTRA_OUTPUT when it started the crop
		// screen.
		return new File(((Uri) cropIntent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void aHeadPhotoFromCameraOrGalleryIsCroppedRotatedUploadedAndShown() throws Exception {
		signIn(DeviceJobsTest.SEEDED, "abc123");
		FamilyInfoSettingActivity family = profile();
		Intent camera = choose(family, R.id.btn_take_photo);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// Writes the photo where the camera intent asked for it, as a camera app would.
		writeSidewaysPhoto(new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
		// The camera result carries no data; the app reads the file it named.
		shadowOf(family).receiveResult(camera, Activity.RESULT_OK, null);
		assertUpright(BitmapFactory.decodeFile(cropped(family).getPath()));

		Intent gallery = choose(family, R.id.btn_select_photo);
		assertEquals(Intent.ACTION_PICK, gallery.getAction());
		File picked = new File(family.getCacheDir(), "picked.jpg");
		writeSidewaysPhoto(picked);
		// The gallery answers with a file URI to the picked photo.
		shadowOf(family).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
		File head = cropped(family);
		assertUpright(BitmapFactory.decodeFile(head.getPath()));

		family.findViewById(R.id.btn_set_done).performClick();
		DeviceJobsTest.started(family, MainActivity.class);
		String icon = DeviceManager.getInstance().getDeviceById("860001").getIconUrl();
		// The upload's file name is the last path segment of the icon URL, and server.file gives
		// the stored bytes.
		byte[] uploaded = server.file(icon.substring(icon.lastIndexOf('/') + 1));
		assertUpright(BitmapFactory.decodeByteArray(uploaded, 0, uploaded.length));
		// A fresh sign-in returns the same icon URL, so the server kept it.
		assertEquals(icon, signIn(DeviceJobsTest.SEEDED, "abc123").getDeviceList().get(0).getIconUrl());
	}

	@Test
	public void aFailedUploadKeepsTheProfileOpenAndChangesNothing() throws Exception {
		signIn(DeviceJobsTest.SEEDED, "abc123");
		FamilyInfoSettingActivity family = profile();
		((EditText) family.findViewById(R.id.name)).setText("奶奶");
		// Stopping the server makes the upload fail.
		server.stop();
		family.findViewById(R.id.btn_set_done).performClick();
		await(() -> family.loadingDialog.isShowing());
		// Gives the failure time to arrive, then runs the main-thread callbacks it posted.
		Thread.sleep(500);
		shadowOf(Looper.getMainLooper()).idle();
		// The dialog stays up and the screen stays open after the failure.
		assertTrue(family.loadingDialog.isShowing() && !family.isFinishing());
		assertNull(shadowOf(family).getNextStartedActivity());
		// The typed name was never stored locally, since only a successful upload updates
		// DeviceManager.
		assertFalse("奶奶".equals(DeviceManager.getInstance().getDeviceById("860001").getName()));
	}
}
