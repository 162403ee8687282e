/*
 * Shows a word pronunciation-evaluation dialog for a route request from the Flutter side, and
 * scores the user's recorded speech with SingEngine. open parses the route, starts building the
 * engine on a background thread and queries the server; the response waits for that thread, passes
 * the authorization to the engine, and builds and shows the dialog. Dialog presses call
 * startEvaluation, stopEvaluation or cancelEvaluation, and the engine answers through the listener
 * methods; onResult leads through analysisEvaluatingResult to setEvaluate, which uploads the score
 * and updates the dialog. Dismissing the dialog releases the player and the engine and clears
 * their fields.
 */
package com.renrador.zixueba.route.helper;

import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.View;

import com.constraint.CoreProvideTypeEnum;
import com.constraint.OffLineSourceEnum;
import com.constraint.ResultBody;
import com.google.gson.Gson;
import com.renrador.zixueba.R;
import com.renrador.zixueba.activity.MainActivity;
import com.renrador.zixueba.dialog.SpeechEvaluationDialog;
import com.renrador.zixueba.entity.EvaluatingResultEntity;
import com.renrador.zixueba.http.HttpServer;
import com.renrador.zixueba.myinterface.DialogDismissListener;
import com.renrador.zixueba.route.RouteManager;
import com.renrador.zixueba.route.routeinfo.RouteInfo;
import com.renrador.zixueba.utils.ToastUtil;
import com.renrador.zixueba.utils.UTF2GBK;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.xs.SingEngine;
import com.xs.impl.OnRealTimeResultListener;
import com.xs.utils.AiUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One instance serves as the dialog's evaluation listener and as the engine's result listener, so
 * dialog presses reach the engine and engine callbacks reach the dialog through the same fields.
 */
public class SpeechEvaluationDialogHelper implements SpeechEvaluationDialog.EvaluationListener, OnRealTimeResultListener {

    /**
     * Created only when a query response finds none, and set back to null by the dismiss listener,
     * so the next open builds a new dialog; callbacks check it for null and isShowing before they
     * touch it.
     */
    private SpeechEvaluationDialog evaluationDialog;
    /**
     * Assigned on engineThread, not on the caller's thread; cancelled, deleted and nulled on
     * dismiss, which makes the next open create a new engine.
     */
    private SingEngine mSingEngine = null;
    /**
     * One player serves both the word audio and the recorded evaluation audio; it is created on
     * first play and released on dismiss.
     */
    private MediaPlayer mMediaPlayer;
    /**
     * Parsed by Gson from the whole route JSON; it supplies the user id, token, callback names,
     * uuid and accent setting used throughout.
     */
    private RouteInfo routeInfo;
    /**
     * The nested "param" object; its word and subId are read again by setEvaluate and onShareWord,
     * so they refer to the word that open loaded.
     */
    private JSONObject param;
    private MainActivity mainActivity;
    /**
     * Created once per helper instance and used only by onShareWord.
     */
    private IWXAPI api;
    /**
     * Kept so the query response can join it before it uses the engine.
     */
    private Thread engineThread;
    /**
     * Holds the playback timeout timer from the latest changeMusic call; each call replaces it.
     */
    private Timer timer;


    /**
     * Entry point for a route request: shows the loading dialog, then asks the server for the
     * word's data. Both the engine thread and the network request run at the same time.
     */
    public void open(JSONObject routeParams) {
        if (RouteManager.flutterActivity.isFinishing()) {
            return;
        }
        mainActivity = (MainActivity) RouteManager.flutterActivity;

        mainActivity.showDialog();
        if (routeParams == null) {
            return;
        }
        routeInfo = new Gson().fromJson(routeParams.toString(), RouteInfo.class);
        param = routeParams.optJSONObject("param");
        String word = param.optString("word");
        int subId = param.optInt("subId");
        // Query body keys are user_id, word and sub_id, with word and sub_id taken from the
        // route's param object.
        Map<String, Object> params = new HashMap<>();
        params.put("user_id", routeInfo.getUser().getUserId());
        params.put("word", word);
        params.put("sub_id", subId);

        // initEngine assigns mSingEngine on a background thread, so the engine is not guaranteed
        // to exist when this method returns; the query response waits for that thread.
        if (mSingEngine == null) {
            initEngine();
        }

        if (api == null) {
            api = WXAPIFactory.createWXAPI(mainActivity, "YOUR_WECHAT_APP_ID");
        }

        // On success, the response's "data" object supplies both the engine authorization under
        // singsound_auth and the word content that setWordData shows.
        HttpServer.queryExplain(routeInfo.getUser().getToken(),params, new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (mainActivity.isFinishing()) {
                    return;
                }
                // The loading dialog is dismissed before parsing, so it goes away even when the
                // body cannot be parsed.
                mainActivity.dissDialog();
                try {
                    String string = response.body().string();
                    JSONObject jsonObject = new JSONObject(string);
                    JSONObject data = jsonObject.getJSONObject("data");

                    // A JSONException here only skips the authorization step, and the dialog is
                    // still built and shown.
                    try {
                        JSONObject singsound_auth = data.getJSONObject("singsound_auth");
                        String warrant_id = singsound_auth.optString("warrant_id");
                        long expire_at = singsound_auth.optLong("expire_at");
                        // join returns once the engine thread has ended, so setAuthInfo runs after
                        // engine setup. If that thread finished on an earlier open, join returns
                        // at once.
                        engineThread.join();
                        mSingEngine.setAuthInfo(warrant_id,expire_at);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // The existing dialog is reused if there is one; setEvaluationListener makes
                    // the dialog's start, stop and cancel requests reach this helper.
                    if (evaluationDialog == null) {
                        evaluationDialog = new SpeechEvaluationDialog(RouteManager.flutterActivity);
                        evaluationDialog.setEvaluationListener(SpeechEvaluationDialogHelper.this);
                    }

                    // Cancelling the dialog tells Flutter onPageClosed, but only when the route
                    // listed that callback name; every event sent to Flutter here is gated the
                    // same way.
                    evaluationDialog.setOnCancelListener(dialogInterface -> {
                        if (routeInfo.getCallbacks().contains("onPageClosed")) {
                            Map<String, Object> result = new HashMap<>();
                            result.put("method", "onPageClosed");
                            RouteManager.routeChannel.invokeMethod(routeInfo.getUuid(), result);
                        }
                    });

                    // Tears down everything one session built: it cancels the pending playback
                    // timeout, stops and releases the player, and cancels and deletes the engine.
                    // Each field is nulled so the next open or play creates a fresh one.
                    evaluationDialog.setDismissListener(new DialogDismissListener() {
                        @Override
                        public void onDialogDismiss() {
                            if (evaluationDialog != null) {
                                evaluationDialog = null;
                            }
                            if (timer != null) {
                                timer.cancel();
                            }
                            if (mMediaPlayer != null) {
                                mMediaPlayer.stop();
                                mMediaPlayer.release();
                                mMediaPlayer = null;
                            }
                            if (mSingEngine != null) {
                                mSingEngine.cancel();
                                mSingEngine.deleteSafe();
                                mSingEngine = null;
                            }
                        }
                    });
                    // Dispatches by view id; ids not listed fall to default and do nothing.
                    evaluationDialog.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            switch (v.getId()) {
                                case R.id.iv_audio_play:
                                    //播放评测音频
                                    changeMusic(evaluationDialog.getEvaluatingAudio());
                                    break;
                                case R.id.iv_collection:
                                    //收藏/取消单词
                                    likeWords(subId, evaluationDialog.isLike() ? 0 : 1, routeInfo);
                                    break;
                                case R.id.iv_play:
                                    //播放单词音频
                                    changeMusic(evaluationDialog.getWordAudio());
                                    break;
                                case R.id.iv_share:
                                    //分享单词
                                    onShareWord();
                                    break;
                                // Notifies Flutter before dismissing, and the dismissal then runs
                                // the teardown in the dismiss listener.
                                case R.id.tv_time:
                                    if (routeInfo.getCallbacks().contains("onDictationWrongTimeClick")) {
                                        Map<String, Object> result = new HashMap<>();
                                        result.put("method", "onDictationWrongTimeClick");
                                        RouteManager.routeChannel.invokeMethod(routeInfo.getUuid(), result);
                                    }
                                    evaluationDialog.dismiss();
                                    break;
                                default:
                                    break;
                            }
                        }
                    });
                    // After the dialog is shown, it is put into evaluation mode and filled with
                    // the word data and the accent flag from the dictation settings; Flutter then
                    // gets onPageOpen if it asked for it.
                    evaluationDialog.show();
                    evaluationDialog.setEvaluation(true);
                    evaluationDialog.setWordData(data, routeInfo.getDictationSetting().isAmAccent(), param);
                    if (routeInfo.getCallbacks().contains("onPageOpen")) {
                        Map<String, Object> result = new HashMap<>();
                        result.put("method", "onPageOpen");
                        RouteManager.routeChannel.invokeMethod(routeInfo.getUuid(), result);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showShortToast("网络或服务器异常");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (mainActivity.isFinishing()) {
                    return;
                }
                mainActivity.dissDialog();
                ToastUtil.showShortToast("网络或服务器异常");
            }
        });
    }

    /**
     * Plays a URL through the shared player. An empty string, null, or the text "null" in any
     * letter case shows a toast instead. A call made while audio is still playing is ignored
     * rather than switching tracks.
     */
    private void changeMusic(String url) {
        if (RouteManager.flutterActivity.isFinishing()) {
            return;
        }
        if (TextUtils.isEmpty(url) || "null".equalsIgnoreCase(url)) {
            ToastUtil.showShortToast("音频资源为空");
            return;
        }
        if (mMediaPlayer == null) {
            mMediaPlayer = new MediaPlayer();
        }
        if (mMediaPlayer.isPlaying()) {
            return;
        }
        try {
            // reset returns the player to the idle state, so setDataSource is allowed whatever
            // state the last playback left it in.
            mMediaPlayer.reset();
            mMediaPlayer.setDataSource(url);//设置播放音频的源
            // prepareAsync returns at once, and playback begins only in onPrepared.
            mMediaPlayer.prepareAsync();

            //2秒内未准备好则停止播放
            timer = new Timer();
            // If preparation has not finished within 2000 ms, playback is stopped. onPrepared
            // cancels this timer when preparation finishes first, and dismissal cancels it.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // A java.util.Timer runs this task on its own background thread, not on the UI
                    // thread.
                    mMediaPlayer.stop();
                    ToastUtil.showShortToast("网络异常");
                }
            }, 2000);
            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    // The timeout is cancelled first, so a player that is ready in time is not
                    // stopped.
                    timer.cancel();
                    mMediaPlayer.start();
                }
            });

            //必须设置监听，不然错误无法回调，程序可能崩溃
            mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer player, int what, int extra) {
                    // Returning false reports the error as unhandled, so the player goes on to
                    // call its completion listener, and none is set here.
                    return false;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * type 0为取消收藏，1为收藏
     */
    void likeWords(int id, int type, RouteInfo routeInfo) {
        if (RouteManager.flutterActivity.isFinishing()) {
            return;
        }
        MainActivity mainActivity = (MainActivity) RouteManager.flutterActivity;
        mainActivity.showDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("user_id", routeInfo.getUser().getUserId());
        params.put("sub_id", id);
        // like is sent as the string "0" or "1", while sub_id stays an int.
        params.put("like", String.valueOf(type));
        HttpServer.likeWord(routeInfo.getUser().getToken(), params, new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (mainActivity.isFinishing()) {
                    return;
                }
                mainActivity.dissDialog();
                try {
                    String string = response.body().string();
                    JSONObject jsonObject = new JSONObject(string);
                    int code = jsonObject.getInt("code");
                    if (code == 1) {
                        // The dialog may have been dismissed while the request was pending, so the
                        // UI and Flutter are updated only if it is still showing.
                        if (evaluationDialog != null && evaluationDialog.isShowing()) {
                            RouteManager.flutterActivity.runOnUiThread(() -> {
                                if (routeInfo.getCallbacks().contains("onCollectWord")) {
                                    Map<String, Object> result = new HashMap<>();
                                    result.put("method", "onCollectWord");
                                    Map<String, Object> resultMap = new HashMap<>();
                                    // For example, type 1 sends
                                    // {"method":"onCollectWord","arguments":{"value":true}} on the
                                    // route uuid.
                                    resultMap.put("value", type == 1);
                                    result.put("arguments", resultMap);
                                    RouteManager.routeChannel.invokeMethod(routeInfo.getUuid(), result);
                                }
                                // Keeps the dialog's isLike in step with the server, so the next
                                // tap sends the opposite value.
                                evaluationDialog.setLike(type == 1);
                            });
                        }

                    } else {
                        ToastUtil.showShortToast(jsonObject.getString("msg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (mainActivity.isFinishing()) {
                    return;
                }
                mainActivity.dissDialog();
                ToastUtil.showShortToast("网络或服务器异常");
            }
        });

    }

    /**
     * The null guard keeps a second setup thread from starting when an engine already exists.
     */
    private void initEngine() {
        if (mSingEngine == null) {
            // Setup steps run in a fixed order: listener, cloud server type, wav folder, offline
            // source, init config, network and VAD timeouts, and last createEngine, so every
            // setting is in place before the engine is created. The 5000 ms front and 3000 ms back
            // VAD timeouts come back through onFrontVadTimeOut and onBackVadTimeOut.
            engineThread = new Thread() {
                @Override
                public void run() {
                    // Any exception during setup is printed and the thread ends, so a later join
                    // still returns.
                    try {
                        //获取SingEngine对象
                        mSingEngine = SingEngine.newInstance(RouteManager.flutterActivity);

                        //设置SingEngine的录音监听
                        mSingEngine.setListener(SpeechEvaluationDialogHelper.this);

                        //设置语音内核类型 云端
                        mSingEngine.setServerType(CoreProvideTypeEnum.CLOUD);

                        //设置录音音频存放目录
                        mSingEngine.setWavPath(AiUtil.getFilesDir(RouteManager.flutterActivity.getApplicationContext()).getPath() + "/record_temp/");

                        //设置语音识别源
                        mSingEngine.setOffLineSource(OffLineSourceEnum.SOURCE_EN);

                        //构造初始化参数json
                        JSONObject jsonInit = mSingEngine.buildInitJson("YOUR_APP_KEY", "YOUR_SECRET_KEY");


                        //设置初始化参数
                        mSingEngine.setNewCfg(jsonInit);

                        //设置网络超时时间
                        mSingEngine.setServerTimeout(5000);

                        //设置单次录音前vad超时时间
                        mSingEngine.setFrontVadTime(5000);

                        //设置单次录音后vad超时时间
                        mSingEngine.setBackVadTime(3000);

                        //初始化内核
                        mSingEngine.createEngine();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
            // start returns at once, so open sends its network query while the engine is still
            // being built.
            engineThread.start();
        }

    }

    /**
     * Empty: the helper reacts to the engine only through onUpdateVolume, onResult and the three
     * timeout callbacks.
     */
    @Override
    public void onReady() {

    }

    /**
     * Builds the request for one recording from the reference text and starts recording. It does
     * nothing until open has parsed a route, because routeInfo is still null before then.
     */
    @Override
    public void startEvaluation(String reftext) {
        if (RouteManager.flutterActivity.isFinishing()) {
            return;
        }
        if (routeInfo != null) {
            JSONObject jsonRequestCfg = new JSONObject();

            //设置WS请求参数：
            try {
                // rank 100 sets the full-score value, and the accent follows the same dictation
                // setting that open passed to setWordData.
                jsonRequestCfg
                        //参考文本
                        .put("refText", reftext)
                        //满分值 百分制
                        .put("rank", 100)
                        //设置英文发音 am表示美音 en表示英音
                        .put("accent", routeInfo.getDictationSetting().isAmAccent() ? "am" : "en")
                        //设置是否输出音标/重音
                        .put("outputPhones", 1)
                        .put("phdet", 1);

                //含空格按句子评测，否则按单词评测
                if (reftext.contains(" ")) {
                    // For example, "apple" is scored as en.word.score and "good morning" as
                    // en.sent.score; analysisEvaluatingResult reads this coreType back from the
                    // result's params.request to decide whether to parse stress.
                    jsonRequestCfg.put("coreType", "en.sent.score");
                } else {
                    jsonRequestCfg.put("coreType", "en.word.score");
                }


                //构造开始参数
                JSONObject jsonStart = mSingEngine.buildStartJson(String.valueOf(routeInfo.getUser().getUserId()), jsonRequestCfg);
                // The start config combines the user id as a string with the request config, and
                // it must be set before start.
                mSingEngine.setStartCfg(jsonStart);

                //开启录音
                mSingEngine.start();
            } catch (JSONException e) {
                // If a put fails, the exception is only printed and recording is not started.
                e.printStackTrace();
            }
        }
    }

    /**
     * The stop is posted to the UI thread, and the engine is checked for null inside the posted
     * block because the dismiss listener may clear it before the block runs.
     */
    @Override
    public void stopEvaluation() {
        if (RouteManager.flutterActivity.isFinishing()) {
            return;
        }
        RouteManager.flutterActivity.runOnUiThread(() -> {
            if (mSingEngine != null) {
                mSingEngine.stop();
            }
        });
    }

    /**
     * Same posting and null check as stopEvaluation, but calls cancel instead of stop.
     */
    @Override
    public void cancelEvaluation() {
        if (RouteManager.flutterActivity.isFinishing()) {
            return;
        }
        RouteManager.flutterActivity.runOnUiThread(() -> {
            if (mSingEngine != null) {
                mSingEngine.cancel();
            }
        });
    }

    @Override
    public void onBegin() {

    }

    @Override
    public void onRecordingBuffer(byte[] bytebuffer, int length) {

    }

    @Override
    public void onRealTimeEval(JSONObject jsonObject) {

    }

    /**
     * Forwards each volume level to the voice ball animation, but only while the dialog is
     * showing.
     */
    @Override
    public void onUpdateVolume(int i) {
        if (evaluationDialog != null && evaluationDialog.isShowing()){
            evaluationDialog.mBinding.voiceBallView.setVolume(i);
        }
    }

    @Override
    public void onEnd(ResultBody resultBody) {
        
    }

    @Override
    public void onRecordStop() {

    }

    /**
     * The engine's final result goes straight to parsing and upload.
     */
    @Override
    public void onResult(JSONObject jsonObject) {
        analysisEvaluatingResult(jsonObject);
    }

    @Override
    public void onPlayCompeleted() {

    }

    /**
     * All three timeout callbacks share timeOutStop, so the dialog leaves recording mode however
     * the engine ended the recording.
     */
    @Override
    public void onFrontVadTimeOut() {
        timeOutStop();
    }

    @Override
    public void onBackVadTimeOut() {
        timeOutStop();
    }

    @Override
    public void onRecordLengthOut() {
        timeOutStop();
    }

    /**
     * Puts the dialog back into its idle layout when the engine ends recording on its own. It
     * stops the voice ball, zeroes downX, downY and downTime, hides the voice overlay and keep-out
     * view, shows the play and collection rows, and greys the oral-testing icon and text.
     * stopEvaluation runs after that reset and again outside the check, so the engine is stopped
     * even when no dialog is showing.
     */
    private void timeOutStop(){
        if (evaluationDialog != null && evaluationDialog.isShowing()){
            RouteManager.flutterActivity.runOnUiThread(() -> {
                evaluationDialog.mBinding.voiceBallView.stopRecording();
                evaluationDialog.downX = 0;
                evaluationDialog.downY = 0;
                evaluationDialog.downTime = 0;
                evaluationDialog.mBinding.voiceBallView.setThisAlpha(0);
                evaluationDialog.mBinding.rlVoice.setVisibility(View.GONE);
                evaluationDialog.mBinding.viewKeepout.setVisibility(View.GONE);
                evaluationDialog.mBinding.llPlay.setVisibility(View.VISIBLE);
                evaluationDialog.mBinding.ivOralTesting.setImageDrawable(RouteManager.flutterActivity.getResources().getDrawable(R.mipmap.icon_oral_testing_gray));
                evaluationDialog.mBinding.tvOralTesting.setTextColor(RouteManager.flutterActivity.getResources().getColor(R.color.color_666666));
                evaluationDialog.mBinding.llCollection.setVisibility(View.VISIBLE);
                stopEvaluation();
            });
        }
        stopEvaluation();
    }

    /**
     * Turns the engine's result JSON into an EvaluatingResultEntity: core type, audio URL, overall
     * score, and for each details entry its text, score, stress position and phones. A loading
     * dialog is shown here and dismissed by setEvaluate's callbacks, or by the catch below.
     */
    private void analysisEvaluatingResult(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        MainActivity mainActivity = (MainActivity) RouteManager.flutterActivity;
        mainActivity.showDialog();
        EvaluatingResultEntity resultData = new EvaluatingResultEntity();

        try {
            JSONObject params = jsonObject.getJSONObject("params");
            JSONObject request = params.getJSONObject("request");
            String coreType = request.getString("coreType");
            resultData.setType(coreType);
            // optString gives an empty string when audioUrl is absent, and setEvaluate then leaves
            // audio_url out of the upload.
            String audio_url = jsonObject.optString("audioUrl");
            resultData.setAudio_url(audio_url);

            JSONObject result = jsonObject.getJSONObject("result");
            resultData.setScore(result.getInt("overall"));
            JSONArray details = result.getJSONArray("details");
            // getJSONArray throws a JSONException when the key is absent, so a result without
            // details ends in the catch below.
            if (details != null) {
                List<EvaluatingResultEntity.Word> words = new ArrayList<>();
                for (int i = 0; i < details.length(); i++) {
                    EvaluatingResultEntity.Word word = new EvaluatingResultEntity.Word();
                    JSONObject jsonObjects = (JSONObject) details.get(i);
                    word.setWord(jsonObjects.getString("char"));
                    word.setScore(jsonObjects.getInt("score"));

                    // Stress is read only for word scoring; in sentence results every word gets
                    // stressId -1 and stressScore 0.
                    if (coreType.contains("word")) {
                        JSONArray stress = jsonObjects.getJSONArray("stress");
                        if (stress != null) {
                            //重音所在位置为其前面各音节的音素数之和
                            int stressId = 0;
                            boolean isStress = false;
                            // Adds up the phones of the syllables before the first
                            // reference-stressed one. For example, entries "h_e" with ref 0 and
                            // "l_ou" with ref 1 give stressId 2, because "h_e" splits into two
                            // phones and the loop stops at the second entry.
                            for (int j = 0; j < stress.length(); j++) {
                                JSONObject stressJson = (JSONObject) stress.get(j);
                                int ref = stressJson.getInt("ref");
                                if (ref == 1) {
                                    isStress = true;
                                    break;
                                }
                                stressId += stressJson.getString("char").split("_").length;
                            }

                            // stressScore is 1 only if every stress entry's score equals its ref;
                            // a single mismatch gives 0. With no ref of 1 at all, stressId is -1.
                            if (isStress) {
                                word.setStressId(stressId);
                                boolean isStressScore = true;
                                for (int k = 0; k < stress.length(); k++) {
                                    JSONObject stressJson = (JSONObject) stress.get(k);
                                    if (stressJson.getInt("ref") != stressJson.getInt("score")) {
                                        isStressScore = false;
                                        break;
                                    }
                                }
                                word.setStressScore(isStressScore?1:0);
                            } else {
                                word.setStressId(-1);
                                word.setStressScore(0);
                            }

                        } else {
                            word.setStressId(-1);
                            word.setStressScore(0);
                        }

                    } else {
                        word.setStressId(-1);
                        word.setStressScore(0);
                    }

                    // Each phone's phid, score, char and ph2alpha are copied in order; a missing
                    // key throws and drops the whole result, not just this word.
                    JSONArray phones = jsonObjects.getJSONArray("phone");
                    List<EvaluatingResultEntity.Word.Phone> phoneList = new ArrayList<>();
                    for (int j = 0; j < phones.length(); j++) {
                        JSONObject phonesObject = (JSONObject) phones.get(j);
                        EvaluatingResultEntity.Word.Phone phone = new EvaluatingResultEntity.Word.Phone();
                        phone.setPhoneId(phonesObject.getString("phid"));
                        phone.setScore(phonesObject.getInt("score"));
                        phone.setPhone(phonesObject.getString("char"));
                        phone.setPh2alpha(phonesObject.getString("ph2alpha"));
                        phoneList.add(phone);
                    }
                    word.setPhones(phoneList);
                    words.add(word);
                }
                resultData.setWords(words);
            }
            // Reached only when the whole result parsed without a JSONException.
            setEvaluate(resultData);
        } catch (JSONException e) {
            e.printStackTrace();
            // setEvaluate never runs on this path, so the loading dialog is dismissed here without
            // telling the user.
            mainActivity.dissDialog();
        }

    }

    /**
     * Uploads the parsed result; on reply code 1 it shows the result in the dialog together with
     * the playback URL the server returns.
     */
    private void setEvaluate(EvaluatingResultEntity resultData) {

        MainActivity mainActivity = (MainActivity) RouteManager.flutterActivity;
        // Puts resultData.toString() into the string unquoted, as the value of data next to type
        // "XS".
        String evaluate = "{\"type\": \"XS\",\"data\":"+resultData.toString()+"}";
        // The dialog builds the phonetic text from the result, UTF2GBK.utf8ToUnicode converts it,
        // and it is sent only when the converted text is not empty.
        String gb_ph = UTF2GBK.utf8ToUnicode(evaluationDialog.getPhoneTic(resultData));
        Map<String, Object> params = new HashMap<>();
        if (!TextUtils.isEmpty(resultData.getAudio_url())) {
            params.put("audio_url", resultData.getAudio_url());
        }
        params.put("evaluate", evaluate);
        if (!TextUtils.isEmpty(gb_ph)) {
            params.put("gb_ph", gb_ph);
        }
        // sub_id is read again from the param that open stored, so the upload names the word being
        // shown.
        params.put("sub_id", param.optInt("subId"));
        params.put("user_id", routeInfo.getUser().getUserId());
        HttpServer.setEvaluate(routeInfo.getUser().getToken(), params, new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (mainActivity.isFinishing()) {
                    return;
                }
                mainActivity.dissDialog();
                try {
                    String string = response.body().string();
                    JSONObject jsonObjects = new JSONObject(string);
                    int code = jsonObjects.getInt("code");
                    if (code == 1) {
                        // play stays null when data is absent, and becomes "" when data has no
                        // "play"; changeMusic refuses both with a toast.
                        String play = null;
                        JSONObject data = jsonObjects.optJSONObject("data");
                        if (data != null) {
                            play = data.optString("play");
                        }

                        if (evaluationDialog != null && evaluationDialog.isShowing()) {
                            // The lambda can capture only effectively final locals, and play is
                            // reassigned above, so it is copied first.
                            String finalPlay = play;
                            mainActivity.runOnUiThread(() -> {
                                evaluationDialog.setEvaluationResult(resultData);
                                evaluationDialog.setEvaluatingAudio(finalPlay);
                            });
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (mainActivity.isFinishing()) {
                    return;
                }
                // On failure, only the loading dialog is dismissed, and the dialog keeps its
                // previous result.
                mainActivity.dissDialog();
            }
        });

    }

    /**
     * Shares the current word to a WeChat chat as a mini program card. It is skipped when the
     * activity is finishing, when no route param exists, or when the dialog is not showing. It
     * relies on the mainActivity field and on the api that open created.
     */
    private void onShareWord() {
        if (mainActivity.isFinishing()) {
            return;
        }
        if (param == null) {
            return;
        }
        if (evaluationDialog == null || !evaluationDialog.isShowing()) {
            return;
        }
        String word = param.optString("word");
        int subId = param.optInt("subId");
        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        miniProgramObj.webpageUrl = "http://www.qq.com";
        miniProgramObj.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;
        miniProgramObj.userName = "YOUR_MINI_PROGRAM_ID";
        // For example, word "apple" with subId 12 gives "/pages/word/word?word=apple&subId=12".
        miniProgramObj.path = "/pages/word/word?word=" + word + "&subId=" + subId;

        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
        msg.title = "一起来学单词吧~";
        // The card's thumbnail is a bitmap the dialog produces.
        msg.setThumbImage(evaluationDialog.getShareBitmap());

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds is used as the request's transaction, so separate
        // shares get different values unless two happen in the same millisecond.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        // WXSceneSession sends the card to a chat session rather than to a moments feed.
        req.scene = SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }

}
