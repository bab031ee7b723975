/*
 * Stops the speaker animation that the audio click listeners stored in voiceAnimation once
 * playback completes; if that animation is no longer running, it is left alone.
 */
package com.mitano.clife.activity;

import android.media.MediaPlayer;

class IMAudioCompletionListener implements MediaPlayer.OnCompletionListener{
    final IMActivity activity;

    IMAudioCompletionListener(IMActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        if (activity.voiceAnimation.isRunning()) {
            //收到播放结束后，将动画设置为索引为3的帧
            activity.voiceAnimation.selectDrawable(3);
            activity.voiceAnimation.stop();
        }
    }
}
