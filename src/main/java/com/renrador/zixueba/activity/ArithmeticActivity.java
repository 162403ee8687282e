/*
 * Runs one arithmetic practice session. It reads the route and task data from the intent's
 * "flutterData" extra and shows one question at a time. Each question's stem is read aloud as a
 * queue of audio clips, and handwritten answers arrive as recognition results over a websocket. On
 * opening, answerStart fetches taskUserId, and only a nonzero id starts the elapsed clock. A
 * matching correct result marks the question "1" and advances; stepping past the last question
 * posts every answer through answerAdd. partId, sendNum, penList, mHandler and mBinding are shared
 * with the base class, and every path that clears the writing area resets them together.
 */
package com.renrador.zixueba.activity;

import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingUtil;

import com.google.gson.Gson;
import com.renrador.zixueba.R;
import com.renrador.zixueba.base.BaseArithmeticActivity;
import com.renrador.zixueba.databinding.ActivityArithmeticBinding;
import com.renrador.zixueba.entity.ArithmeticNewTask;
import com.renrador.zixueba.entity.QuestionTask;
import com.renrador.zixueba.http.HttpServer;
import com.renrador.zixueba.route.RouteManager;
import com.renrador.zixueba.route.routeinfo.RouteInfo;
import com.renrador.zixueba.utils.ClickUtil;
import com.renrador.zixueba.utils.DisplayUtil;
import com.renrador.zixueba.utils.ToastUtil;
import com.renrador.zixueba.utils.Utils;
import com.renrador.zixueba.utils.websocket.WebSocketCallBack;
import com.renrador.zixueba.utils.websocket.WebSocketHandler;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.ResponseBody;

import okio.ByteString;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ArithmeticActivity extends BaseArithmeticActivity implements View.OnClickListener {

    /**
     * Questions of the current task, answered in list order; initView and the other readers expect
     * it to be non-null, so initData must have parsed a taskModel.
     */
    private List<QuestionTask> taskQuesList;
    private ArithmeticNewTask newTask;
    private RouteInfo routeInfo;

    /**
     * isTouch is true for any answerWay except 3 and selects touch writing on the pen view;
     * isVetical is passed unchanged to the question view.
     */
    private boolean isTouch, isVetical;
    /**
     * Index of the shown question, from 0 up to taskQuesList.size(); the value size means the
     * answers are being submitted.
     */
    private int nowPosition = 0;

    /**
     * taskUserId comes from answerStart, where 0 keeps the clock stopped, and is sent back on
     * submit; mElapsed counts clock ticks in seconds.
     */
    private int taskUserId, mElapsed;

    private Timer mTimer;
    private TimerTask mTimerTask;

    /**
     * Sets the window flags and binds the layout, then runs the setup steps in order. initData
     * must come first, because initView, startTimer and onPlayMusic all read the list, route and
     * task it fills.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        //设置状态栏文字颜色及图标为深色
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (getWindow().getDecorView() != null)
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_arithmetic);
        super.onCreate(savedInstanceState);
        initLayout();
        initData();
        initView();
        initWebSocket();
        startTimer();
        onPlayMusic();
    }

    /**
     * Releases everything only when the page is really finishing: it tells the route channel
     * "onExit" if requested, then closes the socket, pen view, player, handler callbacks and
     * clock.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (isFinishing()) {
            if (routeInfo.getCallbacks().contains("onExit"))  {
                Map<String, Object> map = new HashMap<>();
                map.put("method", "onExit");
                RouteManager.routeChannel.invokeMethod(routeInfo.getUuid(), map);
            }
            if (mWebSocketHandler != null) {
                mWebSocketHandler.close();
                mWebSocketHandler = null;
            }
            mBinding.penTrajectoryView.cleanScreen();
            mBinding.penTrajectoryView.dispose();
            if (mMediaPlayer != null) {
                mMediaPlayer.stop();
                mMediaPlayer.release();
                mMediaPlayer = null;
            }
            // Both the loading timeout and any other pending posts are dropped before the handler
            // is cleared, so none of them can fire after the views are gone.
            if (mHandler != null) {
                mHandler.removeCallbacks(loadingRunnable);
                mHandler.removeCallbacksAndMessages(null);
                mHandler = null;
            }
            if (mTimer != null) {
                mTimer.cancel();
                mTimer = null;
            }
            if (mTimerTask != null) {
                mTimerTask.cancel();
                mTimerTask = null;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A page destroyed without finishing (recreated) releases here what onStop kept.
        if (mWebSocketHandler != null) {
            mWebSocketHandler.close();
            mWebSocketHandler = null;
        }
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    /**
     * Places the title bar below the status bar at a fixed 50 dp height, falling back to a 20 dp
     * offset when the status bar height reads as 0.
     */
    private void initLayout() {
        int top = Utils.getStatusBarHeight() == 0 ? DisplayUtil.dip2px(20) : Utils.getStatusBarHeight();
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(50));
        layoutParams.setMargins(0, top, 0, 0);
        mBinding.rlTitle.setLayoutParams(layoutParams);
    }

    /**
     * Gson fills RouteInfo from the whole extra. The same text is then walked as JSON for the
     * "param" object, whose "taskModel" becomes the task and its question list.
     */
    private void initData() {
        String flutterData = getIntent().getStringExtra("flutterData");
        if (!TextUtils.isEmpty(flutterData)) {
            Gson gson = new Gson();
            routeInfo = gson.fromJson(flutterData, RouteInfo.class);
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(flutterData);
                JSONObject param = jsonObject.optJSONObject("param");
                if (param != null) {
                    isTouch = param.optInt("answerWay") != 3;
                    isVetical = param.optBoolean("isVetical");
                    // getJSONObject throws when "taskModel" is absent; the catch below only logs
                    // it, leaving newTask and taskQuesList unset.
                    JSONObject taskModel = param.getJSONObject("taskModel");
                    newTask = gson.fromJson(taskModel.toString(), ArithmeticNewTask.class);
                    taskQuesList = newTask.getTaskQuesList();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The page-open notice is sent only when the route asked for it, keyed by the route's uuid
        // on the shared route channel.
        if (routeInfo != null && routeInfo.getCallbacks().contains("onPageOpen"))  {
            Map<String, Object> map = new HashMap<>();
            map.put("method", "onPageOpen");
            RouteManager.routeChannel.invokeMethod(routeInfo.getUuid(), map);
        }
    }

    /**
     * Fills the header as "position / count", for example "1 / 10" for the first of ten questions.
     * It also sets the progress bar to the same scale, loads the first question into the drawing
     * views and wires every clickable view to onClick.
     */
    private void initView() {
        CanvasThread canvasThread = new CanvasThread();
        canvasThread.start();
        mBinding.tvTitle.setText((nowPosition + 1) + " / " + taskQuesList.size());
        mBinding.tvElapsed.setText("00:00");
        mBinding.progressBar.setMax(taskQuesList.size());
        mBinding.progressBar.setProgress(nowPosition + 1);
        mBinding.arithmeticView.setVertical(isVetical);
        mBinding.arithmeticView.setQuestionTask(taskQuesList.get(nowPosition));
        mBinding.penTrajectoryView.setIsTouchWrite(isTouch);
        mBinding.ivBack.setOnClickListener(this);
        mBinding.ivHint.setOnClickListener(this);
        mBinding.ivNext.setOnClickListener(this);
        mBinding.ivPlayRestart.setOnClickListener(this);
        mBinding.ivRewrite.setOnClickListener(this);
        mBinding.rlHint.setOnClickListener(this);
        mBinding.tvCancel.setOnClickListener(this);
        mBinding.tvSure.setOnClickListener(this);
    }

    /**
     * Configures the shared websocket handler for integer recognition and connects it. Results are
     * matched to the current question through partId.
     */
    public void initWebSocket() {
        mWebSocketHandler = WebSocketHandler.getInstance();
        mWebSocketHandler.setLanguage("en_GB");
        mWebSocketHandler.setCustomResources("integer");
        mWebSocketHandler.setFollowMode(false);
        mWebSocketHandler.setSocketCallBack(new WebSocketCallBack() {
            @Override
            public void onMessage(String message) {
                try {
                    JSONObject json = new JSONObject(message);
                    String type = json.getString("type");
                    switch (type) {
                        // A new part id marks the recognition session for the current writing;
                        // only results that carry this id are graded.
                        case "newPart":
                            partId = json.getString("id");
                            break;
                        case "exported":
                            String pId = json.getString("partId");
                            if (!TextUtils.isEmpty(partId) && partId.equals(pId)) {
                                String answerText = json.getJSONObject("exports").getString("text/plain");
                                if (!TextUtils.isEmpty(answerText)) {
                                    mHandler.removeCallbacks(errorRunnable);
                                    // Any pending error reset is cancelled first, so a fresh
                                    // result is not wiped by an earlier wrong answer's timeout.
                                    runOnUiThread(() -> {
                                        // A second result for a part already graded right is
                                        // dropped.
                                        if (!pId.equals(partId)) {
                                            return;
                                        }
                                        // Strings are compared first, so the integer parse runs
                                        // only when they already match. For example, answer "12"
                                        // against result "12" is right, while "012" fails the
                                        // string test and is graded wrong.
                                        if (taskQuesList.get(nowPosition).getAnswer().equals(answerText)
                                                && Integer.valueOf(taskQuesList.get(nowPosition).getAnswer()).equals(Integer.valueOf(answerText))) {
                                            //答对
                                            partId = null;
                                            mBinding.arithmeticView.setAnswer(answerText, true);
                                            taskQuesList.get(nowPosition).setMark("1");
                                            // partId was cleared just above, so a duplicate result
                                            // for this part is dropped by the check before, and
                                            // the move to the next question waits half a second.
                                            mHandler.postDelayed(() -> onNext(), 500);
                                        } else {
                                            //答错
                                            mBinding.arithmeticView.setAnswer(answerText, false);
                                            mHandler.postDelayed(errorRunnable, 2000);
                                        }
                                    });
                                }
                            }
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onMessage(ByteString bytes) {

            }

            @Override
            public void onOpen() {

            }

            @Override
            public void onClose() {

            }

            @Override
            public void onSendError(Throwable e) {

            }

            // On a connection error, the loading timeout is restarted and the current writing,
            // answer and pen state are cleared on the UI thread.
            @Override
            public void onConnectError(Throwable e) {
                mHandler.removeCallbacks(loadingRunnable);
                runOnUiThread(() -> {
                    mBinding.arithmeticView.setAnswer(null, false);
                    mBinding.penTrajectoryView.drawDevicePoint(mDeviceType, 0, 0, 0, (byte) 0);
                    mBinding.penTrajectoryView.cleanScreen();
                    partId = null;
                    sendNum = 0;
                    penList.clear();
                    // The timeout is posted only while the hint overlay is hidden; when it fires,
                    // loadingRunnable shows that overlay.
                    if (mBinding.rlHint.getVisibility() == View.GONE)
                        mHandler.postDelayed(loadingRunnable, 3000);
                });
            }
        });
        mWebSocketHandler.connect();
    }

    /**
     * Creates the one-second clock task once, then asks the server to start the answer. The clock
     * is scheduled only after a nonzero taskUserId comes back, and any failure shows a toast and
     * closes the page.
     */
    private void startTimer() {
        if (mTimerTask == null) {
            mTimerTask = new TimerTask() {
                @Override
                public void run() {
                    // Runs on the Timer thread. The label is built there and only the setText call
                    // is posted to the UI thread; for example, 3725 seconds gives 1 h, 2 min, 5 s
                    // and shows "01:02:05".
                    mElapsed++;
                    int hours = mElapsed / 3600;
                    int minutes = mElapsed % 3600 / 60;
                    int seconds = mElapsed % 60;
                    StringBuilder sb = new StringBuilder();
                    // Hours appear only once they are above zero, so 65 seconds shows "01:05".
                    if (hours > 0) {
                        if (hours < 10) {
                            sb.append("0");
                        }
                        sb.append(hours).append(":");
                    }
                    if (minutes < 10) {
                        sb.append("0");
                    }
                    sb.append(minutes).append(":");
                    if (seconds < 10) {
                        sb.append("0");
                    }
                    sb.append(seconds);
                    runOnUiThread(() -> mBinding.tvElapsed.setText(sb.toString()));
                }
            };
        }
        if (mTimer == null)
            mTimer = new Timer();

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Map<String, Object> map = new HashMap<>();
        map.put("accessKey", routeInfo.getUser().getAccessKey());
        map.put("startTime", dateFormat.format(new Date()));
        map.put("taskId", newTask.getTaskId());
        HttpServer.answerStart(routeInfo.getUser().getToken(), map, new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // A response arriving after the page began finishing is ignored, so it neither
                // toasts nor calls finish again.
                if (isFinishing())
                    return;
                try {
                    String body = response.body().string();
                    JSONObject jsonObject = new JSONObject(body);
                    if (1 == jsonObject.optInt("code")) {
                        JSONObject data = jsonObject.optJSONObject("data");
                        taskUserId = data.optInt("taskUserId");
                        if (taskUserId != 0)
                            mTimer.schedule(mTimerTask, 1000, 1000);
                    } else {
                        ToastUtil.showShortToast(jsonObject.optString("message"));
                        ArithmeticActivity.this.finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showShortToast(e.toString());
                    ArithmeticActivity.this.finish();
                }
            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (isFinishing())
                    return;
                ToastUtil.showShortToast("网络或服务器异常");
                ArithmeticActivity.this.finish();
            }
        });
    }

    /**
     * Dispatches the header, toolbar and hint-overlay buttons; the hint overlay's cancel leaves
     * the page, and its confirm retries audio or the socket.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_hint:
                onHint();
                break;
            case R.id.iv_next:
                // Skipping a question clears its answer before moving on. A question answered
                // right, met again to retry a failed submit, keeps it, and a pending submit has
                // no question.
                if (nowPosition < taskQuesList.size() && !"1".equals(taskQuesList.get(nowPosition).getMark())) {
                    taskQuesList.get(nowPosition).setAnswer(null);
                }
                onNext();
                break;
            case R.id.iv_play_restart:
                onPlayMusic();
                break;
            case R.id.iv_rewrite:
                onRewrite();
                break;
            case R.id.tv_cancel:
                mBinding.rlHint.setVisibility(View.GONE);
                finish();
                break;
            case R.id.tv_sure:
                mBinding.rlHint.setVisibility(View.GONE);
                if (mWebSocketHandler != null) {
                    // With a live socket and an open part, only the stem audio is replayed;
                    // otherwise a reconnect is requested.
                    if (mWebSocketHandler.isSucceed && !TextUtils.isEmpty(partId)) {
                        onPlayMusic();
                    } else {
                        mWebSocketHandler.reconnection();
                    }
                }
                break;
        }
    }

    /**
     * Currently only checks whether the page is finishing and does nothing else.
     */
    private void onHint() {
        if (isFinishing())
            return;
    }

    /**
     * Advances to the next question and resets the writing state, or submits every answer once the
     * last question is passed.
     */
    private void onNext() {
        // Calls at the submit position are ignored, so repeated taps during an upload do not
        // resend.
        if (isFinishing() || nowPosition >= taskQuesList.size())
            return;
        nowPosition++;
        if (nowPosition < taskQuesList.size()) {
            clearDeviceData();
            mBinding.tvTitle.setText((nowPosition + 1) + " / " + taskQuesList.size());
            mBinding.progressBar.setProgress(nowPosition + 1);
            mBinding.arithmeticView.setQuestionTask(taskQuesList.get(nowPosition));
            mBinding.penTrajectoryView.drawDevicePoint(mDeviceType, 0, 0, 0, (byte) 0);
            mBinding.penTrajectoryView.cleanScreen();
            partId = null;
            sendNum = 0;
            penList.clear();
            // When sendNCP() reports false, the hint overlay is shown, but only if it is not
            // already visible.
            if (!sendNCP() && mBinding.rlHint.getVisibility() == View.GONE) {
                mBinding.rlHint.setVisibility(View.VISIBLE);
            }
            onPlayMusic();
        } else if (nowPosition == taskQuesList.size()) {
            // 上传提交答案
            mTimer.cancel();
            // The clock was cancelled just above and cannot be rescheduled, so after a failed
            // upload the elapsed label stays frozen; a second cancel on a resubmit does no harm.
            if (mMediaPlayer != null) {
                if (mMediaPlayer.isPlaying())
                    mMediaPlayer.pause();
                mMediaPlayer.reset();
            }
            showDialog();
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Map<String, Object> map = new HashMap<>();
            map.put("accessKey", routeInfo.getUser().getAccessKey());
            // The whole question list is sent, including each question's mark and answer, where
            // skipped questions carry a null answer.
            map.put("answerList", taskQuesList);
            map.put("endTime", dateFormat.format(new Date()));
            map.put("taskId", newTask.getTaskId());
            map.put("taskUserId", taskUserId);
            HttpServer.answerAdd(routeInfo.getUser().getToken(), map, new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (isFinishing())
                        return;
                    dissDialog();
                    try {
                        String body = response.body().string();
                        JSONObject jsonObject = new JSONObject(body);
                        if (1 == jsonObject.optInt("code")) {
                            // On success, the route is told "onComplete" with the task id as the
                            // "qid" argument before the page closes.
                            if (routeInfo.getCallbacks().contains("onComplete")) {
                                Map<String, Object> map = new HashMap<>();
                                map.put("method", "onComplete");
                                Map<String, String> arguments = new HashMap<>();
                                arguments.put("qid", String.valueOf(newTask.getTaskId()));
                                map.put("arguments", arguments);
                                RouteManager.routeChannel.invokeMethod(routeInfo.getUuid(), map);
                            }
                            finish();
                        } else {
                            // On an error code the position goes back to the last question, so the
                            // next tap on the next button submits again.
                            nowPosition--;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        nowPosition--;
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    if (isFinishing())
                        return;
                    dissDialog();
                    nowPosition--;
                }
            });
        }
    }


    /**
     * Audio URLs still to play for the current stem; changeMusic consumes them from the front.
     */
    private List<String> nowMusics;

    private MediaPlayer mMediaPlayer;

    /**
     * Restarts reading the current stem from its first clip.
     */
    private void onPlayMusic() {
        if (isFinishing())
            return;
        setNowMusic();
        changeMusic();
    }

    /**
     * Builds four clips for a stem: first operand, operator, second operand, and a closing "equals
     * what" clip. For example, "7+5" queues number 7, add, number 5, then equal_what.
     */
    private void setNowMusic() {
        if (isFinishing())
            return;
        if (nowMusics == null)
            nowMusics = new ArrayList<>();
        nowMusics.clear();
        // During a submit the position equals the list size, so the last question is used instead.
        int position = nowPosition < taskQuesList.size() ? nowPosition : taskQuesList.size() - 1;
        String stem = taskQuesList.get(position).getStem();
        String[] ints = new String[2];
        String baseUrl = "https://media.example/public/arithmetic/";
        String value;
        // Operators are tested in the order +, -, *, /; split takes a regex, so + and * are
        // escaped.
        if (stem.contains("+")) {
            ints = stem.split("\\+");
            value = baseUrl + "add.mp3";
        } else if (stem.contains("-")) {
            ints = stem.split("-");
            value = baseUrl + "subtract.mp3";
        } else if (stem.contains("*")) {
            ints = stem.split("\\*");
            value = baseUrl + "multiply.mp3";
        } else if (stem.contains("/")) {
            ints = stem.split("/");
            value = baseUrl + "divide.mp3";
        } else {
            value = baseUrl + "add.mp3";
        }
        nowMusics.add(baseUrl + "number/" + ints[0] + ".mp3");
        nowMusics.add(value);
        nowMusics.add(baseUrl + "number/" + ints[1] + ".mp3");
        nowMusics.add(baseUrl + "equal_what.mp3");
    }

    /**
     * Plays the head of the queue and removes it. When that clip completes, the method calls
     * itself again, until the queue is empty.
     */
    private void changeMusic() {
        if (isFinishing() || nowMusics.size() == 0)
            return;
        if (mMediaPlayer == null)
            mMediaPlayer = new MediaPlayer();
        if (mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
        }
        mMediaPlayer.reset();
        try {
            mMediaPlayer.setDataSource(nowMusics.get(0));
            nowMusics.remove(0);
        } catch (IOException e) {
            e.printStackTrace();
        }
        mMediaPlayer.prepareAsync();
        // A 3-second timeout covers loading. If preparing has not finished by then,
        // loadingRunnable shows the hint overlay and resets the player.
        mHandler.postDelayed(loadingRunnable, 3000);
        // Returning false marks the error as unhandled, and MediaPlayer then calls the completion
        // listener, which moves on to the next clip.
        mMediaPlayer.setOnErrorListener((mp, what, extra) -> false);
        mMediaPlayer.setOnPreparedListener((mp) -> {
            mHandler.removeCallbacks(loadingRunnable);
            mMediaPlayer.start();
        });
        mMediaPlayer.setOnCompletionListener((mp) -> {
                changeMusic();
        });
    }

    /**
     * Shared timeout for audio loading and socket errors: it brings up the hint overlay and resets
     * the player, so nothing keeps loading behind it.
     */
    private final Runnable loadingRunnable = () -> {
        if (mBinding.rlHint.getVisibility() == View.GONE)
            mBinding.rlHint.setVisibility(View.VISIBLE);
        mMediaPlayer.reset();
    };

    /**
     * For state 1 it clears the written answer, the pen view and the recognition state, then calls
     * sendNCP() again. Quick repeats are ignored through ClickUtil.
     */
    @Override
    public void cleanDeviceDataWithTypeCallBack(int state) {
        super.cleanDeviceDataWithTypeCallBack(state);
        if (state == 1) {
            if (ClickUtil.isQuickClick())
                return;
            mBinding.arithmeticView.setAnswer(null, false);
            mBinding.penTrajectoryView.drawDevicePoint(mDeviceType, 0, 0, 0, (byte) 0);
            mBinding.penTrajectoryView.cleanScreen();
            partId = null;
            sendNum = 0;
            penList.clear();
            if (!sendNCP() && mBinding.rlHint.getVisibility() == View.GONE) {
                mBinding.rlHint.setVisibility(View.VISIBLE);
            }
        }
    }
}
