/*
 * Runs a handwriting practice page: strokes from a Bluetooth smart pen are mapped onto a fixed
 * box, drawn on penView and handed to a DataThread, which uploads them under a taskId obtained
 * from HttpServer.createRecords. An overlay made of progressView and its sibling views shows each
 * stage (failed record creation, uploading, waiting for grading, result, upload error), and pen
 * points are dropped whenever progressView is visible. Grades arrive as EventBus string messages
 * matched against the current taskId and are shown as a star tier with sounds and particle bursts.
 * Pen connection runs through RenraDorAdapter callbacks, with a scan dialog reached after
 * Bluetooth and permission checks, and page events go out over RouteManager.routeChannel when
 * routeInfo lists them. onCreate must run initData before building the DataThread, which takes
 * routeInfo, and all teardown happens in onStop once the activity is finishing.
 */
package com.renrador.zixueba.activity;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.databinding.DataBindingUtil;

import cn.renrador.model.DevicePoint;
import cn.renrador.model.entity.DeviceEntity;
import cn.renrador.model.symbol.DeviceType;
import cn.renrador.pen.IRemoteRobotService;
import cn.renrador.pen.adapter.OnPenConnectListener;
import cn.renrador.pen.adapter.RenraDorAdapter;
import cn.renrador.pen.model.DragonSetting;
import cn.renrador.pen.model.PerformAction;
import cn.renrador.pen.model.RobotDevice;
import cn.renrador.pen.model.RobotPoint;
import cn.renrador.pen.scan.RobotScanCallback;
import cn.renrador.pen.scan.RobotScannerCompat;
import cn.renrador.views.widget.PenTrajectoryView;

import com.google.gson.Gson;
import com.plattysoft.leonids.ParticleSystem;
import com.renrador.zixueba.R;
import com.renrador.zixueba.adapter.BleConnectAdapter;
import com.renrador.zixueba.base.BaseActivity;
import com.renrador.zixueba.databinding.ActivityPractiseBinding;
import com.renrador.zixueba.dialog.BleConnectDialog;
import com.renrador.zixueba.dialog.HintTwoDialog;
import com.renrador.zixueba.dialog.HoldpenErrorDialog;
import com.renrador.zixueba.entity.RecordsEntity;
import com.renrador.zixueba.http.HttpServer;
import com.renrador.zixueba.route.RouteManager;
import com.renrador.zixueba.route.routeinfo.RouteInfo;
import com.renrador.zixueba.utils.ClickUtil;
import com.renrador.zixueba.utils.DataThread;
import com.renrador.zixueba.utils.DisplayUtil;
import com.renrador.zixueba.utils.SpringScaleInterpolator;
import com.renrador.zixueba.utils.ToastUtil;
import com.renrador.zixueba.utils.Utils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * @Description: 练字界面
 */
public class PractiseActivity extends BaseActivity implements View.OnClickListener, OnPenConnectListener<String>, PenTrajectoryView.PenTrajectoryInterface, DataThread.CallbackListener {
    private ActivityPractiseBinding mBinding;
    private JSONObject param;
    /**
     * Record id from createRecords; empty or the literal text "null" counts as no record, which
     * switches btn_retry and btn_cancel between recreate and re-upload behaviour and keeps
     * onCommit from starting an upload.
     */
    private String taskId;
    /**
     * Repeating timer that feeds ribbonHandler every 3000 ms while a gold result is shown;
     * cancelled by keep_writing, before a replacement is made, and in onStop.
     */
    private Timer ribbonTimer;
    /**
     * Worker that buffers pen points and uploads them; built after initData so it receives
     * routeInfo, and reports back through uploadSuccess and onError.
     */
    private DataThread dataThread;
    private RouteInfo routeInfo;
    private HintTwoDialog hintDialog;
    private BleConnectDialog bleConnectDialog;
    private HoldpenErrorDialog holdpenErrorDialog;
    private RobotScannerCompat myRobotScannerCompat;
    public RenraDorAdapter<PractiseActivity, String> adapter;
    /**
     * Raw JSON extra from the launching intent, parsed both into routeInfo and for its "param"
     * object.
     */
    String flutterData;
    /**
     * Order matters: checkPermission reads indexes 0, 1 and 2, and onRequestPermissionsResult
     * checks the results at the same indexes.
     */
    private final String[] PERMISSIONS_STORAGE = {"android.permission.BLUETOOTH_ADMIN", "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};
    //打开蓝牙的请求码
    private final int OPEN_BLUETOOTH_CODE = 1000;
    //权限请求码
    private final int PERMISSIONS_CODE = 1001;
    /**
     * Device type used for the second coordinate pass in changePointA4, for drawing on penView and
     * as the value of getDeviceType.
     */
    private final DeviceType currentType = DeviceType.T9W_H;
    private final int penWeight = 30; // 笔迹粗细 大小
    /**
     * Built in initDrawView and applied to penView only when onEvent sees BOARD_AREA_COMPLETE.
     */
    private DragonSetting setting; //笔迹配置
    /**
     * Sound ids by fixed role: slot 0 for a grip error, slot 1 for silver and gold results, slot 2
     * added for gold; a slot stays 0 if loading stops early on an IOException.
     */
    private final int[] mAudios = new int[3];
    private SoundPool mSoundPool;
    /**
     * Consecutive-state counters driven by onRenraDorState; reaching exactly 20 opens the grip
     * dialog.
     */
    private int postureErrorCount, locationErrorCount;

    /**
     * Order matters: initDialog uses the scan callback field, already set during construction;
     * initDrawView builds the stroke setting that onEvent applies later; initData fills routeInfo
     * before the DataThread is built with it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //防止锁屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_practise);
        // Guarded because registering the same subscriber twice makes EventBus throw;
        // correctResult is the subscribing method.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initLayout();
        initView();
        initDialog();
        initAudio();
        initData();
        initDrawView();
        connectPenAdapter();
        dataThread = new DataThread(this, routeInfo);
        dataThread.start();
        dataThread.setOnCallbackListener(this);
    }

    /**
     * All teardown lives here and runs only when isFinishing, so pausing or backgrounding the page
     * keeps the pen connection, thread and sounds alive; onDestroy adds nothing.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (isFinishing()) {
            // The route channel is told the page closed only if the caller subscribed to
            // onPageClosed.
            if (null != routeInfo && routeInfo.getCallbacks().contains("onPageClosed")) {
                Map<String, Object> flutterMap = new HashMap<>();
                flutterMap.put("method", "onPageClosed");
                RouteManager.routeChannel.invokeMethod(routeInfo.getUuid(), flutterMap);
            }
            if (null != mBinding.penView) {
                mBinding.penView.cleanScreen();
                mBinding.penView.dispose();
            }
            if (null != dataThread) {
                // Buffered points are dropped before the thread is interrupted and the reference
                // cleared.
                dataThread.refreshData();
                dataThread.interrupt();
                dataThread = null;
            }
            if (hintDialog != null) {
                hintDialog.dismiss();
                hintDialog = null;
            }
            if (bleConnectDialog != null) {
                bleConnectDialog.dismiss();
                bleConnectDialog = null;
            }
            if (holdpenErrorDialog != null) {
                holdpenErrorDialog.dismiss();
                holdpenErrorDialog = null;
            }
            if (myRobotScannerCompat != null) {
                myRobotScannerCompat.stopScan();
                myRobotScannerCompat = null;
            }
            if (myRobotScanCallback != null) {
                myRobotScanCallback = null;
            }
            if (mSoundPool != null) {
                mSoundPool.release();
                mSoundPool = null;
            }
            // The timer is cancelled before the handler queue is emptied, so it cannot post new
            // ribbon messages after that.
            if (ribbonTimer != null) {
                ribbonTimer.cancel();
                ribbonTimer.purge();
                ribbonTimer = null;
            }
            // Pending 5 s and 10 s title updates and queued ribbon messages are removed so none of
            // them touches the binding after teardown.
            if (ribbonHandler != null) {
                ribbonHandler.removeCallbacks(successRunnable);
                ribbonHandler.removeCallbacks(successRunnableLong);
                ribbonHandler.removeCallbacksAndMessages(null);
                ribbonHandler = null;
            }
            if (successRunnable != null) {
                successRunnable = null;
            }
            if (successRunnableLong != null) {
                successRunnableLong = null;
            }
            // Releasing the adapter ends pen callbacks; EventBus is unregistered last.
            if (adapter != null) {
                adapter.release();
                adapter = null;
            }
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Pushes the 50 dp title bar below the status bar with a top margin; when Utils reports a
     * height of 0 a 20 dp fallback is used.
     */
    private void initLayout() {
        //沉浸式状态栏
        int height = (Utils.getStatusBarHeight() == 0) ? DisplayUtil.dip2px(20) : Utils.getStatusBarHeight();
        LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(50));
        layout.setMargins(0, height, 0, 0);
        mBinding.rlTitle.setLayoutParams(layout);
    }


    /**
     * Applies the bundled asset font to the three overlay texts and routes every clickable view to
     * onClick.
     */
    private void initView() {
        //获得字体文件
        Typeface fontFace = Typeface.createFromAsset(getAssets(), "gkai00mp.ttf");
        //设置字体
        mBinding.progressTitle.setTypeface(fontFace);
        mBinding.keepWriting.setTypeface(fontFace);
        mBinding.checkResult.setTypeface(fontFace);
        //设置点击事件
        mBinding.ivBack.setOnClickListener(this);
        mBinding.ivDevice.setOnClickListener(this);
        mBinding.tvRewrite.setOnClickListener(this);
        mBinding.tvCommit.setOnClickListener(this);
        mBinding.progressView.setOnClickListener(this);
        mBinding.keepWriting.setOnClickListener(this);
        mBinding.checkResult.setOnClickListener(this);
        mBinding.btnRetry.setOnClickListener(this);
        mBinding.btnCancel.setOnClickListener(this);
    }

    /**
     * Builds the scan dialog and the scanner. Tapping a list entry connects to its address only
     * when the service binder exists and no device is connected; with a device already connected a
     * toast asks to disconnect first. The scanner receives myRobotScanCallback, a field set during
     * construction, so it is non-null here although declared further down.
     */
    private void initDialog() {
        bleConnectDialog = new BleConnectDialog(this);
        bleConnectDialog.setListener(new BleConnectAdapter.onDictateItemClick() {

            @Override
            public void onItemClick(int position) {
                try {
                    if (adapter.getRobotServiceBinder() != null) {
                        if (adapter.getRobotServiceBinder().getConnectedDevice() == null) {
                            // The progress dialog shown here is closed by dissDialog in
                            // onConnected, onConnectFailed, onConnectFailedAdr or onDisconnected.
                            showDialog("正在连接设备…");
                            adapter.getRobotServiceBinder().connectDevice(bleConnectDialog.mAdapter.getData().get(position).getAddress());
                        } else {
                            ToastUtil.showShortToast(getResources().getString(R.string.please_disconnect));
                        }
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        });
        bleConnectDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bleConnectDialog.connecting();
            }
        });
        if (myRobotScannerCompat == null) {
            //创建扫描器
            myRobotScannerCompat = new RobotScannerCompat(myRobotScanCallback);
        }
    }

    /**
     * Creates a three-stream SoundPool on the music stream once (builder from API 21, legacy
     * constructor before), then loads the three sounds into fixed mAudios slots that callers index
     * by position.
     */
    private void initAudio() {
        AssetManager am = getAssets();
        if (mSoundPool == null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                SoundPool.Builder builder = new SoundPool.Builder();
                //传入音频数量
                builder.setMaxStreams(3);
                AudioAttributes.Builder attrBuilder = new AudioAttributes.Builder();
                //音频类型
                attrBuilder.setLegacyStreamType(AudioManager.STREAM_MUSIC);
                //传入音频类型
                builder.setAudioAttributes(attrBuilder.build());
                mSoundPool = builder.build();
            } else {
                mSoundPool = new SoundPool(3, AudioManager.STREAM_MUSIC, 0);
            }
        }
        // A failing openFd skips the remaining loads, leaving those slots at 0, which playAudio
        // ignores.
        try {
            mAudios[0] = mSoundPool.load(am.openFd("wrong.mp3"), 3);
            mAudios[1] = mSoundPool.load(am.openFd("victory.mp3"), 2);
            mAudios[2] = mSoundPool.load(am.openFd("applause.mp3"), 1);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts a new practice record. routeInfo comes from the intent JSON, onPageOpen fires if
     * subscribed, and createRecords is called with the user token. A response whose code field is
     * 1 hides the overlay and stores taskId; any other code, an empty body, a parse error or a
     * network failure shows the recreate overlay through onCreateFail. It also runs from
     * keep_writing and btn_retry, so each call asks for a fresh taskId.
     */
    private void initData() {
        flutterData = getIntent().getStringExtra("flutterData");
        if (!TextUtils.isEmpty(flutterData)) {
            routeInfo = new Gson().fromJson(flutterData, RouteInfo.class);
            try {
                JSONObject jsonObject = new JSONObject(flutterData);
                param = jsonObject.optJSONObject("param");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (routeInfo.getCallbacks().contains("onPageOpen")) {
            Map<String, Object> flutterMap = new HashMap<>();
            flutterMap.put("method", "onPageOpen");
            RouteManager.routeChannel.invokeMethod(routeInfo.getUuid(), flutterMap);
        }
        HttpServer.createRecords(routeInfo.getUser().getToken(), new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Callbacks can arrive after the page starts closing; returning early keeps them
                // from touching views during teardown.
                if (PractiseActivity.this.isFinishing()) {
                    return;
                }
                try {
                    if (response.body() != null) {
                        // The body is read once into a string and reused for both the code check
                        // and the Gson parse, since an OkHttp ResponseBody can only be consumed
                        // once.
                        String strBody = response.body().string();
                        JSONObject bodyJson = new JSONObject(strBody);
                        if (bodyJson.optInt("code") == 1) {
                            RecordsEntity entity = new Gson().fromJson(strBody, RecordsEntity.class);
                            if (null != entity) {
                                onCreateSuccess();
                                taskId = entity.getData().getTaskId();
                            }
                        } else {
                            ToastUtil.showShortToast(bodyJson.optString("message"));
                            onCreateFail();
                        }
                    } else {
                        // An error status has no body.
                        onCreateFail();
                    }
                } catch (IOException | JSONException e) {
                    onCreateFail();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (PractiseActivity.this.isFinishing()) {
                    return;
                }
                ToastUtil.showShortToast(getResources().getString(R.string.network_server_exceptions));
                onCreateFail();
            }
        });

    }

    /**
     * Configures stroke smoothing and width (start width from penWeight, end width 20, decrease
     * factor 0.96) and turns off touch writing so only pen points are drawn on the transparent
     * board.
     */
    private void initDrawView() {
        setting = new DragonSetting();
        setting.setPointRate(200);
        setting.setPointDelay(0.15f);
        setting.setPointDamping(0.10f);
        setting.setStartGain(0.46f);
        setting.setPenWidth(penWeight);
        setting.setEndWidth(20);
        setting.setWidthDecrease(0.96f);
        setting.setPointSpeedLow(0.56f);
        setting.setPointFilterGap(4.0f);
        setting.setFilterStart(true);
        setting.setFilterFly(true);
        mBinding.penView.setIsTouchWrite(false);
        mBinding.penView.setLoadIgnorePhoto(false);
        mBinding.penView.setBoardBackgroundColor(Color.TRANSPARENT);
        mBinding.penView.initDrawArea();
    }

    /**
     * Creates the pen adapter with this activity as both context and listener. The override moves
     * the device clean callback onto the UI thread: state 1 acts like tapping rewrite, state 2
     * submits, other states do nothing beyond the base call. A false init result only shows a
     * toast; a SecurityException is printed.
     */
    private void connectPenAdapter() {
        try {
            adapter = new RenraDorAdapter<PractiseActivity, String>(PractiseActivity.this, PractiseActivity.this) {
                @Override
                public void cleanDeviceDataWithTypeCallBack(int state) {
                    super.cleanDeviceDataWithTypeCallBack(state);
                    runOnUiThread(() -> {
                        if (state == 1) {
                            // callOnClick goes through onClick, so its quick-click and finishing
                            // guards still apply.
                            mBinding.tvRewrite.callOnClick();
                        } else if (state == 2) {
                            onCommit();
                        }
                    });
                }
            };
            boolean isPenAdapterInited = adapter.init(null);
            if (!isPenAdapterInited) {
                ToastUtil.showShortToast("初始化失败");
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides the whole overlay so writing can begin; pen points are accepted again once
     * progressView is gone.
     */
    private void onCreateSuccess() {
        mBinding.progressView.setVisibility(View.GONE);
        mBinding.ivLamplight.setVisibility(View.GONE);
        mBinding.progressBar.setVisibility(View.GONE);
        mBinding.progressTitle.setVisibility(View.GONE);
        mBinding.rlResult.setVisibility(View.GONE);
        mBinding.keepWriting.setVisibility(View.GONE);
        mBinding.checkResult.setVisibility(View.GONE);
        mBinding.btnRetry.setVisibility(View.GONE);
        mBinding.btnCancel.setVisibility(View.GONE);
    }

    /**
     * Overlay for a failed record creation; with taskId still unset, btn_retry recreates the
     * record and btn_cancel leaves the page.
     */
    private void onCreateFail() {
        mBinding.progressView.setVisibility(View.VISIBLE);
        mBinding.ivLamplight.setVisibility(View.GONE);
        mBinding.progressBar.setVisibility(View.GONE);
        mBinding.progressTitle.setText("创建新的练字页失败，请重试");
        mBinding.progressTitle.setVisibility(View.VISIBLE);
        mBinding.rlResult.setVisibility(View.GONE);
        mBinding.keepWriting.setVisibility(View.GONE);
        mBinding.checkResult.setVisibility(View.GONE);
        mBinding.btnRetry.setText("重新创建");
        mBinding.btnRetry.setVisibility(View.VISIBLE);
        mBinding.btnCancel.setText("取消创建");
        mBinding.btnCancel.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        //如果页面结束掉或者快速点击抛出点击事件
        if (isFinishing() || ClickUtil.isQuickClick()) {
            return;
        }
        switch (v.getId()) {
            // Starts a fresh page: clears strokes and buffered points, stops the ribbon timer,
            // hides the overlay, and clears taskId before initData so a late grade for the old
            // task no longer matches in correctResult.
            case R.id.keep_writing: //继续写
                mBinding.penView.cleanScreen();
                if (ribbonTimer != null) {
                    ribbonTimer.cancel();
                    ribbonTimer.purge();
                }
                mBinding.progressView.setVisibility(View.GONE);
                mBinding.ivLamplight.setVisibility(View.GONE);
                mBinding.progressBar.setVisibility(View.GONE);
                mBinding.progressTitle.setVisibility(View.GONE);
                mBinding.rlResult.setVisibility(View.GONE);
                mBinding.keepWriting.setVisibility(View.GONE);
                mBinding.checkResult.setVisibility(View.GONE);
                mBinding.btnRetry.setVisibility(View.GONE);
                mBinding.btnCancel.setVisibility(View.GONE);
                if (null != dataThread) {
                    dataThread.refreshData();
                }
                taskId = "";
                initData();
                break;
            case R.id.btn_retry: //重新上传
                // Empty or "null" taskId means creation failed, so retry recreates the record;
                // otherwise the strokes are still buffered and the upload is retried.
                if (TextUtils.isEmpty(taskId) || "null".equalsIgnoreCase(taskId)) {
                    initData();
                } else {
                    onCommit();
                }
                break;
            case R.id.btn_cancel: //取消上传
                // With a record, cancelling only hides the overlay, leaving strokes and buffer in
                // place for another submit.
                if (TextUtils.isEmpty(taskId) || "null".equalsIgnoreCase(taskId)) {
                    onBackPressed();
                } else {
                    mBinding.progressView.setVisibility(View.GONE);
                    mBinding.ivLamplight.setVisibility(View.GONE);
                    mBinding.progressBar.setVisibility(View.GONE);
                    mBinding.progressTitle.setVisibility(View.GONE);
                    mBinding.rlResult.setVisibility(View.GONE);
                    mBinding.keepWriting.setVisibility(View.GONE);
                    mBinding.checkResult.setVisibility(View.GONE);
                    mBinding.btnRetry.setVisibility(View.GONE);
                    mBinding.btnCancel.setVisibility(View.GONE);
                }
                break;
            case R.id.iv_back: //返回
                onBackPressed();
                break;
            case R.id.iv_device://连接设备
                // Alpha 1.0 marks a connected pen (set in onConnected, 0.2 in onDisconnected), so
                // the connect flow starts only while disconnected and the service reports no
                // device.
                if (mBinding.ivDevice.getAlpha() != 1.0f) {
                    try {
                        if (adapter.getRobotServiceBinder() != null && adapter.getRobotServiceBinder().getConnectedDevice() == null) {
                            checkPermission();
                        }
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.tv_rewrite://重写
                // Rewrite clears both the drawn strokes and the points buffered for upload but
                // keeps taskId.
                mBinding.penView.cleanScreen();
                if (null != dataThread) {
                    dataThread.refreshData();
                }
                break;
            case R.id.tv_commit://提交
                onCommit();
                break;
            case R.id.check_result://查看结果
                // Hands taskId to the caller through onCompletion when subscribed, then closes the
                // page, which triggers the onStop cleanup.
                if (routeInfo.getCallbacks().contains("onCompletion")) {
                    Map<String, Object> flutterMap = new HashMap<>();
                    flutterMap.put("method", "onCompletion");
                    Map<String, Object> mapParam = new HashMap<>();
                    mapParam.put("taskId", taskId);
                    flutterMap.put("arguments", mapParam);
                    RouteManager.routeChannel.invokeMethod(routeInfo.getUuid(), flutterMap);
                }
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Submits the buffered points. Without a thread or data nothing happens, and a buffer of 80
     * entries or fewer only shows a toast asking to write first. Otherwise the upload overlay
     * appears, which also makes changePointA4 drop points, and postData2OSS starts only when a
     * taskId exists; the outcome comes back through uploadSuccess or onError.
     */
    private void onCommit() {
        if (null == dataThread || dataThread.getPostData() == null) {
            return;
        }
        if (dataThread.getPostData().length <= 80) {
            ToastUtil.showShortToast("请书写后提交");
            return;
        }
        mBinding.progressView.setVisibility(View.VISIBLE);
        mBinding.ivLamplight.setVisibility(View.GONE);
        mBinding.progressBar.setVisibility(View.VISIBLE);
        mBinding.progressTitle.setText("正在上传数据，请稍候");
        mBinding.progressTitle.setVisibility(View.VISIBLE);
        mBinding.rlResult.setVisibility(View.GONE);
        mBinding.keepWriting.setVisibility(View.GONE);
        mBinding.checkResult.setVisibility(View.GONE);
        mBinding.btnRetry.setVisibility(View.GONE);
        mBinding.btnCancel.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(taskId) && !"null".equalsIgnoreCase(taskId)) {
            dataThread.postData2OSS(dataThread.getPostData(), taskId);
        }
    }

    /**
     * With more than 80 buffered entries, back asks whether to give up (finish without upload) or
     * submit (onCommit, staying on the page); the listener is set on each call and refers to the
     * current dialog. Otherwise the page finishes at once.
     */
    @Override
    public void onBackPressed() {
        if ((null != dataThread) && (dataThread.getPostData() != null) && (dataThread.getPostData().length > 80)) {
            if (hintDialog == null) {
                hintDialog = new HintTwoDialog(this);
            }
            hintDialog.setmListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int i = view.getId();
                    if (i == R.id.tv_cancel) {
                        hintDialog.dismiss();
                        PractiseActivity.this.finish();
                    } else if (i == R.id.tv_sure) {
                        onCommit();
                        hintDialog.dismiss();
                    }
                }
            });
            hintDialog.show();
            TextView content = (TextView) hintDialog.getView(R.id.tv_tips);
            TextView cancel = (TextView) hintDialog.getView(R.id.tv_cancel);
            TextView tvSure = (TextView) hintDialog.getView(R.id.tv_sure);
            //提示内容
            content.setText("都写了这么多了\n提交给AI老师看看？");
            //取消按钮
            cancel.setText("放弃");
            //确定按钮
            tvSure.setText("提交");
        } else {
            finish();
            super.onBackPressed();
        }
    }

    /**
     * Asks a connected C7 pen to clean its data with type 1; returns quietly without a binder or
     * connected device and does nothing for other device versions.
     */
    public void clearDeviceData() {
        try {
            IRemoteRobotService robotBinder = adapter.getRobotServiceBinder();
            if (robotBinder == null) {
                return;
            }
            RobotDevice robotDevice = robotBinder.getConnectedDevice();
            if (robotDevice == null) {
                return;
            }
            //C7的笔清除设备数据
            if (robotDevice.getDeviceVersion() == DeviceType.C7.getValue()) {
                robotBinder.cleanDeviceDataWithType(1);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * DataThread callback, moved onto the UI thread. Clears the page and buffer, shows the grading
     * overlay with keep_writing available, and schedules the 5 s and 10 s waiting texts that
     * correctResult cancels when the grade arrives.
     */
    @Override
    public void uploadSuccess() {
        runOnUiThread(() -> {
            mBinding.penView.cleanScreen();
            if (null != dataThread) {
                dataThread.refreshData();
            }
            mBinding.progressView.setVisibility(View.VISIBLE);
            mBinding.ivLamplight.setVisibility(View.GONE);
            mBinding.progressBar.setVisibility(View.VISIBLE);
            mBinding.progressTitle.setText("AI老师正在批改中");
            mBinding.progressTitle.setVisibility(View.VISIBLE);
            mBinding.rlResult.setVisibility(View.GONE);
            mBinding.keepWriting.setVisibility(View.VISIBLE);
            mBinding.checkResult.setVisibility(View.GONE);
            mBinding.btnRetry.setVisibility(View.GONE);
            mBinding.btnCancel.setVisibility(View.GONE);
            ribbonHandler.postDelayed(successRunnable, 5000);
            ribbonHandler.postDelayed(successRunnableLong, 10000);
        });
    }

    /**
     * Upload failure overlay; taskId is still set here, so btn_retry re-runs onCommit and
     * btn_cancel returns to the page.
     */
    @Override
    public void onError() {
        runOnUiThread(() -> {
            mBinding.progressView.setVisibility(View.VISIBLE);
            mBinding.ivLamplight.setVisibility(View.GONE);
            mBinding.progressBar.setVisibility(View.GONE);
            mBinding.progressTitle.setText("很抱歉，数据上传失败了");
            mBinding.progressTitle.setVisibility(View.VISIBLE);
            mBinding.rlResult.setVisibility(View.GONE);
            mBinding.keepWriting.setVisibility(View.GONE);
            mBinding.checkResult.setVisibility(View.GONE);
            mBinding.btnRetry.setText("重新上传");
            mBinding.btnRetry.setVisibility(View.VISIBLE);
            mBinding.btnCancel.setText("取消上传");
            mBinding.btnCancel.setVisibility(View.VISIBLE);
        });
    }

    /**
     * EventBus delivers string messages here on the main thread. Only a message with a data
     * object, type "1" and a data.taskId equal to the current taskId is handled; anything else,
     * including invalid JSON, is ignored. recogCount above 0 shows the score tier, otherwise a
     * no-text-recognised overlay.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void correctResult(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            try {
                JSONObject msgJson = new JSONObject(msg);
                if (msgJson.has("data") && "1".equals(msgJson.optString("type")) && taskId.equals(msgJson.optJSONObject("data").optString("taskId"))) {
                    ribbonHandler.removeCallbacks(successRunnable);
                    ribbonHandler.removeCallbacks(successRunnableLong);
                    double averageScore = msgJson.optJSONObject("data").optDouble("averageScore");
                    int recogCount = msgJson.optJSONObject("data").optInt("recogCount");
                    // Example: averageScore 4.2 with recogCount 3 takes the silver branch: silver
                    // star, rotating light and the victory sound only, with no applause and no
                    // ribbons.
                    if (recogCount > 0) {
                        mBinding.progressView.setVisibility(View.VISIBLE);
                        mBinding.progressBar.setVisibility(View.GONE);
                        mBinding.progressTitle.setVisibility(View.GONE);
                        mBinding.rlResult.setVisibility(View.VISIBLE);
                        //4.5及以上	金星，灯光，胜利音与掌声，跑马灯
                        //3.5—4.5	银星，灯光，胜利音
                        //3.5以下    铜星
                        if (averageScore >= 4.5) {
                            mBinding.ivStar.setImageResource(R.mipmap.icon_star_golden);
                            mBinding.ivLamplight.setVisibility(View.VISIBLE);
                            Animation rotateAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_lamplight_rotate_scale);
                            mBinding.ivLamplight.startAnimation(rotateAnimation);
                            playAudio(mAudios[1]);
                            playAudio(mAudios[2]);
                            // Any running timer is cancelled before a new one is made, so repeated
                            // gold results do not stack two ribbon loops; the task runs on the
                            // timer thread, hence the hop through ribbonHandler.
                            if (ribbonTimer != null) {
                                ribbonTimer.cancel();
                                ribbonTimer.purge();
                            }
                            ribbonTimer = new Timer();
                            ribbonTimer.schedule(new TimerTask() {
                                @Override
                                public void run() {
                                    ribbonHandler.obtainMessage(0).sendToTarget();
                                }
                            }, 0, 3000);
                        } else if (averageScore >= 3.5) {
                            mBinding.ivStar.setImageResource(R.mipmap.icon_star_silver);
                            mBinding.ivLamplight.setVisibility(View.VISIBLE);
                            Animation rotateAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_lamplight_rotate_scale);
                            mBinding.ivLamplight.startAnimation(rotateAnimation);
                            playAudio(mAudios[1]);
                        } else {
                            mBinding.ivStar.setImageResource(R.mipmap.icon_star_coppery);
                            mBinding.ivLamplight.setVisibility(View.GONE);
                        }

                        Animation starAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_star_scale);
                        // The star's scale animation uses a spring interpolator with factor 0.2 in
                        // every tier.
                        SpringScaleInterpolator interpolator = new SpringScaleInterpolator(0.2f);
                        starAnimation.setInterpolator(interpolator);
                        mBinding.ivStar.startAnimation(starAnimation);

                        // The score is concatenated as a double, so a score of 4 displays as
                        // "4.0".
                        mBinding.tvScore.setText("您的分数为" + averageScore + "分");
                        mBinding.keepWriting.setVisibility(View.VISIBLE);
                        mBinding.checkResult.setVisibility(View.VISIBLE);
                        mBinding.btnRetry.setVisibility(View.GONE);
                        mBinding.btnCancel.setVisibility(View.GONE);
                    } else {
                        mBinding.progressView.setVisibility(View.VISIBLE);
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
     * Draw Ribbon 绘制跑马灯
     */
    @SuppressLint("HandlerLeak")
    Handler ribbonHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Message 0, posted by the ribbon timer every 3000 ms, launches one burst; the handler
            // is created during construction on the main thread, so it runs there.
            if (msg.what == 0) {
                launchTransmitter();
            }
        }
    };

    /**
     * 扫描到设备时加入对话框列表，地址重复的跳过
     */
    RobotScanCallback myRobotScanCallback = new RobotScanCallback() {
        @Override
        public void onResult(BluetoothDevice device, int rssi, boolean isConnectable) {
            DeviceEntity entity = new DeviceEntity(device);
            // Results are kept only while the dialog is showing; the address check uses
            // Objects.equals, so two null addresses also count as duplicates.
            if (bleConnectDialog != null && bleConnectDialog.isShowing()) {
                for (int i = 0; i < bleConnectDialog.mAdapter.getData().size(); i++) {
                    if (Objects.equals(bleConnectDialog.mAdapter.getData().get(i).getAddress(), entity.getAddress())) {
                        return;
                    }
                }
                entity.setRssi(rssi);
                bleConnectDialog.mAdapter.addData(entity);
            }
        }

        // Scan failures are ignored and the dialog stays as it is.
        @Override
        public void onFailed(int errorCode) {

        }
    };

    /**
     * Fires one confetti burst: each of the 3 ribbon images is tinted in each of the 6 colours,
     * giving 18 bitmaps, and each bitmap gets one emitter at the left edge and one at the right,
     * both a quarter of the screen height down, so 36 particle systems per call. Each holds at
     * most 6 particles living 2000 ms and emits 30 per second for 2000 ms.
     */
    private void launchTransmitter() {
        int mWidth = Utils.getSystemWidth();
        int mHeight = Utils.getSystemHeight();
        int[] drawable = {R.mipmap.icon_ribbon_dot, R.mipmap.icon_ribbon_silk, R.mipmap.icon_ribbon_slice};
        int[] rColor = {R.color.green, R.color.red, R.color.blue, R.color.indigo, R.color.pink, R.color.yellow};
        for (int d = 0; d < drawable.length; d++) {
            int rDrawable = drawable[d];
            for (int c = 0; c < rColor.length; c++) {
                int color = rColor[c];
                Bitmap tintedBitmap = Utils.makeTintBitmap(this, rDrawable, color);
                // A null tint result skips that image and colour pair.
                if (tintedBitmap != null) {
                    //左侧粒子效果
                    ParticleSystem particleTopLeft = new ParticleSystem(this, 6, tintedBitmap, 2000);
                    // The 330 to 390 degree range spreads the left emitter around 0 degrees,
                    // toward the right; the right emitter uses 150 to 210, around 180 degrees,
                    // toward the left; acceleration at 90 degrees pulls both downward.
                    particleTopLeft.setSpeedRange(20, 60)
                            .setRotationSpeed(60)
                            .setAcceleration(0.0015f, 90)
                            .setSpeedModuleAndAngleRange(0.02f, 0.3f, 330, 390)
                            .emit(0, mHeight / 4, 30, 2000);
                    //右侧粒子效果
                    ParticleSystem particleTopRight = new ParticleSystem(this, 6, tintedBitmap, 2000);
                    particleTopRight.setSpeedRange(20, 60)
                            .setRotationSpeed(60)
                            .setAcceleration(0.0015f, 90)
                            .setSpeedModuleAndAngleRange(0.02f, 0.3f, 150, 210)
                            .emit(mWidth, mHeight / 4, 30, 2000);
                }
            }
        }
    }

    /**
     * 检查位置、蓝牙权限
     */
    public void checkPermission() {
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // Without a Bluetooth adapter the page cannot connect at all, so it closes after the
        // toast.
        if (mBluetoothAdapter == null) {
            // 设备不支持蓝牙
            ToastUtil.showShortToast(getResources().getString(R.string.nonsupport_bluetooth));
            finish();
        } else {  // 设备支持蓝牙
            // 检查蓝牙是否打开
            if (!mBluetoothAdapter.isEnabled()) {
                // onActivityResult re-enters checkPermission once the user turns Bluetooth on; a
                // refusal ends the flow with no further action.
                Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(enableBtIntent, OPEN_BLUETOOTH_CODE);
                ToastUtil.showShortToast(getResources().getString(R.string.need_open_bluetooth));
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//Android 6.0权限处理
                    //检查位置、蓝牙权限
                    int checkBlue = ActivityCompat.checkSelfPermission(PractiseActivity.this, PERMISSIONS_STORAGE[0]);
                    int checkLocation = ActivityCompat.checkSelfPermission(PractiseActivity.this, PERMISSIONS_STORAGE[1]);
                    int checkCoarse = ActivityCompat.checkSelfPermission(PractiseActivity.this, PERMISSIONS_STORAGE[2]);
                    // All three permissions must be granted; any missing one triggers a request
                    // whose answer lands in onRequestPermissionsResult.
                    if (checkBlue == PackageManager.PERMISSION_GRANTED && checkLocation == PackageManager.PERMISSION_GRANTED && checkCoarse == PackageManager.PERMISSION_GRANTED) {//has Permission
                        //开始连接设备
                        startConnect();
                    } else {// without Permission
                        ActivityCompat.requestPermissions(PractiseActivity.this, PERMISSIONS_STORAGE, PERMISSIONS_CODE);
                    }
                } else {
                    startConnect();
                }
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == OPEN_BLUETOOTH_CODE) {
            if (resultCode == RESULT_OK) {//打开蓝牙
                checkPermission();
                return;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Connecting needs all three results granted in PERMISSIONS_STORAGE order; a partial grant
        // or a cancelled request, which returns empty results, does nothing.
        if (requestCode == PERMISSIONS_CODE && grantResults.length > 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                && grantResults[1] == PackageManager.PERMISSION_GRANTED && grantResults[2] == PackageManager.PERMISSION_GRANTED) {
            startConnect();
        }
    }

    /**
     * 搜索蓝牙并配对
     */
    private void startConnect() {
        // The scanner starts first; the dialog is opened and its list emptied only when the binder
        // reports no connected device, and the list is emptied even if the dialog was already
        // open.
        myRobotScannerCompat.startScan();
        //连接设备
        try {
            if (adapter.getRobotServiceBinder() != null) {
                if (adapter.getRobotServiceBinder().getConnectedDevice() == null) {
                    if (bleConnectDialog != null) {
                        if (!bleConnectDialog.isShowing()) {
                            bleConnectDialog.show();
                            bleConnectDialog.onStartCreate();
                        }
                        bleConnectDialog.mAdapter.clean();
                    }
                }
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPenServiceStarted() {
        try {
            // Once the pen service is up, optimal-point reporting is turned off by passing false;
            // onRemoteOptimalPoint has an empty body here.
            if (adapter != null && adapter.getRobotServiceBinder() != null) {
                adapter.getRobotServiceBinder().changeReportOptimalPoint(false);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onConnected(int version) {
        // Full alpha on ivDevice is the connected flag read by onClick; scanning then stops and
        // both the progress and scan dialogs close.
        mBinding.ivDevice.setAlpha(1f);
        //停止扫描连接设备
        myRobotScannerCompat.stopScan();
        //隐藏
        dissDialog();
        //dialog消失
        if (bleConnectDialog != null) {
            bleConnectDialog.dismiss();
        }
    }

    @Override
    public void onConnectFailed(int ret) {
        dissDialog();
    }

    @Override
    public void onConnectFailedAdr(int ret, String deviceName) {
        dissDialog();
    }

    @Override
    public void onDisconnected() {
        // Dims ivDevice to 0.2 so a tap can start the connect flow again, and puts an open scan
        // dialog back into its connecting state.
        mBinding.ivDevice.setAlpha(0.2f);
        dissDialog();
        if (null != bleConnectDialog && bleConnectDialog.isShowing()) {
            bleConnectDialog.connecting();
        }
    }

    @Override
    public void onReceiveDot(long timeStamp, int x, int y, int pressure, int state, int deviceType) {
        // Pen points go straight to changePointA4; the timestamp is not used.
        changePointA4(x, y, pressure, state, deviceType);
    }


    /**
     * Single point object filled in changePointA4 for each message sent to DataThread.
     */
    private final RobotPoint robotPoint = new RobotPoint();
    /**
     * Converter created on the first point with vertical layout and 90 degree rotation, then
     * reused with two device types per point.
     */
    private DevicePoint point;
    private int mWidth = 0;
    private int mHeight = 0;
    /**
     * Target box size in pen units; changePointA4 fits the device's window size into it while
     * keeping the aspect ratio.
     */
    private float RobotWidth = 21000;
    private float RobotHeight = 29700;

    /**
     * Two-pass conversion: the point first goes through DevicePoint with the pen's own device type
     * to get window coordinates and window size, is scaled into the RobotWidth by RobotHeight box
     * and centred on the looser axis, then goes through again with currentType to get the rotated
     * coordinates that are drawn and buffered. Points are dropped while the page is finishing or
     * any overlay is visible.
     */
    private void changePointA4(final int x, final int y, final int pressure, int state, int deviceType) {
        if (isFinishing() || mBinding.progressView.getVisibility() == View.VISIBLE) {
            return;
        }
        if (point == null) {
            point = new DevicePoint();
            point.setIsHorizontal(false);
            point.setDegree(90);
        }
        point.setDeviceType(deviceType);
        point.setOriginalX(x);
        point.setOriginalY(y);
        int newX = (int) point.getWindowX();
        int newY = (int) point.getWindowY();
        mWidth = (int) point.getWidth();
        mHeight = (int) point.getHeight();
        //原始百分比
        float scaleHeight = RobotHeight / mHeight;
        float scaleWidth = RobotWidth / mWidth;
        float scale = Math.min(scaleHeight, scaleWidth);
        int realX = (int) (newX * scale);
        int realY = (int) (newY * scale);
        // When height is the tighter fit, the scaled width is narrower than RobotWidth and x is
        // centred. Otherwise y is centred the same way.
        if (scaleHeight <= scaleWidth) { //高对齐，左右需要居中，一边贴边，一边居中
            realX += (RobotWidth - mWidth * scale) / 2;
        } else {
            realY += (int) ((RobotHeight - mHeight * scale) / 2);
        }
        point.setDeviceType(currentType);
        point.setOriginalX(realX);
        point.setOriginalY(realY);
        int rotateX = (int) point.getRotateX();
        int rotateY = (int) point.getRotateY();
        mBinding.penView.drawDevicePoint(currentType, rotateX, rotateY, pressure, (byte) state);
        // upCount counts points in a row that are not pressure above 0 with state 0x11; a matching
        // point resets it to 0.
        if (pressure > 0 && state == 0x11) {
            upCount = 0;
        } else {
            upCount++;
        }
        // Only the first 9 non-matching points after matching ones are forwarded (upCount 1 to 9);
        // from the 10th on they are still drawn but not buffered until a matching point arrives.
        if (upCount < 10) {
            robotPoint.setX(rotateX);
            robotPoint.setY(rotateY);
            robotPoint.setPressure(pressure);
            robotPoint.setState((byte) state);
            // Every message carries the same robotPoint instance; DataThread copies it as it is
            // sent.
            dataThread.getHander().obtainMessage(0, robotPoint).sendToTarget();
        }
    }

    private int upCount;

    /**
     * Runs on the UI thread. Right-state codes, including the low-power one, reset both counters;
     * the right-but-atypical codes raise posture and reset location; the wrong-atypical code
     * raises both; the wrong code raises location and resets posture. Any other code leaves both
     * counters unchanged.
     */
    @Override
    public void onRenraDorState(final int state) {
        runOnUiThread(() -> {
            if (isFinishing()) {
                return;
            }
            if (state == PerformAction.DRAGON_POINT_SATE_RIGHT.getAction() || state == PerformAction.DRAGON_DEVICE_LOWPOWER.getAction()) {
                postureErrorCount = 0;
                locationErrorCount = 0;
            } else if (state == PerformAction.DRAGON_POINT_SATE_RIGHT_ATYPIA.getAction() || state == PerformAction.DRAGON_DEVICE_LOWPOWER_ATYPIA.getAction()) {
                postureErrorCount++;
                locationErrorCount = 0;
            } else if (state == PerformAction.DRAGON_POINT_SATE_WRONG_ATYPIA.getAction()) {
                postureErrorCount++;
                locationErrorCount++;
            } else if (state == PerformAction.DRAGON_POINT_SATE_WRONG.getAction()) {
                postureErrorCount = 0;
                locationErrorCount++;
            }
            // The dialog opens when either count is exactly 20; at 21 or more neither branch runs,
            // so an open dialog stays until a reset brings both counts below 20.
            if (postureErrorCount == 20 || locationErrorCount == 20) {
                if (null == holdpenErrorDialog) {
                    holdpenErrorDialog = new HoldpenErrorDialog(this);
                }
                if (!holdpenErrorDialog.isShowing()) {
                    holdpenErrorDialog.show();

                    TextView tvError = (TextView) holdpenErrorDialog.getView(R.id.tv_error);
                    TextView tvCorrect = (TextView) holdpenErrorDialog.getView(R.id.tv_correct);
                    TextView tvPlease = (TextView) holdpenErrorDialog.getView(R.id.tv_please_refer);

                    // Posture text takes precedence when both counts reach the limit together.
                    if (postureErrorCount >= 20) {
                        tvError.setText("当前握姿错误，请保持正确的握姿");
                        tvCorrect.setText("正确的握姿可以让你写出漂亮的字哦~");
                        tvPlease.setText("请参考图中的握姿方式");
                    } else {
                        tvError.setText("当前握位错误，请保持正确的握位");
                        tvCorrect.setText("正确的握位可以让你写出漂亮的字哦~");
                        tvPlease.setText("请参考图中的握位方式");
                    }
                    playAudio(mAudios[0]);
                }
            } else if (postureErrorCount < 20 && locationErrorCount < 20) {
                if (null != holdpenErrorDialog && holdpenErrorDialog.isShowing()) {
                    holdpenErrorDialog.dismiss();
                }
            }
        });
    }

    /**
     * Plays a sound id only if it is one of mAudios, with a priority from its slot (slot 0 gets 3,
     * slot 1 gets 2, slot 2 gets 1), at full volume, no loop and normal rate. An id of 0 is
     * ignored.
     */
    private void playAudio(int resId) {
        if (!isFinishing() && resId != 0) {
            for (int i = 0; i < mAudios.length; i++) {
                if (resId == mAudios[i]) {
                    mSoundPool.play(resId, 1f, 1f, mAudios.length - i, 0, 1.0f);
                    break;
                }
            }
        }
    }

    @Override
    public DeviceType getDeviceType() {
        return currentType;
    }

    @Override
    public boolean onMessage(String s, Object param) {
        return false;
    }

    /**
     * When the board reports its area is ready, trail management is initialised and the smoothing
     * setting from initDrawView is applied; every event returns true.
     */
    @Override
    public boolean onEvent(PenTrajectoryView.BoardEvent boardEvent, Object param) {
        switch (boardEvent) {
            case BOARD_AREA_COMPLETE:
                mBinding.penView.initTrailsManage(null, null);
                //相当于调整了一些线条属性
                if (setting != null) {
                    mBinding.penView.setBezierSetting(setting);
                }
                break;
        }
        return true;
    }

    /**
     * This and the following pen callbacks through onRemoteOptimalPoint have empty bodies; the
     * page acts only on the connection, dot and state callbacks.
     */
    @Override
    public void onPageInfoUpdated(String s) {

    }

    @Override
    public void onReceiveDotTimeStamp(long l, int i, int i1, int i2, int i3, int i4, String s) {

    }

    @Override
    public void onReportPageNumberOnly(long l) {

    }

    @Override
    public void onTouchOutPoint(float v, float v1, int i, byte b, int i1) {

    }

    @Override
    public void onOfflineSyncStart(String s) {

    }

    @Override
    public void onOfflineDataReceived(byte[] bytes, boolean b) {

    }

    @Override
    public void onOfflienSyncProgress(String s, int i, int i1) {

    }

    @Override
    public void onOffLineNoteSyncFinished(String s, byte[] bytes) {

    }

    @Override
    public void onStartSyncNoteWithPassWord(int i) {

    }

    @Override
    public void onSetSyncPwdCallback(int i) {

    }

    @Override
    public void onCloseUploadDataCallBack(int i) {

    }

    @Override
    public void onStartUploadDataCallback(int i) {

    }

    @Override
    public void onCleanDataCallback(int i) {

    }

    @Override
    public void onLargeOffLineNoteSyncFinished(String s, String s1) {

    }

    @Override
    public void onMemoryFillLevel(int i) {

    }

    @Override
    public void onRemainBattery(int i) {

    }

    @Override
    public void onWritingDistanceChanged(float v) {

    }

    @Override
    public void onRobotKeyEvent(int i) {

    }

    @Override
    public void onReportPageNumberAndOther(long l, int i) {

    }

    @Override
    public void onRemoteOptimalPoint(int i, float v, float v1, float v2, float v3, int i1, int i2, int i3, int i4, long l, String s) {

    }

    /**
     * Fixed values given to the pen adapter and board: user id 0, note key "tmp", note name "123",
     * black ink, penWeight as width, no eraser, pressure on, vertical layout with origin not
     * top-left.
     */
    @Override
    public long getCurrUserId() {
        return 0;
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
    public String getActivityName() {
        return "练字";
    }

    @Override
    public int getPenColor() {
        return Color.BLACK;
    }

    @Override
    public float getPenWeight() {
        return penWeight;
    }

    @Override
    public float getIsRubber() {
        return 0;
    }

    @Override
    public float getIsPenRubber() {
        return 0;
    }

    @Override
    public boolean getIsPressure() {
        return true;
    }

    @Override
    public boolean getIsHorizontal() {
        return false;
    }

    @Override
    public boolean getIsOriginTopLeft() {
        return false;
    }

    @Override
    public boolean getUnlimitHorizontal() {
        return false;
    }

    /**
     * Waiting texts posted by uploadSuccess after 5000 and 10000 ms; correctResult removes both
     * when the grade arrives, and onStop clears them.
     */
    private Runnable successRunnable = () -> mBinding.progressTitle.setText("AI老师正在努力批改，请稍候");
    private Runnable successRunnableLong = () -> mBinding.progressTitle.setText("AI老师好像有点忙\n别等老师了，继续学习吧");

}
