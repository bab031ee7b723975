/*
 * Two static Gson helpers. fromJson parses text into a caller-chosen class and returns it as a
 * BaseResult. toJson writes any object, with a DateSerializer registered for Date values.
 */
package com.mitano.dev.library.net.json;

import com.mitano.dev.library.log.Logger;
import com.mitano.dev.library.net.BaseResult;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import java.util.Date;

/**
 * 使用GSON解析Json数据
 *
 */
public class JsonUtil {

	public static BaseResult fromJson(String json, Class<?> cls) {
		Gson gson = new Gson();
		BaseResult obj = null;
		try {
			// The class must be BaseResult or a subclass for this cast to succeed. Malformed JSON
			// is logged and gives null.
			obj = (BaseResult) gson.fromJson(json, cls);
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
			Logger.debug("GSON From Json ERROR = " + e.toString());
		}
		return obj;

	}

	public static String toJson(Object obj) {
		Gson gson = new GsonBuilder().registerTypeAdapter(Date.class,new DateSerializer()).setDateFormat(java.text.DateFormat.LONG).create();
		return gson.toJson(obj);
	}
}
