/*
 * Runs a timed English dictation drill: after a three-second countdown each word is announced with
 * a chime and its audio is played up to three times while the learner writes it on the screen or
 * with a pen. Handwriting goes out over a WebSocket, and recognition results are compared with the
 * current word. Words come from the route JSON in the launching intent and are extended in batches
 * by arenaNext. Each recognized or skipped word is reported by arenaPass, and the run ends through
 * arenaEnd when the answer timer runs out or the last word of the final batch is recognized. The
 * fields count, mCurrentPosition, setPause and isLoding are shared by changeMusic, the MediaPlayer
 * completion callback, playOrPause and the socket callback, and all delayed steps go through the
 * single mHandler. Lifecycle events and the final result are sent over RouteManager.routeChannel
 * under the route uuid.
 */
package com.renrador.zixueba.activity;

import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import cn.renrador.model.symbol.DeviceType;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renrador.zixueba.R;
import com.renrador.zixueba.base.BaseChallengeActivity;
import com.renrador.zixueba.dialog.ExplainDialog;
import com.renrador.zixueba.dialog.NextExplainDialog;
import com.renrador.zixueba.entity.ChallengeWordEntity;
import com.renrador.zixueba.entity.ExplainEntity;
import com.renrador.zixueba.entity.StartChallengeEntity;
import com.renrador.zixueba.entity.VoiceEntity;
import com.renrador.zixueba.http.HttpServer;
import com.renrador.zixueba.route.RouteManager;
import com.renrador.zixueba.route.routeinfo.RouteInfo;
import com.renrador.zixueba.utils.ClickUtil;
import com.renrador.zixueba.utils.DisplayUtil;
import com.renrador.zixueba.utils.GlideUtil;
import com.renrador.zixueba.utils.StringUtils;
import com.renrador.zixueba.utils.ToastUtil;
import com.renrador.zixueba.utils.Utils;
import com.renrador.zixueba.utils.websocket.WebSocketCallBack;
import com.renrador.zixueba.utils.websocket.WebSocketHandler;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.ResponseBody;

import okio.ByteString;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the completion listener of its one MediaPlayer and as click listener for the layout
 * buttons and the next-word dialog; mBinding, partId, penList, mOffsetY, mDeviceType and
 * mWebSocketHandler are inherited from BaseChallengeActivity.
 */
public class DictationChallengeSelfActivity extends BaseChallengeActivity implements MediaPlayer.OnCompletionListener, View.OnClickListener {

    /**
     * Every delayed step (countdown ticks, replays, the loading hint, the deferred next word) is
     * posted here; onStop clears and nulls it once the activity is finishing.
     */
    private Handler mHandler =new Handler();
    /**
     * Answer timer created by startTimer; each start cancels the previous one, so startTimer
     * leaves at most one running.
     */
    private Timer timer;
    /**
     * Words in play order; mCurrentPosition indexes it and arenaNext appends batches, so it only
     * grows and existing indices keep their word.
     */
    private final List<ChallengeWordEntity> mChallenges =new ArrayList<>();
    private ExplainDialog mExplainDialog;
    private NextExplainDialog mNextDialog;
    /**
     * Seconds left in the pre-start countdown; while above zero, hint, skip, replay, rewrite, next
     * and pause all return early, and onResume/onPause start and stop its ticking.
     */
    private int countDown = 3;
    /**
     * Step of the per-word sequence run by changeMusic: 3 plays the chime, 2 loads and plays the
     * word, 1 and 0 replay it, and 0 also means the word is done so the next call moves on. It
     * starts at 4 so the first call drops to 3 without advancing past word 0.
     */
    private int count = 4;
    /**
     * Favourite state of the word in the open dialog, taken from the last explain query and
     * flipped by likeWords.
     */
    private boolean isLike;
    private int mCurrentPosition = 0;
    /**
     * Number of words left through the next-word dialog; the correct tally shown is
     * mCurrentPosition minus this, e.g. reaching index 5 with 2 skipped shows 3 correct.
     */
    private int mNext = 0;
    private MediaPlayer mMediaPlayer;
    /**
     * User pause flag toggled by playOrPause; it keeps onCompletion from scheduling replays and
     * makes answer-timer ticks do nothing.
     */
    private boolean setPause = false;
    /**
     * True for writing on the screen, false for a pen; chooses between the keepout overlay and the
     * view's touch-write switch when input is reset between words.
     */
    private boolean isTouch;
    /**
     * Set by arenaNext when a batch comes back empty or with fewer than ten words; it stops
     * further fetches and lets the last word end the run.
     */
    private boolean isEnd = false;//是否是最后一轮
    /**
     * True from the chime of a new word until its audio is prepared; in that window replay is
     * refused and playOrPause restarts or drops the load instead of pausing.
     */
    private boolean isLoding;
    private int mQid;
    /**
     * Level from the intent, 1 when absent, sent with arenaNext and echoed in the onComplete
     * arguments.
     */
    private int level;
    private String flutterData;
    /**
     * Parsed from flutterData; supplies the registered callbacks, uuid, user id, token and
     * dictation settings, and is read without null checks, so the intent must carry flutterData.
     */
    private RouteInfo routeInfo;
    /**
     * The param object of flutterData; its task.items seeds the word list.
     */
    private JSONObject param;
    /**
     * Set when sendNCP fails as a word starts; the next newPart message then resets count to 4 and
     * restarts that same word from its chime.
     */
    private boolean isReconnection;


    /**
     * Runs the next step of changeMusic; a count of 0 means the word's plays are finished, so
     * stray posts then do nothing and only next() moves to the following word.
     */
    private final Runnable runnable = () -> {
        if (count == 0) return;
        changeMusic();
    };

    /**
     * Posted with a 3 s delay while audio loads or after a connect error; if it fires before
     * onPrepared removes it, the reconnect hint with its sure and cancel buttons appears.
     */
    private final Runnable loadingRunnable = () -> {
        if (mBinding.rlHint.getVisibility() == View.GONE) {
            mBinding.rlHint.setVisibility(View.VISIBLE);
        }
    };


    /**
     * Ticks once a second from 3: the first run shows 2, the second shows 1, the third reaches 0,
     * clears the text and starts the first word, so the word begins 3 s after onResume.
     */
    private final Runnable countDownRunnable = new Runnable() {
        @Override
        public void run() {
            countDown--;
            if (countDown > 0) {
                String count = String.format(getString(R.string.count_time), countDown);
                mBinding.myCircleView.setTextProgress(count);
                mHandler.postDelayed(countDownRunnable, 1000);
            } else {
                mBinding.myCircleView.setTextProgress("");
                // With no words loaded the countdown just ends and nothing plays.
                if (mChallenges.size() > 0) {
                    mHandler.post(runnable);
                }
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Keeps the screen awake during the drill and draws under a translucent status bar; from
        // API 23 the status bar icons switch to the dark variant for a light background.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_dictation_challengeself);
        super.onCreate(savedInstanceState);

        // initData must run first: initView reads isTouch and the later steps read routeInfo and
        // the word list it fills.
        initLayout();
        initData();
        initView();
        initWebSocket();
        new CanvasThread().start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes the countdown tick whenever the activity returns with the countdown unfinished;
        // onPause removes it, so time in the background is not counted.
        if (countDown > 0) {
            mHandler.postDelayed(countDownRunnable, 1000);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (countDown > 0) {
            mHandler.removeCallbacks(countDownRunnable);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cleanup happens only when the activity is really finishing; a stop without finishing
        // keeps the socket, player, timer and handler alive.
        if (isFinishing()) {
            // The exit is reported only if the caller registered an onExit callback.
            if (routeInfo.getCallbacks().contains("onExit")) {
                Map<String, Object> message = new HashMap<>();
                message.put("method", "onExit");
                RouteManager.routeChannel.invokeMethod(routeInfo.getUuid(), message);
            }
            if (mWebSocketHandler != null) {
                mWebSocketHandler.close();
                mWebSocketHandler = null;
            }
            if (null != mMediaPlayer) {
                mMediaPlayer.stop();
                mMediaPlayer.release();
                mMediaPlayer = null;
            }
            if (null != timer) {
                timer.cancel();
                timer = null;
            }

            if (mHandler != null){
                mHandler.removeCallbacks(runnable);
                mHandler.removeCallbacks(loadingRunnable);
                mHandler.removeCallbacks(countDownRunnable);
                // removeCallbacksAndMessages(null) also drops the anonymous delayed next() and
                // anything else still queued before the handler is nulled.
                mHandler.removeCallbacksAndMessages(null);
                mHandler = null;
            }

            if (null != mExplainDialog) {
                mExplainDialog.dismiss();
                mExplainDialog =null;
            }
            if (null != mNextDialog) {
                mNextDialog.dismiss();
                mNextDialog =null;
            }
        }
    }

    /**
     * Sizes the mode icon to 50 dp square at the bottom-end of the circle view and pulls it left
     * by half the screen width minus 90 dp; e.g. a 1080 px wide screen where 90 dp is 270 px gives
     * a right margin of 540 - 270 = 270 px.
     */
    private void initLayout() {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(50), DisplayUtil.dip2px(50));
        layoutParams.setMargins(0, 0, Utils.getSystemWidth() / 2 - DisplayUtil.dip2px(90), 0);
        layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.myCircleView);
        layoutParams.addRule(RelativeLayout.ALIGN_END, R.id.myCircleView);
        mBinding.ivUse.setLayoutParams(layoutParams);
    }

    /**
     * Reads qid, isTouch (default true), level (default 1) and the flutterData JSON, parsing the
     * JSON once into RouteInfo and once as raw JSON for param.task.items. At creation countDown is
     * still 3, so the check below never posts and playback is started by countDownRunnable
     * instead. onPageOpen is sent last, if registered.
     */
    private void initData() {
        Intent intent = getIntent();
        if (mChallenges.size() == 0) {
            mQid = intent.getIntExtra("qid", 0);
        }
        isTouch = intent.getBooleanExtra("isTouch", true);
        level = intent.getIntExtra("level", 1);
        flutterData = getIntent().getStringExtra("flutterData");
        if (!TextUtils.isEmpty(flutterData)) {
            routeInfo = new Gson().fromJson(flutterData, RouteInfo.class);
            try {
                JSONObject jsonObject = new JSONObject(flutterData);
                param = jsonObject.optJSONObject("param");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // param.task must exist; items may be absent or empty, which leaves the list empty so
            // the countdown ends without playback.
            JSONObject jsonObject = param.optJSONObject("task");
            JSONArray jsonArray = jsonObject.optJSONArray("items");
            if (jsonArray != null && jsonArray.length() > 0) {
                Type listType = new TypeToken<List<ChallengeWordEntity>>() {
                }.getType();
                List<ChallengeWordEntity> listResult = new Gson().fromJson(jsonArray.toString(), listType);
                if (listResult != null && listResult.size() > 0) {
                    if (mChallenges.size() == 0 && countDown == 0) {
                        mHandler.post(runnable);
                    }
                    mChallenges.addAll(listResult);
                }
            }
        }
        if (routeInfo.getCallbacks().contains("onPageOpen")) {
            Map<String, Object> message = new HashMap<>();
            message.put("method", "onPageOpen");
            RouteManager.routeChannel.invokeMethod(routeInfo.getUuid(), message);
        }
    }

    /**
     * Sets the title, the writing mode and the ring's starting texts (countdown 3, correct count
     * 0), creates the next-word dialog with this activity as its listener, and routes every button
     * to onClick.
     */
    private void initView() {
        mBinding.title.setWhite();
        mBinding.title.setTitle(getString(R.string.insane_challenge));
        mBinding.penTrajectoryView.setIsTouchWrite(isTouch);
        // In touch mode the keepout overlay is shown until a word's audio starts; in pen mode
        // touch writing is switched on instead, the same pair of states that onPrepared reverses.
        if (isTouch) {
            mBinding.keepout.setVisibility(View.VISIBLE);
            mBinding.ivUse.setImageDrawable(getResources().getDrawable(R.mipmap.icon_use_screen_write));
        } else {
            mBinding.penTrajectoryView.setIsTouchWrite(true);
            mBinding.ivUse.setImageDrawable(getResources().getDrawable(R.mipmap.icon_use_pen_write));
        }
        String count = String.format(getString(R.string.count_time), countDown);
        mBinding.myCircleView.setTextProgress(count);
        mBinding.myCircleView.setInnerProgress(1);
        String currentPosition = String.format(getString(R.string.number_of_correct), (mCurrentPosition - mNext));
        mBinding.myCircleView.setTextTitleProgress(currentPosition);
        if (null == mNextDialog) {
            mNextDialog = new NextExplainDialog(this);
            mNextDialog.setClickListener(this);
        }

        // The back button is found inside the title view rather than through the binding.
        mBinding.title.getView(R.id.iv_back).setOnClickListener(this);
        mBinding.ivUse.setOnClickListener(this);
        mBinding.btWordHint.setOnClickListener(this);
        mBinding.btPlayNext.setOnClickListener(this);
        mBinding.btPlayRestart.setOnClickListener(this);
        mBinding.btRewrite.setOnClickListener(this);
        mBinding.rlHint.setOnClickListener(this);
        mBinding.tvCancel.setOnClickListener(this);
        mBinding.tvSure.setOnClickListener(this);
    }

    @Override
    public String getActivityName() {
        return "听写-自我挑战";
    }

    @Override
    public boolean getIsOriginTopLeft() {
        return false;
    }

    public void initWebSocket() {
        // Configures the shared handler instance for English handwriting and connects; onStop
        // closes it and drops this reference when finishing.
        mWebSocketHandler = WebSocketHandler.getInstance();
        mWebSocketHandler.setLanguage("en_GB");
        mWebSocketHandler.setCustomResources("en-character");
        mWebSocketHandler.setFollowMode(false);
        mWebSocketHandler.setSocketCallBack(new WebSocketCallBack() {
            @Override
            public void onMessage(String msg) {
                try {
                    JSONObject jsonObject = new JSONObject(msg);
                    String type = jsonObject.getString("type");
                    switch (type) {
                        // newPart carries the id of the writing part that later results must
                        // match; after a failed start it also replays the current word from its
                        // chime by resetting count to 4.
                        case "newPart":
                            partId = jsonObject.getString("id");
                            if (isReconnection) {
                                isReconnection = false;
                                count = 4;
                                changeMusic();
                            }
                            break;
                        case "exported":
                            // 识别结果
                            String partId = jsonObject.getString("partId");
                            // Results for an older or cleared part are ignored; partId is set to
                            // null whenever the drawing is reset.
                            if (!TextUtils.isEmpty(DictationChallengeSelfActivity.this.partId) && DictationChallengeSelfActivity.this.partId.equals(partId)) {
                                final JSONObject exports = jsonObject.getJSONObject("exports");
                                final String content = exports.getString("text/plain");
                                if (!TextUtils.isEmpty(content)) {
                                    // The recognized text is shown on the ring even when it does
                                    // not match.
                                    mBinding.myCircleView.setTextProgress(content);

                                    String wordTitle = StringUtils.cleanLineFeed(mChallenges.get(mCurrentPosition).getTitle());
                                    String recognize = StringUtils.cleanLineFeed(content);

                                    // A match ignores case and line feeds, and the recognized text
                                    // may not be longer than the raw title; e.g. title Apple with
                                    // result apple passes.
                                    if (wordTitle.equalsIgnoreCase(recognize) && mChallenges.get(mCurrentPosition).getTitle().length() >= StringUtils.cleanLineFeed(content).length()) {
                                        arenaPass(mChallenges.get(mCurrentPosition).getSub_id(),false);
                                        if (null != timer) {
                                            timer.cancel();
                                        }
                                        DictationChallengeSelfActivity.this.partId = null;
                                        // Clearing partId first makes any further results for this
                                        // part be dropped while the canvas and device data are
                                        // reset.
                                        mBinding.penTrajectoryView.drawDevicePoint(mDeviceType, 0, 0, 0, (byte) 0);
                                        if (isTouch) {
                                            runOnUiThread(() -> mBinding.keepout.setVisibility(View.VISIBLE));
                                        } else {
                                            mBinding.penTrajectoryView.setIsTouchWrite(true);
                                        }
                                        clearDeviceData();
                                        // On a match the ring shows the correct spelling and
                                        // switches to its success state.
                                        mBinding.myCircleView.setTextProgress(mChallenges.get(mCurrentPosition).getTitle());
                                        mBinding.myCircleView.changeState(true);

                                        // Prefetch rule: when the index is 6 to 9 within its block
                                        // of ten and fewer than ten words remain, the next batch
                                        // is requested. Example: with 10 words, passing index 6
                                        // gives 6 % 10 = 6 and 10 - 6 = 4 left, so arenaNext runs;
                                        // once 10 more arrive, 20 - 7 = 13 stops further requests.
                                        if ((mCurrentPosition % 10) >= 6 && (mChallenges.size() - mCurrentPosition) < 10 && (mChallenges.size() - mCurrentPosition) > 0 && !isEnd) {
                                            arenaNext();
                                        }
                                        // The session ends with no wrong word when isEnd is set
                                        // and this is the last loaded word.
                                        if (isEnd && mCurrentPosition == mChallenges.size() - 1){
                                            arenaEnd(null);
                                        }
                                        // Playback is paused and queued replays are dropped, then
                                        // next() runs half a second later; next() sees setPause
                                        // and clears it again before loading the following word.
                                        runOnUiThread(() -> {
                                            if (!setPause) {
                                                playOrPause();
                                            }
                                            mHandler.postDelayed(() -> next(), 500);
                                        });
                                    }
                                }
                            }
                            break;
                        default:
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
            public void onConnectError(Throwable e) {
                // On a failed connection the drawing and stroke buffer are dropped, and the
                // reconnect hint is scheduled 3 s later unless already visible; removing first
                // leaves at most one pending hint post.
                mHandler.removeCallbacks(loadingRunnable);
                runOnUiThread(() -> {
                    mBinding.penTrajectoryView.drawDevicePoint(mDeviceType, 0, 0, 0, (byte) 0);
                    mBinding.penTrajectoryView.cleanScreen();
                });
                penList.clear();
                if (mBinding.rlHint.getVisibility() == View.GONE) {
                    mHandler.postDelayed(loadingRunnable, 3000);
                }
            }

            @Override
            public void onSendError(Throwable e) {
            }

            @Override
            public void onClose() {
            }

        });
        mWebSocketHandler.connect();
    }

    /**
     * For type 1 resets the canvas, stroke buffer and part id like rewrite(), but without clearing
     * device data or changing the question text, and shows the reconnect hint when sendNCP reports
     * failure.
     */
    @Override
    public void cleanDeviceDataWithTypeCallBack(int type) {
        super.cleanDeviceDataWithTypeCallBack(type);
        if (type == 1) {
            if (ClickUtil.isQuickClick()) {
                // 防抖
                return;
            }
            partId = null;
            mBinding.penTrajectoryView.drawDevicePoint(mDeviceType, 0, 0, 0, (byte) 0);
            mBinding.penTrajectoryView.cleanScreen();
            penList.clear();
            mOffsetY = 0;
            // A false result means no new writing part could be requested, so the learner is
            // offered the reconnect hint.
            if (!sendNCP()) {
                if (mBinding.rlHint.getVisibility() == View.GONE) {
                    mBinding.rlHint.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Asks the pen service to clear its stored data with type 1, only for the C7 device type; a
     * RemoteException is only logged.
     */
    public void clearDeviceData() {
        if (getDeviceType() == DeviceType.C7) {
            try {
                getPenServiceBinder().cleanDeviceDataWithType(1);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (ClickUtil.isQuickClick()) {
            // 防抖
            return;
        }
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_use:
                Toast.makeText(this, getString(isTouch ? R.string.icon_hint_screen : R.string.icon_hint_pen), Toast.LENGTH_SHORT).show();
                break;
            case R.id.bt_word_hint:
                //查看文字
                hint();
                break;
            case R.id.bt_play_next:
                //下一个
                hintNext();
                break;
            case R.id.bt_play_restart:
                //重播
                onPlayRestart();
                break;
            case R.id.bt_rewrite:
                //重写
                rewrite();
                break;
            case R.id.ll_voice:
                onPlayRestart();
                break;
            case R.id.ll_next_word:
                mNextDialog.dismiss();
                // Counting the skip here lowers the correct tally shown for every later word.
                mNext++;
                next();
                break;
            case R.id.ll_collection:
                if (null != mNextDialog) {
                    likeWords(mChallenges.get(mCurrentPosition).getSub_id(), !isLike);
                }
                break;
            case R.id.tv_sure:
                mBinding.rlHint.setVisibility(View.GONE);
                // If the socket is already up, the loading wait is re-armed so the hint returns
                // after 3 s if audio still has not prepared; the socket is reconnected either way
                // with the part id cleared.
                if (mWebSocketHandler.isSucceed) {
                    onLoadTimeout();
                }
                partId = null;
                mWebSocketHandler.reconnection();
                break;
            case R.id.tv_cancel:
                mBinding.rlHint.setVisibility(View.GONE);
                finish();
                break;
            default:
                break;
        }

    }

    /**
     * Continues the sequence when a clip ends: after the chime (count 3) the word audio is loaded
     * at once; after a play at count 2 or 1 a replay follows 2 s later unless paused; at 0 nothing
     * is scheduled. So the word is heard at counts 2, 1 and 0, each replay starting 2 s after the
     * previous play ends.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        if (count > 0 && count < 3 && !setPause) {
            mHandler.postDelayed(runnable, 2000);
        } else if (count == 3) {
            mHandler.post(runnable);
        }
    }

    //提示文字
    private void hint() {
        // Shows the meaning of the current word once the countdown is over and a word exists;
        // playback and the answer timer keep running.
        if (countDown > 0) {
            return;
        }
        if (mChallenges.size() == 0) {
            return;
        }

        showExplain(mChallenges.get(mCurrentPosition));
    }

    //提示下一个字
    private void hintNext() {
        // Gives up on the current word: pauses playback, reports it with miss set, resets the
        // writing input, may prefetch the next batch and shows the word's details; moving on
        // happens only when the dialog's next-word button reaches onClick.
        if (countDown > 0) {
            return;
        }

        if (mChallenges.size() == 0) {
            return;
        }

        // On the final batch the last word cannot be skipped, since no word follows it.
        if (isEnd) {
            if (mCurrentPosition == mChallenges.size()-1){
                return;
            }
        }

        // Pausing through playOrPause also drops queued replays, so none fire while the dialog is
        // open.
        mMediaPlayer.pause();
        if (!setPause) {
            playOrPause();
        }

        arenaPass(mChallenges.get(mCurrentPosition).getSub_id(), true);

        if (null != timer) {
            timer.cancel();
        }
        partId = null;
        mBinding.penTrajectoryView.drawDevicePoint(mDeviceType, 0, 0, 0, (byte) 0);
        if (isTouch) {
            runOnUiThread(() -> mBinding.keepout.setVisibility(View.VISIBLE));
        } else {
            mBinding.penTrajectoryView.setIsTouchWrite(true);
        }
        clearDeviceData();

        // Same prefetch rule as for a recognized word.
        if ((mCurrentPosition % 10) >= 6 && (mChallenges.size() - mCurrentPosition) < 10 && (mChallenges.size() - mCurrentPosition) > 0 && !isEnd) {
            arenaNext();
        }

        showNowExplain(mChallenges.get(mCurrentPosition));
    }

    /**
     * 重播
     */
    public void onPlayRestart() {
        // Replays the clip now in the player from its start without changing count; refused with a
        // toast during the countdown or while audio loads.
        if (countDown > 0) {
            Toast.makeText(this, "倒计时未结束", Toast.LENGTH_SHORT).show();
            return;
        }
        if (isLoding) {
            Toast.makeText(this, "音频未加载完成", Toast.LENGTH_SHORT).show();
            return;
        }
        if (null != mMediaPlayer) {
            mMediaPlayer.pause();
            mMediaPlayer.seekTo(0);
            mMediaPlayer.start();
        }
    }

    //重写
    private void rewrite() {
        // Lets the learner start the current word again: device data, part id, canvas and stroke
        // buffer are cleared and a new part is requested through sendNCP, with the hint shown if
        // that fails; playback and the answer timer are left as they are.
        if (countDown > 0) {
            return;
        }

        if (mChallenges.size() == 0) {
            return;
        }

        clearDeviceData();
        partId = null;
        mBinding.penTrajectoryView.drawDevicePoint(mDeviceType, 0, 0, 0, (byte) 0);
        mBinding.penTrajectoryView.cleanScreen();
        // Question numbers are 1-based: index 0 shows question 1.
        String question = String.format(getResources().getString(R.string.question), (mCurrentPosition+1));
        mBinding.myCircleView.setTextProgress(question);
        penList.clear();
        mOffsetY = 0;
        if (!sendNCP()) {
            if (mBinding.rlHint.getVisibility() == View.GONE) {
                mBinding.rlHint.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Moves to the following word: clears any pause, closes the explain dialog, drops queued
     * replays, resets the player and sets count to 0 so changeMusic advances the position and
     * plays the chime.
     */
    private void next() {
        if (countDown > 0) {
            return;
        }
        if (mChallenges.size() == 0) {
            return;
        }
        if (setPause) {
            playOrPause();
        }
        if (null != mExplainDialog && mExplainDialog.isShowing()) {
            mExplainDialog.dismiss();
        }
        // Queued replays of the old word are removed so they cannot run against the new word's
        // audio.
        mHandler.removeCallbacks(runnable);
        if (null != mMediaPlayer) {
            mMediaPlayer.reset();
        }
        count = 0;
        changeMusic();
    }

    //暂停播放
    private void playOrPause() {
        // Toggles the user pause. While audio loads, resuming discards the load and hides the
        // hint, and pausing reloads the current word's link and re-arms the loading wait so the
        // word starts through onPrepared. Otherwise resuming schedules the next step from count: a
        // replay 1.5 s later plus a fresh answer timer for 1 or 2, an immediate step for 3 or 4,
        // nothing for 0; pausing stops playback and queued replays.
        if (countDown > 0) {
            return;
        }
        if (isLoding) {
            if (setPause) {
                setPause = false;
                mBinding.rlHint.setVisibility(View.GONE);
                mMediaPlayer.reset();
                mHandler.removeCallbacks(loadingRunnable);
            } else {
                setPause = true;
                try {
                    mMediaPlayer.reset();
                    String url = StringUtils.getModifyAudioLink(this, mChallenges.get(mCurrentPosition).getPlay(), routeInfo.getDictationSetting().isLowSpeed(), routeInfo.getDictationSetting().isAmAccent());
                    mMediaPlayer.setDataSource(url);
                    mMediaPlayer.prepareAsync();
                    mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                        @Override
                        public boolean onError(MediaPlayer mp, int what, int extra) {
                            return false;
                        }
                    });
                    onLoadTimeout();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return;
        }
        if (setPause) {
            setPause = false;
            if (count > 0) {
                if (count != 3 && count != 4) {
                    mHandler.postDelayed(runnable, 1500);
                    startTimer();
                } else {
                    mHandler.post(runnable);
                }
            }

        } else {
            setPause = true;
            mMediaPlayer.pause();
            mHandler.removeCallbacks(runnable);
        }
    }

    //切换语音
    private void changeMusic() {
        // Advances the per-word sequence by one step: a count above 0 is decremented, while 0
        // moves the position on and sets count to 3. Step 3 resets the ring and texts, requests a
        // writing part and plays the bundled chime; step 2 loads the word audio from a link
        // adjusted for speed and accent; steps 1 and 0 replay the loaded clip. Example: from count
        // 0 at index 4, a call shows question 6 and plays the chime for index 5.
        if (count > 0) {
            count--;
        } else {
            mCurrentPosition++;
            count = 3;
        }

        // The player is created on the first step and reused for every clip; onStop releases it.
        if (mMediaPlayer == null) {
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setOnCompletionListener(this);
        }

        try {
            if (count < 2 && count > -1) {
                mMediaPlayer.pause();
                mMediaPlayer.seekTo(0);
                mMediaPlayer.start();
            } else if (count == 3) {
                //重新设置内环进度
                mBinding.myCircleView.setInnerProgress(0);
                String correct = String.format(getString(R.string.number_of_correct), (mCurrentPosition - mNext));
                mBinding.myCircleView.setTextTitleProgress(correct);
                String question = String.format(getResources().getString(R.string.question), (mCurrentPosition+1));
                mBinding.myCircleView.setTextProgress(question);
                // isLoding stays true through the chime until onPrepared fires for the word audio.
                isLoding = true;
                // Without a writing part the word does not start; isReconnection lets the next
                // newPart message restart it from the chime.
                if (!sendNCP()) {
                    isReconnection = true;
                    if (mBinding.rlHint.getVisibility() == View.GONE) {
                        mBinding.rlHint.setVisibility(View.VISIBLE);
                    }
                    return;
                }
                // The chime is read from the app's assets as a file descriptor, which is closed
                // once setDataSource has taken it.
                AssetManager am = getAssets();
                try {
                    AssetFileDescriptor afd = am.openFd("ding.mp3");
                    mMediaPlayer.reset();
                    mMediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                    afd.close();
                    mMediaPlayer.prepareAsync();
                    // This listener only starts the chime; step 2 replaces it through
                    // onLoadTimeout.
                    mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            mMediaPlayer.start();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (count == 2) {
                try {
                    mMediaPlayer.reset();
                    String url = StringUtils.getModifyAudioLink(this, mChallenges.get(mCurrentPosition).getPlay(), routeInfo.getDictationSetting().isLowSpeed(), routeInfo.getDictationSetting().isAmAccent());
                    mMediaPlayer.setDataSource(url);
                    mMediaPlayer.prepareAsync();
                    mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                        @Override
                        public boolean onError(MediaPlayer mp, int what, int extra) {
                            return false;
                        }
                    });
                    // The word starts, with its answer timer, only when onLoadTimeout's listener
                    // sees the audio prepared; until then the 3 s hint wait runs.
                    onLoadTimeout();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, getResources().getString(R.string.play_error), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Arms the 3 s loading hint and installs the prepared listener that actually starts a word: it
     * cancels the hint and reconnects the socket if the hint was already shown, plays the clip,
     * starts the answer timer, and opens the writing area with a cleared canvas and the ring in
     * its writing state.
     */
    private void onLoadTimeout() {
        mHandler.postDelayed(loadingRunnable, 3000);
        mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mHandler.removeCallbacks(loadingRunnable);
                isLoding = false;
                // A visible hint means loading ran past 3 s; once audio is ready the socket is
                // reconnected so a fresh part is used.
                if (mBinding.rlHint.getVisibility() == View.VISIBLE) {
                    partId = null;
                    mWebSocketHandler.reconnection();
                    mBinding.rlHint.setVisibility(View.GONE);
                }
                mMediaPlayer.start();
                startTimer();
                penList.clear();
                runOnUiThread(() -> {
                    if (isTouch) {
                        mBinding.keepout.setVisibility(View.GONE);
                    }
                    mBinding.penTrajectoryView.setIsTouchWrite(isTouch);
                });
                mBinding.myCircleView.changeState(false);
                mBinding.myCircleView.setTextProgress("");
                mBinding.penTrajectoryView.drawDevicePoint(mDeviceType, 0, 0, 0, (byte) 0);
                mBinding.penTrajectoryView.cleanScreen();
                penList.clear();
                mOffsetY = 0;
            }
        });
    }

    /**
     * 开始做题
     */
    private void startTimer() {
        // Each tick adds 1 to the inner ring, and at 100 the word counts as wrong and the run ends
        // through arenaEnd. The period is wait_time × 10 ms, so the full ring takes wait_time
        // seconds; e.g. wait_time 15 gives a tick every 150 ms and 15 s in all. java.util.Timer
        // rejects a period of zero or less, so wait_time must be positive. The ring starts from 0
        // only because changeMusic resets it at the chime.
        if (null != timer) {
            timer.cancel();
        }
        timer = new Timer();
        int waveTime = mChallenges.get(mCurrentPosition).getWait_time() * 10;
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Ticks run on the Timer's own thread; they also stop once the activity is
                // finishing.
                if (setPause || isFinishing() || mBinding.myCircleView == null) {
                    // 暂停时，不进入
                    return;
                }
                double currentProgress = mBinding.myCircleView.getInnerProgress();
                currentProgress = currentProgress + 1;
                mBinding.myCircleView.setInnerProgress(currentProgress);
                if (currentProgress >= 100) {
                    //没有录入字、倒计时结束任务
                    if (null != timer) {
                        timer.cancel();
                    }
                    partId = null;
                    runOnUiThread(() -> {
                        if (isTouch) {
                            mBinding.keepout.setVisibility(View.VISIBLE);
                        } else {
                            mBinding.penTrajectoryView.setIsTouchWrite(true);
                        }
                    });
                    // The timed-out word is sent as the wrong word.
                    arenaEnd(mChallenges.get(mCurrentPosition));
                }
            }
        }, waveTime, waveTime);
    }

    /**
     * 挑战通过接口
     *
     * @param subId
     */
    private void arenaPass(int subId,boolean miss) {
        // Reports a finished word: miss is 1 when it was skipped through hintNext and 0 when it
        // was recognized. The reply is read but not used, and a failed call is ignored.
        Map<String, Object> map = new HashMap<>();
        map.put("miss", miss?1:0);
        map.put("qid", mQid);
        map.put("user_id", routeInfo.getUser().getUserId());
        map.put("sub_id", subId);
        HttpServer.arenaPass(routeInfo.getUser().getToken(), map, new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (isFinishing()) {
                    return;
                }
                try {
                    String json = response.body().string();
                } catch (Exception e) {
                    // An error status has no body; it is ignored like any failure.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    /**
     * 获取下一批题目
     */
    private void arenaNext() {
        // Requests the next batch for this qid and level. With code 1, an empty batch marks the
        // final round, and a batch of fewer than ten words is appended and also marks it; e.g. 7
        // words extend the list and set isEnd, so no further fetch runs and recognizing the last
        // of them ends the run.
        Map<String, Object> map = new HashMap<>();
        map.put("qid", mQid);
        map.put("user_id", routeInfo.getUser().getUserId());
        map.put("language", 3);
        map.put("level", level);
        HttpServer.arenaNext(routeInfo.getUser().getToken(), map, new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (isFinishing()) {
                    return;
                }
                try {
                    String json = response.body().string();
                    JSONObject jsonObject = new JSONObject(json);
                    if (jsonObject.getInt("code") == 1) {
                        StartChallengeEntity startChallengeEntity = new Gson().fromJson(json, StartChallengeEntity.class);
                        List<ChallengeWordEntity> challengeWordEntities = startChallengeEntity.getData().getItems();
                        if (challengeWordEntities == null || challengeWordEntities.size() <= 0) {
                            isEnd = true;
                        } else {
                            if (challengeWordEntities.size() < 10) {
                                isEnd = true;
                            }
                            mChallenges.addAll(challengeWordEntities);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    /**
     * 自我挑战完成
     */
    private void arenaEnd(ChallengeWordEntity errorWord) {
        // Ends the run on the server, sending wrong_id only when a word timed out; a null word
        // means none was wrong. With code 1 the caller gets the end summary, the level and the
        // wrong word's title and sub id (null when none), and the activity finishes; on failure
        // only the progress dialog is closed.
        Map<String, Object> map = new HashMap<>();
        map.put("qid", mQid);
        map.put("user_id", routeInfo.getUser().getUserId());
        if (errorWord != null) {
            map.put("wrong_id", errorWord.getSub_id());
        }
        showDialog();
        HttpServer.arenaEnd(routeInfo.getUser().getToken(), map, new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (isFinishing()) {
                    return;
                }
                dissDialog();
                try {
                    String json = response.body().string();
                    JSONObject jsonObject = new JSONObject(json);
                    if (jsonObject.optInt("code") == 1) {
                        // getInt and getString throw on a missing key, so every field read here
                        // must be present for onComplete to be sent and finish() to run.
                        JSONObject dataObject = jsonObject.getJSONObject("data");
                        int qid = dataObject.getInt("qid");
                        int right_count = dataObject.getInt("right_count");
                        int time_use = dataObject.getInt("time_use");
                        String comment = dataObject.getString("comment");
                        int language = dataObject.getInt("language");
                        String created_at = dataObject.getString("created_at");
                        int word_count = dataObject.getInt("word_count");
                        boolean level_finish = dataObject.getInt("level_finish") == 1;
                        if (routeInfo.getCallbacks().contains("onComplete")) {
                            Map<String, Object> message = new HashMap<>();
                            message.put("method", "onComplete");
                            Map<String, Object> arguments = new HashMap<>();
                            Map<String, Object> end = new HashMap<>();
                            end.put("qid", qid);
                            end.put("right_count", right_count);
                            end.put("time_use", time_use);
                            end.put("word_count", word_count);
                            end.put("level_finish", level_finish);
                            arguments.put("end", end);
                            arguments.put("level", level);
                            arguments.put("word", errorWord != null ? errorWord.getTitle() : null);
                            arguments.put("subId", errorWord != null ? errorWord.getSub_id() : null);
                            message.put("arguments", arguments);
                            RouteManager.routeChannel.invokeMethod(routeInfo.getUuid(), message);
                        }
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (isFinishing()) {
                    return;
                }
                dissDialog();
            }
        });
    }

    /**
     * 查询释义
     */
    private void showExplain(ChallengeWordEntity challengeWordEntity) {
        // Queries the word's meanings and shows them in the explain dialog with its favourite
        // state; an entry lacking explain or pos is dropped on its own. The dialog is created once
        // and reused; its favourite button toggles through likeWords and its voice button replays
        // the clip.
        if (challengeWordEntity == null) {
            return;
        }
        Map<String, Object> param = new HashMap<>();
        param.put("user_id", routeInfo.getUser().getUserId());
        param.put("word", challengeWordEntity.getTitle());
        param.put("sub_id", challengeWordEntity.getSub_id());
        showDialog();
        HttpServer.queryExplain(routeInfo.getUser().getToken(), param, new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (isFinishing()) {
                    return;
                }
                dissDialog();
                try {
                    String json = response.body().string();
                    JSONObject jsonObject = new JSONObject(json);
                    JSONObject data = jsonObject.getJSONObject("data");
                    if (data != null) {
                        isLike = data.getBoolean("is_like");
                        JSONArray jsonArray = data.getJSONArray("explains");
                        ArrayList<ExplainEntity> list = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject explainsJsonObject = jsonArray.getJSONObject(i);
                            ExplainEntity explain = new ExplainEntity();
                            try {
                                explain.setExplain(explainsJsonObject.getString("explain"));
                                explain.setPos(explainsJsonObject.getString("pos"));
                                list.add(explain);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        if (null == mExplainDialog) {
                            mExplainDialog = new ExplainDialog(DictationChallengeSelfActivity.this);
                        }
                        mExplainDialog.setOnClick(v -> {
                            switch (v.getId()) {
                                case R.id.iv_collection:
                                    if (null != mExplainDialog) {
                                        likeWords(mChallenges.get(mCurrentPosition).getSub_id(), !isLike);
                                    }
                                    break;
                                case R.id.iv_voice:
                                    onPlayRestart();
                                    break;
                                default:
                                    break;
                            }

                        });
                        // Data and icon are set after show(), since update() only finds the icon
                        // on a showing dialog.
                        mExplainDialog.show();
                        mExplainDialog.addData(list, isLike ? 1 : 0);
                        update(isLike);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (isFinishing()) {
                    return;
                }
                dissDialog();
                ToastUtil.showShortToast(getString(R.string.network_server_exceptions));
            }
        });
    }

    /**
     * 查询释义
     */
    private void showNowExplain(ChallengeWordEntity challengeWordEntity) {
        // Same query as showExplain, but fills the next-word dialog with the word, its phonetic
        // and its meanings.
        if (challengeWordEntity == null) {
            return;
        }
        Map<String, Object> param = new HashMap<>();
        param.put("user_id", routeInfo.getUser().getUserId());
        param.put("word", challengeWordEntity.getTitle());
        param.put("sub_id", challengeWordEntity.getSub_id());
        showDialog();
        HttpServer.queryExplain(routeInfo.getUser().getToken(), param, new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (isFinishing()) {
                    return;
                }
                dissDialog();
                try {
                    String json = response.body().string();
                    JSONObject jsonObject = new JSONObject(json);
                    JSONObject data = jsonObject.getJSONObject("data");
                    if (data != null) {
                        String word = data.getString("word");
                        isLike = data.getBoolean("is_like");
                        JSONArray jsonArray = data.getJSONArray("explains");
                        ArrayList<ExplainEntity> list = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject explainsJsonObject = jsonArray.getJSONObject(i);
                            ExplainEntity explain = new ExplainEntity();
                            try {
                                explain.setExplain(explainsJsonObject.getString("explain"));
                                explain.setPos(explainsJsonObject.getString("pos"));
                                list.add(explain);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        JSONObject voicesJsonObject = data.getJSONObject("voices");
                        List<VoiceEntity> voices = new ArrayList<>();

                        VoiceEntity usVoice = null;
                        VoiceEntity gbVoice = null;
                        // Both voices are parsed in one try block, so a missing us entry leaves
                        // both null; the accent setting then picks one, and a null pick leaves the
                        // phonetic empty.
                        try {
                            JSONObject usJsonObject = voicesJsonObject.getJSONObject("us");
                            usVoice = new VoiceEntity();
                            usVoice.setPhonetic(usJsonObject.getString("phonetic"));
                            usVoice.setPlay(usJsonObject.getString("play"));
                            voices.add(usVoice);

                            JSONObject gbJsonObject = voicesJsonObject.getJSONObject("gb");
                            gbVoice = new VoiceEntity();
                            gbVoice.setPhonetic(gbJsonObject.getString("phonetic"));
                            gbVoice.setPlay(gbJsonObject.getString("play"));
                            voices.add(gbVoice);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        StringBuilder phonetic = new StringBuilder();
                        try {
                            char[] phoneticChars = {};
                            if (routeInfo.getDictationSetting().isAmAccent()) {
                                phoneticChars = usVoice.getPhonetic().toCharArray();
                            } else {
                                phoneticChars = gbVoice.getPhonetic().toCharArray();
                            }

                            // Copies the phonetic, turning each u0 with at least four characters
                            // from the u onward into a backslash escape passed to
                            // Utils.unicodeTotring and skipping past it. Example: u0259t takes
                            // five characters as one escape at i = 0, i moves to 5 and t is
                            // copied; a u0 too close to the end is copied as is.
                            for (int i = 0; i < phoneticChars.length; i++) {
                                if (i < phoneticChars.length - 1){
                                    if ('u' == phoneticChars[i] && '0' == phoneticChars[i + 1] && i < (phoneticChars.length - 4)) {
                                        phonetic.append(Utils.unicodeTotring("\\" + phoneticChars[i] + phoneticChars[i + 1] + phoneticChars[i + 2] + phoneticChars[i + 3] + phoneticChars[i + 4]));
                                        i = i + 4;
                                    } else {
                                        phonetic.append(phoneticChars[i]);
                                    }
                                }else {
                                    phonetic.append(phoneticChars[i]);
                                }
                            }
                            // A non-empty result is shown as [ text ].
                            if (!TextUtils.isEmpty(phonetic.toString())) {
                                phonetic = new StringBuilder("[ " + phonetic + " ]");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        String p = phonetic.toString();
                        if (null == mNextDialog) {
                            mNextDialog = new NextExplainDialog(DictationChallengeSelfActivity.this);
                            mNextDialog.setClickListener(DictationChallengeSelfActivity.this);
                        }
                        mNextDialog.show();
                        mNextDialog.addData(word, p, list, isLike ? 1 : 0);
                        update(isLike);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (isFinishing()) {
                    return;
                }
                dissDialog();
                ToastUtil.showShortToast(getString(R.string.network_server_exceptions));
            }
        });
    }

    /**
     * 增加收藏
     *
     * @param subId sub_id
     * @param like  like
     */
    private void likeWords(int subId, boolean like) {
        // Sets the favourite state of a word: like is the wanted state and is sent as 0 when true
        // and 1 when false. The dialog icon and isLike take the value of like before the reply
        // code is read; the toast then shows success or the server's msg.
        if (isFinishing()) {
            return;
        }
        showDialog();
        Map<String, Object> param = new HashMap<>();
        param.put("user_id", routeInfo.getUser().getUserId());
        param.put("sub_id", subId);
        param.put("like", like ? 0 : 1);
        HttpServer.likeWord(routeInfo.getUser().getToken(), param, new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (isFinishing()) {
                    return;
                }
                dissDialog();
                try {
                    update(like);
                    String json = response.body().string();
                    isLike = like;

                    JSONObject jsonObject = new JSONObject(json);
                    if (jsonObject.getInt("code") == 1) {

                        if (like) {
                            ToastUtil.showShortToast("收藏成功");
                        } else {
                            ToastUtil.showShortToast("取消收藏");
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
                if (isFinishing()) {
                    return;
                }
                dissDialog();
                ToastUtil.showShortToast(getString(R.string.network_server_exceptions));
            }
        });
    }

    /**
     * Sets the favourite icon of whichever dialog is showing, the explain dialog taking
     * precedence; with neither showing it does nothing.
     */
    void update(boolean like) {
        ImageView collection = null;
        if (null != mExplainDialog && mExplainDialog.isShowing()) {
            collection = mExplainDialog.getCollection().findViewById(R.id.iv_collection);
        } else if (null != mNextDialog && mNextDialog.isShowing()) {
            collection = mNextDialog.getCollection().findViewById(R.id.iv_collection);
        }
        if (collection == null) return;
        if (like) {
            GlideUtil.load(collection, R.mipmap.icon_collection_selected);
        } else {
            GlideUtil.load(collection, R.mipmap.icon_collection_normal);
        }
    }

}
