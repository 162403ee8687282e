/*
 * Shows a recorded handwritten character on two stacked PenTrajectoryView canvases and plays
 * spoken feedback over it. setDatas turns raw point lists into two parallel stroke lists. The
 * black strokes are replayed on penTrajectoryView when the playback area is tapped. Thicker red
 * copies are kept for penTrajectoryViewTwo. setWordData supplies the audio segments. The comment
 * button plays them in order through one MediaPlayer. As each segment is prepared, its referenced
 * red strokes are drawn and pulsed by two Runnables that fade the second view's alpha down and up
 * through mHandler. Both setters use mBinding, so onCreate must have run first.
 */
package com.renrador.zixueba.dialog;

import android.app.Dialog;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import cn.renrador.model.DevicePoint;
import cn.renrador.model.entity.note.PointEntity;
import cn.renrador.model.entity.note.TrailsEntity;
import cn.renrador.model.symbol.DeviceType;
import cn.renrador.views.widget.PenTrajectoryView;

import com.renrador.zixueba.R;
import com.renrador.zixueba.databinding.DialogHanziPlaybackBinding;
import com.renrador.zixueba.entity.GsonPointEntity;
import com.renrador.zixueba.entity.WrittenRecordEntity;
import com.renrador.zixueba.entity.WrittenRecordTtsEntity;
import com.renrador.zixueba.myinterface.DialogDismissListener;
import com.renrador.zixueba.utils.ToastUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * @description : 汉字回放
 */
public class HanziPlaybackDialog extends Dialog implements PenTrajectoryView.PenTrajectoryInterface, View.OnClickListener {
    private final Context mContext;
    private DialogHanziPlaybackBinding mBinding;
    private DialogDismissListener dismissListener, clickDismissListener;

    /**
     * Bound to the constructing thread's looper. Every fade step and its delay runs through this
     * handler, and dismiss() sets it to null.
     */
    private Handler mHandler = new Handler();

    /**
     * The fixed device type and pen width are handed to the views through the interface getters.
     * setDatas also uses the device type to set up the point conversion.
     */
    private final DeviceType deviceType = DeviceType.T9W_H;
    private final int penWeight = 30;
    /**
     * Black playback strokes rebuilt by setDatas, one for each non-null, non-empty input stroke.
     */
    private final List<TrailsEntity> trails = new ArrayList<>();
    /**
     * Red, double-width copies built in the same order and with the same skips as trails, so one
     * index names the same stroke in both lists. TTS segment indexes reach this list only through
     * the details index map.
     */
    private final List<TrailsEntity> redTrails = new ArrayList<>();

    /**
     * The getters from here on answer the views with fixed settings: user id 0, no eraser,
     * vertical layout, pressure on, and origin not at the top left.
     */
    @Override
    public long getCurrUserId() {
        return 0;
    }

    @Override
    public float getIsPenRubber() {
        return 0;
    }

    @Override
    public float getIsRubber() {
        return 0;
    }

    @Override
    public boolean getIsHorizontal() {
        return false;
    }

    @Override
    public boolean getUnlimitHorizontal() {
        return false;
    }

    @Override
    public boolean getIsPressure() {
        return true;
    }

    @Override
    public boolean getIsOriginTopLeft() {
        return false;
    }

    @Override
    public String getNoteKey() {
        return "tmp";
    }

    @Override
    public String getNewNoteName() {
        return "123";
    }

    @Override
    public boolean onEvent(PenTrajectoryView.BoardEvent _code, Object _data) {
        // Both views report to this one handler, so an area-complete event from either view begins
        // a block on penTrajectoryView.
        switch (_code) {
            case BOARD_AREA_COMPLETE:
                /// 页面初始化完成
                mBinding.penTrajectoryView.beginBlock();
                break;
        }
        return true;
    }

    @Override
    public boolean onMessage(String _msg, Object _data) {
        return false;
    }

    @Override
    public void onPageInfoUpdated(String info) {

    }

    @Override
    public DeviceType getDeviceType() {
        return deviceType;
    }

    @Override
    public float getPenWeight() {
        return penWeight;
    }

    @Override
    public int getPenColor() {
        // Resolved from the context's resources on every call.
        return mContext.getResources().getColor(R.color.black);
    }

    @Override
    public void onTouchOutPoint(float curX, float curY, int curPressure, byte _isStart, int _tabletState) {
        /// 动态在线连笔
    }

    public HanziPlaybackDialog(@NonNull Context context) {
        super(context);
        this.mContext = context;
    }

    public void setDismissListener(DialogDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public void setClickDismissListener(DialogDismissListener clickDismissListener) {
        this.clickDismissListener = clickDismissListener;
    }

    /**
     * Stops and frees the player and drops every pending fade step before the dialog closes, so no
     * Runnable touches the binding afterwards. The dismiss listener is notified last.
     */
    @Override
    public void dismiss() {
        ///关闭播放器
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        ///关闭定时器
        if (mHandler != null) {
            mHandler.removeCallbacks(addRunnable);
            mHandler.removeCallbacks(subtractRunnable);
            // Passing null also clears any other queued callbacks and messages on this handler.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }

        super.dismiss();
        if (dismissListener != null) {
            dismissListener.onDialogDismiss();
        }


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Inflated with no parent and handed to setContentView. The binding must exist before
        // initView, setDatas or setWordData touch it.
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.dialog_hanzi_playback, null, false);
        setContentView(mBinding.getRoot());

        initView();


    }

    private void initView() {
        mBinding.rlPlayback.setOnClickListener(this);
        mBinding.tvClose.setOnClickListener(this);
        mBinding.tvComment.setOnClickListener(this);

        // The first view replays strokes at speed 50 with touch writing off. Its draw area is set
        // later by setDatas, using the loaded trails.
        mBinding.penTrajectoryView.setPenTrajectoryInterface(mContext, this);
        mBinding.penTrajectoryView.setIsTouchWrite(false);
        mBinding.penTrajectoryView.setLoadIgnorePhoto(false);
        mBinding.penTrajectoryView.setPenIcon(0);
        mBinding.penTrajectoryView.setPlaySpeed(50);

        // The second view only shows highlighted strokes, so its draw area is set up empty here.
        mBinding.penTrajectoryViewTwo.setIsTouchWrite(false);
        mBinding.penTrajectoryViewTwo.setLoadIgnorePhoto(false);
        mBinding.penTrajectoryViewTwo.setPenIcon(0);
        mBinding.penTrajectoryViewTwo.setPenTrajectoryInterface(mContext, this);
        mBinding.penTrajectoryViewTwo.initDrawArea();
    }

    @Override
    public void onClick(View v) {
        // The close label only notifies clickDismissListener and does not dismiss the dialog
        // itself.
        switch (v.getId()) {
            case R.id.tv_close:
                if (clickDismissListener != null) {
                    clickDismissListener.onDialogDismiss();
                }

                break;
            case R.id.rl_playback:
                // Taps do nothing until setDatas has produced at least one stroke. A replay
                // already running is not restarted.
                if (trails.size() == 0) {
                    return;
                }

                if (mBinding.penTrajectoryView.getIsTrailsLoading()) {
                    ToastUtil.showShortToast("正在回放");
                    return;
                }
                // The screen is cleared first so the replay draws on a blank canvas instead of
                // over the previous drawing.
                mBinding.penTrajectoryView.cleanScreen();
                mBinding.penTrajectoryView.loadTrails(trails, true);
                break;
            case R.id.tv_comment:

                // Without TTS segments, the button keeps the waiting text set by setWordData and
                // taps are ignored.
                if (mWordData == null || mWordData.getTts() == null || mWordData.getTts().size() == 0) {
                    return;
                }

                // The button toggles. A tap while playing stops the audio, cancels both fade
                // steps, restores full opacity and rewinds to the first segment.
                if (isPlay) {
                    /// 停止播放
                    isPlay = false;
                    mBinding.tvComment.setText("播放点评");
                    if (mMediaPlayer != null) {
                        mMediaPlayer.stop();
                    }
                    // The highlighted strokes stop flickering and are cleared.
                    mBinding.penTrajectoryViewTwo.cleanTrail();
                    mHandler.removeCallbacks(addRunnable);
                    mHandler.removeCallbacks(subtractRunnable);
                    mBinding.penTrajectoryViewTwo.setAlpha(1f);

                    playLocation = 0;

                } else {

                    // Every start begins from segment 0.
                    isPlay = true;
                    mBinding.tvComment.setText("停止点评");
                    playLocation = 0;

                    ///播放说话
                    playComment();
                }

                break;

        }
    }

    /**
     * A single player is reused for every segment. playComment creates it lazily and dismiss
     * releases it.
     */
    private MediaPlayer mMediaPlayer;
    /**
     * True while the button shows its stop text. It is checked again when preparation finishes, so
     * a stop tap during loading keeps that segment from starting.
     */
    private boolean isPlay = false;
    /**
     * Index into mWordData.getTts() of the segment being played.
     */
    private int playLocation = 0;
    /**
     * pauseTime is how many ms the highlight stays fully opaque before fading. flickerTime is the
     * delay in ms between 0.1 alpha steps.
     */
    private final int pauseTime = 100;
    private final int flickerTime = 20;

    private WrittenRecordEntity mWordData;
    ///播放对应的语音点评

    private void playComment() {

        if (mMediaPlayer == null) {
            mMediaPlayer = new MediaPlayer();
        }
        mMediaPlayer.stop();
        mMediaPlayer.reset();


        /// 播放点评语音
        if (playLocation >= 0 && playLocation < mWordData.getTts().size()) {
            final String url = mWordData.getTts().get(playLocation).getUrl();
            if (!url.contains(".mp3")) {
                /// 下一段
                nextVoice();
                return;
            }

            try { //解析流地址
                mMediaPlayer.setDataSource(url);
            } catch (IOException e) {
                ToastUtil.showShortToast("播放异常");
                e.printStackTrace();
                // An unreadable segment is skipped like one that fails while playing.
                nextVoice();
                return;
            }
            //准备播放
            mMediaPlayer.prepareAsync(); // prepare async to not block main thread
            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    //开始播放音乐

                    ///根据Index获取回放的数据点
                    List<Integer> indexs = mWordData.getTts().get(playLocation).getIndexs();
                    if (indexs != null) {
                        List<TrailsEntity> trailsEntities = new ArrayList<>();


                        for (int i = 0; i < indexs.size(); i++) {
                            int pos = indexs.get(i);


                            if (pos >= 0 && pos < mWordData.getDetails().getIndexMap().size()) {
                                pos = mWordData.getDetails().getIndexMap().get(pos);

                                if (pos >= 0 && redTrails.size() != 0 && pos < redTrails.size()) {
                                    trailsEntities.add(redTrails.get(pos));
                                }
                            }

                        }


                        if (trailsEntities.size() > 0) {
                            mBinding.penTrajectoryViewTwo.loadTrails(trailsEntities);
                        }

                        // The highlight starts fully visible and begins fading after pauseTime.
                        // When indexs is null, no highlight or flicker starts for this segment.
                        mBinding.penTrajectoryViewTwo.setAlpha(1f);
                        mHandler.postDelayed(subtractRunnable, pauseTime);

                    }


                    // If the user tapped stop while the segment was preparing, isPlay is false and
                    // the prepared audio is never started.
                    if (isPlay) {
                        mMediaPlayer.start();
                    }
                }
            });
            //播放完毕监听
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    ///下一段
                    nextVoice();
                }
            });
            //播放错误监听
            mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                // Returning false makes MediaPlayer go on to call the completion listener, so a
                // segment that fails while playing also moves playback to the next segment.
                @Override
                public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                    ToastUtil.showShortToast("播放异常");
                    return false;
                }
            });


        } else {
            ///出现异常
            playLocation = 0;
            playComment();
        }
    }


    /**
     * Clears the highlight and its flicker, then advances. When the star level is exactly 5.0,
     * playback stops after the first segment tried. Otherwise the next segment plays while one
     * remains. After the last segment, the button returns to its play text and playLocation
     * rewinds to 0.
     */
    private void nextVoice() {
        mBinding.penTrajectoryViewTwo.cleanTrail();
        mHandler.removeCallbacks(addRunnable);
        mHandler.removeCallbacks(subtractRunnable);
        mBinding.penTrajectoryViewTwo.setAlpha(1f);

        playLocation++;
        if (mWordData.getStarLevel() == 5.0) {
            ///优秀播放第1句
            isPlay = false;
            mBinding.tvComment.setText("播放点评");
            playLocation = 0;
        } else {
            if (playLocation >= 0 && playLocation < mWordData.getTts().size()) {
                playComment();
            } else {
                isPlay = false;
                mBinding.tvComment.setText("播放点评");

                playLocation = 0;
            }
        }
    }

    ///加深处理
    Runnable addRunnable = new Runnable() {
        @Override
        public void run() {
            // Raises alpha by 0.1 every flickerTime ms. Once alpha reaches 1, it holds for
            // pauseTime and hands over to subtractRunnable. One pulse is about ten 20 ms steps
            // down, ten steps up, then a 100 ms hold.
            float xx = mBinding.penTrajectoryViewTwo.getAlpha() + 0.1f;
            mBinding.penTrajectoryViewTwo.setAlpha(xx);
            mHandler.postDelayed(xx >= 1f ? subtractRunnable : addRunnable, xx >= 1f ? pauseTime : flickerTime);
        }
    };

    ///浅显处理
    Runnable subtractRunnable = new Runnable() {
        @Override
        public void run() {
            // Lowers alpha by 0.1 every flickerTime ms until it reaches 0, then switches to
            // addRunnable. The two Runnables keep rescheduling each other until nextVoice, a stop
            // tap or dismiss removes them.
            float xx = mBinding.penTrajectoryViewTwo.getAlpha() - 0.1f;
            mBinding.penTrajectoryViewTwo.setAlpha(xx);
            mHandler.postDelayed(xx <= 0f ? addRunnable : subtractRunnable, flickerTime);
        }
    };


    /**
     * Converts raw point lists into the black and red stroke lists. Null or empty input returns
     * early and keeps the previous strokes. Null strokes and empty strokes are skipped, so the
     * output can be shorter than the input and later positions shift down. Needs onCreate to have
     * run.
     */
    public void setDatas(List<List<GsonPointEntity>> detailsTrails) {
        if (detailsTrails == null || detailsTrails.size() == 0) {
            return;
        }


        mBinding.penTrajectoryView.cleanTrail();
        trails.clear();
        redTrails.clear();
        // One DevicePoint, set to the T9W_H type and 90 degrees, is reused for every point. Each
        // raw X and Y is set as the original, and the rotated values are read back.
        DevicePoint devicePoint = new DevicePoint();
        devicePoint.setDeviceType(deviceType);
        devicePoint.setDegree(90);


        for (int i = 0; i < detailsTrails.size(); i++) {

            List<GsonPointEntity> list = detailsTrails.get(i);
            TrailsEntity trailsEntity = new TrailsEntity();
            List<PointEntity> pointEntities = new ArrayList<>();

            if (list != null) {
                if (list.size() != 0) {
                    for (int j = 0; j < list.size(); j++) {

                        // Null points are dropped one by one, but their stroke is kept.
                        if (list.get(j) == null) {
                            continue;
                        }

                        devicePoint.setOriginalX((float) list.get(j).getX());
                        devicePoint.setOriginalY((float) list.get(j).getY());

                        PointEntity pointEntity = new PointEntity();
                        pointEntity.setX(devicePoint.getRotateX() - 4350);
                        pointEntity.setY(devicePoint.getRotateY());
                        pointEntity.setWidth((float) list.get(j).getWidth());
                        pointEntity.setSpeed((float) list.get(j).getSpeed());
                        pointEntity.setTime(list.get(j).getTime());


                        pointEntities.add(pointEntity);

                    }

                    // A stroke made only of null points is still added, with no points, so trails
                    // and redTrails stay the same length.
                    trailsEntity.setTrails(pointEntities);
                    trailsEntity.setTrailType(0);
                    trails.add(trailsEntity);

                }
            }
        }


        // Repeats the first pass with the same skips so indexes line up. Each stroke here is
        // colored red and drawn at double width.
        for (int i = 0; i < detailsTrails.size(); i++) {

            List<GsonPointEntity> list = detailsTrails.get(i);
            TrailsEntity trailsEntity = new TrailsEntity();
            List<PointEntity> pointEntities = new ArrayList<>();

            if (list != null) {
                if (list.size() != 0) {
                    for (int j = 0; j < list.size(); j++) {
                        if (list.get(j) == null) {
                            continue;
                        }

                        devicePoint.setOriginalX((float) list.get(j).getX());
                        devicePoint.setOriginalY((float) list.get(j).getY());

                        PointEntity pointEntity = new PointEntity();
                        pointEntity.setX(devicePoint.getRotateX() - 4350);
                        pointEntity.setY(devicePoint.getRotateY());

                        ///字迹红字需要增加一定的线粗
                        pointEntity.setWidth((float) list.get(j).getWidth() * 2);

                        pointEntity.setSpeed((float) list.get(j).getSpeed());
                        pointEntity.setTime(list.get(j).getTime());
                        pointEntities.add(pointEntity);

                    }

                    trailsEntity.setTrails(pointEntities);
                    trailsEntity.setColor(mContext.getResources().getColor(R.color.red));
                    trailsEntity.setTrailType(0);
                    redTrails.add(trailsEntity);

                }
            }
        }


        // Only the black strokes set the first view's draw area.
        mBinding.penTrajectoryView.initDrawArea(trails);

    }

    /**
     * Stores the record and sets the comment button's look: gray with the generating text when
     * there are no TTS segments, blue with the play text otherwise. Does not start playback.
     */
    public void setWordData(WrittenRecordEntity mWordData) {
        this.mWordData = mWordData;
        if (mWordData == null || mWordData.getTts() == null || mWordData.getTts().size() == 0) {
            mBinding.tvComment.setText("正在生成点评");
            mBinding.tvComment.setBackgroundResource(R.drawable.shape_btn_radius3_gray);

        } else {
            mBinding.tvComment.setText("播放点评");
            mBinding.tvComment.setBackgroundResource(R.drawable.shape_btn_radius3_blue);

        }
    }

}
