/*
 * Routes clicks on the chat screen by view id. The ids cover switching between voice and keyboard
 * input, opening the evaluation screen, toggling the photo panel, sending text, and taking or
 * picking a photo. The two input switches keep only one input bar visible and show or hide the
 * soft keyboard to match.
 */
package com.mitano.clife.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.mitano.clife.R;
import com.mitano.dev.library.upload.ApkUtils;

class IMClickListener implements View.OnClickListener {
    final IMActivity activity;

    IMClickListener(IMActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.audio_input_change:
                activity.keyboardInput.setVisibility(View.VISIBLE);
                activity.audioInput.setVisibility(View.GONE);
                activity.contentInput.requestFocus();
                // Focus is requested first so that the keyboard, shown through ApkUtils with a
                // delay argument of 100, types into the edit box.
                ApkUtils.showKeyboard(activity.contentInput, 100L);
                break;
            case R.id.keyboard_input_change:
                ApkUtils.hideSoftInput(activity.activity);
                activity.audioInput.setVisibility(View.VISIBLE);
                activity.keyboardInput.setVisibility(View.GONE);
                break;
            case R.id.goto_evaluate:
                Intent intent = new Intent(activity.context, EvaluateDoctorActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("inquire", activity.inquire);
                intent.putExtras(bundle);
                // The evaluation screen gets the current inquiry as the "inquire" extra and is
                // started for a result under inquireRequestCode, so its answer comes back to the
                // activity's result handler.
                activity.startActivityForResult(intent, activity.inquireRequestCode);
                break;
            case R.id.btn_photo:
                if (activity.photoLayout.isShown()) {
                    activity.photoLayout.setVisibility(View.GONE);
                } else {
                    activity.photoLayout.setVisibility(View.VISIBLE);

                    //隐藏键盘
                    //键盘显示的情况下与图片选择选中
                    ApkUtils.hideSoftInput(activity.activity);
                }
                break;
            case R.id.btn_send:
                activity.sendTextMessage();
                break;
            case R.id.im_take_photo:
                activity.takePhoto();
                break;
            case R.id.im_select_photo:
                activity.pickPhoto();
                break;
        }
    }
}
