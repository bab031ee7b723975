/*
 * Turns the download thread's numbered messages into callback calls on the thread whose looper
 * this handler was built on: what 1 calls onSuccess and what 2 calls onFailure, each with the
 * downloader's owner. Any other code is ignored. A null callback means the result is dropped
 * silently.
 */
package com.mitano.dev.library.net.download;

import android.os.Handler;
import android.os.Message;

/**
 * Description: 下载的Handler，接收下载线程的消息，并且通过对应的消息返回对应的任务实例
 */
class DownloadHandler extends Handler {
    final Downloader downloader;
    DownloadHandler(Downloader downloader){
        this.downloader = downloader;
    }
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what){
            case 1:
            {
                if (downloader.callback!=null) {
                    downloader.callback.onSuccess(downloader.owner);
                }
                return;
            }
            case 2:
            {
                if (downloader.callback!=null) {
                    downloader.callback.onFailure(downloader.owner);
                }
                return;
            }
        }
    }
}
