/*
 * Weibo SDK callback for a sport post. After authorization completes, it posts again with the
 * current text, url and bitmap, using itself as the listener. After a successful share, it empties
 * the text field and closes the Weibo popup. Cancel does nothing, and errors are only logged.
 */
package com.mitano.clife;

import android.os.Bundle;

import com.mitano.clife.auth.ShareHelper;
import com.mitano.dev.library.log.Logger;
import com.sina.weibo.sdk.exception.WeiboException;

class WeiboAuthListener implements com.sina.weibo.sdk.WeiboListener {

	final ShareClickListener shareListener;

	WeiboAuthListener(ShareClickListener shareListener) {
		this.shareListener = shareListener;
	}

	@Override
	public void onCancel() {

	}

	@Override
	public void onShareComplete(String answer) {
		shareListener.activity.weiboEditText.setText("");
		shareListener.activity.hideWeiboPopup();
	}

	@Override
	public void onShareException(WeiboException e) {
		Logger.error(e);
	}

	@Override
	public void onAuthComplete(Bundle extra) {
		ShareHelper.shareToWeibo(shareListener.activity, shareListener.activity.weiboEditText.getText().toString().trim() + shareListener.activity.sportShareResult.getUrl(),
				shareListener.activity.shareBitmap, this);
	}

	@Override
	public void onAuthException(WeiboException e) {
		Logger.error(e);
	}

}
