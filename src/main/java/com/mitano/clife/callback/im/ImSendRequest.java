/*
 * Builds the signed form fields for one IM message or inquiry and hands them to an ImSendTask on
 * the shared TaskExecutor. The request keeps the message, listener, URL and parameter list in
 * fields. The task reads the URL and parameters when it is constructed, and SendHandler later
 * reads the message and listener to report the outcome. Each call overwrites those fields, so a
 * second send on the same instance before the first finishes makes the first result report with
 * the second message's ID and listener.
 */
package com.mitano.clife.callback.im;

import android.content.Context;
import android.os.Handler;

import com.mitano.clife.auth.CommonParams;
import com.mitano.clife.auth.SignHelper;
import com.mitano.clife.bean.IM;
import com.mitano.clife.bean.UserInfo;
import com.mitano.dev.library.net.TaskExecutor;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ImSendRequest {
	ImSendListener listener;
	IM message;
	/**
	 * Created with the instance, so it is bound to the Looper of the constructing thread and
	 * callbacks run there; the request must be built on a thread with a Looper, normally the main
	 * thread.
	 */
	public Handler handler = new SendHandler(this);

	private List<NameValuePair> params;
	private String url;

	private Context context;

	public ImSendRequest(Context context) {
		this.context = context;
	}

	public Context getContext() {
		return context;
	}

	public void sendMessage(String url, // 接口url
			UserInfo userInfo, // 用户基本信息
			String doctorID, 
			String inquireID, 
			String deviceID, // 用户对应的设备
			IM message, // 发送咨询信息
			ImSendListener listener // 发送监听
	) {
		this.message = message;
		this.listener = listener;
		this.url = url;
		// The signature input is the values concatenated with no separators, in the order
		// appended. For example, userID u1, doctorID d2, inquireID i3, deviceID v4, from f, type 0
		// and content hi give u1d2i3v4f0hi.
		StringBuilder signKey = new StringBuilder();
		params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("userID", userInfo.getUserID()));
		signKey.append(userInfo.getUserID());
		params.add(new BasicNameValuePair("doctorID", doctorID));
		signKey.append(doctorID);
		params.add(new BasicNameValuePair("inquireID", inquireID));
		signKey.append(inquireID);
		params.add(new BasicNameValuePair("deviceID", deviceID));
		signKey.append(deviceID);

		params.add(new BasicNameValuePair("from", message.getFrom()));
		signKey.append(message.getFrom());
		String type = message.getType();
		params.add(new BasicNameValuePair("type", type));
		signKey.append(type);
		if ("0".equals(type)) { // 文本
			params.add(new BasicNameValuePair("content", message.getContent()));
			signKey.append(message.getContent());
		} else if ("1".equals(type)) { // 语音
			params.add(new BasicNameValuePair("voice", message
					.getLocalVoicePath()));
			params.add(new BasicNameValuePair("voiceTime", message
					.getVoiceTime()));
			signKey.append(message.getVoiceTime());
		} else if ("2".equals(type)) { // 图片
			params.add(new BasicNameValuePair("picture", message
					.getLocalPictureURI().getPath()));
		}
		params.add(new BasicNameValuePair("verify", SignHelper.sign(signKey.toString())));
		// The session ID and common parameters come after verify and are not part of the signed
		// string.
		params.add(new BasicNameValuePair("sessionID", userInfo.getSessionID()));
		params.addAll(CommonParams.getCommonParamList(context));

		ImSendTask task = new ImSendTask(this);
		TaskExecutor.getInstance().execute(task);
	}
	
	/**
	 * Same flow as sendMessage, but age and sex are signed between doctorID and inquireID and no
	 * deviceID is sent.
	 */
	public void sendInquiry(String url, // 接口url
			UserInfo userInfo, // 用户基本信息
			String doctorID, 
			String inquireID, 
			String age,
			String sex,
			IM message, // 发送咨询信息
			ImSendListener listener // 发送监听
	) {
		
		this.message = message;
		this.listener = listener;
		this.url = url;
		StringBuilder signKey = new StringBuilder();
		params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("userID", userInfo.getUserID()));
		signKey.append(userInfo.getUserID());
		params.add(new BasicNameValuePair("doctorID", doctorID));
		signKey.append(doctorID);
		params.add(new BasicNameValuePair("age", age));
		signKey.append(age);
		params.add(new BasicNameValuePair("sex", sex));
		signKey.append(sex);
		params.add(new BasicNameValuePair("inquireID", inquireID));
		signKey.append(inquireID);
		params.add(new BasicNameValuePair("from", message.getFrom()));
		signKey.append(message.getFrom());
		String type = message.getType();
		params.add(new BasicNameValuePair("type", type));
		signKey.append(type);
		if ("0".equals(type)) { // 文本
			params.add(new BasicNameValuePair("content", message.getContent()));
			signKey.append(message.getContent());
		} else if ("1".equals(type)) { // 语音
			params.add(new BasicNameValuePair("voice", message
					.getLocalVoicePath()));
			params.add(new BasicNameValuePair("voiceTime", message
					.getVoiceTime()));
			signKey.append(message.getVoiceTime());
		} else if ("2".equals(type)) { // 图片
			params.add(new BasicNameValuePair("picture", message
					.getLocalPictureURI().getPath()));
		}
		
		params.add(new BasicNameValuePair("verify", SignHelper.sign(signKey.toString())));
		params.add(new BasicNameValuePair("sessionID", userInfo.getSessionID()));
		params.addAll(CommonParams.getCommonParamList(context));

		ImSendTask task = new ImSendTask(this);
		TaskExecutor.getInstance().execute(task);
	}

	public String getUrl() {
		return url;
	}

	public List<NameValuePair> getParams() {
		return params;
	}


}
