/*
 * Starts playback of a voice message shown on the left. The clicked row's left speaker icon gets
 * the animated drawable, which is stored in voiceAnimation so the completion listener can stop it.
 * The row's VoiceItemTag tag is then passed to playVoice.
 */
package com.mitano.clife.activity;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;

import com.mitano.clife.R;
import com.mitano.dev.library.log.Logger;

class IMLeftAudioClickListener implements View.OnClickListener {
    final IMActivity activity;

    IMLeftAudioClickListener(IMActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ImageView leftIcon = (ImageView) v.findViewById(R.id.im_left_audio_icon);
        leftIcon.setImageResource(R.drawable.left_audio_progress_round);
        activity.voiceAnimation = (AnimationDrawable) leftIcon.getDrawable();
        activity.voiceAnimation.start();

        VoiceItemTag tag = (VoiceItemTag) v.getTag();
        Logger.debug("Local Audio Path = " + tag.getLocalVoicePath());
        activity.playVoice(tag);
    }
}
