/*
 * Runs one three-part handwriting practice session for a single character, bridging a Flutter page
 * with native pen input, a recognition WebSocket, HTTP scoring and guide audio. Flutter drives it
 * through "start", "pause", "redoPart", "save" and the other calls on the incoming channel. Pen
 * points and stroke ends reach followHandler on FollowThread, which scales and buffers them,
 * forwards points to DataThread and stores finished strokes per part. Part 0 counts strokes
 * locally, while parts 1 and 2 send strokes to the recognition service, whose "exported" replies
 * set progress and schedule finishRunnable. Each change to lianziFollowAIState is pushed back to
 * Flutter through onStateChanged. "start" must come first because it builds the state, both
 * threads and the socket, and onExit tears them down.
 */
package com.renrador.zixueba.channels;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import cn.renrador.model.DevicePoint;
import cn.renrador.pen.model.RobotPoint;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renrador.zixueba.R;
import com.renrador.zixueba.activity.MainActivity;
import com.renrador.zixueba.activity.UploadActivity;
import com.renrador.zixueba.entity.CoordEntity;
import com.renrador.zixueba.entity.FollowBoundingBox;
import com.renrador.zixueba.entity.FollowReult;
import com.renrador.zixueba.entity.FollowSingleReult;
import com.renrador.zixueba.entity.HanziInfo;
import com.renrador.zixueba.entity.LianziFollowAIState;
import com.renrador.zixueba.entity.LianziFollowAIStateTrail;
import com.renrador.zixueba.entity.ScoreResult;
import com.renrador.zixueba.entity.ScoreTrailsEntity;
import com.renrador.zixueba.enums.LianziFollowAISaveDataSate;
import com.renrador.zixueba.enums.RecognitionServiceState;
import com.renrador.zixueba.event.UploadActivityEvent;
import com.renrador.zixueba.http.HttpServer;
import com.renrador.zixueba.route.routeinfo.User;
import com.renrador.zixueba.utils.ClickUtil;
import com.renrador.zixueba.utils.DataThread;
import com.renrador.zixueba.utils.websocket.WebSocketCallBack;
import com.renrador.zixueba.utils.websocket.WebSocketHandler;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import okhttp3.ResponseBody;

import okio.ByteString;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 连字AI对象类
 */
public class LianziFollowAI implements DataThread.CallbackListener, View.OnClickListener {
    /**
     * Set only by setup, so setup must run before any other entry point. Nearly every method
     * returns early once this activity is finishing.
     */
    private MainActivity mainActivity;
    /**
     * Prefix for the outgoing channels: onStateChanged, onRecognitionServiceState, onSaveData,
     * completion and exit each append their own event name to it.
     */
    private final String BeaseChannelName = "com.zixueba.lianzi.followai.handler.";
    //消息传递通道；
    private BinaryMessenger binaryMessenger;
    /**
     * Only carries calls from Flutter into callHandler. Notifications back to Flutter go over
     * separate channels built from BeaseChannelName.
     */
    private MethodChannel deviceChannel;
    //连字状态对象
    public LianziFollowAIState lianziFollowAIState;
    //跟写线程对象
    private FollowThread followThread;
    //后台线程对象
    private DataThread dataThread;
    //App的用户对象
    private User user;
    //识别结果
    private FollowReult followReult;
    //识别服务对象
    private WebSocketHandler mWebSocketHandler;
    //音频播放对象
    private MediaPlayer mMediaPlayer;
    //音频播放列表
    private List<String> nowMusics;
    //连字练习单字信息
    private HanziInfo hanziInfo;
    //作品的ID （保存，提交）
    public String taskId;
    //跟写线程的handler
    public volatile Handler followHandler;

    /**
     * Created with the no-argument Handler constructor, so it runs its posts on the looper of
     * whichever thread constructs this object, not on FollowThread.
     */
    public Handler finishHandler = new Handler();
    /**
     * Posted 2000 ms after a part's progress reaches its total. Each further "exported" reply
     * removes and reposts it, so it runs only once results have stayed full for two seconds. It
     * marks the part done and queues its scoring, and only a finished part 1 moves the session on
     * to part 2.
     */
    private Runnable finishRunnable = () -> {
        if (mainActivity.isFinishing()) {
            return;
        }
        // followReult is non-null only after at least one recognition result has been parsed, so
        // nothing completes before the service has answered.
        if (lianziFollowAIState != null && followReult != null) {
            //获取当前练习段数
            int part = lianziFollowAIState.getPart();
            //设置当前练习段数状态为完成
            lianziFollowAIState.getStatus().set(part, 2);
            //对UI进行操作;
            onStateChanged();
            // Message what 2 with the part as obj makes FollowThread call getPartScore for this
            // part.
            followHandler.obtainMessage(2, part).sendToTarget();
            // Clearing the id makes later "exported" replies for the finished part be ignored, and
            // it keeps strokes in penList until the next "newPart" arrives.
            partId = null;
            //第一段练习完成后修改AI对象状态并设置对应的音频，进入第二段练习
            if (part == 1) {
                // The NCP command is sent only while part 2 is still at status 0 or 1. A part 2
                // that is already finished or scored gets no command.
                if (lianziFollowAIState.getStatus().get(2) <= 1) {
                    sendNCP();
                }
                // Re-arms the one-time completion clip for part 2.
                isOk = true;
                lianziFollowAIState.setPart(2);
                onStateChanged();
                // Part 2 may already be full, for example after part 1 was redone. No new reply
                // would then trigger its completion, so it is scored right away.
                if (lianziFollowAIState.getProgress().get(2)
                        >= lianziFollowAIState.getTotalProgress().get(2)) {
                    if (followHandler != null) {
                        //对该段进行评分；
                        followHandler.obtainMessage(2, 2).sendToTarget();
                    }
                }
                // The queue must be rebuilt for part 2 before changeMusic plays its head.
                setNowMusic();
                changeMusic();
            }
        }
    };
    //播放声音，超时未播放下一条声音
    private Runnable loadingOvertimeRunnable = () -> {
        if (mainActivity.isFinishing()) {
            return;
        }
        changeMusic();
    };

    //重复播放
    private Runnable repeatPlayRunnable = () -> {
        if (mainActivity.isFinishing()) {
            return;
        }
        setNowMusic();
        changeMusic();
    };
    //坐标缩放比例
    public double xScale, yScale, mScale;
    //设备点
    public DevicePoint devicePoint = new DevicePoint();
    //机器点
    private final RobotPoint mRobotPoint = new RobotPoint();
    //识别服务返回的当前段ID
    public String partId = null;
    //是否已开始书写（引导音频播放完毕）；
    public boolean startWriting = false;
    //是否暂停书写；
    public boolean pauseWriting = false;
    //当前笔画是否书写完成
    public boolean completeTrail = false;
    //是否允许播放段落完成提示音频
    public boolean isOk = true;
    /**
     * 笔迹数据
     **/
    private long newPartTime = 0;
    /**
     * The five lists are parallel buffers for the stroke in progress, one entry per point in each
     * list: mapped x and y, time, pressure and state. Index i refers to the same point in every
     * list.
     */
    private final List<Float> xList = new ArrayList<>();
    private final List<Float> yList = new ArrayList<>();
    private final List<Float> tList = new ArrayList<>();
    private final List<Integer> pList = new ArrayList<>();
    private final List<Integer> sList = new ArrayList<>();
    /**
     * Stroke JSON objects waiting to be sent. sendStrokes joins and empties the list.
     */
    private final ArrayList<String> penList = new ArrayList<>();
    /**
     * Box around the pen-down points of the current stroke, held as min x, min y, max x, max y.
     * All zeros means no pen-down point has been seen yet.
     */
    private final float mRect[] = new float[4];

    /**
     * 初始化设备标签，绑定事件监听
     *
     * @param flutterActivity 页面
     * @param flutterEngine   引擎
     */
    public void setup(FlutterActivity flutterActivity, FlutterEngine flutterEngine) {
        // A finishing page is ignored entirely, so mainActivity stays unset in that case.
        if (flutterActivity.isFinishing()) {
            return;
        }
        this.mainActivity = (MainActivity) flutterActivity;
        binaryMessenger = flutterEngine.getDartExecutor().getBinaryMessenger();
        // Incoming calls use the bare channel name, and outgoing ones add suffixes to
        // BeaseChannelName.
        deviceChannel = new MethodChannel(binaryMessenger, "com.zixueba.lianzi.followai");
        deviceChannel.setMethodCallHandler((methodCall, result) -> callHandler(methodCall, result));
    }

    /**
     * 事件监听者，用于接受Flutter发送过来的指令进行对应的操作
     *
     * @param methodCall 数据
     * @param result     传送
     */
    @SuppressWarnings("unchecked")
    private void callHandler(MethodCall methodCall, MethodChannel.Result result) {
        if (mainActivity.isFinishing()) {
            return;
        }
        JSONObject jsonObject;
        // Arguments arrive as a Map and are wrapped in JSONObject so that isNull and opt* can
        // tolerate missing keys.
        switch (methodCall.method){
            //1、基础调用
            case "start":
                // Pen input stays ignored until the intro audio has played through to the
                // word-name clip.
                startWriting = false;
                lianziFollowAIState = new LianziFollowAIState();
                jsonObject = new JSONObject((Map<String, Object>) methodCall.arguments);
                if (!jsonObject.isNull("user")) {
                    user = new Gson().fromJson(jsonObject.optJSONObject("user").toString(), User.class);
                }
                if (!jsonObject.isNull("param")) {
                    hanziInfo = new Gson().fromJson(jsonObject.optJSONObject("param").toString(), HanziInfo.class);
                    if (hanziInfo != null) {
                        // Part 0's total is the character's stroke count, because part 0 progress
                        // counts stored strokes.
                        lianziFollowAIState.getTotalProgress().set(0, hanziInfo.getStrokes());
                        lianziFollowAIState.setWord(hanziInfo.getWord());
                        onStateChanged();
                    }
                }
                // The thread survives repeated starts and is rebuilt only after onExit has set it
                // to null.
                if (followThread == null) {
                    // A handler left by an exited session is on a looper that has quit.
                    followHandler = null;
                    followThread = new FollowThread();
                    followThread.start();
                    // Spin until FollowThread has created its handler. setNowMusic and changeMusic
                    // below post to followHandler, so they need it first.
                    while (followHandler == null) {
                        Thread.yield();
                    }
                }
                // DataThread receives the user parsed above, so "start" needs a "user" argument
                // before the first session. Its callbacks reach uploadSuccess and onError.
                if (dataThread == null) {
                    dataThread = new DataThread(mainActivity, user);
                    dataThread.start();
                    dataThread.setOnCallbackListener(this);
                }
                // Runs on every start. It takes the shared WebSocketHandler, replaces its callback
                // and connects again.
                initWebSocket();
                //对当前所处页面设置对应的指导音频；
                setNowMusic();
                changeMusic();
                break;
            // Without a handler this does a full init, which reports connecting and connects by
            // itself, and then returns. Otherwise the stale part id is dropped so strokes wait for
            // the new "newPart", and the existing handler reconnects.
            case "connectRecognitionService":
                if (mWebSocketHandler == null) {
                    initWebSocket();
                    return;
                }
                if (!TextUtils.isEmpty(partId)) {
                    partId = null;
                }
                onRecognitionServiceState(RecognitionServiceState.connecting.getValue());
                mWebSocketHandler.reconnection();
                break;
            case "pause":
                // Pending watchdog and repeat runs are cancelled first, so paused audio cannot
                // restart itself.
                followHandler.removeCallbacks(loadingOvertimeRunnable);
                followHandler.removeCallbacks(repeatPlayRunnable);
                if (mMediaPlayer != null) {
                    mMediaPlayer.pause();
                    mMediaPlayer.reset();
                }
                // Set last, so that from now on FollowThread drops pen messages and the audio
                // methods return early.
                pauseWriting = true;
                break;
            case "resume":
                // Cleared before setNowMusic and changeMusic, because both of them return at once
                // while paused.
                pauseWriting = false;
                setNowMusic();
                changeMusic();
                break;
            //2、 提交页面调用
            case "reupload":
                jsonObject = new JSONObject((Map<String, Object>) methodCall.arguments);
                // "param" is a part index. That part is marked done again and re-queued for
                // scoring, which reuses its cached scoring input.
                if (!jsonObject.isNull("param")) {
                    int part = jsonObject.optInt("param");
                    lianziFollowAIState.getStatus().set(part, 2);
                    followHandler.obtainMessage(2, part).sendToTarget();
                    onStateChanged();
                }
                break;
            case "save":
                saveData();
                break;
            case "exit":
                onExit();
                break;
            case "redoPart":
                //重复该段练习
                if (finishHandler != null) {
                    // Cancels a pending completion so that the part being redone is not advanced
                    // by results from before the redo.
                    finishHandler.removeCallbacks(finishRunnable);
                }
                jsonObject = new JSONObject((Map<String, Object>) methodCall.arguments);
                if (!jsonObject.isNull("param")) {
                    int part = jsonObject.optInt("param");

                    // Parts 1 and 2 go through the recognition service, so only they send the NCP
                    // command. Part 0 is counted locally.
                    if(part != 0){
                        sendNCP();
                    }

                    if(part == 1 || part ==2){
                        isOk = true;
                    }

                    // Resets the part to a fresh in-progress state: score -1, progress 0, status
                    // 1. It then clears stored strokes, each recognition result filed under the
                    // part's ids, the ids themselves, the cached scoring input and the score
                    // results. Results are removed by id before the id list is cleared, because
                    // afterwards there would be no keys left to find them.
                    lianziFollowAIState.setPart(part);
                    lianziFollowAIState.getScores().set(part, -1.0);
                    lianziFollowAIState.getProgress().set(part, 0);
                    lianziFollowAIState.getStatus().set(part, 1);
                    lianziFollowAIState.getStorageTrailLists().get(part).clear();
                    List<String> idLists = lianziFollowAIState.getPartIdLists().get(part);
                    for (int i = 0; i < idLists.size(); i++) {
                        lianziFollowAIState.getFollowReultHashMap().remove(idLists.get(i));
                    }
                    lianziFollowAIState.getPartIdLists().get(part).clear();
                    lianziFollowAIState.getScoreTrailsEntityLists().get(part).clear();
                    lianziFollowAIState.getScoreResultLists().get(part).clear();
                    onStateChanged();
                    // Passes the redone part to DataThread alongside the local reset.
                    if(dataThread != null) {
                        dataThread.refreshData(part);
                    }
                    // Audio restarts from the part's intro, since its progress is now 0.
                    setNowMusic();
                    changeMusic();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 信息发送通知UI更新
     */
    public void onStateChanged() {
        // Each notification builds its channel inside a UI-thread runnable, because Flutter
        // channel calls must be made on the platform thread. toMap runs inside that runnable, so
        // it sends the state as it is when the runnable executes, not when onStateChanged was
        // called.
        if (mainActivity.isFinishing() || binaryMessenger == null || lianziFollowAIState == null) {
            return;
        }
        mainActivity.runOnUiThread(() -> {
            MethodChannel channel = new MethodChannel(binaryMessenger, BeaseChannelName + "onStateChanged");
            channel.invokeMethod("onStateChanged", lianziFollowAIState.toMap());
        });
    }

    /**
     * 识别服务状态信息发送给识别状态指示器通知状态更新
     */
    public void onRecognitionServiceState(int state) {
        // State values come from RecognitionServiceState: connecting before connect or reconnect,
        // connected on "newPart", and disconnected on errors.
        if (mainActivity.isFinishing() || binaryMessenger == null) {
            return;
        }
        mainActivity.runOnUiThread(() -> {
            MethodChannel channel = new MethodChannel(binaryMessenger, BeaseChannelName + "onRecognitionServiceState");
            channel.invokeMethod("onRecognitionServiceState", state);
        });
    }

    /**
     * 通知保存数据的状态
     */
    public void onSaveData(int state, String message) {
        // Sends state and message as a map. Save states come from LianziFollowAISaveDataSate, and
        // message is null on uploading and success.
        if (mainActivity.isFinishing() || binaryMessenger == null) {
            return;
        }
        mainActivity.runOnUiThread(() -> {
            MethodChannel channel = new MethodChannel(binaryMessenger, BeaseChannelName + "onSaveData");
            Map<String, Object> map = new HashMap<>();
            map.put("state", state);
            map.put("message", message);
            channel.invokeMethod("onSaveData", map);
        });
    }

    /**
     * 通知完成，传递保存数据的id
     */
    public void completion() {
        // Returns without sending while taskId is empty, so it only reports a work that saveData
        // has stored. onExit does not clear taskId, so the button handler can call this after
        // teardown.
        if (mainActivity.isFinishing() || binaryMessenger == null || TextUtils.isEmpty(taskId)) {
            return;
        }
        mainActivity.runOnUiThread(() -> {
            MethodChannel channel = new MethodChannel(binaryMessenger, BeaseChannelName + "completion");
            channel.invokeMethod("completion", taskId);
        });
    }

    /**
     * 退出
     */
    public void exit() {
        // Tells Flutter to leave the page. No arguments are sent.
        if (mainActivity.isFinishing() || binaryMessenger == null) {
            return;
        }
        mainActivity.runOnUiThread(() -> {
            MethodChannel channel = new MethodChannel(binaryMessenger, BeaseChannelName + "exit");
            channel.invokeMethod("exit", null);
        });
    }

    /**
     * 连接服务
     */
    public void initWebSocket() {
        // Reported before the connection attempt so that Flutter shows connecting while connect
        // runs.
        onRecognitionServiceState(RecognitionServiceState.connecting.getValue());
        // getInstance returns one shared handler, so every setter below reconfigures it before
        // connect. Custom resources fall back to "hanzi" when hanziInfo gives none.
        mWebSocketHandler = WebSocketHandler.getInstance();
        mWebSocketHandler.setLanguage("zh_CN");
        String customResources;
        if (hanziInfo != null && !TextUtils.isEmpty(hanziInfo.getCustomResources())) {
            customResources = hanziInfo.getCustomResources();
        } else {
            customResources = "hanzi";
        }
        mWebSocketHandler.setCustomResources(customResources);
        mWebSocketHandler.setFollowMode(true);
        mWebSocketHandler.setSocketCallBack(new WebSocketCallBack() {
            @Override
            public void onOpen() {
            }

            @Override
            public void onMessage(String s) {
                try {
                    JSONObject json = new JSONObject(s);
                    switch (json.getString("type")) {
                        // A new recognition part has been opened. Its id and the time base are
                        // stored, and the id is filed under the current part. Part 0 is filed as
                        // part 1, and an id already in the list is not added twice.
                        case "newPart":
                            onRecognitionServiceState(RecognitionServiceState.connected.getValue());
                            partId = json.getString("id");
                            newPartTime = System.currentTimeMillis();
                            int idPart = lianziFollowAIState.getPart();
                            if (idPart <= 0) {
                                idPart = 1;
                            }
                            List<String> list = lianziFollowAIState.getPartIdLists().get(idPart);
                            if (!TextUtils.isEmpty(partId) && !list.contains(partId)) {
                                lianziFollowAIState.getPartIdLists().get(idPart).add(partId);
                            }
                            break;
                        case "exported":
                            // Replies for any id other than the current partId are stale and
                            // dropped, as are all replies while partId is null.
                            String resultPartId = json.getString("partId");
                            if (TextUtils.isEmpty(partId) || !partId.equals(resultPartId)) {
                                return;
                            }
                            // The result is a JSON string. Its "bounding-box" key is renamed
                            // because a Java field cannot hold a hyphen, so Gson can fill the
                            // boundingbox field.
                            String label = json.getJSONObject("exports").getString("application/vnd.myscript.jiix");
                            if (TextUtils.isEmpty(label)) {
                                return;
                            }
                            label = label.replace("bounding-box", "boundingbox");
                            followReult = new Gson().fromJson(label, FollowReult.class);
                            if (followReult == null) {
                                return;
                            }
                            int part = lianziFollowAIState.getPart();
                            label = followReult.getLabel();
                            // Keeps only characters in the CJK range U+4E00 to U+9FA5. For example
                            // "a好 好!" becomes "好好".
                            label = label.replaceAll("[^\u4e00-\u9fa5]", "");
                            // Part 1 practises the single word, so the label is cut down to the
                            // word repeated as often as it occurs. With word "好" and label "好你好",
                            // tempStr is "你", length is 2 and the label becomes "好好".
                            if (part == 1) {
                                String tempStr = label.replace(lianziFollowAIState.getWord(), "");
                                int length = label.length() - tempStr.length();
                                StringBuilder builder = new StringBuilder();
                                for (int i = 0; i < length; i++) {
                                    builder.append(lianziFollowAIState.getWord());
                                }
                                label = builder.toString();
                            }
                            followReult.setLabel(label);
                            // Drops recognised characters that are not in the cleaned label. The
                            // index steps back after a removal so that the next element is not
                            // skipped.
                            for (int i = 0; i < followReult.getChars().size(); i++) {
                                if (!label.contains(followReult.getChars().get(i).getLabel())) {
                                    followReult.getChars().remove(i);
                                    i--;
                                }
                            }
                            // Results only count while the part has status 1. Parts not yet
                            // started, finished or scored keep their stored results unchanged.
                            int startedStatus = lianziFollowAIState.getStatus().get(part);
                            if (startedStatus == 1) {
                                FollowReult storedResult = lianziFollowAIState.getFollowReultHashMap().get(partId);
                                // In part 1 a revised result that is shorter than the one stored
                                // for the same id is discarded, so progress never drops when the
                                // service revises its reading.
                                if (part == 1) {
                                    if (storedResult != null && storedResult.getLabel().length() > followReult.getLabel().length()) {
                                        followReult = storedResult;
                                    }
                                }
                                if (followReult != null) {
                                    lianziFollowAIState.getFollowReultHashMap().put(partId, followReult);
                                }
                                // For example, if the part has ids A and B with labels "好好" and
                                // "好", progress is 3.
                                List<String> partIdList = lianziFollowAIState.getPartIdLists().get(part);
                                int length = 0;
                                // Progress is the sum of label lengths over every id of this part.
                                // An id that has no result yet adds nothing.
                                for (int i = 0; i < partIdList.size(); i++) {
                                    FollowReult idResult = lianziFollowAIState.getFollowReultHashMap().get(partIdList.get(i));
                                    length += idResult == null ? 0 : idResult.getLabel().length();
                                }
                                lianziFollowAIState.getProgress().set(part, length);
                                // Once the total is reached, the completion clip is queued a
                                // single time, and only if nothing is playing. The 2000 ms finish
                                // timer is then restarted on every reply.
                                if (length >= lianziFollowAIState.getTotalProgress().get(part)) {
                                    if (isOk) {
                                        if (!mMediaPlayer.isPlaying()) {
                                            isOk = false;
                                            //播放对应的指导音频
                                            setNowMusic();
                                            changeMusic();
                                        }
                                    }
                                    if (finishHandler != null) {
                                        finishHandler.removeCallbacks(finishRunnable);
                                        finishHandler.postDelayed(finishRunnable, 2000);
                                    }
                                }
                                onStateChanged();
                            }
                            break;
                        default:
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onMessage(ByteString byteString) {

            }

            @Override
            public void onConnectError(Throwable throwable) {
                // Clearing partId makes new strokes wait in penList until a fresh "newPart"
                // arrives after reconnecting.
                onRecognitionServiceState(RecognitionServiceState.disconnected.getValue());
                partId = null;
            }

            @Override
            public void onSendError(Throwable throwable) {
                // Same handling as a connection error: report disconnected and drop the part id.
                onRecognitionServiceState(RecognitionServiceState.disconnected.getValue());
                partId = null;
            }

            @Override
            public void onClose() {

            }
        });
        // Connects only after the callback is installed, so the first messages are already
        // handled.
        mWebSocketHandler.connect();
    }

    @Override
    public void onClick(View view) {
        // Quick repeated taps are ignored, so a double tap cannot tear down or save twice.
        if (mainActivity.isFinishing() || ClickUtil.isQuickClick()) {
            return;
        }
        switch (view.getId()) {
            // Tears down first, then hands Flutter the saved taskId, which survives onExit.
            case R.id.check_result:
                onExit();
                completion();
                break;
            case R.id.keep_writing:
                onExit();
                exit();
                break;
            // Retries the whole upload, which reopens the upload screen and resends every score
            // detail.
            case R.id.btn_retry:
                saveData();
                break;
            case R.id.btn_cancel:
                onExit();
                exit();
                break;
        }
    }

    /**
     * 记录当前笔画点的最大最小值
     */
    private void saveRect(float x, float y) {
        // A zero in a min slot counts as unset, so the first point sets it. Points (100,200) and
        // then (80,250) give [80,200,100,250].
        mRect[0] = (mRect[0] == 0) ? x : Math.min(mRect[0], x);
        mRect[1] = (mRect[1] == 0) ? y : Math.min(mRect[1], y);
        mRect[2] = Math.max(mRect[2], x);
        mRect[3] = Math.max(mRect[3], y);
    }


    /**
     * 初始化笔画点的最大最小值
     */
    private void cleanRect() {
        // Resets to the all-zero "no points" state that saveRect relies on.
        mRect[0] = 0;
        mRect[1] = 0;
        mRect[2] = 0;
        mRect[3] = 0;

    }

    /**
     * 得到笔画信息；
     */
    public String getPenItem() {
        // A stroke needs more than two points. A box narrower and shorter than 50 returns null and
        // leaves the buffers as they are. Otherwise only pen-down points, with pressure above 0
        // and state 17, go into comma-joined x, y and t arrays. The buffers are then cleared, and
        // the result is one stroke object with the fixed id "pending-1" and pointer type PEN.
        if (xList.size() > 2 && yList.size() > 2) {
            if (mRect[2] - mRect[0] < 50 && mRect[3] - mRect[1] < 50) {
                return null;
            }
            cleanRect();
            StringBuilder xBuilder = new StringBuilder();
            StringBuilder yBuilder = new StringBuilder();
            StringBuilder tBuilder = new StringBuilder();
            int min = Math.min(xList.size(), yList.size());
            for (int i = 0; i < min; i++) {
                if (pList.get(i) > 0 && sList.get(i) == 17) {
                    if (xBuilder.length() != 0) {
                        xBuilder.append(",");
                        yBuilder.append(",");
                        tBuilder.append(",");
                    }
                    xBuilder.append(xList.get(i));
                    yBuilder.append(yList.get(i));
                    tBuilder.append(tList.get(i));
                }
            }
            xList.clear();
            yList.clear();
            tList.clear();
            pList.clear();
            sList.clear();
            return "{" +
                    "    \"id\": \"pending-1\"," +
                    "    \"pointerType\" : \"PEN\"," +
                    "    \"x\": [" + xBuilder + "]," +
                    "    \"y\": [" + yBuilder + "]," +
                    "    \"t\": [" + tBuilder + "]" +
                    "  }";
        }
        return null;
    }

    /**
     * 发送书写信息给识别服务
     */
    public void sendStrokes() {
        // Joins every pending stroke into one "addStrokes" message. penList is emptied before the
        // send whatever its outcome. When no socket is connected, or the send is refused, only
        // partId is cleared, on the UI thread.
        if (penList.size() <= 0) {
            return;
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < penList.size(); i++) {
            if (i != 0) {
                builder.append(",");
            }
            builder.append(penList.get(i));
        }
        penList.clear();
        if (TextUtils.isEmpty(builder.toString())) {
            return;
        }
        String item = "{" +
                "  \"type\": \"addStrokes\"," +
                "  \"strokes\": [" + builder +
                "  ]" +
                "}";
        if (mWebSocketHandler.getWebSocket() != null && mWebSocketHandler.isSucceed) {
            if (!mWebSocketHandler.getWebSocket().send(item)) {
                mainActivity.runOnUiThread(() -> {
                    partId = null;
                });
            }
        } else {
            mainActivity.runOnUiThread(() -> {
                partId = null;
            });
        }
    }

    /**
     * 向识别服务发送NCP指令
     *
     * @return 是否发送成功
     */
    private boolean sendNCP() {
        // Needs both a socket and isSucceed. The result is the WebSocket send result, which is
        // false when the message could not be queued.
        if (mWebSocketHandler.getWebSocket() != null && mWebSocketHandler.isSucceed) {
            return mWebSocketHandler.getWebSocket().send(mWebSocketHandler.getNCP());
        } else {
            return false;
        }
    }

    /**
     * 根据书写笔画，获取该段练习的评分
     *
     * @param part 练习段
     */
    private void getPartScore(int part) {
        // Runs on FollowThread through message what 2. Parts outside 0 to 2 are ignored. Scoring
        // input is built once per part and cached, so a "reupload" reuses it until "redoPart"
        // clears it.
        if (mainActivity.isFinishing() || lianziFollowAIState == null) {
            return;
        }
        if (part < 0 || part > 2) {
            return;
        }
        followHandler.removeCallbacks(repeatPlayRunnable);
        List<ScoreTrailsEntity> scoreTrailsEntities = new ArrayList<>();
        if (lianziFollowAIState.getScoreTrailsEntityLists().get(part).size() == 0) {
            // Part 0 is scored as one entry: the word with all of its stored strokes.
            if (part == 0) {
                ScoreTrailsEntity scoreItem = getScoreTrail(lianziFollowAIState.getWord(), lianziFollowAIState.getStorageTrailLists().get(part));
                if (scoreItem != null) {
                    scoreTrailsEntities.add(scoreItem);
                }
            } else {
                // Parts 1 and 2 gather the characters from every recognition result of the part.
                // Each stored stroke whose box lies inside a character's bounding box, with both
                // box corners doubled, goes to that character. Working on a copy lets each stroke
                // go to the first character that holds it without touching the stored list. For
                // example, a box at x 100, y 50, width 40, height 60 accepts strokes within 200 to
                // 280 on x and 100 to 220 on y.
                List<LianziFollowAIStateTrail> trailList = new ArrayList<>(lianziFollowAIState.getStorageTrailLists().get(part));
                List<FollowSingleReult> chars = new ArrayList<>();
                List<String> partIds = lianziFollowAIState.getPartIdLists().get(part);
                for (int i = 0; i < partIds.size(); i++) {
                    FollowReult followReult = lianziFollowAIState.getFollowReultHashMap().get(partIds.get(i));
                    if (followReult != null && followReult.getChars() != null) {
                        chars.addAll(followReult.getChars());
                    }
                }

                for (int i = 0; i < chars.size(); i++) {
                    FollowSingleReult singleReult = chars.get(i);
                    String label = singleReult.getLabel();
                    FollowBoundingBox followBoundingBox = singleReult.getBoundingbox();
                    List<LianziFollowAIStateTrail> letterStrokes = new ArrayList<>();
                    double startX = followBoundingBox.getX() * 2.0;
                    double startY = followBoundingBox.getY() * 2.0;
                    double stopX = (followBoundingBox.getX() + followBoundingBox.getWidth()) * 2.0;
                    double stopY = (followBoundingBox.getY() + followBoundingBox.getHeight()) * 2.0;
                    for (int j = 0; j < trailList.size(); j++) {
                        if (trailList.get(j).getmRect()[0] >= startX && trailList.get(j).getmRect()[1] >= startY && trailList.get(j).getmRect()[2] <= stopX && trailList.get(j).getmRect()[3] <= stopY) {
                            LianziFollowAIStateTrail item = trailList.remove(j);
                            letterStrokes.add(item);
                            j--;
                        }
                    }
                    ScoreTrailsEntity scoreItem = getScoreTrail(label, letterStrokes);
                    if (scoreItem != null) {
                        scoreTrailsEntities.add(scoreItem);
                    }
                }

            }
            lianziFollowAIState.getScoreTrailsEntityLists().get(part).clear();
            lianziFollowAIState.getScoreTrailsEntityLists().get(part).addAll(scoreTrailsEntities);
        } else {
            scoreTrailsEntities.addAll(lianziFollowAIState.getScoreTrailsEntityLists().get(part));
        }

        // With nothing to score, the part gets status 4 straight away and no request is made.
        if (scoreTrailsEntities.size() == 0) {
            lianziFollowAIState.getStatus().set(part, 4);
            onStateChanged();
            if (lianziFollowAIState.isSubmited()) {
                setNowMusic();
                changeMusic();
            }
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("words", scoreTrailsEntities);
        // Runs on Retrofit's callback thread, and updates state and Flutter through
        // onStateChanged.
        HttpServer.realtimeScore(user.getToken(), map, new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (mainActivity.isFinishing()) {
                    return;
                }
                try {
                    String data = response.body().string();
                    JSONObject jsonObject = new JSONObject(data);
                    // Code 1 means success. The part score is the average star level rounded to
                    // the nearest half. Stars 3, 4 and 4 sum to 11, times 2 is 22, divided by 3 is
                    // 7.33, rounded to 7, then halved to 3.5.
                    if (jsonObject.getInt("code") == 1) {
                        Type type = new TypeToken<List<ScoreResult>>() {
                        }.getType();
                        List<ScoreResult> scoreResults = new Gson().fromJson(jsonObject.getJSONArray("data").toString(), type);
                        if (scoreResults != null && scoreResults.size() > 0) {
                            lianziFollowAIState.getScoreResultLists().get(part).clear();
                            lianziFollowAIState.getScoreResultLists().get(part).addAll(scoreResults);
                            double mTemp = 0;
                            for (int i = 0; i < scoreResults.size(); i++) {
                                mTemp += scoreResults.get(i).getRecord().getStarLevel();
                            }
                            mTemp *= 2;
                            mTemp /= scoreResults.size();
                            mTemp = Math.round(mTemp);
                            lianziFollowAIState.getScores().set(part, mTemp / 2);
                        }
                        // Status 3 is set on any code-1 reply, even an empty list. The score then
                        // keeps its previous value.
                        lianziFollowAIState.getStatus().set(part, 3);
                        onStateChanged();
                        if (lianziFollowAIState.isSubmited()) {
                            setNowMusic();
                            changeMusic();
                        }
                        return;
                    }
                } catch (Exception e) {
                    // Parse errors and non-1 codes fall through to the status 4 handling below.
                    e.printStackTrace();
                }
                lianziFollowAIState.getStatus().set(part, 4);
                onStateChanged();
                if (lianziFollowAIState.isSubmited()) {
                    setNowMusic();
                    changeMusic();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (mainActivity.isFinishing()) {
                    return;
                }
                // Network failure gives status 4. After submission, the audio is refreshed so the
                // final clip reflects the result.
                lianziFollowAIState.getStatus().set(part, 4);
                onStateChanged();
                if (lianziFollowAIState.isSubmited()) {
                    setNowMusic();
                    changeMusic();
                }
            }
        });

    }

    /**
     * 生成评分用的笔画数据
     *
     * @param word     汉字
     * @param trailArr 笔画数组
     */
    private ScoreTrailsEntity getScoreTrail(String word, List<LianziFollowAIStateTrail> trailArr) {
        // Returns null for an empty word or no strokes. Otherwise the strokes' boxes are merged
        // into one area using the same zero-as-unset rule as saveRect. Each stroke becomes one
        // line of its pen-down points, those with pressure above 0 and state 17.
        if (TextUtils.isEmpty(word) || trailArr == null || trailArr.size() == 0) {
            return null;
        }
        ScoreTrailsEntity rtn = new ScoreTrailsEntity();
        rtn.setWord(word);
        float[] areaPoints = new float[4];
        for (int i = 0; i < trailArr.size(); i++) {
            areaPoints[0] = (areaPoints[0] == 0) ? trailArr.get(i).getmRect()[0] : Math.min(areaPoints[0], trailArr.get(i).getmRect()[0]);
            areaPoints[1] = (areaPoints[1] == 0) ? trailArr.get(i).getmRect()[1] : Math.min(areaPoints[1], trailArr.get(i).getmRect()[1]);
            areaPoints[2] = Math.max(areaPoints[2], trailArr.get(i).getmRect()[2]);
            areaPoints[3] = Math.max(areaPoints[3], trailArr.get(i).getmRect()[3]);
            List<CoordEntity> points = new ArrayList<>();
            int min = Math.min(trailArr.get(i).getxList().size(), trailArr.get(i).getyList().size());
            for (int j = 0; j < min; j++) {
                if (trailArr.get(i).getpList().get(j) > 0 && trailArr.get(i).getsList().get(j) == 17) {
                    float mX = trailArr.get(i).getxList().get(j);
                    float mY = trailArr.get(i).getyList().get(j);
                    points.add(new CoordEntity(mX, mY));
                }
            }
            rtn.getLines().add(points);
        }
        rtn.setAreaPoints(areaPoints);
        if (rtn.getLines() == null || rtn.getLines().size() == 0) {
            return null;
        }
        return rtn;
    }

    /**
     * 保存数据
     */
    public void saveData() {
        // Opens the upload screen before anything is sent, then reports uploading. Score details
        // are collected from parts 0, 1 and 2 in that order.
        if (mainActivity.isFinishing() || lianziFollowAIState == null) {
            return;
        }
        Intent intent = new Intent(mainActivity, UploadActivity.class);
        mainActivity.startActivity(intent);
        onSaveData(LianziFollowAISaveDataSate.uploading.getValue(), null);
        List<Object> objList = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            List<ScoreResult> scores = lianziFollowAIState.getScoreResultLists().get(i);
            for (int j = 0; j < scores.size(); j++) {
                objList.add(scores.get(j).getDetail());
            }
        }
        // With no scored character in any part, nothing is sent and the upload is reported as
        // failed, sticky, since the upload screen is not listening yet.
        if (objList.size() == 0) {
            onSaveData(LianziFollowAISaveDataSate.failed.getValue(), "wordScores长度为0");
            EventBus.getDefault().postSticky(new UploadActivityEvent(null, "uploadError"));
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("sourceRobot", "zixueba");
        map.put("wordScores", objList);
        // On code 1 the taskId is stored and FollowThread is asked, through what 3, to upload
        // DataThread's data under it. That message is dropped if writing has not started or is
        // paused.
        HttpServer.realtimeSetScores(user.getToken(), map, new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (mainActivity.isFinishing()) {
                    return;
                }
                try {
                    String data = response.body().string();
                    JSONObject jsonObject = new JSONObject(data);
                    if (jsonObject.getInt("code") == 1) {
                        JSONObject dataObject = jsonObject.optJSONObject("data");
                        taskId = dataObject.optString("taskId");
                        followHandler.obtainMessage(3).sendToTarget();
                        // Posted without sticky, since the upload screen is open by now.
                        EventBus.getDefault().post(new UploadActivityEvent(taskId));
                        onSaveData(LianziFollowAISaveDataSate.successed.getValue(), null);
                        return;
                    }
                    // A non-1 code reports the server's message. Both this path and a thrown
                    // exception then post uploadError after the try block, while the success path
                    // returns before it.
                    onSaveData(LianziFollowAISaveDataSate.failed.getValue(), jsonObject.optString("message"));
                } catch (Exception e) {
                    onSaveData(LianziFollowAISaveDataSate.failed.getValue(), e.toString());
                    e.printStackTrace();
                }
                EventBus.getDefault().post(new UploadActivityEvent(null, "uploadError"));
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (mainActivity.isFinishing()) {
                    return;
                }
                // A network failure reports the throwable and notifies the upload screen.
                onSaveData(LianziFollowAISaveDataSate.failed.getValue(), t.toString());
                EventBus.getDefault().post(new UploadActivityEvent(null, "uploadError"));
            }
        });
    }

    //上传成功
    @Override
    public void uploadSuccess() {
        // DataThread's success callback. It switches to the UI thread, refreshes DataThread and
        // tells the upload screen.
        mainActivity.runOnUiThread(() -> {
            if (dataThread != null) {
                dataThread.refreshData();
            }
            EventBus.getDefault().post(new UploadActivityEvent(null, "uploadSuccess"));
        });

    }

    /**
     * 上传失败
     */
    @Override
    public void onError() {
        // Posts from whichever thread DataThread calls it on.
        EventBus.getDefault().post(new UploadActivityEvent(null, "uploadError"));
    }

    /**
     * 退出页面
     */
    public void onExit() {
        // Teardown releases the player, clears and drops the state, empties the stroke buffers,
        // closes the socket and drops the handler so the next start re-inits it. Pending runnables
        // and messages are removed before FollowThread's looper is quit. followHandler itself is
        // left set, and start nulls it before building a new thread.
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        if (lianziFollowAIState != null) {
            lianziFollowAIState.clean();
            lianziFollowAIState = null;
        }
        xList.clear();
        yList.clear();
        tList.clear();
        pList.clear();
        sList.clear();
        penList.clear();
        if (mWebSocketHandler != null) {
            mWebSocketHandler.close();
            mWebSocketHandler = null;
        }
        if (followHandler != null) {
            followHandler.removeCallbacks(loadingOvertimeRunnable);
            followHandler.removeCallbacks(repeatPlayRunnable);
            followHandler.removeCallbacksAndMessages(null);
        }
        if (finishHandler != null) {
            finishHandler.removeCallbacks(finishRunnable);
            finishHandler.removeCallbacksAndMessages(null);
        }
        if (followThread != null) {
            // Quitting the looper ends the thread.
            followHandler.getLooper().quit();
            followThread.interrupt();
            followThread = null;
        }
        if (dataThread != null) {
            // DataThread is refreshed before it is interrupted and dropped, and the next start
            // builds a new one.
            dataThread.refreshData();
            dataThread.interrupt();
            dataThread = null;
        }
        //手动回收内存
        System.gc();
    }

    //设置该页面指导音频
    private void setNowMusic() {
        // Rebuilds the queue in nowMusics. It does nothing while paused and cancels any pending
        // repeat. While a submission is running, the queue is left empty so changeMusic plays
        // nothing. After submission, one closing clip is chosen by isCompleted. Otherwise the
        // clips depend on the part and its progress.
        if (mainActivity.isFinishing() || lianziFollowAIState == null || hanziInfo == null) {
            return;
        }
        if (pauseWriting) {
            return;
        }
        followHandler.removeCallbacks(repeatPlayRunnable);
        if (nowMusics == null) {
            nowMusics = new ArrayList<>();
        }
        nowMusics.clear();
        if (lianziFollowAIState.isSubmiting()) {
            return;
        }
        if (lianziFollowAIState.isSubmited()) {
            if (lianziFollowAIState.isCompleted()) {
                nowMusics.add("https://audio.example/public/handwriting/guide/2.mp3");
            } else {
                nowMusics.add("https://audio.example/public/handwriting/guide/3.mp3");
            }
            return;
        }
        int part = lianziFollowAIState.getPart();
        int nowProgress = lianziFollowAIState.getProgress().get(part);
        int totalProgress = lianziFollowAIState.getTotalProgress().get(part);
        switch (part) {
            case 0:
                // Before writing starts, the intro clip plays and then the clip for this wordId.
                // Finishing that word clip is what sets startWriting.
                if (!startWriting) {
                    nowMusics.add("https://audio.example/public/handwriting/guide/1.mp3");
                    nowMusics.add("https://audio.example/public/handwriting/tts/words/" + hanziInfo.getWordId() + ".mp3");
                } else {
                    // At the start of part 0 the part intro plays and then the name of the first
                    // stroke in models.
                    if (nowProgress == 0) {
                        nowMusics.add("https://audio.example/public/handwriting/guide/part/1.mp3");
                        nowMusics.add("https://audio.example/public/handwriting/tts/strokes/" + hanziInfo.getModels().get(0) + ".mp3");
                    } else {
                        // After a stroke, an optional random opener (1 to 5) plays. Next comes the
                        // closing clip when one stroke is left, or a random middle clip (1 to 3)
                        // otherwise, and then the next stroke's name. With total 5 and progress 4:
                        // closing clip, then models[4]. With progress 2: middle clip, then
                        // models[2].
                        if (nowProgress <= totalProgress) {
                            if (completeTrail) {
                                int randomKey = new Random().nextInt(5) + 1;
                                nowMusics.add("https://audio.example/public/handwriting/guide/begin/" + randomKey + ".mp3");
                                completeTrail = false;
                            }
                            if (nowProgress == (totalProgress - 1)) {
                                nowMusics.add("https://audio.example/public/handwriting/guide/end/1.mp3");
                            } else {
                                int randomKey = new Random().nextInt(3) + 1;
                                nowMusics.add("https://audio.example/public/handwriting/guide/middle/" + randomKey + ".mp3");
                            }
                            // A full part has no next stroke to name.
                            if (nowProgress < totalProgress) {
                                nowMusics.add("https://audio.example/public/handwriting/tts/strokes/" + hanziInfo.getModels().get(nowProgress) + ".mp3");
                            }
                        }
                    }
                }
                break;
            // Parts 1 and 2 play an intro at progress 0 and a shared completion clip once full.
            // Nothing plays in between.
            case 1:
                if (nowProgress == 0) {
                    nowMusics.add("https://audio.example/public/handwriting/guide/part/2.mp3");
                } else {
                    if (nowProgress >= totalProgress) {
                        nowMusics.add("https://audio.example/public/handwriting/guide/end/2.mp3");
                    }
                }
                break;
            case 2:
                if (nowProgress == 0) {
                    nowMusics.add("https://audio.example/public/handwriting/guide/part/3.mp3");
                } else {
                    if (nowProgress >= totalProgress) {
                        nowMusics.add("https://audio.example/public/handwriting/guide/end/2.mp3");
                    }
                }
                break;
            default:
        }
    }

    /**
     * 音频播放
     */
    private void changeMusic() {
        // Plays the head of the queue. Each completion calls this again, so the whole queue plays
        // in order.
        if (mainActivity.isFinishing() || nowMusics.size() == 0) {
            return;
        }
        if (pauseWriting) {
            return;
        }
        if (mMediaPlayer == null) {
            mMediaPlayer = new MediaPlayer();
        }
        String url = null;
        try {
            // reset returns the player to idle, which setDataSource requires. The URL is removed
            // from the queue only after setDataSource succeeds.
            mMediaPlayer.reset();
            mMediaPlayer.setDataSource(nowMusics.get(0));
            url = nowMusics.remove(0);
        } catch (IOException e) {
            e.printStackTrace();
        }
        mMediaPlayer.prepareAsync();
        followHandler.postDelayed(loadingOvertimeRunnable, 3000);
        followHandler.removeCallbacks(repeatPlayRunnable);
        String finalUrl = url;
        // Returning false makes MediaPlayer call the completion listener after an error, so a
        // failing clip still advances the queue.
        mMediaPlayer.setOnErrorListener((mp, what, extra) -> false);
        mMediaPlayer.setOnPreparedListener(mp -> {
            followHandler.removeCallbacks(loadingOvertimeRunnable);
            mMediaPlayer.start();
        });
        // The next clip is started first. A repeat is then scheduled when nothing is being or has
        // been submitted and the part is 0 or its progress is zero or full. A finished word-name
        // clip sets startWriting and repeats at once, which switches the queue to writing
        // guidance. Any other clip repeats after 3000 ms.
        mMediaPlayer.setOnCompletionListener(mp -> {
            changeMusic();
            int part = lianziFollowAIState.getPart();
            if ((part == 0 || lianziFollowAIState.getProgress().get(part) <= 0 || lianziFollowAIState.getProgress().get(part) >= lianziFollowAIState.getTotalProgress().get(part) || lianziFollowAIState.isSubmiting()) && !lianziFollowAIState.isSubmiting() && !lianziFollowAIState.isSubmited()) {
                if (finalUrl != null && finalUrl.contains("https://audio.example/public/handwriting/tts/words")) {
                    startWriting = true;
                    followHandler.post(repeatPlayRunnable);
                } else {
                    followHandler.postDelayed(repeatPlayRunnable, 3000);
                }
            }
        });
    }

    /**
     * 跟写线程，处理笔迹数据、评分和作品数据上传的消息
     */
    public class FollowThread extends Thread {
        /**
         * Owns followHandler's looper, and pen, scoring and upload work all run in order on this
         * thread.
         */
        @Override
        public void run() {
            // The handler is created on this thread after Looper.prepare, so followHandler stays
            // null until the thread has started running; start waits for it.
            Looper.prepare();
            // Message codes: 0 is a pen point in obj, 1 ends the current stroke, 2 scores the part
            // given in obj, and 3 uploads DataThread's data under taskId.
            followHandler = new Handler() {

                @Override
                public void handleMessage(Message msg) {

                    // Every message, including scoring and upload, is dropped until startWriting
                    // is true and while writing is paused.
                    if (!startWriting || pauseWriting) {
                        return;
                    }

                    byte[] postData;
                    int part = lianziFollowAIState.getPart();
                    switch (msg.what) {
                        case 0:
                            RobotPoint robotPoint = (RobotPoint) msg.obj;
                            if (robotPoint == null) {
                                return;
                            }
                            // Computed once. The fixed extents swap when the device is horizontal,
                            // and mScale takes the smaller ratio so the whole device area fits.
                            if (xScale == 0) {
                                xScale = (devicePoint.getIsHorizontal() ? 29700 : 21000) / devicePoint.getWidth();
                            }
                            if (yScale == 0) {
                                yScale = (devicePoint.getIsHorizontal() ? 21000 : 29700) / devicePoint.getHeight();
                            }
                            if (mScale == 0) {
                                mScale = Math.min(xScale, yScale);
                            }

                            devicePoint.setOriginalX(robotPoint.getX());
                            devicePoint.setOriginalY(robotPoint.getY());

                            // The point is scaled, then centred along the axis with slack.
                            // Continuing the example with mScale 2, yScale is greater than xScale,
                            // so mY gains (29700 - 9900 × 2) / 2 = 4950.
                            float mX = (float) (devicePoint.getWindowX() * mScale);
                            float mY = (float) (devicePoint.getWindowY() * mScale);
                            if (yScale <= xScale) {
                                mX += (21000.0 - devicePoint.getWidth() * mScale) / 2.0;
                            } else {
                                mY += (29700.0F - devicePoint.getHeight() * mScale) / 2.0F;
                            }

                            xList.add(mX);
                            yList.add(mY);
                            tList.add((float) (System.currentTimeMillis() - newPartTime));
                            pList.add(robotPoint.getPressure());
                            sList.add(robotPoint.getState());
                            // Every point is buffered, but only pen-down points (pressure above 0
                            // and state 17) widen the stroke box.
                            if (robotPoint.getPressure() > 0 && robotPoint.getState() == 17) {
                                saveRect(mX, mY);
                            }
                            // The first point of a part moves it from status 0 to 1. Recognition
                            // results only count while the status is 1.
                            if (lianziFollowAIState.getStatus().get(part) == 0) {
                                lianziFollowAIState.getStatus().set(part, 1);
                                onStateChanged();
                            }
                            // DataThread gets the point rotated: x = 29700 - mY and y = mX, so
                            // (5000, 1000) becomes (28700, 5000). The message code is part + 2,
                            // giving 2, 3 or 4.
                            mRobotPoint.setX((int) (29700.0F - mY));
                            mRobotPoint.setY((int) mX);
                            mRobotPoint.setPressure(robotPoint.getPressure());
                            mRobotPoint.setState(robotPoint.getState());
                            dataThread.getHander().obtainMessage(part + 2, mRobotPoint).sendToTarget();
                            break;
                        case 1:
                            // A stroke is kept if it has more than two points and its box is at
                            // least 50 wide or tall, or has no pen-down points at all (an all-zero
                            // box). Anything else is thrown away along with its box.
                            float rectWidth = mRect[2] - mRect[0];
                            float rectHeight = mRect[3] - mRect[1];
                            if (!(xList.size() > 2 && yList.size() > 2 && (rectWidth >= 50 || rectHeight >= 50 || rectWidth == 0 && rectHeight == 0))) {
                                xList.clear();
                                yList.clear();
                                tList.clear();
                                pList.clear();
                                sList.clear();
                                cleanRect();
                                return;
                            }
                            lianziFollowAIState.getStorageTrailLists().get(part).add(new LianziFollowAIStateTrail(xList, yList, tList, pList, sList, mRect));
                            // Part 0 is counted locally: progress is the number of stored strokes.
                            // When it reaches the total, the part is done and queued for scoring.
                            // The session then moves to part 1 if its status is 0 or 1, otherwise
                            // to part 2 on the same condition. If the target part is already full,
                            // the finish timer is started.
                            if (part == 0) {
                                xList.clear();
                                yList.clear();
                                tList.clear();
                                pList.clear();
                                sList.clear();
                                cleanRect();
                                int length = lianziFollowAIState.getStorageTrailLists().get(part).size();
                                lianziFollowAIState.getProgress().set(part, length);
                                if (length >= lianziFollowAIState.getTotalProgress().get(part)) {
                                    lianziFollowAIState.getStatus().set(part, 2);
                                    followHandler.obtainMessage(2, 0).sendToTarget();
                                    if (lianziFollowAIState.getStatus().get(1) == 0 || lianziFollowAIState.getStatus().get(1) == 1) {
                                        isOk = true;
                                        lianziFollowAIState.setPart(1);
                                        if (lianziFollowAIState.getProgress().get(1)
                                                >= lianziFollowAIState.getTotalProgress().get(1)) {
                                            if (finishHandler != null) {
                                                finishHandler.removeCallbacks(finishRunnable);
                                                finishHandler.postDelayed(finishRunnable, 2000);
                                            }
                                        }
                                    } else if (lianziFollowAIState.getStatus().get(2) == 0 || lianziFollowAIState.getStatus().get(2) == 1) {
                                        isOk = true;
                                        lianziFollowAIState.setPart(2);
                                        if (lianziFollowAIState.getProgress().get(2)
                                                >= lianziFollowAIState.getTotalProgress().get(2)) {
                                            if (finishHandler != null) {
                                                finishHandler.removeCallbacks(finishRunnable);
                                                finishHandler.postDelayed(finishRunnable, 2000);
                                            }
                                        }
                                    }
                                } else {
                                    // The part is not full yet, so setNowMusic will prepend an
                                    // opener before the next stroke's guidance.
                                    completeTrail = true;
                                }
                                onStateChanged();
                                setNowMusic();
                                changeMusic();
                            } else {
                                // A new stroke arriving in a full part cancels the pending
                                // completion. Only a later "exported" reply restarts it.
                                if (lianziFollowAIState.getProgress().get(part) >= lianziFollowAIState.getTotalProgress().get(part)) {
                                    if (finishHandler != null) {
                                        finishHandler.removeCallbacks(finishRunnable);
                                    }
                                }
                                // The stroke is queued as JSON and sent only while a part id
                                // exists. Otherwise it waits and goes out with a later stroke.
                                String item = getPenItem();
                                if (!TextUtils.isEmpty(item)) {
                                    penList.add(item);
                                }
                                if (!TextUtils.isEmpty(partId)) {
                                    sendStrokes();
                                }
                            }
                            break;
                        case 2:
                            getPartScore((int) msg.obj);
                            break;
                        // Concatenates DataThread's three byte arrays in order and uploads them
                        // under taskId, skipping the upload when all are empty. Lengths 10, 0 and
                        // 5 give 15 bytes, with the third array starting at offset 10.
                        case 3:
                            postData = dataThread.getPostDataOne();
                            byte[] postData2 = dataThread.getPostDataTwo();
                            byte[] postData3 = dataThread.getPostDataThree();
                            postData = new byte[postData.length + postData2.length + postData3.length];
                            System.arraycopy(dataThread.getPostDataOne(), 0, postData, 0, dataThread.getPostDataOne().length);
                            System.arraycopy(dataThread.getPostDataTwo(), 0, postData, dataThread.getPostDataOne().length, dataThread.getPostDataTwo().length);
                            System.arraycopy(dataThread.getPostDataThree(), 0, postData, dataThread.getPostDataOne().length + dataThread.getPostDataTwo().length, dataThread.getPostDataThree().length);
                            if (postData.length != 0) {
                                dataThread.postData2OSS(postData, taskId);
                            }
                            break;
                    }
                }
            };
            // Processes messages until onExit quits this looper, which ends the thread.
            Looper.loop();
        }
    }

}
