/*
 * Sends an UploadRequest as a multipart HTTP POST off the UI thread and reports to the request's
 * callback on the UI thread. Each pair becomes a JPEG file part if its name contains fileKey,
 * otherwise a UTF-8 text part. A 200 reply is parsed by JsonUtil into resultClass, stored on the
 * request and passed to onSuccess. Any other status or an IOException yields null, which becomes
 * onFailure.
 */
package com.mitano.dev.library.upload;

import android.os.AsyncTask;

import com.mitano.dev.library.log.Logger;
import com.mitano.dev.library.net.BaseResult;
import com.mitano.dev.library.net.json.JsonUtil;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

class UploadTask extends AsyncTask<String, Integer, BaseResult> {
	final UploadRequest request;

	UploadTask(UploadRequest request) {
		this.request = request;
	}

	@Override
	protected BaseResult doInBackground(String... params) {
		HttpParams httpParameters = new BasicHttpParams();
		httpParameters.setParameter("charset", "UTF-8");
		// A connection has 10 seconds to open, and each socket read may wait up to 20 seconds.
		HttpConnectionParams.setConnectionTimeout(httpParameters, 10 * 1000);
		HttpConnectionParams.setSoTimeout(httpParameters, 20 * 1000);
		HttpClient httpClient = new DefaultHttpClient(httpParameters);
		Logger.logInfo("url = " + request.url);

		// The URL comes from the request, not from the execute argument.
		HttpPost httpPost = new HttpPost(this.request.url);
		httpPost.addHeader("charset", "UTF-8");

		try {

			MultipartEntity reqEntity = new MultipartEntity();
			for (int i = 0, j = this.request.params.size(); i < j; i++) {
				// This is a substring match. With fileKey "img", both "img" and "img_2" are sent
				// as files, and the value is taken as a file path.
				if (this.request.params.get(i).getName()
						.contains(this.request.fileKey)) {
					// 文件请求
					File file = new File(this.request.params.get(i).getValue());
					reqEntity.addPart(
							this.request.params.get(i).getName(),
							new FileBody(file,
									"image/jpeg"));
				} else {
					// 字符串请求
					reqEntity.addPart(
							this.request.params.get(i).getName(),
							new StringBody(this.request.params
									.get(i).getValue(), Charset
									.forName("UTF-8")));

				}
			}

			// 使用setEntity设置到httpRequest对象中。
			httpPost.setEntity(reqEntity);

			HttpResponse response = httpClient.execute(httpPost);
			// Any status other than 200 is a failure, and the body is not parsed.
			if (response.getStatusLine().getStatusCode() != 200) {
				// onPostExecute maps null to onFailure.
				return null;
			}

			HttpEntity entity = response.getEntity();
			String resultContent = EntityUtils.toString(entity, "UTF-8");

			// Only logged; the body still goes to JsonUtil.
			boolean isHTML = resultContent.contains("<HTML>");
			Logger.logInfo("uploadfile back result = "
					+ resultContent);
			if (isHTML) {
				Logger.logInfo("is HTML");
			}
			// The parsed result is also kept on the request.
			this.request.result = JsonUtil.fromJson(resultContent,
					this.request.resultClass);

			return this.request.result;
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Runs on every path, including a successful return, releasing this client's
			// connections.
			httpClient.getConnectionManager().shutdown();
		}

		return null;
	}

	@Override
	protected void onPostExecute(BaseResult result) {
		super.onPostExecute(result);
		if (result == null) {
			if (null != this.request.callback) {
				this.request.callback.onFailure();
			}
		} else {
			if (null != this.request.callback) {
				this.request.callback.onSuccess(result);
			}
		}
	}
}
