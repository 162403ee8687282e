/*
 * Shows a writing upload's progress and then its AI grading result. EventBus status events move
 * the screen between the uploading, grading and error layouts, and a sticky status posted before
 * the screen opened is consumed once in onCreate. Grading results arrive as JSON strings and are
 * kept only when the type is "1" and the task id matches taskId. The score picks a star tier and
 * its sounds; at 4.5 or above, a Timer messages ribbonHandler every 3 seconds to fire confetti.
 * The sound pool, timer, handler and subscription are released in onStop when finishing, or in
 * onDestroy.
 */
package com.renrador.zixueba.activity;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.plattysoft.leonids.ParticleSystem;
import com.renrador.zixueba.R;
import com.renrador.zixueba.base.BaseActivity;
import com.renrador.zixueba.databinding.ActivityUploadBinding;
import com.renrador.zixueba.event.LianziFollowAIEvent;
import com.renrador.zixueba.event.UploadActivityEvent;
import com.renrador.zixueba.utils.ClickUtil;
import com.renrador.zixueba.utils.SpringScaleInterpolator;
import com.renrador.zixueba.utils.Utils;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One onClick serves the four buttons that initView wires up.
 */
public class UploadActivity extends BaseActivity implements View.OnClickListener {

    private ActivityUploadBinding mBinding;

    private SoundPool mSoundPool;

    /**
     * Holds the sound ids returned by SoundPool.load: index 0 is wrong.mp3, 1 is victory.mp3 and 2
     * is applause.mp3. playAudio turns the index into a play priority. An entry left at 0 is never
     * played.
     */
    private final int[] mAudios = new int[3];

    /**
     * Set from any status event that carries a non-empty task id; correctResult drops results for
     * any other id.
     */
    public String taskId;
    /**
     * Created only for a top score; its task fires at once and then every 3000 ms.
     */
    public Timer ribbonTimer; //彩带雨启动定时器

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // The guard avoids registering twice, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_upload);
        View view = mBinding.getRoot();
        setContentView(view);

        initView();
        initAudio();

        // The uploading layout is set first, so a status that arrived before opening overrides it
        // rather than being overwritten. removeStickyEvent also deletes the event, so it is
        // handled only here.
        startUpload();
        UploadActivityEvent failedBeforeOpen = EventBus.getDefault().removeStickyEvent(UploadActivityEvent.class);
        if (failedBeforeOpen != null) {
            statusCallBack(failedBeforeOpen);
        }
    }

    @Override
    public String getActivityName() {
        return null;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // A stop that is not a finish keeps the sounds, timer and handler, so a result arriving
        // while in the background still updates the screen.
        if (isFinishing()){
            if (null != mSoundPool){
                mSoundPool.release();
                mSoundPool = null;
            }
            // The timer is cancelled before ribbonHandler is nulled; a TimerTask already running
            // reads ribbonHandler once and skips a cleared one.
            if (null != ribbonTimer) {
                ribbonTimer.cancel();
                ribbonTimer.purge();
                ribbonTimer = null;
            }
            // Drops both delayed status texts and any queued confetti messages; nulling the field
            // then makes a late TimerTask skip.
            if (null != ribbonHandler) {
                ribbonHandler.removeCallbacks(successRunnable);
                ribbonHandler.removeCallbacks(successRunnableLong);
                ribbonHandler.removeCallbacksAndMessages(null);
                ribbonHandler = null;
            }
            if (null != this.successRunnable) {
                successRunnable = null;
            }
            if (null != this.successRunnableLong) {
                successRunnableLong = null;
            }
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A screen destroyed without finishing (recreated) releases here what onStop kept.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (null != ribbonTimer) {
            ribbonTimer.cancel();
            ribbonTimer = null;
        }
        if (null != mSoundPool) {
            mSoundPool.release();
            mSoundPool = null;
        }
    }

    private void initView(){
        mBinding.checkResult.setOnClickListener(this);
        mBinding.keepWriting.setOnClickListener(this);
        mBinding.btnRetry.setOnClickListener(this);
        mBinding.btnCancel.setOnClickListener(this);
    }

    private void initAudio() {
        AssetManager assetManager = getAssets();
        if (null ==  mSoundPool){
            // SoundPool.Builder exists from API 21. Both paths allow 3 streams on the music
            // stream.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                SoundPool.Builder builder = new SoundPool.Builder();
                builder.setMaxStreams(3);
                AudioAttributes.Builder attrBuilder = new AudioAttributes.Builder();
                attrBuilder.setLegacyStreamType(AudioManager.STREAM_MUSIC);
                builder.setAudioAttributes(attrBuilder.build());
                mSoundPool = builder.build();
            } else {
                mSoundPool = new SoundPool(3, AudioManager.STREAM_MUSIC, 0);
            }
        }
        // An IOException stops the loads at that file. For example, if victory.mp3 fails, slots 1
        // and 2 stay 0 and playAudio skips them.
        try {
            mAudios[0] = mSoundPool.load(assetManager.openFd("wrong.mp3"), 3);
            mAudios[1] = mSoundPool.load(assetManager.openFd("victory.mp3"), 2);
            mAudios[2] = mSoundPool.load(assetManager.openFd("applause.mp3"), 1);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {

        // A click after finishing, or one that ClickUtil.isQuickClick flags, returns before the
        // event below is posted.
        if(isFinishing()||ClickUtil.isQuickClick()){
            return;
        }

        switch (view.getId()){
            case R.id.keep_writing:
            case R.id.check_result:
            case R.id.btn_cancel:
                finish();
                break;
            // Only resets the layout to the uploading state; the event posted below carries the
            // button id to other subscribers.
            case R.id.btn_retry:
                startUpload();
                break;
            default:
                break;
        }

        // Posted for every handled button, including the three that finish the screen.
        EventBus.getDefault().post(new LianziFollowAIEvent(view.getId()));

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void statusCallBack(UploadActivityEvent event) {
        // An empty id keeps the previous taskId, so a status-only event does not clear it.
        if (!TextUtils.isEmpty(event.getTaskId())) {
            taskId = event.getTaskId();
        }
        if (!TextUtils.isEmpty(event.getUploadStatus())) {
            // Status strings other than these two are ignored.
            switch (event.getUploadStatus()) {
                case "uploadSuccess":
                    uploadSuccess();
                    break;
                case "uploadError":
                    uploadError();
                    break;
                default:
                    break;
            }
        }
    }

    public void startUpload(){
        mBinding.ivLamplight.setVisibility(View.GONE);
        mBinding.progressBar.setVisibility(View.VISIBLE);
        mBinding.progressTitle.setText("正在上传数据，请稍候");
        mBinding.progressTitle.setVisibility(View.VISIBLE);
        mBinding.rlResult.setVisibility(View.GONE);
        mBinding.keepWriting.setVisibility(View.GONE);
        mBinding.checkResult.setVisibility(View.GONE);
        mBinding.btnRetry.setVisibility(View.GONE);
        mBinding.btnCancel.setVisibility(View.GONE);
    }

    /**
     * Shows the grading text with only the keep-writing button. The text is swapped after 5 s and
     * again after 10 s unless a matching result removes those callbacks first.
     */
    public void uploadSuccess() {
        mBinding.ivLamplight.setVisibility(View.GONE);
        mBinding.progressBar.setVisibility(View.VISIBLE);
        mBinding.progressTitle.setText("AI老师正在批改中");
        mBinding.progressTitle.setVisibility(View.VISIBLE);
        mBinding.rlResult.setVisibility(View.GONE);
        mBinding.keepWriting.setVisibility(View.VISIBLE);
        mBinding.checkResult.setVisibility(View.GONE);
        mBinding.btnRetry.setVisibility(View.GONE);
        mBinding.btnCancel.setVisibility(View.GONE);
        ribbonHandler.postDelayed(successRunnable, 1000*5L);
        ribbonHandler.postDelayed(successRunnableLong, 1000*10L);
    }

    /**
     * The error layout hides the progress bar and offers only retry and cancel.
     */
    public void uploadError() {
        mBinding.ivLamplight.setVisibility(View.GONE);
        mBinding.progressBar.setVisibility(View.GONE);
        mBinding.progressTitle.setText("很抱歉，数据上传失败了");
        mBinding.progressTitle.setVisibility(View.VISIBLE);
        mBinding.rlResult.setVisibility(View.GONE);
        mBinding.keepWriting.setVisibility(View.GONE);
        mBinding.checkResult.setVisibility(View.GONE);
        mBinding.btnRetry.setVisibility(View.VISIBLE);
        mBinding.btnCancel.setVisibility(View.VISIBLE);
    }

    private Runnable successRunnable = () ->{
        mBinding.progressTitle.setText("AI老师正在努力批改，请稍候");
    };
    private Runnable successRunnableLong = () ->{
        mBinding.progressTitle.setText("AI老师好像有点忙\n别等老师了，继续学习吧");
    };

    /**
     * 接收批改结果
     * @param receiver
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void correctResult(String receiver) {
        // Returns without change for an empty string, a JSON object without "data", a type other
        // than "1" (a missing type reads as ""), or another task id. Malformed JSON is only
        // logged. Example: {"type":"1","data":{"taskId":"t1","averageScore":4.6,"recogCount":3}}
        // with taskId "t1" gives the golden star.
        double averageScore;
        if (!TextUtils.isEmpty(receiver)) {
            try {
                JSONObject receiverJson = new JSONObject(receiver);
                if (receiverJson.has("data")) {

                    String type = receiverJson.optString("type");

                    if(!"1".equals(type)){
                        return;
                    }

                    JSONObject data = receiverJson.optJSONObject("data");
                    String dataTaskId = data.optString("taskId");
                    if (!taskId.equals(dataTaskId)){
                        return;
                    }

                    // A matching result ends the grading wait, so the pending status texts must
                    // not replace the result layout.
                    ribbonHandler.removeCallbacks(successRunnable);
                    ribbonHandler.removeCallbacks(successRunnableLong);

                    // A missing averageScore reads as NaN, which fails both thresholds and lands
                    // in the coppery branch.
                    averageScore = receiverJson.optJSONObject("data").optDouble("averageScore");
                    // A recogCount of 0 or less, or a missing one, shows the no-text-recognized
                    // message instead of a score.
                    if (receiverJson.optJSONObject("data").optInt("recogCount") > 0) {

                        mBinding.progressBar.setVisibility(View.GONE);
                        mBinding.progressTitle.setVisibility(View.GONE);
                        mBinding.rlResult.setVisibility(View.VISIBLE);
                        // 4.5 and up gives gold, the lamplight, both victory and applause, and
                        // confetti. From 3.5 up to 4.5 gives silver with victory only. Anything
                        // lower gives coppery with no lamplight or sound. For example, 4.0 gives
                        // silver.
                        if (averageScore >= 4.5) {
                            mBinding.ivStar.setImageResource(R.mipmap.icon_star_golden);
                            mBinding.ivLamplight.setVisibility(View.VISIBLE);
                            Animation animation = AnimationUtils.loadAnimation(UploadActivity.this,R.anim.anim_lamplight_rotate_scale);
                            mBinding.ivLamplight.startAnimation(animation);
                            playAudio(mAudios[1]);
                            playAudio(mAudios[2]);

                            // Cancels an earlier loop, so a repeated top result does not run two
                            // confetti timers at once.
                            if (null != this.ribbonTimer) {
                                this.ribbonTimer.cancel();
                                this.ribbonTimer.purge();
                            }

                            ribbonTimer = new Timer();
                            // The task runs on the Timer's own thread, so it only posts message 0.
                            // The particle work then runs on the handler's thread. It reads
                            // ribbonHandler into a local once, which keeps the null check and the
                            // send on the same object.
                            ribbonTimer.schedule(new TimerTask() {
                                @Override
                                public void run() {
                                    Handler handler = ribbonHandler;
                                    if (handler != null) {
                                        handler.obtainMessage(0).sendToTarget();
                                    }
                                }
                            }, 0, 3000);


                        } else if (averageScore >= 3.5) {
                            mBinding.ivStar.setImageResource(R.mipmap.icon_star_silver);
                            mBinding.ivLamplight.setVisibility(View.VISIBLE);
                            Animation animation = AnimationUtils.loadAnimation(UploadActivity.this,R.anim.anim_lamplight_rotate_scale);
                            mBinding.ivLamplight.startAnimation(animation);
                            playAudio(mAudios[1]);
                        } else {
                            mBinding.ivStar.setImageResource(R.mipmap.icon_star_coppery);
                            mBinding.ivLamplight.setVisibility(View.GONE);
                        }

                        Animation starAnim = AnimationUtils.loadAnimation(UploadActivity.this, R.anim.anim_star_scale);
                        starAnim.setInterpolator(new SpringScaleInterpolator(0.2f));
                        mBinding.ivStar.startAnimation(starAnim);

                        // The score is printed as a double, so 4.6 shows as "您的分数为4.6分" and 4
                        // shows as "您的分数为4.0分".
                        mBinding.tvScore.setText("您的分数为" + averageScore + "分");
                        mBinding.keepWriting.setVisibility(View.VISIBLE);
                        mBinding.checkResult.setVisibility(View.VISIBLE);
                        mBinding.btnRetry.setVisibility(View.GONE);
                        mBinding.btnCancel.setVisibility(View.GONE);

                    } else {

                        mBinding.ivLamplight.setVisibility(View.GONE);
                        mBinding.progressBar.setVisibility(View.GONE);
                        mBinding.progressTitle.setText("抱歉，未识别到文字");
                        mBinding.progressTitle.setVisibility(View.VISIBLE);
                        mBinding.rlResult.setVisibility(View.GONE);
                        mBinding.keepWriting.setVisibility(View.VISIBLE);
                        mBinding.checkResult.setVisibility(View.GONE);
                        mBinding.btnRetry.setVisibility(View.GONE);
                        mBinding.btnCancel.setVisibility(View.GONE);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The priority comes from the slot: wrong plays at 3, victory at 2 and applause at 1. Looking
     * up the id in mAudios finds that slot; an id not in the array is not played.
     */
    private void playAudio(int audioId){
        if (isFinishing() || audioId == 0){
            return;
        }

        for (int i = 0; i < mAudios.length; i++) {
            if (audioId == mAudios[i]){
                mSoundPool.play(audioId, 1, 1, 3 - i, 0, 1.0f);
                break;
            }
        }
    }


    /**
     * Created with no Looper while the activity is being constructed, so it handles messages on
     * the main thread. Only what 0 is handled; it launches one confetti burst.
     */
    Handler ribbonHandler = new Handler()
    {
        @Override
        public void handleMessage(@NonNull Message msg)
        {
            switch(msg.what)
            {
                case 0:
                    launchTransmitter();
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Tints each of the 3 shapes in each of the 6 colors, giving 18 bitmaps. Each bitmap feeds two
     * particle systems at a quarter of the screen height, so up to 36 systems run per burst.
     */
    private void launchTransmitter()
    {
        int[] images = new int[3];
        images[0] = R.mipmap.icon_ribbon_dot;
        images[1] = R.mipmap.icon_ribbon_silk;
        images[2] = R.mipmap.icon_ribbon_slice;

        int[] colors = new int[6];
        colors[0] = R.color.green;
        colors[1] = R.color.red;
        colors[2] = R.color.blue;
        colors[3] = R.color.indigo;
        colors[4] = R.color.pink;
        colors[5] = R.color.yellow;

        int width = Utils.getSystemWidth();
        int height = Utils.getSystemHeight();

        for (int imageIndex = 0; imageIndex < images.length; imageIndex++)
        {
            int imageId = images[imageIndex];

            for(int colorIndex = 0; colorIndex < colors.length; colorIndex++)
            {
                Bitmap bitmap = Utils.makeTintBitmap(UploadActivity.this, imageId, colors[colorIndex]);

                // A shape and color pair whose tint returns null is skipped; the other pairs still
                // emit.
                if(null == bitmap)
                {
                    continue;
                }

                // The left-edge emitter at x 0 aims between 330 and 390 degrees, a fan pointing
                // right. Each system holds at most 6 particles that live 2000 ms, emitted at 30
                // per second for 2000 ms. The 90-degree acceleration pulls them downward.
                new ParticleSystem(UploadActivity.this, 6, bitmap, 2000)
                        .setSpeedRange(20f, 60f) // 初始速度随机
                        .setRotationSpeed(60f) // 自转
                        .setAcceleration(0.15f / 100, 90) //加速度
                        .setSpeedModuleAndAngleRange(0.02f, 0.3F, 330, 390)
                        .emit(0, height / 4, 30, 2000);

                // The mirror of the left emitter: it starts at the right edge and aims between 150
                // and 210 degrees, a fan pointing left.
                new ParticleSystem(UploadActivity.this, 6, bitmap, 2000)
                        .setSpeedRange(20f, 60f) // 初始速度随机
                        .setRotationSpeed(60f) // 自转
                        .setAcceleration(0.15f / 100, 90) //加速度
                        .setSpeedModuleAndAngleRange(0.02f, 0.3F, 150, 210)
                        .emit(width, height / 4, 30, 2000);

            }
        }
    }

}
