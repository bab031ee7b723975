package com.mitano.dev.library.upload;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.mitano.dev.library.net.download.DownloadCallback;
import com.mitano.dev.library.net.download.Downloader;

import java.io.File;
import java.util.Timer;

/**
 * Activity helpers: dialling, browsing, the app update, the keyboard, the camera and the gallery.
 */
public final class ApkUtils {
	/** The request code of a gallery pick (the camera's is given by the caller). */
	public static final int GALLERY_REQUEST_CODE = 0x2101;

	private ApkUtils() {
	}

	public static void callPhone(Context context, String number) {
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public static void openUrl(Context context, String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * Downloads the new version's APK and hands it to the package installer.
	 */
	public static void downloadApk(final Context context, String url) {
		File dir = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
		final String path = new File(dir, "update.apk").getAbsolutePath();
		new Downloader(context).download("update.apk", url, path, new DownloadCallback() {
			@Override
			protected void onSuccess(Downloader downloader) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			}

			@Override
			protected void onFailure(Downloader downloader) {
			}
		});
	}

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static boolean hasSdCard() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	public static void hideSoftInput(Activity activity) {
		InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (activity.getCurrentFocus() != null) {
			manager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
		}
	}

	public static void showKeyboard(EditText editText) {
		editText.requestFocus();
		new KeyboardShower(editText).run();
	}

	/**
	 * Shows the keyboard after delay milliseconds, once the window can take it.
	 */
	public static void showKeyboard(EditText editText, long delay) {
		editText.requestFocus();
		new Timer().schedule(new KeyboardShower(editText), delay);
	}

	/**
	 * Starts the camera writing into a new file; returns that file's Uri.
	 */
	public static Uri openCamera(Activity activity, int requestCode) {
		Uri uri = createCropUri(activity);
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		activity.startActivityForResult(intent, requestCode);
		return uri;
	}

	/**
	 * Starts the gallery; returns the request code its result comes back with.
	 */
	public static int openGallery(Activity activity) {
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		intent.setType("image/*");
		activity.startActivityForResult(intent, GALLERY_REQUEST_CODE);
		return GALLERY_REQUEST_CODE;
	}

	/**
	 * The Uri of a new, not yet written picture file.
	 */
	public static Uri createCropUri(Activity activity) {
		File dir = new File(ImageCache.getImageCacheDir(activity));
		return Uri.fromFile(new File(dir, System.currentTimeMillis() + ".jpg"));
	}

	public static Uri fromPath(String path) {
		return Uri.fromFile(new File(path));
	}

	/**
	 * Lets go of the keyboard when the activity goes away.
	 */
	public static void release(Activity activity) {
		hideSoftInput(activity);
	}
}
