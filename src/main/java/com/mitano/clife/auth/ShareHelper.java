package com.mitano.clife.auth;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;

import com.mitano.clife.R;
import com.mitano.dev.library.log.Logger;
import com.share.qq.QqShare;
import com.sina.weibo.sdk.exception.WeiboException;

import java.util.ArrayList;

/**
 * Share entries of the sport and health info screens. QZone goes through the app's QQ share
 * module, which reports to the given QQ listener. WeChat and Weibo get the text (title, summary
 * and link) through the system share intent of their apps; the pictures are not sent that way.
 */
public final class ShareHelper {

	private static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
	private static final String WECHAT_PACKAGE = "com.tencent.mm";
	private static final String WECHAT_SESSION_UI = "com.tencent.mm.ui.tools.ShareImgUI";
	private static final String WECHAT_TIMELINE_UI = "com.tencent.mm.ui.tools.ShareToTimeLineUI";
	private static final String WEIBO_PACKAGE = "com.sina.weibo";

	private ShareHelper() {
	}

	/**
	 * timeline false shares to a chat, true to the Moments timeline.
	 */
	public static void shareToWechat(Activity activity, String url, String title, String description,
			Bitmap thumb, boolean timeline) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, title);
		intent.putExtra(Intent.EXTRA_TEXT, title + "\n" + description + "\n" + url);
		intent.setComponent(new ComponentName(WECHAT_PACKAGE, timeline ? WECHAT_TIMELINE_UI : WECHAT_SESSION_UI));
		try {
			activity.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Logger.error(e);
		}
	}

	/**
	 * QZone share of a link; the first image address, if any, is its picture.
	 */
	public static void shareToQq(Activity activity, String title, String url, String summary,
			ArrayList<String> imageUrls, com.tencent.tauth.IUiListener listener) {
		String imageUrl = imageUrls.isEmpty() ? null : imageUrls.get(0);
		new QqShare(activity, QQ_APP_ID).share(title, url, summary, imageUrl,
				activity.getString(R.string.app_name), listener);
	}

	/**
	 * The listener hears onShareComplete once the text is handed to Weibo, onShareException when
	 * Weibo is not there.
	 */
	public static void shareToWeibo(Activity activity, String text, Bitmap image,
			com.sina.weibo.sdk.WeiboListener listener) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, text);
		intent.setPackage(WEIBO_PACKAGE);
		try {
			activity.startActivity(intent);
			listener.onShareComplete("");
		} catch (ActivityNotFoundException e) {
			listener.onShareException(new WeiboException(e.getMessage()));
		}
	}
}
