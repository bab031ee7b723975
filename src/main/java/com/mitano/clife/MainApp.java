/*
 * Application subclass that sets up process-wide services at start and holds static session state
 * shared across screens. onCreate reads the debug flag from the manifest meta-data first, then
 * initializes the map manager and the image loader, installs the crash handler and context holder,
 * and prunes expired cached images. Static helpers handle logout, the double-press exit, the jump
 * to device registration, and three image display option builders that differ only in their
 * placeholder drawable. logout, gotoAddDevice and the confirming press of exitApp all clear the
 * DeviceManager selection and device list before leaving.
 */
package com.mitano.clife;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.baidu.frontia.FrontiaApplication;
import com.baidu.mapapi.BMapManager;
import com.mitano.clife.activity.AddDeviceActivity;
import com.mitano.clife.activity.LoginActivity;
import com.mitano.clife.activity.SplashActivity;
import com.mitano.clife.bean.Dept;
import com.mitano.clife.bean.UserInfo;
import com.mitano.dev.library.activity.AppManager;
import com.mitano.dev.library.log.Logger;
import com.mitano.dev.library.upload.ApkUtils;
import com.mitano.dev.library.upload.ContextHolder;
import com.mitano.dev.library.upload.CrashHandler;
import com.mitano.dev.library.upload.FileStore;
import com.mitano.dev.library.upload.ImageCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.ArrayList;
import java.util.HashMap;

public class MainApp extends FrontiaApplication {
	private static com.nostra13.universalimageloader.core.DisplayImageOptions displayOptions;
	public static int requestCode = ApkUtils.GALLERY_REQUEST_CODE;

	/**
	 * Session values set and read from several places; volatile makes each new assignment visible
	 * across threads but does not make compound updates atomic.
	 */
	public static volatile UserInfo userInfo = null;
	public static volatile String pushUserId = "";
	public static volatile String token = "";

	public static ArrayList<Dept> depts = new ArrayList<>();

	/**
	 * Reset to false by exitApp when the app actually exits.
	 */
	public static boolean exitPending = false;
	public static HashMap<String, ItemState> stateMap = new HashMap<>();

	public static int pageIndex = 1;

	public BMapManager mapManager = null;

	@Override
	public void onCreate() {
		super.onCreate();

		// Must run before initImageLoader, which enables writeDebugLogs only if Logger.DEBUG is
		// already true.
		loadDebugFlag();
		initMapManager(this);
		initImageLoader(this);

		// The instance is not kept; SplashActivity.class is handed to the crash handler.
		new CrashHandler(getApplicationContext(), SplashActivity.class);

		ContextHolder.init(getApplicationContext());

		ImageCache.clearExpiredFiles(getApplicationContext());
	}

	private static void initImageLoader(Context context) {
		com.nostra13.universalimageloader.core.ImageLoaderConfiguration.Builder builder = new com.nostra13.universalimageloader.core.ImageLoaderConfiguration.Builder(context);
		// Image work runs below normal thread priority, and LIFO ordering serves the most recent
		// request first.
		builder.threadPriority(Thread.NORM_PRIORITY - 2);
		builder.denyCacheImageMultipleSizesInMemory();
		builder.diskCacheFileNameGenerator(new Md5FileNameGenerator());
		builder.diskCacheSize(52428800);
		builder.tasksProcessingOrder(QueueProcessingType.LIFO);
		if (Logger.DEBUG)
			builder.writeDebugLogs();
		com.nostra13.universalimageloader.core.ImageLoaderConfiguration config = builder.build();
		com.nostra13.universalimageloader.core.ImageLoader.getInstance().init(config);
	}

	private void loadDebugFlag() {
		ApplicationInfo info = null;
		try {
			info = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// Reads the enable_debug meta-data boolean, defaulting to false when the key is absent.
		Logger.DEBUG = info.metaData.getBoolean("enable_debug", false);
	}

	public void initMapManager(Context context)
	{
		// The manager is created only once, but init runs on every call with a fresh
		// MapGeneralListener.
		if(null == mapManager)
		{
			mapManager = new BMapManager(context);
		}
		mapManager.init(new MapGeneralListener());
	}

	public static void logout(Activity activity) {
		DeviceManager.getInstance().setSelectedDevice(null);
		DeviceManager.getInstance().getDeviceList().clear();
		// Writing an empty string to the "sessionid" store replaces the saved session before the
		// login screen opens.
		new FileStore(activity, "sessionid").write("");

		Intent intent = new Intent(activity, LoginActivity.class);
		// CLEAR_TOP finishes the activities above an existing login screen in the task. The "from"
		// extra marks the launch as coming from logout, and the current activity finishes itself
		// as well.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("from", "logout");
		activity.startActivity(intent);

		activity.finish();
	}

	private static long lastExitTime;

	public static void exitApp(Context context) {
		// Two-press exit: the first press shows a toast and records the time, and a second press
		// within 2000 ms exits. Presses at 0 and 1500 ms exit; presses at 0 and 2500 ms only toast
		// again. lastExitTime starts at 0, so the very first press always toasts.
		if (System.currentTimeMillis() - lastExitTime > 2000) {
			com.github.johnpersano.supertoasts.ToastHelper.show(context, context.getResources().getString(R.string.app_exit));
			lastExitTime = System.currentTimeMillis();
		} else {
			SharedPreferences prefs = context.getSharedPreferences("clife", Context.MODE_PRIVATE);
			// apply queues the preference write asynchronously and returns immediately.
			prefs.edit().putInt("iservice", 3).apply();
			DeviceManager.getInstance().setSelectedDevice(null);
			DeviceManager.getInstance().getDeviceList().clear();
			exitPending = false;
			AppManager.getInstance().exitApp();
		}
	}

	/**
	 * Each builder call creates new options and overwrites the shared static displayOptions field;
	 * the returned object is always the fresh one.
	 */
	public static com.nostra13.universalimageloader.core.DisplayImageOptions createDefaultImageOptions() {
		com.nostra13.universalimageloader.core.DisplayImageOptions.Builder builder = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder();
		builder.showImageOnLoading(R.drawable.default_image);
		builder.showImageForEmptyUri(R.drawable.default_image);
		builder.showImageOnFail(R.drawable.default_image);
		builder.cacheInMemory(true);
		builder.cacheOnDisk(true);
		builder.considerExifParams(true);
		builder.displayer(new FadeInBitmapDisplayer(100));
		displayOptions = builder.build();
		return displayOptions;
	}

	public static com.nostra13.universalimageloader.core.DisplayImageOptions createHeadImageOptions() {
		com.nostra13.universalimageloader.core.DisplayImageOptions.Builder builder = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder();
		builder.showImageOnLoading(R.drawable.head_icon_default);
		builder.showImageForEmptyUri(R.drawable.head_icon_default);
		builder.showImageOnFail(R.drawable.head_icon_default);
		builder.cacheInMemory(true);
		builder.cacheOnDisk(true);
		builder.considerExifParams(true);
		builder.displayer(new FadeInBitmapDisplayer(100));
		displayOptions = builder.build();
		return displayOptions;
	}

	/**
	 * Uses the same settings as the other two builders, with the doctor placeholder image.
	 */
	public static com.nostra13.universalimageloader.core.DisplayImageOptions createDoctorImageOptions() {
		com.nostra13.universalimageloader.core.DisplayImageOptions.Builder builder = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder();
		builder.showImageOnLoading(R.drawable.doctor_head_icon_default);
		builder.showImageForEmptyUri(R.drawable.doctor_head_icon_default);
		builder.showImageOnFail(R.drawable.doctor_head_icon_default);
		builder.cacheInMemory(true);
		builder.cacheOnDisk(true);
		builder.considerExifParams(true);
		builder.displayer(new FadeInBitmapDisplayer(100));
		displayOptions = builder.build();
		return displayOptions;
	}

	public static void gotoAddDevice(Activity activity) {
		// Empties the shared selection and device list, then launches registration with CLEAR_TOP
		// and the "tag" extra set to "nodevice", and finishes the caller.
		DeviceManager.getInstance().setSelectedDevice(null);
		DeviceManager.getInstance().getDeviceList().clear();

		Intent intent = new Intent(activity, AddDeviceActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("tag", "nodevice");
		activity.startActivity(intent);
		activity.finish();
	}

}
