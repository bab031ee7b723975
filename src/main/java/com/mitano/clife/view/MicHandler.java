package com.mitano.clife.view;

import android.os.Handler;
import android.os.Message;

/**
 * Shows the microphone level sent by AmplitudeThread (msg.what, 0 to 3) on the image of the open
 * recording dialog. It needs no RecordButton, since micImage and micIcons are static there.
 */
class MicHandler extends Handler {

    @Override
    public void handleMessage(Message msg) {
        if (RecordButton.micImage != null) {
            RecordButton.micImage.setImageResource(RecordButton.micIcons[msg.what]);
        }
    }
}
