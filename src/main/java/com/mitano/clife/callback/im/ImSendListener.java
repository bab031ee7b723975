/*
 * Callback for the outcome of one IM send, keyed by local message ID.
 */
package com.mitano.clife.callback.im;

public abstract class ImSendListener {
	protected abstract void onSendSucceeded(String localID,String url, String isClose);
	
	protected abstract void onSendFailed(String localID);
}
