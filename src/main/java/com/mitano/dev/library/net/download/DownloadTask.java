/*
 * Runnable that copies the bytes at the downloader's URL into its file path in 1 KB chunks, then
 * reports the result through the downloader's handler, so the callback runs on the handler's
 * thread and not on this worker. Success sends what 1 after the last chunk is written. Any
 * exception sends what 2 after logging it, for example a malformed URL, a network error or an
 * unwritable path. Both streams are closed in finally whatever the outcome.
 */
package com.mitano.dev.library.net.download;

import android.os.Message;

import com.mitano.dev.library.log.Logger;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * Description: 具体下载线程
 */
public class DownloadTask implements Runnable {
    private Downloader downloader_ =null;

    private String url_ = "";
    private String filePath_ = "";

    /**
     * The URL and file path are copied now, so a later download on the same Downloader does not
     * change where this one reads from and writes to.
     */
    public DownloadTask(Downloader downloader)
    {
        downloader_ = downloader;
        url_ = downloader_.getUrl();
        filePath_ = downloader_.getFilePath();
    }

    @Override
    public void run() {
        int BUFFER_SIZE = 1024;
        InputStream in =null;
        FileOutputStream out =null;
        try {
            Logger.debug("file url = "+url_);
            URL url = new URL(url_);
            URLConnection con = url.openConnection();
            con.getContentLength();
            in = con.getInputStream();
            byte[] buffer = new byte[BUFFER_SIZE];
            int bytes = 0;

// 保存文件
            Logger.debug("strat download file url = "+url_);
            Logger.debug("outfilepath = "+filePath_);
            // Opening the stream creates the file, or empties an existing one, before any byte is
            // copied.
            out = new FileOutputStream(filePath_);

            //每次读取1KB字节
            while ((bytes = in.read(buffer)) != -1) {
                out.write(buffer, 0, bytes);
            }

            Logger.debug("finish download file");
            Message message = new Message();
            message.what = 1;
            downloader_.handler.sendMessage(message);

        } catch (Exception e) {
            Logger.error(e);
            downloader_.handler.sendEmptyMessage(2);
        }
        finally {
            try {

                // Either stream can still be null here when opening the URL or the file threw,
                // hence the checks.
                if (out != null) {
                    out.close();
                }
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
                e.printStackTrace();

            }
        }

    }


}
