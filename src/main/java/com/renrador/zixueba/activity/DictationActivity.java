/*
 * Runs a timed spelling dictation: after a three-second countdown it plays a chime and then each
 * word's audio up to three times, moving to the next word when a per-word progress timer fills,
 * the user skips, or recognised handwriting matches the word. The counters count and
 * mCurrentPosition drive changeMusic. MediaPlayer completion, the handler runnables, the Timer and
 * WebSocket messages all call back into changeMusic to move to the next stage. In handwriting mode
 * (the "renrador" extra) strokes are recognised over a WebSocket and each word's writing area is
 * captured into a grid image that is uploaded at the end. Otherwise the session ends by
 * photographing paper answers in TakePhotoActivity. Page open, exit and completion are reported to
 * the Flutter side through RouteManager.routeChannel, but only for callback names listed in
 * RouteInfo.
 */
package com.renrador.zixueba.activity;

import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import cn.renrador.model.symbol.DeviceType;
import cn.renrador.pen.IRemoteRobotService;

import com.google.gson.Gson;
import com.renrador.zixueba.R;
import com.renrador.zixueba.base.BaseDictationActivity;
import com.renrador.zixueba.dialog.SpeechEvaluationDialog;
import com.renrador.zixueba.entity.WordEntity;
import com.renrador.zixueba.http.HttpServer;
import com.renrador.zixueba.route.RouteManager;
import com.renrador.zixueba.route.routeinfo.RouteInfo;
import com.renrador.zixueba.utils.ClickUtil;
import com.renrador.zixueba.utils.DisplayUtil;
import com.renrador.zixueba.utils.StringUtils;
import com.renrador.zixueba.utils.ToastUtil;
import com.renrador.zixueba.utils.Utils;
import com.renrador.zixueba.utils.websocket.WebSocketCallBack;
import com.renrador.zixueba.utils.websocket.WebSocketHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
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

/**
 * 听写
 */

public class DictationActivity extends BaseDictationActivity implements MediaPlayer.OnCompletionListener, View.OnClickListener {
    /**
     * The "param" object of the Flutter route JSON; its "qid" is sent with the finished dictation
     * and returned in the onComplete callback.
     */
    private JSONObject param;
    private Handler mHandler = new Handler();
    /**
     * Runs on its own thread and only advances the circle's inner progress; startTimer replaces it
     * for each word, and it is cancelled when the list is finished or the page exits.
     */
    private Timer timer;//定时器
    private MediaPlayer mMediaPlayer;
    /**
     * Replaced in initData by the intent's "listword" list; its item ids form the "sort" string
     * and titles are compared with recognised text.
     */
    private ArrayList<WordEntity> mMediaInfoList = new ArrayList<>();//需要听写的单词
    private ArrayList<WordEntity> mUnMediaInfoList;//不需要听写的单词
    /**
     * Exists only in handwriting mode; holds at most one snapshot per word, in play order, later
     * tiled by jointBitmap.
     */
    private ArrayList<Bitmap> mBitmapList;//截图集合
    private Paint correcPaint;//画笔
    /**
     * Comma-separated titles of the words whose handwriting matched, e.g. "cat,dog"; uploaded as
     * "words".
     */
    private String words = "";//听写的单词
    /**
     * Request code for TakePhotoActivity; onActivityResult treats request 1 with result code 1 as
     * a finished submission.
     */
    public final int TAKE_PHOTO = 1;
    /**
     * Seconds left in the opening countdown; while above zero, hint, rewrite, next and playOrPause
     * do nothing and onPlayRestart only shows a toast.
     */
    private int countDown = 3;
    /**
     * Stage of the current word: 3 means the chime, 2, 1 and 0 are the first, second and third
     * plays of the word audio. It starts at 4 so the first changeMusic only drops it to 3 and
     * plays the chime for word 0 without advancing the position.
     */
    private int count = 4;
    /**
     * Index of the word being dictated; reaching mMediaInfoList.size() ends the session.
     */
    private int mCurrentPosition = 0;
    /**
     * True while the user or the code has paused; stops onCompletion from scheduling replays and
     * makes timer ticks skip.
     */
    private boolean setPause = false;
    /**
     * Handwriting mode: enables the canvas, the rewrite button, the WebSocket recogniser and the
     * per-word snapshots; when false the session ends with the photo-submission panel.
     */
    private boolean isRenrador;
    /**
     * Within handwriting mode, true for on-screen writing (the keepout view blocks the area
     * between words) and false for pen input (the view's touch-write flag is toggled instead).
     */
    private boolean isTouch;
    /**
     * True from the start of the chime until the word audio is prepared; while set, the loading
     * runnable may show the reconnect hint and timer ticks are ignored.
     */
    private boolean isloading = false;
    /**
     * Set when a new handwriting part could not be requested on a word change, so that the next
     * "newPart" message restarts the current word.
     */
    private boolean isReconnection;
    /**
     * Set once every word has been played; guards changeMusic against running the completion step
     * twice and blocks the controls.
     */
    private boolean isComplete;
    /**
     * Set when a correct match already stored a green snapshot, so that changeMusic skips adding a
     * second, red one for the same word.
     */
    private boolean isScreenShot;
    private SpeechEvaluationDialog evaluationDialog;

    private String flutterData;
    /**
     * Parsed from the "flutterData" extra; provides the uuid and callback list for channel events,
     * the user id and token for requests, and the low-speed and accent settings used to build
     * audio links.
     */
    private RouteInfo routeInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_dictation);
        super.onCreate(savedInstanceState);
        flutterData = getIntent().getStringExtra("flutterData");
        if (!TextUtils.isEmpty(flutterData)) {
            // The same JSON string is read twice: Gson maps it to RouteInfo, and org.json pulls
            // out the raw "param" object, which stays null if parsing fails.
            routeInfo = new Gson().fromJson(flutterData, RouteInfo.class);
            try {
                JSONObject jsonObject = new JSONObject(flutterData);
                param = jsonObject.optJSONObject("param");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        isRenrador = getIntent().getBooleanExtra("renrador", false);
        isTouch = getIntent().getBooleanExtra("isTouch", false);
        // Channel events are only sent when the Flutter side listed the callback name; the same
        // check guards onExit and onComplete.
        if (routeInfo.getCallbacks().contains("onPageOpen")) {
            Map<String, Object> eventInfo = new HashMap<>();
            eventInfo.put("method", "onPageOpen");
            RouteManager.routeChannel.invokeMethod(routeInfo.getUuid(), eventInfo);
        }
        initLayout();
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (countDown > 0) {
            mHandler.postDelayed(countdownRunnable, 1000);
        }
        //加载中并且暂停了
        if (isloading) {
            if (setPause) {
                playOrPause();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (countDown > 0) {
            mHandler.removeCallbacks(countdownRunnable);
        } else {
            if (!setPause) playOrPause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cleanup runs only when the activity is really finishing, not on a plain stop, so a
        // session in the background keeps its socket, timer and player.
        if (isFinishing()) {
            if (routeInfo.getCallbacks().contains("onExit")) {
                Map<String, Object> eventInfo = new HashMap<>();
                eventInfo.put("method", "onExit");
                RouteManager.routeChannel.invokeMethod(routeInfo.getUuid(), eventInfo);
            }
            if (mWebSocketHandler != null) {
                mWebSocketHandler.close();
                mWebSocketHandler = null;
            }
            if (evaluationDialog != null) {
                evaluationDialog.dismiss();
                evaluationDialog = null;
            }
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
            if (mHandler != null) {
                mHandler.removeCallbacks(runnable);
                mHandler.removeCallbacks(loadingRunnable);
                mHandler.removeCallbacks(countdownRunnable);
                // After all callbacks are removed the handler is set to null, so nothing posted
                // later can run against released views or the released player.
                mHandler.removeCallbacksAndMessages(null);
                mHandler = null;
            }
            if (mMediaPlayer != null) {
                mMediaPlayer.stop();
                mMediaPlayer.release();
                mMediaPlayer = null;
            }
        }
    }

    /**
     * Places the writing-mode icon as a 50dp square aligned to the bottom and start of the circle
     * view, with an end margin of half the screen width minus 90dp. On a 1080px-wide screen at 3x
     * density that margin is 540 - 270 = 270px.
     */
    private void initLayout() {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(50), DisplayUtil.dip2px(50));
        layoutParams.setMargins(0, 0, Utils.getSystemWidth() / 2 - DisplayUtil.dip2px(90), 0);
        layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.myCircleView);
        layoutParams.addRule(RelativeLayout.ALIGN_START, R.id.myCircleView);
        mBinding.ivUse.setLayoutParams(layoutParams);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(mBinding.btPlayRestart.getLayoutParams());
        // The restart button sits beside the rewrite button, which is only visible in handwriting
        // mode; otherwise it is anchored to the parent's end.
        if (isRenrador) {
            params.addRule(RelativeLayout.START_OF, R.id.bt_rewrite);
            params.setMargins(0, 0, DisplayUtil.dip2px(15), 0);
        } else {
            params.addRule(RelativeLayout.ALIGN_PARENT_END);
            params.setMargins(0, 0, DisplayUtil.dip2px(20), 0);
        }
        mBinding.btPlayRestart.setLayoutParams(params);
    }

    /**
     * Handwriting mode shows the canvas and rewrite button, connects the recogniser socket and
     * starts CanvasThread; photo mode hides both and only changes the mode icon.
     */
    public void initView() {
        mBinding.title.setWhite();
        mBinding.title.setTitle(getString(R.string.dictation_test));
        if (isRenrador) {
            mBitmapList = new ArrayList<>();
            mBinding.canvas.setVisibility(View.VISIBLE);
            mBinding.btRewrite.setVisibility(View.VISIBLE);
            initWebSocket();
            CanvasThread canvasThread = new CanvasThread();
            canvasThread.start();
            mBinding.penTrajectoryView.setIsTouchWrite(isTouch);
            // On-screen writing is blocked by the keepout view until the word audio is prepared;
            // pen mode instead keeps the view's touch-write flag true here, and onPrepared sets it
            // false.
            if (isTouch) {
                mBinding.keepout.setVisibility(View.VISIBLE);
                mBinding.ivUse.setImageDrawable(getResources().getDrawable(R.mipmap.icon_use_screen_write));
            } else {
                mBinding.penTrajectoryView.setIsTouchWrite(true);
                mBinding.ivUse.setImageDrawable(getResources().getDrawable(R.mipmap.icon_use_pen_write));
            }
        } else {
            mBinding.ivUse.setImageDrawable(getResources().getDrawable(R.mipmap.icon_use_photo));//摄像头
            mBinding.canvas.setVisibility(View.GONE);
            mBinding.btRewrite.setVisibility(View.GONE);
        }
        mBinding.title.getView(R.id.iv_back).setOnClickListener(this);
        mBinding.ivUse.setOnClickListener(this);
        mBinding.btWordHint.setOnClickListener(this);
        mBinding.btRewrite.setOnClickListener(this);
        mBinding.btPlayPause.setOnClickListener(this);
        mBinding.btPlayNext.setOnClickListener(this);
        mBinding.btPlayRestart.setOnClickListener(this);
        mBinding.ivFinish.setOnClickListener(this);
        mBinding.takePhotosSubmission.setOnClickListener(this);
        mBinding.rlHint.setOnClickListener(this);
        mBinding.tvCancel.setOnClickListener(this);
        mBinding.tvSure.setOnClickListener(this);
    }

    /**
     * An empty or missing word list finishes the activity at once; otherwise the circle shows the
     * countdown text and "1/N", e.g. "1/12" for twelve words.
     */
    public void initData() {
        mMediaInfoList = (ArrayList<WordEntity>) getIntent().getSerializableExtra("listword");
        mUnMediaInfoList = (ArrayList<WordEntity>) getIntent().getSerializableExtra("unlistword");
        // The ignored-words list may be absent, so it is replaced by an empty list to keep the id
        // joins in takePhoto and onCompletedDictation working.
        if (mMediaInfoList == null || mMediaInfoList.size() == 0) {
            finish();
        } else {
            if (mUnMediaInfoList == null) {
                mUnMediaInfoList = new ArrayList<>();
            }
            String s = "1/" + mMediaInfoList.size();
            String time = String.format(getResources().getString(R.string.count_time), countDown);
            mBinding.myCircleView.setInnerProgress(1.0d);
            mBinding.myCircleView.setTextProgress(time);
            mBinding.myCircleView.setTextTitleProgress(s);
        }
    }

    /**
     * Configures the shared WebSocketHandler for British English character recognition and handles
     * its messages; connection errors pause playback and re-arm the 3-second loading check.
     */
    public void initWebSocket() {
        mWebSocketHandler = WebSocketHandler.getInstance();
        mWebSocketHandler.setLanguage("en_GB");
        mWebSocketHandler.setCustomResources("en-character");
        mWebSocketHandler.setFollowMode(false);//修改跟随模式
        mWebSocketHandler.setSocketCallBack(new WebSocketCallBack() {
            @Override
            public void onMessage(String msg) {
                try {
                    JSONObject jsonObject = new JSONObject(msg);
                    String type = jsonObject.getString("type");
                    switch (type) {
                        // Each new writing part gets an id, and only "exported" results for that
                        // id are accepted. If a word change had failed to request a part, count is
                        // set to 4 so changeMusic drops it to 3 and plays the chime again for the
                        // same word, because mCurrentPosition was already advanced.
                        case "newPart":
                            partId = jsonObject.getString("id");
                            if (isReconnection) {
                                isReconnection = false;
                                count = 4;
                                changeMusic();
                            }
                            break;
                        case "exported":
                            String msgPartId = jsonObject.getString("partId");
                            // Results for an older or cleared part are dropped, so text written
                            // for a previous word cannot count for the current one.
                            if (TextUtils.isEmpty(partId) || !partId.equals(msgPartId)) {
                                return;
                            }
                            JSONObject export_obj = jsonObject.getJSONObject("exports");
                            String export_data = export_obj.getString("text/plain");//识别的文本
                            if (!TextUtils.isEmpty(export_data)) {
                                //显示识别的文本
                                mBinding.myCircleView.setTextProgress(export_data);
                                String mTitle = StringUtils.cleanLineFeed(mMediaInfoList.get(mCurrentPosition).getTitle());
                                String mData = StringUtils.cleanLineFeed(export_data);
                                // Both texts have line feeds removed and are compared ignoring
                                // case, and the raw title must be at least as long as the cleaned
                                // result. For the title "Apple", the result "apple" matches while
                                // "apples" does not.
                                if (mTitle.equalsIgnoreCase(mData) && mMediaInfoList.get(mCurrentPosition).getTitle().length() >= mData.length()) {
                                    partId = null;
                                    mBinding.penTrajectoryView.drawDevicePoint(mDeviceType, 0, 0, 0, (byte) 0);
                                    if (isTouch) {
                                        runOnUiThread(() -> {
                                            mBinding.keepout.setVisibility(View.VISIBLE);
                                        });
                                    } else {
                                        mBinding.penTrajectoryView.setIsTouchWrite(true);
                                    }
                                    // On a match the part id is cleared and writing is locked. A
                                    // green-framed snapshot is stored and isScreenShot set, so the
                                    // coming word change does not add a red one.
                                    mBitmapList.add(getBitmap(true));
                                    isScreenShot = true;
                                    clearDeviceData();
                                    if (words.length() > 0) {
                                        words = words + "," + mMediaInfoList.get(mCurrentPosition).getTitle();
                                    } else {
                                        words = words + mMediaInfoList.get(mCurrentPosition).getTitle();
                                    }
                                    mBinding.myCircleView.setTextProgress(mMediaInfoList.get(mCurrentPosition).getTitle());
                                    mBinding.myCircleView.changeState(true);
                                    // Pausing first stops the repeat runnable and rewinds the
                                    // player; next() then clears the pause, removes the runnable
                                    // again and advances after 500ms.
                                    runOnUiThread(() -> {
                                        if (!setPause) {
                                            playOrPause();
                                        }
                                        mHandler.postDelayed(() -> next(), 500);
                                    });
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
            public void onClose() {
            }

            @Override
            public void onConnectError(Throwable t) {
                mHandler.removeCallbacks(loadingRunnable);
                runOnUiThread(() -> {
                    mBinding.penTrajectoryView.drawDevicePoint(mDeviceType, 0, 0, 0, (byte) 0);
                    mBinding.penTrajectoryView.cleanScreen();
                    mOffsetY = 0;
                    cleanRect();
                    penList.clear();
                    if (mBinding.rlHint.getVisibility() == View.GONE) {
                        if (!setPause) {
                            playOrPause();
                        }
                        mHandler.postDelayed(loadingRunnable, 3000);
                    }
                });
            }

            @Override
            public void onSendError(Throwable t) {
            }
        });
        mWebSocketHandler.connect();
    }

    @Override
    public void cleanDeviceDataWithTypeCallBack(int type) {
        super.cleanDeviceDataWithTypeCallBack(type);
        if (type == 1) {
            if (ClickUtil.isQuickClick()) {
                return;
            }
            partId = null;
            mBinding.penTrajectoryView.drawDevicePoint(mDeviceType, 0, 0, 0, (byte) 0);
            mBinding.penTrajectoryView.cleanScreen();
            cleanRect();
            penList.clear();
            mOffsetY = 0;
            if (!sendNCP()) {
                if (mBinding.rlHint.getVisibility() == View.GONE) {
                    mBinding.rlHint.setVisibility(View.VISIBLE);
                    if (!setPause) {
                        playOrPause();
                    }
                }
            }
        }
    }


    /**
     * 清空点阵笔缓存数据
     */
    public void clearDeviceData() {
        // Only the C7 device type keeps stroke data in the pen service, so other devices skip the
        // remote call.
        if (getDeviceType() == DeviceType.C7) {//点阵笔传送笔迹数据
            try {
                IRemoteRobotService pen = getPenServiceBinder();
                if (pen != null) {
                    pen.cleanDeviceDataWithType(1);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (ClickUtil.isQuickClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.iv_back://返回
                finish();
                break;
            case R.id.bt_word_hint://释义得分
                hint();
                break;
            case R.id.bt_rewrite://重写
                rewrite();
                break;
            case R.id.bt_play_pause://播放暂停
                playOrPause();
                break;
            case R.id.bt_play_next://下一个
                next();
                break;
            case R.id.bt_play_restart://播放
                onPlayRestart();
                break;
            case R.id.iv_finish://结束
                finish();
                break;
            case R.id.iv_use://书写方式提示
                if (isRenrador) {
                    Toast.makeText(this, getString(isTouch ? R.string.icon_hint_screen : R.string.icon_hint_pen), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this, getString(R.string.icon_hint_photo), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.take_photos_submission://拍照提交
                takePhoto();
                break;
            case R.id.tv_cancel:
                mBinding.rlHint.setVisibility(View.GONE);
                finish();
                break;
            case R.id.tv_sure:
                mBinding.rlHint.setVisibility(View.GONE);
                // The hint's confirm button retries: if the socket reports success the load
                // timeout and prepared listener are re-armed first, then the part id is cleared
                // and the socket reconnects; without a socket only the timeout is re-armed.
                if (mWebSocketHandler != null) {
                    if (mWebSocketHandler.isSucceed) {
                        onLoadTimeout();
                    }
                    partId = null;
                    mWebSocketHandler.reconnection();
                } else {
                    onLoadTimeout();
                }
                break;
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (count > 0 && count < 3) {
            if (!setPause) {
                mHandler.postDelayed(runnable, 1000);
            }
        } else if (count == 3) {
            mHandler.postDelayed(runnable, 500);
        }
    }

    //释义得分
    private void hint() {
        // Explanations are only available once the countdown is over, the word audio has loaded
        // and words remain; playback is paused before the request.
        if (isComplete || countDown > 0 || isloading) {
            return;
        }
        if (!setPause) {
            playOrPause();
        }
        //显示释义得分
        showExplain(mMediaInfoList.get(mCurrentPosition));
    }

    //重写
    private void rewrite() {
        // Same guards as hint; clears the pen cache, the canvas and the part id, shows "question
        // N" again for the current word and asks for a new part.
        if (isComplete || countDown > 0 || isloading) {
            return;
        }
        clearDeviceData();
        partId = null;
        mBinding.penTrajectoryView.drawDevicePoint(mDeviceType, 0, 0, 0, (byte) 0);
        mBinding.penTrajectoryView.cleanScreen();
        cleanRect();
        String s = String.format(getResources().getString(R.string.question), mCurrentPosition + 1);
        mBinding.myCircleView.setTextProgress(s);
        penList.clear();
        mOffsetY = 0;
        if (!sendNCP()) {
            if (mBinding.rlHint.getVisibility() == View.GONE) {
                mBinding.rlHint.setVisibility(View.VISIBLE);
                if (!setPause) {
                    playOrPause();
                }
            }
        }
    }

    //下一个
    private void next() {
        // Skipping is refused while loading, so a word cannot be skipped before its audio is
        // prepared.
        if (isComplete || countDown > 0 || isloading) {
            return;
        }
        // Unpausing would post the repeat runnable, so it is removed straight after; only the
        // pause state and button image are kept.
        if (setPause) {
            playOrPause();
            mHandler.removeCallbacks(runnable);
        }
        if (mMediaPlayer != null) {
            mMediaPlayer.reset();
        }
        // With count at 0, changeMusic takes its advance branch: next word, count 3, chime.
        count = 0;
        changeMusic();
    }

    /**
     * 播放或暂停
     */
    private void playOrPause() {
        // Does nothing during the countdown or after completion.
        if (isComplete || countDown > 0) {
            return;
        }
        // While the word audio is loading, pausing resets the player, hides the hint and cancels
        // the load timeout. Unpausing re-sets the player to the current word's audio and re-arms
        // the timeout.
        if (isloading) {//音频加载
            if (!setPause) {
                mBinding.btPlayPause.setBackground(getResources().getDrawable(R.mipmap.icon_play));
                setPause = true;
                mBinding.rlHint.setVisibility(View.GONE);
                mMediaPlayer.reset();
                mHandler.removeCallbacks(loadingRunnable);
            } else {
                mBinding.btPlayPause.setBackground(getResources().getDrawable(R.mipmap.icon_pause));
                setPause = false;
                try {
                    mMediaPlayer.reset();
                    String media = TextUtils.isEmpty(mMediaInfoList.get(mCurrentPosition).getCustom_play()) ? StringUtils.getModifyAudioLink(this, mMediaInfoList.get(mCurrentPosition).getPlay(), routeInfo.getDictationSetting().isLowSpeed(), routeInfo.getDictationSetting().isAmAccent()) : mMediaInfoList.get(mCurrentPosition).getCustom_play();
                    mMediaPlayer.setDataSource(media);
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
        } else {
            // Resuming does not continue the paused clip; it posts the repeat runnable, which
            // moves to the next stage. With count 2 the word plays again from the start as the
            // second play; with count 3 the word audio loads after 500ms; with count 0 nothing is
            // posted.
            if (setPause) {
                mBinding.btPlayPause.setBackground(getResources().getDrawable(R.mipmap.icon_pause));
                setPause = false;
                if (count > 0) {
                    if (count == 3) {
                        mHandler.postDelayed(runnable, 500);
                    } else {
                        mHandler.postDelayed(runnable, 1000);
                    }
                }
            } else {
                // Pausing rewinds to the start so a later start replays the whole clip, and the
                // removed runnable means no repeat is pending.
                mBinding.btPlayPause.setBackground(getResources().getDrawable(R.mipmap.icon_play));
                setPause = true;
                mHandler.removeCallbacks(runnable);
                if (mMediaPlayer != null) {
                    mMediaPlayer.pause();
                    mMediaPlayer.seekTo(0);
                }
            }
        }
    }


    /**
     * 播放,重头开始
     */
    public void onPlayRestart() {
        // Each blocked case gets its own toast: countdown, audio still loading, or dictation
        // finished.
        if (countDown > 0) {
            Toast.makeText(this, "倒计时未结束", Toast.LENGTH_SHORT).show();
            return;
        }
        if (isloading) {
            Toast.makeText(this, "音频未加载完成", Toast.LENGTH_SHORT).show();
            return;
        }
        if (isComplete) {
            Toast.makeText(this, "听写已完成", Toast.LENGTH_SHORT).show();
            return;
        }
        // Playback is paused first so the timer stops advancing and onCompletion schedules no
        // further repeat for count 1 or 2; the replay is extra and does not use up one of the
        // three plays.
        if (!setPause) {
            playOrPause();
        }

        if (mMediaPlayer != null) {
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.pause();
            }
            mMediaPlayer.seekTo(0);
            mMediaPlayer.start();
        }
    }

    /**
     * Moves the dictation to its next stage. With count above 0 it only decrements; with count 0
     * it advances the word, sets count to 3, snapshots and resets the writing, and requests a new
     * part. Then it either ends the session or plays the chime, loads the word audio, or replays
     * it.
     */
    private void changeMusic() {
        if (count > 0) {
            count--;
        } else {
            mCurrentPosition++;
            count = 3;
            penList.clear();
            if (isRenrador) {
                if (isScreenShot) {//刚截屏了
                    isScreenShot = false;
                } else {
                    mBitmapList.add(getBitmap(false));
                }
                clearDeviceData();
                partId = null;
                mBinding.penTrajectoryView.drawDevicePoint(mDeviceType, 0, 0, 0, (byte) 0);
                if (isTouch) {
                    mBinding.keepout.setVisibility(View.VISIBLE);
                } else {
                    mBinding.penTrajectoryView.setIsTouchWrite(true);
                }
                mBinding.penTrajectoryView.cleanScreen();
                cleanRect();
                penList.clear();
                mOffsetY = 0;
                // If no new part can be requested the word change stops before any audio plays;
                // isReconnection makes the next "newPart" message restart this word from the
                // chime.
                if (!sendNCP()) {
                    isReconnection = true;
                    if (mBinding.rlHint.getVisibility() == View.GONE) {
                        mBinding.rlHint.setVisibility(View.VISIBLE);
                        if (!setPause) {
                            playOrPause();
                        }
                    }
                    return;
                }
            }
        }
        // With 5 words, advancing from index 4 gives 5 and ends the session: handwriting mode
        // uploads at once, photo mode shows the submission panel. isComplete keeps a second
        // arrival here from doing either twice.
        if (mCurrentPosition >= mMediaInfoList.size()) {
            if (isComplete) {
                return;
            }
            isComplete = true;
            if (timer != null) {
                timer.cancel();
            }
            if (isRenrador) {
                onCompletedDictation();
            } else {
                mBinding.rlSubmission.setVisibility(View.VISIBLE);
            }
            return;
        }
        // The player is created lazily on the first stage and reused for the whole session; only
        // this class listens for its completion.
        if (mMediaPlayer == null) {
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setOnCompletionListener(this);
        }
        try {
            // Count 1 or 0: a replay of the already prepared word audio from its start.
            if (count < 2 && count > -1) {//播放音频
                if (mMediaPlayer != null) {
                    mMediaPlayer.pause();
                    mMediaPlayer.seekTo(0);
                    mMediaPlayer.start();
                }
            } else if (count == 3) {
                mBinding.myCircleView.setInnerProgress(1.0d);
                String s = String.format(getResources().getString(R.string.question), (mCurrentPosition + 1));
                mBinding.myCircleView.setTextProgress(s);
                isloading = true;
                AssetManager am = getAssets();
                try {
                    AssetFileDescriptor fd = am.openFd("ding.mp3");
                    mMediaPlayer.reset();
                    mMediaPlayer.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
                    fd.close();
                    mMediaPlayer.prepareAsync();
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
                    WordEntity wordEntity = mMediaInfoList.get(mCurrentPosition);
                    String media = TextUtils.isEmpty(wordEntity.getCustom_play()) ? StringUtils.getModifyAudioLink(this, wordEntity.getPlay(), routeInfo.getDictationSetting().isLowSpeed(), routeInfo.getDictationSetting().isAmAccent()) : wordEntity.getCustom_play();
                    mMediaPlayer.setDataSource(media);
                    mMediaPlayer.prepareAsync();
                    mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                        @Override
                        public boolean onError(MediaPlayer mp, int what, int extra) {
                            return false;
                        }
                    });
                    onLoadTimeout();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


            // Count 3 also updates the "N/total" title and resets the circle's answer state, e.g.
            // "3/10" for index 2 of ten words.
            if (this.count == 3) {
                int currentIndex = mCurrentPosition + 1;
                String s = currentIndex + "/" + mMediaInfoList.size();
                String time = String.format(getResources().getString(R.string.question), currentIndex);
                mBinding.myCircleView.changeState(false);
                mBinding.myCircleView.setTextProgress(time);
                mBinding.myCircleView.setTextTitleProgress(s);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, getResources().getString(R.string.play_error), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 展示意译
     */
    private void showExplain(WordEntity wordEntity) {
        // Sends the user id, word and sub id, then opens SpeechEvaluationDialog with the returned
        // data. The dialog's collection button toggles the favourite and its play button replays
        // the word.
        if (wordEntity == null) return;
        String word = wordEntity.getTitle();
        int subId = wordEntity.getSubId();
        Map<String, Object> params = new HashMap<>();
        params.put("user_id", routeInfo.getUser().getUserId());
        params.put("word", word);
        params.put("sub_id", subId);
        showDialog();
        HttpServer.queryExplain(routeInfo.getUser().getToken(), params, new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (isFinishing()) return;
                dissDialog();
                try {
                    String result = response.body().string();
                    JSONObject originObject = new JSONObject(result);
                    JSONObject dataObject = originObject.getJSONObject("data");
                    try {
                        JSONObject obj = dataObject.getJSONObject("singsound_auth");
                        obj.optString("warrant_id");
                        obj.optLong("expire_at");
                        obj.optString("timestamp");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (evaluationDialog == null) {
                        evaluationDialog = new SpeechEvaluationDialog(DictationActivity.this);

                    }
                    // The listener is set on every response, so its lambda always uses the sub id
                    // of the word being explained now.
                    evaluationDialog.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (ClickUtil.isQuickClick()) return;
                            switch (v.getId()) {
                                case R.id.iv_collection:
                                    likeWords(subId, evaluationDialog.isLike() ? 0 : 1, routeInfo);
                                    break;
                                case R.id.iv_play:
                                    onPlayRestart();
                                    break;
                            }
                        }
                    });
                    evaluationDialog.show();
                    // The dialog is shown before its data is set, and in non-evaluation mode; the
                    // accent setting and route param are passed with the data.
                    evaluationDialog.setEvaluation(false);
                    evaluationDialog.setWordData(dataObject, routeInfo.getDictationSetting().isAmAccent(), param);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (isFinishing()) return;
                dissDialog();
                //获取数据失败
                ToastUtil.showShortToast(getString(R.string.network_server_exceptions));
            }
        });
    }

    /**
     * 收藏单词
     */
    void likeWords(int subId, int like, RouteInfo routeInfo) {
        // Sends like as "1" to add and "0" to remove; the dialog's heart is only updated when the
        // server answers code 1 and the dialog is still showing, otherwise the server message is
        // shown.
        if (isFinishing()) return;
        showDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("user_id", routeInfo.getUser().getUserId());
        params.put("sub_id", subId);
        params.put("like", String.valueOf(like));
        HttpServer.likeWord(routeInfo.getUser().getToken(), params, new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (isFinishing()) return;
                dissDialog();
                try {
                    String result = response.body().string();
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.getInt("code") == 1) {
                        if (evaluationDialog != null && evaluationDialog.isShowing()) {
                            runOnUiThread(() -> evaluationDialog.setLike(like == 1));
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
                if (isFinishing()) return;
                dissDialog();
                ToastUtil.showShortToast("网络或服务器异常");
            }
        });
    }


    //音频加载超过三秒显示加载界面
    private final Runnable loadingRunnable = () -> {
        // Fires 3 seconds after being armed and shows the reconnect hint if audio is still loading
        // or no writing part exists, unless the hint is already visible.
        if ((isloading || TextUtils.isEmpty(partId)) && mBinding.rlHint.getVisibility() == View.GONE) {
            mBinding.rlHint.setVisibility(View.VISIBLE);
        }
    };

    /**
     * Arms the 3-second loading check and installs the prepared listener that begins the word: it
     * clears loading, starts the timer and plays. Called wherever word audio is prepared.
     */
    private void onLoadTimeout() {
        mHandler.postDelayed(loadingRunnable, 3000);
        mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mHandler.removeCallbacks(loadingRunnable);
                // A visible hint means the load was slow or the socket failed, so the socket is
                // reconnected to get a fresh part before the hint is hidden.
                if (mBinding.rlHint.getVisibility() == View.VISIBLE) {
                    if (mWebSocketHandler != null) {
                        partId = null;
                        mWebSocketHandler.reconnection();
                    }
                    mBinding.rlHint.setVisibility(View.GONE);
                }
                isloading = false;
                startTimer();
                mMediaPlayer.start();
                // Writing is unlocked only now, once the word is audible, and the canvas is
                // cleared so strokes made earlier are dropped.
                if (isRenrador) {
                    if (isTouch) {
                        mBinding.keepout.setVisibility(View.GONE);
                    } else {
                        mBinding.penTrajectoryView.setIsTouchWrite(false);
                    }
                    mBinding.penTrajectoryView.drawDevicePoint(mDeviceType, 0, 0, 0, (byte) 0);
                    mBinding.penTrajectoryView.cleanScreen();
                    cleanRect();
                    penList.clear();
                    mOffsetY = 0;
                }
            }
        });
    }

    //开启计时器
    private void startTimer() {
        // Only one timer runs at a time; the previous word's timer is cancelled before the new one
        // starts.
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        // The period in milliseconds is wait_time times 10, and Timer.schedule needs it to be
        // positive. With wait_time 10 the first tick comes at 100ms and the 99 ticks from progress
        // 1 to 100 end at 9.9s, so wait_time is close to seconds per word.
        int timerCount = mMediaInfoList.get(mCurrentPosition).getWait_time() * 10;//时间
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Ticks while paused or loading return without adding progress, so the word's time
                // freezes rather than running on.
                if (setPause || isloading || mBinding.myCircleView == null) {
                    return;
                }
                if (isFinishing()) {
                    return;
                }
                double progress = mBinding.myCircleView.getInnerProgress() + 1;
                mBinding.myCircleView.setInnerProgress(progress);
                // At 100 the timer stops itself and posts the word change to the handler's thread
                // with count 0, so changeMusic advances to the next word.
                if (progress >= 100) {
                    if (timer != null) {
                        timer.cancel();
                    }
                    mHandler.post(() -> {
                        count = 0;
                        changeMusic();
                    });
                }
            }
        }, timerCount, timerCount);
    }

    /**
     * 绘制图片
     */
    private Bitmap getBitmap(boolean flag) {

        // The snapshot has the size of the drawing view; in handwriting mode a 2dp frame marking
        // the stored rectangle is drawn first, green for a match and red otherwise, then the view
        // draws its strokes over it.
        int width = mBinding.penTrajectoryView.mPenDrawSimplifyView.getWidth();
        int height = mBinding.penTrajectoryView.mPenDrawSimplifyView.getHeight();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(bitmap);
        if (isRenrador) {
            // mRect holds left, top, right, bottom; the frame is only drawn when right and bottom
            // are non-zero, and is clamped to the view. On a 720x400 view, {-5, 10, 800, 300}
            // becomes (0, 10, 720, 300).
            if (mRect[2] != 0 && mRect[3] != 0) {
                if (correcPaint == null) {
                    correcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                    correcPaint.setStyle(Paint.Style.STROKE);
                    correcPaint.setStrokeWidth(DisplayUtil.dip2px(2));
                }
                correcPaint.setColor(getResources().getColor(flag ? R.color.green : R.color.red));
                RectF rectF = new RectF(mRect[0] < 0 ? 0 : mRect[0], mRect[1] < 0 ? 0 : mRect[1], mRect[2] > width ? width : mRect[2], mRect[3] > height ? height : mRect[3]);
                canvas.drawRect(rectF, correcPaint);
            }
        }

        mBinding.penTrajectoryView.mPenDrawSimplifyView.draw(canvas);
        return bitmap;
    }

    //合并图片
    private Bitmap jointBitmap() {
        // Tiles the snapshots three per row on the background colour, or returns null when there
        // are none.
        if (mBitmapList == null || mBitmapList.size() <= 0) {
            return null;
        }
        //行
        int rows = (mBitmapList.size() % 3 == 0) ? (mBitmapList.size() / 3) : ((mBitmapList.size() / 3) + 1);
        // Width is three tiles once there are more than three snapshots, otherwise one tile per
        // snapshot. With 5 snapshots: 2 rows, width 3w, height 2h; with 2 snapshots: 1 row, width
        // 2w.
        Bitmap finalBitmap = Bitmap.createBitmap((mBitmapList.size() > 3) ? mBinding.penTrajectoryView.mPenDrawSimplifyView.getWidth() * 3 : mBinding.penTrajectoryView.mPenDrawSimplifyView.getWidth() * mBitmapList.size(), mBinding.penTrajectoryView.mPenDrawSimplifyView.getHeight() * rows, Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(finalBitmap);
        canvas.drawColor(mBackColor);
        // Snapshot i goes to column i % 3 and row i / 3; index 4 lands at column 1, row 1.
        for (int i = 0; i < mBitmapList.size(); i++) {
            int index = i % 3;
            int n = i / 3;
            canvas.drawBitmap(mBitmapList.get(i), index * mBinding.penTrajectoryView.mPenDrawSimplifyView.getWidth(), n * mBinding.penTrajectoryView.mPenDrawSimplifyView.getHeight(), null);
        }
        return finalBitmap;
    }

    //拍照提交
    private void takePhoto() {
        // Only works after the session ended in photo mode, the only case where the submission
        // panel is shown.
        if (mBinding.rlSubmission.getVisibility() == View.VISIBLE) {
            // Item ids are joined with commas in list order, e.g. "11,12,13"; the same is done for
            // the ignored words, which gives an empty string when there are none.
            StringBuilder sort = new StringBuilder();
            for (int i = 0; i < mMediaInfoList.size(); i++) {
                if (i == 0) {
                    sort.append(mMediaInfoList.get(i).getItemId());
                } else {
                    sort.append(",").append(mMediaInfoList.get(i).getItemId());
                }
            }

            StringBuilder ignores = new StringBuilder();
            for (int i = 0; i < mUnMediaInfoList.size(); i++) {
                if (i == 0) {
                    ignores.append(mUnMediaInfoList.get(i).getItemId());
                } else {
                    ignores.append(",").append(mUnMediaInfoList.get(i).getItemId());
                }
            }
            Intent intent = new Intent(this, TakePhotoActivity.class);
            intent.putExtra("flutterData", flutterData);
            intent.putExtra("dictation", true);
            intent.putExtra("sort", sort.toString());//需要听写的单词
            intent.putExtra("ignores", ignores.toString());//不需要听写的单词
            startActivityForResult(intent, TAKE_PHOTO);
        }
    }

    //机器笔提交听写单词
    private void onCompletedDictation() {
        // Builds the same "sort" and "ignores" strings as takePhoto, adds the tiled snapshot image
        // as Base64 plus qid, the matched words and the user id, and posts them.
        StringBuilder sort = new StringBuilder();
        for (int i = 0; i < mMediaInfoList.size(); i++) {
            if (i == 0) {
                sort.append(mMediaInfoList.get(i).getItemId());
            } else {
                sort.append(",").append(mMediaInfoList.get(i).getItemId());
            }
        }
        StringBuilder ignores = new StringBuilder();
        for (int i = 0; i < mUnMediaInfoList.size(); i++) {
            if (i == 0) {
                ignores.append(mUnMediaInfoList.get(i).getItemId());
            } else {
                ignores.append(",").append(mUnMediaInfoList.get(i).getItemId());
            }
        }
        // With no snapshots there is nothing to upload, and the method returns before any request
        // or loading dialog.
        Bitmap bit = jointBitmap();
        if (bit == null) {
            return;
        }
        String image = Utils.getBitmapStrBase64(bit);
        String qid = param.optString("qid");
        Map<String, Object> params = new HashMap<>();
        // "ignores" is only sent when at least one word was left out.
        if (!TextUtils.isEmpty(ignores)) {
            params.put("ignores", ignores);
        }
        params.put("image", image);
        params.put("qid", qid);
        params.put("sort", sort);
        params.put("words", words);//写对的单词
        params.put("user_id", routeInfo.getUser().getUserId());
        showDialog();

        HttpServer.completeWord(routeInfo.getUser().getToken(), params, new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (isFinishing()) {
                    return;
                }
                dissDialog();
                try {
                    String result = response.body().string();
                    JSONObject jsonObject = new JSONObject(result);
                    JSONObject dataObject = jsonObject.getJSONObject("data");
                    // Only code 1 with a data object finishes the page and sends onComplete with
                    // the qid. getInt throws if word_count or right_count is missing, which ends
                    // in the catch and its failure toast.
                    if (dataObject != null && jsonObject.optInt("code") == 1) {
                        dataObject.getInt("word_count");
                        dataObject.getInt("right_count");
                        if (routeInfo.getCallbacks().contains("onComplete")) {
                            Map<String, Object> eventInfo = new HashMap<>();
                            eventInfo.put("method", "onComplete");
                            Map<String, Object> args = new HashMap<>();
                            args.put("qid", qid);
                            eventInfo.put("arguments", args);
                            RouteManager.routeChannel.invokeMethod(routeInfo.getUuid(), eventInfo);
                        }
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(DictationActivity.this, getResources().getString(R.string.query_word_failed), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (isFinishing()) {
                    return;
                }
                dissDialog();
                Toast.makeText(DictationActivity.this, getResources().getString(R.string.query_word_failed), Toast.LENGTH_SHORT).show();
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 1 from the photo page counts as a finished submission: onComplete is sent
        // with the route's qid and the page closes.
        if (requestCode == TAKE_PHOTO && resultCode == 1) {
            if (routeInfo.getCallbacks().contains("onComplete")) {
                Map<String, Object> eventInfo = new HashMap<>();
                eventInfo.put("method", "onComplete");
                Map<String, Object> args = new HashMap<>();
                args.put("qid", param.optString("qid"));
                eventInfo.put("arguments", args);
                RouteManager.routeChannel.invokeMethod(routeInfo.getUuid(), eventInfo);
            }
            finish();
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back closes the page on key release, and onStop then runs the finishing cleanup.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return false;
    }

    private final Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            // Counts down once per second and updates the circle text, e.g. 3 shows 2, then 1.
            // When it reaches 0 it calls changeMusic, which drops count from 4 to 3 and plays the
            // chime for the first word.
            countDown--;
            if (countDown > 0) {
                String time = String.format(getResources().getString(R.string.count_time), countDown);
                mBinding.myCircleView.setTextProgress(time);
                mHandler.postDelayed(countdownRunnable, 1000);
            } else {
                changeMusic();
            }
        }
    };

    private final Runnable runnable = () -> {
        // The repeat runnable stops once the third play (count 0) has happened, so a late post
        // cannot start another cycle.
        if (count == 0) {
            return;
        }
        //到一定时间自动切换
        changeMusic();
    };
}
