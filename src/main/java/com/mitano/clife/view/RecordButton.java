/*
 * Press-and-hold voice recorder button. A press starts an AMR narrow-band recording into a file
 * named by a timestamp under the app's media path and shows a dialog with a microphone image.
 * Release stops the recording and reports the file and its duration to the listener. Cancel stops
 * it, shows a toast and deletes the file. The recording flag gates finish and cancel so they act
 * only on a recording that actually started. micImage is static, so all instances share it.
 */
package com.mitano.clife.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.MediaRecorder;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.mitano.clife.R;
import com.mitano.dev.library.log.Logger;
import com.mitano.dev.library.upload.ApkUtils;
import com.mitano.dev.library.upload.StorageUtils;

import java.io.File;
import java.io.IOException;

public class RecordButton extends Button {

    private Dialog recordDialog;

    private long startTime;
    /**
     * Non-null from startRecorder until stopRecorder, or until a failed prepare releases it.
     */
    MediaRecorder recorder;

    private String fileName = "";

    private boolean recording = false;


    private AmplitudeThread amplitudeThread;
    Handler handler;

    static int[] micIcons = new int[]{R.drawable.mic_2,
            R.drawable.mic_3, R.drawable.mic_4, R.drawable.mic_5};
    /**
     * Static, so it is shared by every RecordButton; each start replaces it and stopRecorder
     * clears it.
     */
    static ImageView micImage;


    private OnFinishedRecordListener finishListener;


    private void initHandler() {
        handler = new MicHandler();
    }

    public RecordButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initHandler();
    }

    public RecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initHandler();
    }

    public RecordButton(Context context) {
        super(context);
        initHandler();
    }

    /**
     * super.onTouchEvent is never called, so Button's own click and pressed-state handling do not
     * run, and ACTION_MOVE is ignored. Returning true keeps the whole gesture here so the UP or
     * CANCEL event arrives.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startRecording();
                break;
            case MotionEvent.ACTION_UP:
                finishRecording();
                break;
            case MotionEvent.ACTION_CANCEL:
                cancelRecording();
                break;
        }

        return true;
    }

    private void startRecording() {

        // Without an SD card, recording stays false, so the following release or cancel does
        // nothing.
        if (!ApkUtils.hasSdCard()) {
            com.github.johnpersano.supertoasts.ToastHelper.show(getContext(),
                    "SD卡不存在，不能录音！");
            return;
        }

        String mediaFile = StorageUtils.getMediaPath(getContext());
        String name = System.currentTimeMillis() + ".amr";
        // The millisecond timestamp name is appended straight to the media path, with no separator
        // added here.
        fileName = mediaFile + name;

        Logger.print("mFileName = " + fileName);


        recordDialog = new Dialog(getContext(), R.style.like_toast_dialog_style);
        micImage = new ImageView(getContext());
        micImage.setImageResource(R.drawable.mic_2);
        recordDialog.setContentView(micImage,
                new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.MATCH_PARENT));
        recordDialog.setOnDismissListener(dismissListener);
        recordDialog.getWindow().getAttributes().gravity = Gravity.CENTER;

        // Taken before the recorder is prepared, so the reported duration includes the setup time.
        startTime = System.currentTimeMillis();

        startRecorder();
        // The dialog is shown only when startRecorder succeeded; after a prepare failure the press
        // shows nothing.
        if (recording)
            recordDialog.show();

    }

    /**
     * Stops the amplitude thread before the recorder; the null checks make a second call do
     * nothing. The dialog's image is let go, so it keeps no closed screen alive.
     */
    final void stopRecorder() {

        if (amplitudeThread != null) {
            amplitudeThread.cancel();
            amplitudeThread = null;
        }

        if (recorder != null) {
            try {
                recorder.stop();
            } catch (RuntimeException e) {
                // stop() throws when no data was recorded yet, e.g. on a release right after the
                // press; the recorder is still released and the short length is reported.
            }
            recorder.release();
            recorder = null;
        }
        micImage = null;
    }

    /**
     * The duration is in milliseconds, from the press to the release. A release before any
     * recording started returns at once, so the listener is never told about a recording that did
     * not happen.
     */
    private void finishRecording() {

        if (!recording) {
            return;
        }
        recording = false;

        stopRecorder();
        // recording being true means startRecording ran, so recordDialog is set.
        recordDialog.dismiss();

        long duration = System.currentTimeMillis() - startTime;

        if (finishListener != null)
            finishListener.onFinishedRecord(fileName, duration);


    }

    /**
     * Stops and discards the take. The result of delete is ignored, so a file that was never
     * written causes no error.
     */
    private void cancelRecording() {

        if (!recording) {
            return;
        }
        recording = false;

        stopRecorder();

        recordDialog.dismiss();

        Toast.makeText(getContext(), "取消录音！", Toast.LENGTH_SHORT).show();

        File file = new File(fileName);
        file.delete();
    }


    private DialogInterface.OnDismissListener dismissListener = new RecordDismissListener(this);


    /**
     * MediaRecorder requires this order: audio source, then output format, then encoder and bit
     * rate, then output file, then prepare, then start. Changing it makes the calls throw
     * IllegalStateException.
     */
    private void startRecorder() {
        recorder = new MediaRecorder();

        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);// 设置音频录入源
        recorder.setAudioChannels(1);// 设置录制的音频通道数
        recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);// 设置录制的音频格式
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);// 设置音频编码
        // 4750 bit/s is the lowest AMR-NB rate, which keeps voice files small.
        recorder.setAudioEncodingBitRate(4750);// Sets the audio encoding bit rate
        recorder.setOutputFile(fileName);// 设置已录制音频文件的保存路径

        try {
            recorder.prepare();
        } catch (IOException e) {
            // e.g. the output path is not writable: nothing is started and recording stays false.
            e.printStackTrace();
            recorder.release();
            recorder = null;
            return;
        } // 准备录制
        recorder.start();// 开始录制

        amplitudeThread = new AmplitudeThread(this);

        amplitudeThread.start();

        // Set last, so finish and cancel act only once the recorder and amplitude thread are
        // running.
        recording = true;
    }

    public void setOnFinishedRecordListener(OnFinishedRecordListener listener) {
        finishListener = listener;
    }

}
