/*
 * Drives a dialog that records speech, uploads it and reports the result back over the route
 * channel. open parses the request into routeInfo and param, checkAudioPermission gates recording,
 * and startRecord builds the dialog, wires its buttons and either starts recording or keeps the
 * recorder stopped when a customPlay value already exists. The dialog's nowStatus decides what
 * each button does, while MediaRecorderHelper calls nowVolume and overtime back on this object as
 * its listener. submitCustomPlay posts the audio, or no audio, and on success sends onCustomPlay
 * to the caller named by routeInfo's uuid. Every step reads the shared
 * RouteManager.flutterActivity and stops early once it is finishing.
 */
package com.renrador.zixueba.route.helper;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import androidx.core.app.ActivityCompat;

import com.google.gson.Gson;
import com.renrador.zixueba.R;
import com.renrador.zixueba.activity.MainActivity;
import com.renrador.zixueba.dialog.SpeechTranscribeDialog;
import com.renrador.zixueba.http.HttpServer;
import com.renrador.zixueba.route.RouteManager;
import com.renrador.zixueba.route.routeinfo.RouteInfo;
import com.renrador.zixueba.utils.MediaRecorderHelper;
import com.renrador.zixueba.utils.ToastUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/*语音转文字弹窗*/
public class SpeechTranscribeDialogHelper implements MediaRecorderHelper.RecorderListener {


    /**
     * Indexes 0 to 2 are each checked one by one in checkAudioPermission; the whole array is
     * passed when asking for them.
     */
    private String[] AUDIO_PERMISSIONS_STORAGE = {Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private MediaRecorderHelper mRecorderHelper;
    private SpeechTranscribeDialog transcribeDialog;
    /**
     * Seconds shown in the dialog, advanced by 0.1 per volume callback and reset to 0 whenever
     * recording starts again.
     */
    private float elapsed;
    /**
     * The request's "param" object; startRecord and submitCustomPlay read customPlay, itemId and
     * qid from it.
     */
    private JSONObject param;
    private RouteInfo routeInfo;


    public void open(JSONObject jsonObject) {
        if (RouteManager.flutterActivity.isFinishing()) {
            return;
        }
        final MainActivity mainActivity = (MainActivity) RouteManager.flutterActivity;
        if (jsonObject == null) {
            return;
        }
        // The whole request, with callbacks, uuid and user, is mapped onto RouteInfo; each later
        // channel call is sent only when its name is in that callbacks list.
        routeInfo = new Gson().fromJson(jsonObject.toString(), RouteInfo.class);
        param = jsonObject.optJSONObject("param");

        checkAudioPermission();

    }

    private void checkAudioPermission() {
        if (RouteManager.flutterActivity.isFinishing()) {
            return;
        }
        // Below API 23 permissions are granted at install, so recording starts at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ActivityCompat.checkSelfPermission(RouteManager.flutterActivity, AUDIO_PERMISSIONS_STORAGE[0]) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(RouteManager.flutterActivity, AUDIO_PERMISSIONS_STORAGE[1]) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(RouteManager.flutterActivity, AUDIO_PERMISSIONS_STORAGE[2]) == PackageManager.PERMISSION_GRANTED) {
                startRecord();
            } else {
                // If any one is missing, all three are requested with code 101 and this method
                // returns without recording.
                ActivityCompat.requestPermissions(RouteManager.flutterActivity, AUDIO_PERMISSIONS_STORAGE, 101);
            }
        } else {
            startRecord();
        }

    }

    private void startRecord() {
        if (RouteManager.flutterActivity.isFinishing()) {
            return;
        }
        final MainActivity mainActivity = (MainActivity) RouteManager.flutterActivity;

        // The dialog is reused while it lives, and the dismiss listener nulls it so a later open
        // builds a new one; the listeners are set again on every call.
        if (transcribeDialog == null)
            transcribeDialog = new SpeechTranscribeDialog(mainActivity);
        // A cancel, such as back or a tap outside, tells the caller the page closed when it
        // subscribed to onPageClosed.
        transcribeDialog.setOnCancelListener(dialog -> {
            if (routeInfo.getCallbacks().contains("onPageClosed")) {
                Map<String, Object> map = new HashMap<>();
                map.put("method", "onPageClosed");
                RouteManager.routeChannel.invokeMethod(routeInfo.getUuid(), map);
            }
        });
        transcribeDialog.setClickDiamissListener(new SpeechTranscribeDialog.DialogDiamissListener() {
            @Override
            public void cancelDialogRecord() {
                if (routeInfo.getCallbacks().contains("onPageClosed")) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("method", "onPageClosed");
                    RouteManager.routeChannel.invokeMethod(routeInfo.getUuid(), map);
                }
                if (transcribeDialog != null)
                    transcribeDialog.dismiss();
            }
        });
        // Runs when the dialog goes away: dropping the reference and stopping the recorder keeps
        // audio from running with no dialog.
        transcribeDialog.setDiamissListener(new SpeechTranscribeDialog.DialogDiamissListener() {
            @Override
            public void cancelDialogRecord() {
                if (transcribeDialog != null)
                    transcribeDialog = null;
                if (mRecorderHelper != null) {
                    mRecorderHelper.stopRecord();
                }

            }
        });
        transcribeDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.btn_blue:
                        // nowStatus 0 means recording and 1 means stopped with a take ready; any
                        // other value falls to default. Blue stops a recording, submits a take, or
                        // otherwise records again.
                        switch (transcribeDialog.nowStatus) {
                            case 0:
                                transcribeDialog.setNowStatus(1);

                                stopRecord();

                                break;
                            case 1:
                                submitCustomPlay(true);
                                break;
                            default:
                                anewRecord();
                                break;
                        }
                        break;
                    case R.id.btn_red:
                        // Red does nothing while recording, throws a take away for a new one, and
                        // otherwise submits without audio.
                        switch (transcribeDialog.nowStatus) {
                            case 0:
                                break;
                            case 1:
                                anewRecord();
                                break;
                            default:
                                submitCustomPlay(false);
                                break;

                        }
                        break;
                }
            }
        });
        transcribeDialog.show();
        transcribeDialog.setmWordEntity(param);
        if (mRecorderHelper == null) {
            mRecorderHelper = new MediaRecorderHelper(mainActivity, this);
        }
        elapsed = 0;
        String customPlay = param.optString("customPlay");
        // An empty customPlay or the literal text "null" means there is no result yet, so
        // recording starts at once; otherwise the recorder is kept stopped.
        if (TextUtils.isEmpty(customPlay) || "null".equalsIgnoreCase(customPlay)) {
            mRecorderHelper.startRecord();
        } else {
            mRecorderHelper.stopRecord();
        }

        // onPageOpen is sent only after the dialog is shown and recording has been started or
        // stopped.
        if (routeInfo.getCallbacks().contains("onPageOpen")) {
            Map<String, Object> map = new HashMap<>();
            map.put("method", "onPageOpen");
            RouteManager.routeChannel.invokeMethod(routeInfo.getUuid(), map);
        }
    }

    /*停止录音*/
    private void stopRecord() {
        if (RouteManager.flutterActivity.isFinishing()) {
            return;
        }
        // The waveform is stopped only while the dialog is on screen; the recorder is stopped
        // either way.
        if (transcribeDialog != null && transcribeDialog.isShowing()) {
            if (transcribeDialog.mBinding.voiceLineView != null) {
                transcribeDialog.mBinding.voiceLineView.stopRecording();
            }
        }
        if (mRecorderHelper != null) {
            mRecorderHelper.stopRecord();
        }
    }

    /*重新录音*/
    private void anewRecord() {
        if (RouteManager.flutterActivity.isFinishing()) {
            return;
        }
        final MainActivity mainActivity = (MainActivity) RouteManager.flutterActivity;
        // Back to status 0 so the blue button stops this new take.
        transcribeDialog.setNowStatus(0);
        if (mRecorderHelper == null) {
            mRecorderHelper = new MediaRecorderHelper(mainActivity, this);
        }
        elapsed = 0;
        mRecorderHelper.startRecord();
    }


    @Override
    public void nowVolume(double value) {
        // Counted before the visibility check, so elapsed grows even when no dialog is showing.
        elapsed += 0.1;
        if (transcribeDialog == null || !transcribeDialog.isShowing()) {
            return;
        }
        // The level is cut to an int and shifted down by 40: a value of 65.7 becomes 65 and then
        // 25.
        transcribeDialog.mBinding.voiceLineView.setVolume((int) value - 40);

        // After 37 callbacks the label reads 3.7; one decimal hides the small drift from adding
        // 0.1 again and again.
        transcribeDialog.mBinding.tvElapsed.setText(String.format("%.1f", elapsed));
    }

    @Override
    public void overtime(int value) {
        // Only a report of 800 acts: recording stops, status becomes 1 so blue submits, and the
        // label is set to 10.0.
        if (value == 800) {
            stopRecord();
            if (transcribeDialog != null && transcribeDialog.isShowing()) {
                transcribeDialog.setNowStatus(1);
                if (transcribeDialog.mBinding.tvElapsed != null)
                    transcribeDialog.mBinding.tvElapsed.setText("10.0");
            }
        }
    }

    private void submitCustomPlay(boolean microphone) {
        if (RouteManager.flutterActivity.isFinishing()) {
            return;
        }
        final MainActivity mainActivity = (MainActivity) RouteManager.flutterActivity;
        mainActivity.showDialog();
        String base64 = null;
        // Only the microphone path needs audio; an empty Base64 string stops before any request
        // and hides the progress dialog.
        if (microphone) {
            if (mRecorderHelper != null) {
                base64 = mRecorderHelper.getBase64Audio();
            }
            if (TextUtils.isEmpty(base64)) {
                ToastUtil.showShortToast("音频解析失败，请重试");
                mainActivity.dissDialog();
                return;
            }
        }
        Map<String, Object> map = new HashMap<>();
        // Without audio the key is left out entirely; item_id becomes empty and qid becomes 0 when
        // param lacks them.
        if (!TextUtils.isEmpty(base64)) {
            map.put("audio", base64);
        }
        map.put("item_id", param.optString("itemId"));
        map.put("qid", param.optInt("qid"));
        map.put("user_id", routeInfo.getUser().getUserId());
        // Sent with the user's token; both callbacks return early while the activity is finishing,
        // leaving the progress dialog as it is.
        HttpServer.customItemPlay(routeInfo.getUser().getToken(), map, new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (RouteManager.flutterActivity.isFinishing()) {
                    return;
                }
                try {
                    String json = response.body().string();
                    JSONObject jsonObject = new JSONObject(json);
                    // Only code 1 counts as success; any other code just hides the progress dialog
                    // with no message.
                    if (jsonObject.getInt("code") == 1) {
                        String customPlay = jsonObject.getJSONObject("data").getString("custom_play");
                        // A literal "null" from the server becomes a real null before it is passed
                        // on as the onCustomPlay value.
                        if ("null".equalsIgnoreCase(customPlay)) {
                            customPlay=null;
                        }
                        if (routeInfo.getCallbacks().contains("onCustomPlay")) {
                            Map<String, Object> map = new HashMap<>();
                            map.put("method", "onCustomPlay");
                            Map<String, Object> arguments = new HashMap<>();
                            arguments.put("value", customPlay);
                            map.put("arguments", arguments);
                            RouteManager.routeChannel.invokeMethod(routeInfo.getUuid(), map);
                        }
                        // On success the dialog is closed; on other codes it stays open so the
                        // user can try again.
                        if (transcribeDialog != null && transcribeDialog.isShowing()) {
                            transcribeDialog.dismiss();
                        }
                    }
                } catch (Exception e) {
                    // An error status has no body; it and an unreadable one fail like the network.
                    e.printStackTrace();
                    mainActivity.dissDialog();
                    ToastUtil.showShortToast("提交失败，请重试");
                }
                // Reached after success, other codes and errors alike, so the progress dialog is
                // always hidden here.
                mainActivity.dissDialog();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (RouteManager.flutterActivity.isFinishing()) {
                    return;
                }
                // A network failure hides the progress dialog and keeps the recording dialog open
                // for a retry.
                mainActivity.dissDialog();
                ToastUtil.showShortToast("提交失败，请重试");
            }
        });
    }

}
