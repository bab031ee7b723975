/*
 * Receives the file path and length of a finished voice recording, logs the path, and passes both
 * to the activity, which sends them as a voice message.
 */
package com.mitano.clife.activity;

import com.mitano.clife.view.OnFinishedRecordListener;
import com.mitano.dev.library.log.Logger;

class IMAudioRecordListener implements OnFinishedRecordListener {
    final IMActivity activity;

    IMAudioRecordListener(IMActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinishedRecord(String recordPath, long voiceLength) {
        Logger.debug("Record finish audio path = " + recordPath);
        activity.sendVoiceMessage(recordPath, voiceLength);
    }
}
