package com.mitano.clife.auth;

import android.content.Context;

import com.mitano.clife.bean.request.DefaultRequestBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * The device fields every request carries, named as in DefaultRequestBean: client, Version, UUID,
 * phone (the device model, not a phone number), OS and appID. Callers add them last, so they
 * replace any same-named key put before.
 */
public final class CommonParams {

	public static Map<String, String> getCommonParams(Context context) {
		Map<String, String> params = new HashMap<String, String>();
		for (NameValuePair pair : getCommonParamList(context)) {
			params.put(pair.getName(), pair.getValue());
		}
		return params;
	}

	public static List<NameValuePair> getCommonParamList(Context context) {
		DefaultRequestBean bean = new DefaultRequestBean(context);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("client", bean.getClient()));
		params.add(new BasicNameValuePair("Version", bean.getVersion()));
		params.add(new BasicNameValuePair("UUID", bean.getUUID()));
		params.add(new BasicNameValuePair("phone", bean.getPhone()));
		params.add(new BasicNameValuePair("OS", bean.getOS()));
		params.add(new BasicNameValuePair("appID", bean.getAppID()));
		return params;
	}
}
