/*
 * Click handler for the sport share popup and the Weibo compose popup. Each platform button
 * records its view id in shareTargetId, hides the share popup with false, and calls shareSport.
 * Cancel hides the share popup with true, and close hides the Weibo popup. The open button logs an
 * analytics event, then posts the trimmed text followed by the result url, together with the share
 * bitmap, to Weibo.
 */
package com.mitano.clife;

import android.view.View;

import com.mitano.clife.auth.ShareHelper;

class ShareClickListener implements View.OnClickListener {

	final MainActivity activity;

	ShareClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.share_weibo:
				activity.shareTargetId = R.id.share_weibo;
				activity.hideSharePopup(false);
				activity.shareSport();
				break;
			case R.id.share_wechat:
				activity.shareTargetId = R.id.share_wechat;
				activity.hideSharePopup(false);
				activity.shareSport();
				break;
			case R.id.share_wechat_friend:
				activity.shareTargetId = R.id.share_wechat_friend;
				activity.hideSharePopup(false);
				activity.shareSport();
				break;
			case R.id.share_qq:
				activity.shareTargetId = R.id.share_qq;
				activity.hideSharePopup(false);
				activity.shareSport();
				break;
			case R.id.share_qzone:
				activity.shareTargetId = R.id.share_qzone;
				activity.hideSharePopup(false);
				activity.shareSport();
				break;
			case R.id.cancel:
				activity.hideSharePopup(true);
				break;
			case R.id.close:
				activity.hideWeiboPopup();
				break;
			case R.id.open:
				com.umeng.analytics.MobclickAgent.onEvent(activity.context, "shareWeiboSport");
				// A WeiboAuthListener is passed so that a completed authorization posts the same
				// content again.
				ShareHelper.shareToWeibo(activity, activity.weiboEditText.getText().toString().trim() + activity.sportShareResult.getUrl(),
						activity.shareBitmap, new WeiboAuthListener(ShareClickListener.this));
				break;
		}
	}
}
