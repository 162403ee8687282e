// Stand-in for the cloud speech evaluation SDK (a scoring service that no served package offers):
// start() records the microphone into the wav folder; stop() hands the listener a result for the
// reference text it was started with, in the shape the app reads (coreType, audioUrl, overall and
// per word its score, stress and phones, one phone per letter), with each score taken from the
// loudness of its share of the recording; cancel() reports nothing. Reports come on the main thread.
package com.xs;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;

import com.constraint.CoreProvideTypeEnum;
import com.constraint.OffLineSourceEnum;
import com.xs.impl.OnRealTimeResultListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class SingEngine {
    private static final int VOLUME_INTERVAL_MS = 100;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnRealTimeResultListener listener;
    private String wavPath;
    private JSONObject startCfg;
    private MediaRecorder recorder;
    private File recording;

    private SingEngine() {
    }

    public static SingEngine newInstance(Context context) {
        return new SingEngine();
    }

    public void setListener(OnRealTimeResultListener listener) {
        this.listener = listener;
    }

    public void setServerType(CoreProvideTypeEnum type) {
    }

    public void setWavPath(String wavPath) {
        this.wavPath = wavPath;
    }

    public void setOffLineSource(OffLineSourceEnum source) {
    }

    public JSONObject buildInitJson(String appKey, String secretKey) throws JSONException {
        return new JSONObject().put("appKey", appKey).put("secretKey", secretKey);
    }

    public void setNewCfg(JSONObject cfg) {
    }

    public void setServerTimeout(int ms) {
    }

    public void setFrontVadTime(int ms) {
    }

    public void setBackVadTime(int ms) {
    }

    public void createEngine() {
        handler.post(() -> {
            if (listener != null) {
                listener.onReady();
            }
        });
    }

    public void setAuthInfo(String warrantId, long expireAt) {
    }

    public JSONObject buildStartJson(String userId, JSONObject request) throws JSONException {
        return new JSONObject().put("userId", userId).put("request", request);
    }

    public void setStartCfg(JSONObject startCfg) {
        this.startCfg = startCfg;
    }

    private final Runnable volumeRunnable = new Runnable() {
        @Override
        public void run() {
            if (recorder != null && listener != null) {
                listener.onUpdateVolume(Math.min(10, recorder.getMaxAmplitude() * 10 / 32767));
                handler.postDelayed(this, VOLUME_INTERVAL_MS);
            }
        }
    };

    public void start() {
        release();
        File dir = new File(wavPath == null ? "." : wavPath);
        dir.mkdirs();
        recording = new File(dir, System.currentTimeMillis() + ".amr");
        recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(recording.getAbsolutePath());
            recorder.prepare();
            recorder.start();
        } catch (IOException | RuntimeException e) {
            release();
            return;
        }
        handler.post(() -> {
            if (listener != null) {
                listener.onBegin();
            }
        });
        handler.postDelayed(volumeRunnable, VOLUME_INTERVAL_MS);
    }

    /** Ends the recording and scores it. */
    public void stop() {
        if (recorder == null) {
            return;
        }
        release();
        final JSONObject result;
        try {
            result = score(Files.readAllBytes(recording.toPath()));
        } catch (IOException | JSONException e) {
            return;
        }
        handler.post(() -> {
            if (listener != null) {
                listener.onRecordStop();
                listener.onResult(result);
            }
        });
    }

    public void cancel() {
        release();
    }

    public void deleteSafe() {
        release();
        listener = null;
    }

    private void release() {
        handler.removeCallbacks(volumeRunnable);
        if (recorder != null) {
            try {
                recorder.stop();
            } catch (RuntimeException ignored) {
                // nothing was recorded
            }
            recorder.release();
            recorder = null;
        }
    }

    /** 0 to 100 from the mean distance of the bytes from silence (128) in data[from, to). */
    private static int loudness(byte[] data, int from, int to) {
        if (to <= from) {
            return 0;
        }
        long sum = 0;
        for (int i = from; i < to; i++) {
            sum += Math.abs((data[i] & 0xff) - 128);
        }
        return (int) Math.min(100, sum * 100 / (64L * (to - from)));
    }

    private JSONObject score(byte[] data) throws JSONException {
        JSONObject request = startCfg == null ? new JSONObject() : startCfg.optJSONObject("request");
        String refText = request == null ? "" : request.optString("refText");
        String coreType = request == null ? "en.word.score" : request.optString("coreType", "en.word.score");
        String[] words = refText.trim().isEmpty() ? new String[0] : refText.trim().split("\\s+");
        int letters = 0;
        for (String word : words) {
            letters += word.length();
        }
        JSONArray details = new JSONArray();
        int total = 0;
        int index = 0;
        for (String word : words) {
            JSONArray phones = new JSONArray();
            int wordSum = 0;
            for (int i = 0; i < word.length(); i++, index++) {
                int phoneScore = loudness(data, data.length * index / Math.max(1, letters), data.length * (index + 1) / Math.max(1, letters));
                wordSum += phoneScore;
                String letter = String.valueOf(word.charAt(i));
                phones.put(new JSONObject().put("phid", letter).put("score", phoneScore).put("char", letter).put("ph2alpha", letter));
            }
            int wordScore = word.isEmpty() ? 0 : wordSum / word.length();
            total += wordScore;
            JSONObject detail = new JSONObject().put("char", word).put("score", wordScore).put("phone", phones);
            String syllable = String.join("_", word.split(""));
            detail.put("stress", new JSONArray().put(new JSONObject().put("ref", 1).put("score", wordScore >= 60 ? 1 : 0).put("char", syllable)));
            details.put(detail);
        }
        JSONObject result = new JSONObject()
                .put("overall", words.length == 0 ? 0 : total / words.length)
                .put("details", details);
        return new JSONObject()
                .put("params", new JSONObject().put("request", new JSONObject().put("coreType", coreType).put("refText", refText)))
                .put("audioUrl", recording.toURI().toString())
                .put("result", result);
    }
}
