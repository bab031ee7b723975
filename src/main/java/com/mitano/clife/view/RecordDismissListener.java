package com.mitano.clife.view;

import android.content.DialogInterface;

/**
 * Stops the recorder when the recording dialog goes away, however it was dismissed. After
 * finishRecording or cancelRecording this second stopRecorder call does nothing.
 */
class RecordDismissListener implements DialogInterface.OnDismissListener {

    final RecordButton button;

    RecordDismissListener(RecordButton button) {
        this.button = button;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        button.stopRecorder();
    }
}
