/*
 * Handles the share-popup buttons: each share button logs an analytics event and sends the
 * article's title, description or content URL, passed through toShareUrl, to one service, and
 * every click, cancel included, then hides the popup.
 */
package com.mitano.clife.activity;

import android.view.View;

import com.mitano.clife.R;
import com.mitano.clife.auth.ShareHelper;
import com.mitano.dev.library.upload.BitmapSizes;
import com.share.qq.QqShare;

import java.util.ArrayList;

class ShareClickListener implements View.OnClickListener {

	final HealthInfoDetailActivity activity;

	ShareClickListener(HealthInfoDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.share_weibo:
			com.umeng.analytics.MobclickAgent.onEvent(activity.context, "shareWeiboInfo");
			// Weibo gets only the URL and the launcher icon as a bitmap; weiboListener repeats
			// this share once authorisation completes.
			ShareHelper.shareToWeibo(activity.activity, activity.toShareUrl(activity.healthInfo.getContentURL()), BitmapSizes.fromDrawable(activity.getResources().getDrawable(R.drawable.ic_launcher)), activity.weiboListener);
			break;
		case R.id.share_wechat:
			com.umeng.analytics.MobclickAgent.onEvent(activity.context, "shareWechatInfo");
			// The final flag is false here and true for share_wechat_friend; that is the only
			// difference between the two calls.
			ShareHelper.shareToWechat(activity.activity, activity.toShareUrl(activity.healthInfo.getContentURL()), activity.healthInfo.getTitle(), activity.healthInfo.getDescription(), null, false);
			break;
		case R.id.share_wechat_friend:
			com.umeng.analytics.MobclickAgent.onEvent(activity.context, "shareWechatFriendInfo");
			ShareHelper.shareToWechat(activity.activity, activity.toShareUrl(activity.healthInfo.getContentURL()), activity.healthInfo.getTitle(), activity.healthInfo.getDescription(), null, true);
			break;
		case R.id.share_qq:
			com.umeng.analytics.MobclickAgent.onEvent(activity.context, "shareQQInfo");
			// A new QqShare is made on each click, with the app name as the source label and
			// qqListener reporting the outcome.
			new QqShare(activity.activity, "YOUR_QQ_APP_ID").share(activity.healthInfo.getTitle(), activity.toShareUrl(activity.healthInfo.getContentURL()), activity.healthInfo.getDescription(), "http://cdn.example/app/icon.jpg",
					activity.getResources().getString(R.string.app_name), activity.qqListener);
			break;
		case R.id.share_qzone:
			com.umeng.analytics.MobclickAgent.onEvent(activity.context, "shareQZoneInfo");
			// QZone gets an empty image list and reports through qzoneListener.
			ShareHelper.shareToQq(activity.activity, activity.healthInfo.getTitle(), activity.toShareUrl(activity.healthInfo.getContentURL()), activity.healthInfo.getDescription(), new ArrayList<String>(), activity.qzoneListener);
			break;
		default:
			break;
		}
		activity.hideSharePopup();
	}
}
