/*
 * Abstract callback told whether a download finished or failed, given the downloader that ran it.
 */
package com.mitano.dev.library.net.download;

/**
 * Description:下载回调类
 */
public abstract class DownloadCallback {
    protected abstract void onSuccess(Downloader downloader);
    protected abstract void onFailure(Downloader downloader);
}
