/*
 * Delivers ImSendTask outcomes to the request's listener on the handler's thread. What 1 calls
 * onSendSucceeded with the parsed result's URL and close flag, and what 2 calls onSendFailed;
 * other codes and a null listener are ignored.
 */
package com.mitano.clife.callback.im;

import android.os.Handler;
import android.os.Message;

import com.mitano.clife.bean.result.IMSendResult;

class SendHandler extends Handler{
	final ImSendRequest request;
	SendHandler(final ImSendRequest imSendRequest){
		this.request = imSendRequest;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1:
			if(request.listener != null){
				IMSendResult result = (IMSendResult)msg.obj;
				request.listener.onSendSucceeded(request.message.getLocalID(),result.getUrl(), result.getIsClose());
			}
			break;
		case 2:
			if(request.listener != null){
				request.listener.onSendFailed(request.message.getLocalID());
			}
			break;
		}
	}
}
