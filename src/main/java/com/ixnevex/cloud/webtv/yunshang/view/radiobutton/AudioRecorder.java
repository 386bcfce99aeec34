/*
 * Each clip follows ready, start, stop. ready builds and prepares a fresh MediaRecorder on a new
 * file, start begins capture once, and stop ends and releases the recorder, so every clip needs a
 * new ready. A failed prepare leaves the recorder null, which makes start, stop and getAmplitude
 * do nothing.
 */
package com.ixnevex.cloud.webtv.yunshang.view.radiobutton;

import android.media.MediaRecorder;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

/**
 * Records a voice clip from the microphone with the platform MediaRecorder, for RecordButton:
 * ready() prepares a new file under qixia/voice, start() and stop() run the recording, and the
 * amplitude drives the volume picture of the record dialog.
 */
public class AudioRecorder implements RecordStrategy {
    /**
     * Computed once when the class loads.
     */
    private static final String PATH = Environment.getExternalStorageDirectory().getPath() + "/qixia/voice";

    private MediaRecorder mRecorder;
    private String filePath;
    private boolean isRecording = false;

    @Override
    public void ready() {
        File dir = new File(PATH);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // A random UUID name gives each clip its own file; filePath keeps the latest one for
        // getFilePath and deleteOldFile.
        filePath = PATH + File.separator + UUID.randomUUID().toString() + ".amr";
        mRecorder = new MediaRecorder();
        mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
        mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        mRecorder.setOutputFile(filePath);
        try {
            mRecorder.prepare();
        } catch (IOException e) {
            Log.e("AudioRecorder", "prepare failed: " + e.getMessage());
            mRecorder.release();
            mRecorder = null;
        }
    }

    @Override
    public void start() {
        if (mRecorder != null && !isRecording) {
            mRecorder.start();
            isRecording = true;
        }
    }

    @Override
    public void stop() {
        if (mRecorder != null) {
            if (isRecording) {
                try {
                    mRecorder.stop();
                } catch (RuntimeException e) {
                    // stop() right after start() has no data to write.
                    Log.e("AudioRecorder", "stop failed: " + e.getMessage());
                }
            }
            // Released even when stop threw, so the microphone is freed.
            mRecorder.release();
            mRecorder = null;
            isRecording = false;
        }
    }

    @Override
    public String getFilePath() {
        return filePath;
    }

    @Override
    public double getAmplitude() {
        if (mRecorder == null || !isRecording) {
            return 0;
        }
        // MediaRecorder returns the peak since its previous call, so each poll gives the loudest
        // sample of the last interval.
        return mRecorder.getMaxAmplitude();
    }

    @Override
    public void deleteOldFile() {
        if (filePath != null) {
            new File(filePath).delete();
        }
    }
}
