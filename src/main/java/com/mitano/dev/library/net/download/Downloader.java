package com.mitano.dev.library.net.download;

import android.content.Context;
import android.os.Handler;

import com.mitano.dev.library.net.TaskExecutor;

public class Downloader {
    /**
     * Built with the Downloader, so results are delivered on the Looper of the thread that
     * constructs it.
     */
    public Handler handler = new DownloadHandler(this);
    DownloadCallback callback;
    Downloader owner;
    private String url, filePath, name;
    private Context context;

    public Downloader (Context context) {
        this.context = context;
    }

    public String getName(){
        return name;
    }

    /**
     * 下载
     * @param fileName 下载到本地的文件名,必填项，不能为null
     * @param url 需要下载的地址,必填项，不能为null
     * @param filePath 要存放到的本地路径,必填项，不能为null
     * @param callback 回调类 如果不需要回调，请传null
     */
    public void download (String fileName, String url, String filePath, DownloadCallback callback) {
        // These fields are set before the task is made, because the task copies url and filePath
        // from this object.
        this.callback = callback;
        this.url = url;
        this.filePath = filePath;
        this.name = fileName;
        owner = this;
        DownloadTask task = new DownloadTask(this);
        TaskExecutor.getInstance().execute(task);
    }

    public String getFilePath() {
        return filePath;
    }

    public String getUrl() {
        return url;
    }
}
