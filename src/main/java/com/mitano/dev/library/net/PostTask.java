/*
 * Runs one POST request on whatever thread executes it and reports only through the request's
 * handler: what 1 carries the parsed result and what 2 signals any failure. The body is chosen
 * from the request's params, its payload object or its preset body string and is written as UTF-8.
 * The response is read, gunzipped if it is marked gzip, and handed to parseResponse.
 */
package com.mitano.dev.library.net;

import android.content.Context;
import android.os.Message;

import com.mitano.dev.library.RequestPayload;
import com.mitano.dev.library.log.Logger;
import com.mitano.dev.library.net.json.JsonUtil;

import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.zip.GZIPInputStream;

class PostTask implements Runnable {

    private String url = "";
    private Map<String, String> params = null;
    private String body = "";
    private BaseRequest request = null;
    private RequestPayload requestData;
    private Context context;

    /**
     * Copies url, params, body and payload at construction, so later edits to the request do not
     * change what this task sends.
     */
    public PostTask(BaseRequest request) {
        this.request = request;
        this.url = request.url;
        this.context = request.context;
        this.params = request.params;
        this.body = request.body;
        this.requestData = request.requestData;
    }

    @Override
    public void run() {
        InputStream inStream = null;
        ByteArrayOutputStream outStream = null;
        HttpURLConnection connection = null;
        BufferedWriter writer = null;
        byte[] bytes = null;
        try {
            NetworkUtils.init();
            Logger.debug("url = " + url);

            URL httpUrl = new URL(url);
            connection = (HttpURLConnection) httpUrl.openConnection();
            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setUseCaches(false); // 关闭缓存
            connection.setRequestProperty("content-type", "application/x-www-form-urlencoded");


            // Timeouts are 60 s on Wi-Fi and 30 s otherwise, for both connecting and reading.
            if (NetworkUtils.isWifiConnected(context)) {
                connection.setConnectTimeout(60000);
                connection.setReadTimeout(60000);
            } else {
                connection.setConnectTimeout(30000);
                connection.setReadTimeout(30000);
            }
            connection.setRequestProperty("Accept-Encoding", "gzip"); // accept gzip format
            connection.connect();

            // 有参数时提交表单参数，否则提交请求对象
            if (params != null && params.size() > 0) {
                body = NetworkUtils.buildQuery(params, "UTF-8");
            } else if (requestData != null) {
                body = JsonUtil.toJson(requestData);
                Logger.debug("sendtext = " + body);
            }


            // With neither params nor payload, the body string copied from the request is sent as
            // it is. An empty or null body means nothing is written.
            if (body != null && !body.equals("")) {
                writer = new BufferedWriter(new OutputStreamWriter(
                        connection.getOutputStream(), "UTF-8"));
                writer.write(body);
                writer.flush();
                writer.close();
            }

            // getResponseCode sends the request if it has not gone out yet and waits for the
            // status line.
            int responseCode = connection.getResponseCode();
            String responseMessage = connection.getResponseMessage();
            Logger.debug("Post responseCode = " + responseCode + " - responseMessage = " + responseMessage);

            // Any status other than 200 is a failure, and the body is not read.
            if (responseCode != 200) {
                request.handler.sendEmptyMessage(2);
                Logger.debug("ResponseCode:" + responseCode + ",Message:" + responseMessage);
                return;
            }

            if ("gzip".equals(connection.getContentEncoding())) {
                // open gzip data stream
                inStream = new GZIPInputStream(connection.getInputStream());
            } else {
                // open normal data stream
                inStream = connection.getInputStream();
            }

            outStream = new ByteArrayOutputStream();

            byte[] buffer = new byte[256];
            int count;
            // read returns -1 at end of stream, so a zero-length read keeps looping.
            while ((count = inStream.read(buffer)) >= 0) {
                outStream.write(buffer, 0, count);
            }
            bytes = outStream.toByteArray();

            outStream.close();
            inStream.close();

            Logger.logResponse(new String(bytes, "UTF-8")); // 响应日志

            // An empty body or a null parse result is sent as failure; only a non-null result goes
            // out with what 1 in msg.obj.
            if (bytes.length <= 0) {
                request.handler.sendEmptyMessage(2);
            } else {
                Message resultMessage = new Message();
                resultMessage.what = 1;

                if (null == request.parseResponse(bytes)) {
                    request.handler.sendEmptyMessage(2);
                } else {
                    resultMessage.obj = request.parseResponse(bytes);
                    request.handler.sendMessage(resultMessage);
                }

            }

        } catch (IOException e) {
            // I/O problems such as timeouts or refused connections land here. Both catch blocks
            // report what 2, so onError is the only outcome.
            Logger.logException(e);
            e.printStackTrace();
            request.handler.sendEmptyMessage(2);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.logException(e);
            request.handler.sendEmptyMessage(2);
        } finally {
            // These repeated closes cover the early return and the exception paths; the writer is
            // closed too in case writing failed part way.
            if (null != outStream) {
                try {
                    outStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (null != inStream) {
                try {
                    inStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (null != writer) {
                try {
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (null != connection) {
                connection.disconnect();
            }
        }
    }
}
