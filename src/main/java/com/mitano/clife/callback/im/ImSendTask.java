/*
 * Runs on a worker thread to post one IM message as a multipart form and reports the outcome to
 * the request's handler. Message what 1 carries the parsed IMSendResult, and what 2 signals
 * failure. Parameters named picture and voice become file parts, and every other one becomes a
 * UTF-8 text part. On success, a locally cached image or voice file is renamed after the last
 * segment of the returned URL, so the cache holds it under the server's name. The HTTP client's
 * connections are shut down when run ends, whatever the outcome.
 */
package com.mitano.clife.callback.im;

import android.os.Message;

import com.mitano.clife.bean.result.IMSendResult;
import com.mitano.dev.library.log.Logger;
import com.mitano.dev.library.net.json.JsonUtil;
import com.mitano.dev.library.upload.VoiceCache;
import com.mitano.dev.library.upload.ImageCache;
import com.mitano.dev.library.upload.PathUtil;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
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

public class ImSendTask implements Runnable {
	private List<NameValuePair> params;
	private ImSendRequest request;
	private String url = "";

	public ImSendTask(ImSendRequest request) {
		this.request = request;
		// Parameters and URL are captured now, so the request must be fully populated before this
		// task is built.
		this.params = request.getParams();
		this.url = request.getUrl();
	}

	@Override
	public void run() {
		HttpParams httpParameters = new BasicHttpParams();
		httpParameters.setParameter("charset", "UTF-8");

		// Set the timeout in milliseconds until a connection is established.
		int timeoutConnection = 10000;
		HttpConnectionParams.setConnectionTimeout(httpParameters,
				timeoutConnection);
		// Set the default socket timeout (SO_TIMEOUT)
		// in milliseconds which is the timeout for waiting for data.
		int timeoutSocket = 20000;
		HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);

		HttpClient httpClient = new DefaultHttpClient(httpParameters);
		url += "?processID=sendMessage";
		Logger.debug("url = " + url);
		HttpPost httpPost = new HttpPost(url);
		httpPost.addHeader("charset", "UTF-8");
		try {
			MultipartEntity entity = new MultipartEntity();
			String cacheImagePath = null;
			String cacheAudioPath = null;

			int size = params.size();
			for (int i = 0; i < size; i++) {
				String name = params.get(i).getName();
				// 会话ID不写入日志
				Logger.debug(name + " = " + ("sessionID".equals(name) ? "***" : params.get(i).getValue()));
				if ("picture".equals(name)) {
					String originalPath = params.get(i).getValue();
					// The picture is re-saved as a compressed copy through ImageCache with the
					// arguments 1024 and 1024, and that copy, not the original path, is uploaded
					// and later renamed.
					cacheImagePath = ImageCache.saveCompressed(request.getContext(),
							originalPath, 1024, 1024);
					File imageFile = new File(cacheImagePath);
					Logger.debug("im upLoadFile path = " + cacheImagePath);
					FileBody cbFile = new FileBody(
							imageFile, "image/jpeg");
					entity.addPart(params.get(i).getName(), cbFile);
				} else if ("voice".equals(name)) {
					// The voice file is sent from its recorded path directly, so the path later
					// passed to renameFile is the recorded file itself.
					cacheAudioPath = params.get(i).getValue();
					Logger.debug("cacheAudioPath = " + cacheAudioPath);
					File audioFile = new File(cacheAudioPath);
					FileBody cbFile = new FileBody(
							audioFile, "audio/amr");
					entity.addPart(params.get(i).getName(), cbFile);
				} else {
					StringBody stringBody = new StringBody(
							params.get(i).getValue(), Charset.forName("UTF-8"));
					entity.addPart(params.get(i).getName(), stringBody);
				}
			}

			httpPost.setEntity(entity);
			HttpResponse response = httpClient.execute(httpPost);
			Logger.debug("getStatusCode = "
					+ response.getStatusLine().getStatusCode());
			
			
			// An error status is a failed send, whatever its body says.
			if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
				request.handler.sendEmptyMessage(2);
				return;
			}
			String strResult = EntityUtils.toString(response.getEntity(),
					"UTF-8"); // 获得返回结果
			if(strResult.contains("<HTML>")){
				Logger.debug("is HTML");
			}
			Logger.info(strResult);
			// An empty body, like a body JsonUtil cannot parse, reports failure with what 2.
			if (response != null && strResult.length() > 0) {
				IMSendResult result = (IMSendResult) JsonUtil.fromJson(strResult, IMSendResult.class);
				if(result == null){
					request.handler.sendEmptyMessage(2);
					return;
				}
				Message msg = new Message();
				msg.what = 1;
				msg.obj = result;
				// The success message is posted before the cache rename, so the listener can run
				// on the handler's thread while the rename is still in progress.
				request.handler.sendMessage(msg);
				
				if(cacheImagePath != null){
					// An empty returned URL leaves the cached file under its local name.
					if(!"".equals(result.getUrl())){
						ImageCache.renameFile(cacheImagePath, ImageCache.getImageCacheDir(request.getContext()) + PathUtil.getLastSegment(result.getUrl()));
					}
				}
				if(cacheAudioPath != null){
					if(!"".equals(result.getUrl())){
						ImageCache.renameFile(cacheAudioPath, VoiceCache.getCacheDir(request.getContext()) + PathUtil.getLastSegment(result.getUrl()));
					}
				}
			}else{
				request.handler.sendEmptyMessage(2);
			}
		} catch (IOException e1) {
			// Only IOException is mapped to a failure message here; the finally block still shuts
			// down the client.
			e1.printStackTrace();
			request.handler.sendEmptyMessage(2);
		} finally {
			httpClient.getConnectionManager().shutdown();
		}

	}

}
