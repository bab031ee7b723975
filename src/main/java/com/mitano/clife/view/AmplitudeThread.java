package com.mitano.clife.view;

import android.media.MediaRecorder;

/**
 * Reads the recorder's loudest amplitude every 200 ms while recording and sends it to the button's
 * handler as a level from 0 to 3. cancel() ends the loop; RecordButton calls it before it stops
 * the recorder.
 */
class AmplitudeThread extends Thread {

    private static final int INTERVAL = 200;

    private final RecordButton button;
    private volatile boolean running = true;

    AmplitudeThread(RecordButton button) {
        this.button = button;
    }

    @Override
    public void run() {
        while (running) {
            try {
                Thread.sleep(INTERVAL);
            } catch (InterruptedException e) {
                return;
            }
            MediaRecorder recorder = button.recorder;
            if (!running || recorder == null) {
                return;
            }
            int amplitude;
            try {
                amplitude = recorder.getMaxAmplitude();
            } catch (IllegalStateException e) {
                // The recorder was stopped between the check above and this call.
                return;
            }
            // getMaxAmplitude is at most 32767: each quarter of that is one level.
            int level = Math.min(amplitude / 8192, RecordButton.micIcons.length - 1);
            button.handler.sendEmptyMessage(level);
        }
    }

    void cancel() {
        running = false;
        interrupt();
    }
}
