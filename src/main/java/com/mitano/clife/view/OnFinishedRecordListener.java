package com.mitano.clife.view;

/**
 * Told by RecordButton when a hold-to-talk recording ends: the AMR file's path and the recording's
 * length in milliseconds.
 */
public interface OnFinishedRecordListener {

    void onFinishedRecord(String recordPath, long voiceLength);
}
