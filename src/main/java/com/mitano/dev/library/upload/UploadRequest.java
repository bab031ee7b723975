/*
 * Holds one multipart upload: URL, name/value pairs, the key that marks file parts, the class the
 * JSON reply maps to, and a callback. execute() checks the URL and the network, then hands this
 * object to UploadTask, which reads these fields and reports back through the callback.
 */
package com.mitano.dev.library.upload;

import android.content.Context;
import android.graphics.Bitmap;

import com.mitano.dev.library.net.BaseResult;
import com.mitano.dev.library.net.NetworkUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class UploadRequest {
	private Context context;
	UploadCallback callback;

	String url;

	/**
	 * UploadTask sends any pair whose name contains this key as a file part.
	 */
	String fileKey = "";

	Class<?> resultClass;

	List<NameValuePair> params;

	/**
	 * Set by UploadTask after a successful parse.
	 */
	BaseResult result;

	public UploadRequest(Context context, String url,
			List<NameValuePair> params, String fileKey, Class<?> clazz,
			UploadCallback callback) {
		this.context = context;
		this.url = url;
		this.params = params;
		this.callback = callback;
		this.fileKey = fileKey;
		this.resultClass = clazz;
	}

	/**
	 * Uploads a bitmap: it is written to a JPEG file in the cache directory and sent as the file
	 * part bitmapKey.
	 */
	public UploadRequest(Context context, String url, Bitmap bitmap,
			List<NameValuePair> params, String bitmapKey,
			UploadCallback callback, Class<?> clazz) {
		// bitmapKey becomes fileKey, so the path pair added below is sent as a file part.
		this(context, url, params, bitmapKey, clazz, callback);
		try {
			// Each call creates a new temp file in the app cache directory.
			File file = File.createTempFile("upload", ".jpg", context.getCacheDir());
			FileOutputStream out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.close();
			// params is modified here, so it must be a mutable list.
			params.add(new BasicNameValuePair(bitmapKey, file.getAbsolutePath()));
		} catch (IOException e) {
			// On failure no path pair is added, and the upload still sends the other params.
			e.printStackTrace();
		}
	}

	public void upload() {
		// Same as execute().
		execute();
	}

	public void execute() {
		// A null or empty URL throws before any network check.
		if (url == null || "".equals(url)) {
			throw new IllegalArgumentException("please set URL");
		} else {
			// 开启线程进行网络通信
			if (NetworkUtils.isNetworkAvailable(context)) {
				// With no network, onFailure is called at once on the calling thread.
				new UploadTask(this).execute(url);
			} else {
				if (null != callback) {
					callback.onFailure();
				}
			}
		}
	}
}
