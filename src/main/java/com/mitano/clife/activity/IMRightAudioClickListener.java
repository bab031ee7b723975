/*
 * Starts playback of a voice message shown on the right. It puts the right speaker's animated
 * drawable on the row's icon and stores it in voiceAnimation so the completion listener can stop
 * it. It then hands the row's VoiceItemTag to playVoice.
 */
package com.mitano.clife.activity;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;

import com.mitano.clife.R;
import com.mitano.dev.library.log.Logger;

class IMRightAudioClickListener implements View.OnClickListener {
    final IMActivity activity;

    IMRightAudioClickListener(IMActivity activity) {
        this.activity = activity;

    }

    @Override
    public void onClick(View v) {
        ImageView rightIcon = (ImageView) v.findViewById(R.id.im_right_audio_icon);
        rightIcon.setImageResource(R.drawable.right_audio_progress_round);
        activity.voiceAnimation = (AnimationDrawable) rightIcon.getDrawable();
        activity.voiceAnimation.start();

        VoiceItemTag tag = (VoiceItemTag) v.getTag();
        Logger.debug("Local Audio Path = " + tag.getLocalVoicePath());
        activity.playVoice(tag);
    }
}
