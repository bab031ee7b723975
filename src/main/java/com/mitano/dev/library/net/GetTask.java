/*
 * Runs one GET request on whatever thread executes it and reports back only through the request's
 * handler: what 1 carries the parsed result and what 2 signals any failure. It copies url, params
 * and context when built, appends the encoded query, reads the whole body (gunzipping it when the
 * server says gzip) and hands the bytes to parseResponse.
 */
package com.mitano.dev.library.net;

import android.content.Context;
import android.os.Message;

import com.mitano.dev.library.log.Logger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.zip.GZIPInputStream;

class GetTask implements Runnable {

    private String url = "";
    private Map<String, String> params = null;
    private BaseRequest request = null;
    private String charset = "";
    private Context context;


    /**
     * Fields are copied now, so later changes to the request's url or params do not reach this
     * task.
     */
    public GetTask(BaseRequest request, String charset) {
        this.request = request;
        this.context = request.context;
        this.url = request.url;
        this.params = request.params;
        this.charset = charset;
    }

    @Override
    public void run() {
        InputStream inStream = null;
        ByteArrayOutputStream outStream = null;
        HttpURLConnection connection = null;
        byte[] bytes = null;
        try {
            NetworkUtils.init();

            // A '?' is always added, followed by the params encoded with the charset passed in.
            // Only this task's copy of url changes, not request.url.
            url = url + "?" + NetworkUtils.buildQuery(params, charset);
            Logger.debug("url = " + url);


            URL httpUrl = new URL(url);
            connection = (HttpURLConnection) httpUrl.openConnection();
            // Connect and read timeouts are 30 s whether or not Wi-Fi is connected.
            if (NetworkUtils.isWifiConnected(context)) {
                connection.setConnectTimeout(30000);
                connection.setReadTimeout(30000);
            } else {
                connection.setConnectTimeout(30000);
                connection.setReadTimeout(30000);
            }
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            connection.setRequestMethod("GET");

            connection.setRequestProperty("Accept-Encoding", "gzip"); // accept gzip format
            connection.connect();

            int responseCode = connection.getResponseCode();
            String responseMessage = connection.getResponseMessage();
            Logger.debug("http Get responseCode = " + responseCode + " - responseMessage = " + responseMessage);

            // Any status other than 200 counts as failure, and the body is not read.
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
            int count = 0;
            // read returns -1 at end of stream, so a zero-length read just loops again.
            while ((count = inStream.read(buffer)) >= 0) {
                outStream.write(buffer, 0, count);

            }
            bytes = outStream.toByteArray();

            outStream.close();
            inStream.close();

            // The log decodes the bytes as UTF-8 whatever charset was used for the query.
            Logger.logResponse(new String(bytes, "UTF-8"));

            // An empty body or a null parse result is sent as failure; only a non-null result goes
            // out with what 1.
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

        } catch (Exception e) {
            Logger.logException(e);
            e.printStackTrace();
            // Any exception, including one thrown by parseResponse, ends as a what 2 message, so
            // the caller still gets onError.
            request.handler.sendEmptyMessage(2);
        } finally {
            // The streams are closed again here because an early return or an exception skips the
            // closes above, and the connection is disconnected whenever it was opened.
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
            if (null != connection) {
                connection.disconnect();
            }
        }
    }
}
