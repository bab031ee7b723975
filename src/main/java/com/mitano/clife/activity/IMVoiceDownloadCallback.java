/*
 * After a voice file downloads, stores its file path on the message whose id equals the
 * downloader's name, then redraws the list. If no message matches, only the redraw happens. A
 * failed download leaves the message without a local path.
 */
package com.mitano.clife.activity;

import com.mitano.clife.bean.IM;
import com.mitano.dev.library.net.download.DownloadCallback;
import com.mitano.dev.library.net.download.Downloader;

class IMVoiceDownloadCallback extends DownloadCallback {
    final IMActivity activity;

    IMVoiceDownloadCallback(IMActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onSuccess(Downloader downloader) {
        //下载成功后，设置该localPath，当需要播放的时候就不需要再去下载了
        int size = activity.result.getIMList().size();
        for (int i = 0; i < size; i++) {
            IM im = activity.result.getIMList().get(i);
            if (downloader.getName().equals(im.getIMID())) {
                im.setLocalVoicePath(downloader.getFilePath());
                break;
            }
        }

        activity.adapter.notifyDataSetChanged();
    }

    @Override
    protected void onFailure(Downloader downloader) {
    }
}
