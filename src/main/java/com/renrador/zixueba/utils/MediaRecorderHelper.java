/*
 * Records the microphone as AMR-NB into one fixed cache file, and each start replaces the previous
 * recording. While recording, a runnable on the main thread reads the peak amplitude every 100 ms,
 * turns it into decibels and schedules itself again, until stopRecord removes it or the recorder
 * is gone. The recorder's max-duration notice is passed to the main thread, and the file is kept
 * after stopping so getBase64Audio can read it.
 */
package com.renrador.zixueba.utils;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * Records the microphone to a file, at most 10 s. About every 100 ms it reports the volume in dB,
 * and at the limit overtime(800), both on the main thread; the recording is given as Base64.
 */
public class MediaRecorderHelper {
    public interface RecorderListener {
        void nowVolume(double value);

        void overtime(int value);
    }

    private static final int MAX_DURATION_MS = 10000;
    private static final int VOLUME_INTERVAL_MS = 100;
    private final Context context;
    private final RecorderListener listener;
    /**
     * Bound to the main looper, so volume reports and the duration notice reach the listener on
     * the main thread whatever thread starts the recording.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaRecorder recorder;
    private File file;

    public MediaRecorderHelper(Context context, RecorderListener listener) {
        this.context = context;
        this.listener = listener;
    }

    private final Runnable volumeRunnable = new Runnable() {
        @Override
        public void run() {
            // After release sets recorder to null, a run that was already queued returns here and
            // ends the poll chain.
            if (recorder == null) {
                return;
            }
            int amplitude = recorder.getMaxAmplitude();
            // For example, an amplitude of 1000 gives 20 × 3 = 60 dB; 0 and 1 give 0, which keeps
            // log10(0) from producing negative infinity.
            listener.nowVolume(amplitude > 1 ? 20 * Math.log10(amplitude) : 0);
            handler.postDelayed(this, VOLUME_INTERVAL_MS);
        }
    };

    public void startRecord() {
        // The previous recorder is stopped and released first, so two recorders never hold the
        // microphone at once.
        stopRecord();
        file = new File(context.getCacheDir(), "record.amr");
        if (file.exists()) {
            // Deleting the old file means a start that fails leaves no file, so getBase64Audio
            // then returns null instead of the old recording.
            file.delete();
        }
        recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(file.getAbsolutePath());
            recorder.setMaxDuration(MAX_DURATION_MS);
            recorder.setOnInfoListener((mr, what, extra) -> {
                if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
                    // The listener receives the info code itself as its argument.
                    handler.post(() -> listener.overtime(what));
                }
            });
            recorder.prepare();
            recorder.start();
            handler.postDelayed(volumeRunnable, VOLUME_INTERVAL_MS);
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            release();
        }
    }

    public void stopRecord() {
        handler.removeCallbacks(volumeRunnable);
        if (recorder != null) {
            try {
                // MediaRecorder.stop throws a RuntimeException when no usable audio was captured,
                // for instance just after start; catching it still lets release run.
                recorder.stop();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            release();
        }
    }

    private void release() {
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
    }

    /** The last recording as Base64, or null when there is none. */
    public String getBase64Audio() {
        if (file == null || !file.exists() || file.length() == 0) {
            return null;
        }
        byte[] data = new byte[(int) file.length()];
        try (FileInputStream in = new FileInputStream(file)) {
            int read = 0;
            // read may return fewer bytes than asked for, so the loop keeps filling until the
            // array is full; if the stream ends early, the rest stays zero.
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        // NO_WRAP gives a single line with no line breaks.
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
