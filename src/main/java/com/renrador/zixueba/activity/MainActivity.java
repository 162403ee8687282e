/*
 * Hosts the Flutter UI and links a handwriting pen service to it. configureFlutterEngine registers
 * the bridges, and onCreate subscribes to EventBus, creates the pen adapter and asks for
 * permissions. Pen connection states go to DeviceManagerBridge. Each finished offline note is
 * handed to a lazily started DataThread. Live dots go to LianziFollowAI's handler only while
 * tracing is running. Button events from EventBus drive LianziFollowAI's save, completion and
 * exit. All of this is torn down in onStop, but only when the activity is finishing.
 */
package com.renrador.zixueba.activity;

import android.Manifest;
import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import cn.renrador.model.symbol.DeviceType;
import cn.renrador.pen.adapter.OnPenConnectListener;
import cn.renrador.pen.adapter.RenraDorAdapter;
import cn.renrador.pen.model.RobotPoint;

import com.renrador.zixueba.R;
import com.renrador.zixueba.base.BaseActivity;
import com.renrador.zixueba.channels.DeviceManagerBridge;
import com.renrador.zixueba.channels.LianziFollowAI;
import com.renrador.zixueba.event.LianziFollowAIEvent;
import com.renrador.zixueba.route.RouteManager;
import com.renrador.zixueba.utils.DataThread;
import com.renrador.zixueba.utils.ToastUtil;
import com.renrador.zixueba.utils.Utils;

import io.flutter.embedding.engine.FlutterEngine;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity implements OnPenConnectListener<String> {
    /**
     * Created in initPenAdapter and released and nulled in onStop when finishing. Its binder
     * supplies the connected device's version, firmware string and offline note count.
     */
    public RenraDorAdapter<MainActivity, String> renraDorAdapter;
    /**
     * Set from the connected device's version when state 6 arrives. It keeps its previous value if
     * that remote call throws.
     */
    public DeviceType mDeviceType;
    /**
     * Reused scratch list. It holds the ungranted permissions during checkPermission, then only
     * the denied ones once the result arrives.
     */
    private final List<String> mPermissionList = new ArrayList<>();
    /**
     * Request code matched in onRequestPermissionsResult; results carrying any other code are
     * ignored there.
     */
    private final int PERMISSION_REQUEST_CODE = 1000;
    private final String[] mPermission = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.BLUETOOTH_ADMIN,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};
    /**
     * Last state passed to onStateChanged; it holds 7 until the first state arrives.
     */
    public int nowRenraDorState = 7;
    /**
     * Null until configureFlutterEngine runs, which is why the dot and event handlers check it
     * first.
     */
    private LianziFollowAI lianziFollowAI;
    /**
     * Built by the first offline note and reused for later ones; it is interrupted and nulled in
     * onStop when finishing.
     */
    private DataThread dataThread;
    /**
     * Replaced by a fresh instance for each forwarded dot, so the field only holds the most recent
     * one.
     */
    public RobotPoint robotPoint = new RobotPoint();
    /**
     * Counts dots since the last 0x11 state. Values up to 10 forward points, exactly 11 ends the
     * stroke, and higher values drop dots.
     */
    private int upCount;

    @Override
    public void configureFlutterEngine(@NonNull FlutterEngine flutterEngine) {
        super.configureFlutterEngine(flutterEngine);
        // Registers the route, device and tracing bridges on the engine. The tracing one is kept
        // because dots and button events are fed to it.
        RouteManager.setup(this, flutterEngine);
        DeviceManagerBridge.setup(this, flutterEngine);
        lianziFollowAI = new LianziFollowAI();
        lianziFollowAI.setup(this, flutterEngine);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Guards against a second registration, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initPenAdapter();
        checkPermission();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Teardown runs only when finishing, so a stop for backgrounding keeps the pen adapter,
        // sync thread and subscription alive.
        if (isFinishing()) {
            if (renraDorAdapter != null) {
                renraDorAdapter.release();
                renraDorAdapter = null;
            }
            if (dataThread != null) {
                // refreshData is called on the thread before it is interrupted.
                dataThread.refreshData();
                dataThread.interrupt();
                dataThread = null;
            }

            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
        }
    }

    /*初始化服务*/
    private void initPenAdapter() {
        try {
            // The anonymous subclass lets state changes be handled here, with access to the
            // activity's fields.
            renraDorAdapter = new RenraDorAdapter<MainActivity, String>(this, this) {
                @Override
                public void onServiceConnected(ComponentName name, IBinder service) {
                    super.onServiceConnected(name, service);
                }

                @Override
                public void onStateChanged(final int curState, String o) {
                    super.onRenraDorState(curState);
                    nowRenraDorState = curState;
                    switch (curState) {
                        case 6://已连接
                            DeviceManagerBridge.deviceConnected();
                            // 设置推点器属性
                            if (lianziFollowAI != null) {
                                // Scales are reset to zero on every new connection, before the
                                // device type is applied.
                                lianziFollowAI.xScale = 0.0d;
                                lianziFollowAI.yScale = 0.0d;
                                try {
                                    // If this remote call throws, both device types keep their old
                                    // values, but the horizontal flag below is still set.
                                    mDeviceType = DeviceType.toDeviceType(renraDorAdapter.getRobotServiceBinder().getConnectedDevice().getDeviceVersion());
                                    lianziFollowAI.devicePoint.setDeviceType(mDeviceType);
                                } catch (RemoteException e) {
                                    e.printStackTrace();
                                }
                                lianziFollowAI.devicePoint.setIsHorizontal(false);
                            }
                            break;
                        case 4://开始同步离线笔记
                            DeviceManagerBridge.startSyncNote();
                            break;
                        case 0://断开连接
                            DeviceManagerBridge.deviceDisconnected();
                            break;
                    }
                }
            };
            // A false result from init(null) only shows a toast and the activity carries on. A
            // SecurityException from construction or init is logged.
            if (!renraDorAdapter.init(null))
                ToastUtil.showShortToast("初始化失败");
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    /**
     * 检测权限
     */
    private void checkPermission() {
        // Below Android 6.0 permissions are granted at install, so nothing is requested.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mPermissionList.clear();
            for (String permission : mPermission) {
                if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                    mPermissionList.add(permission);
                }
            }
            // Only the missing permissions are requested; when all are granted no dialog appears.
            if (mPermissionList.size() != 0) {
                ActivityCompat.requestPermissions(this, mPermissionList.toArray(new String[mPermissionList.size()]), PERMISSION_REQUEST_CODE);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            mPermissionList.clear();
            // Rebuilds the list from this result alone, keeping only the denied permissions.
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    mPermissionList.add(permissions[i]);
                } else {
                    mPermissionList.remove(permissions[i]);
                }
            }
            if (mPermissionList.size() != 0) {
                boolean isReject = false;
                for (int i = 0; i < mPermissionList.size(); i++) {
                    // The rationale check returns false, for example, after the user chose not to
                    // be asked again. One such permission is enough to open the app's settings
                    // page.
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(this, mPermissionList.get(i))) {
                        isReject = true;
                        break;
                    }
                }
                if (isReject) {
                    //跳转到系统权限页面
                    startActivity(Utils.getAppDetailSettingIntent(this));
                    ToastUtil.showShortToast("请打开被禁止的相关权限，否则无法正常使用");
                }
                // Any denial ends the app, whether or not the settings page was opened.
                finish();
                System.exit(0);
            }
        }
    }

    @Override
    public void onPenServiceStarted() {
        try {
            if (renraDorAdapter != null && renraDorAdapter.getRobotServiceBinder() != null) {
                // Turns off optimal-point reporting once the pen service has started. This is
                // skipped when the adapter or its binder is null.
                renraDorAdapter.getRobotServiceBinder().changeReportOptimalPoint(false);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onOffLineNoteSyncFinished(String noteId, byte[] strokesData) {
        // The thread is built once, from the device version, firmware string and current route
        // info, then reused for later notes. If the remote call fails it stays null, and the next
        // note tries again.
        if (dataThread == null) {
            try {
                dataThread = new DataThread(this, renraDorAdapter.getRobotServiceBinder().getConnectedDevice().getDeviceVersion(), renraDorAdapter.getRobotServiceBinder().getConnectedDevice().getMcuFirmwareVerStr(), RouteManager.routeInfo);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            if (dataThread != null) {
                dataThread.start();
            }
        }
        // A null payload, or no thread because the pen could not be asked, skips the hand-off,
        // but the note count and completion check below still run.
        if (strokesData != null && dataThread != null) {
            // Message code 1 carries the raw stroke bytes to the thread's handler.
            dataThread.getHander().obtainMessage(1, strokesData).sendToTarget();
        }
        //写字笔离线数据同步完毕回调
        DeviceManagerBridge.noteCountChanged(); //已保存笔记数量变化
        try {//离线笔记数为0时同步完成
            // Checked after every note, so completion is reported once the pen reports zero or
            // fewer offline notes left.
            if (renraDorAdapter.getRobotServiceBinder().getConnectedDevice().getOfflineNoteNum() <= 0) {
                DeviceManagerBridge.completeSyncNote();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getActivityName() {
        return "主页面";
    }

    /**
     * This and the other empty callbacks below take no action on their events.
     */
    @Override
    public void onRemoteOptimalPoint(int i, float v, float v1, float v2, float v3, int i1, int i2, int i3, int i4, long l, String s) {

    }

    @Override
    public void onSetSyncPwdCallback(int i) {

    }

    @Override
    public void onStartSyncNoteWithPassWord(int i) {

    }

    @Override
    public void onCleanDataCallback(int i) {

    }

    @Override
    public void onConnected(int protocol) {

    }

    @Override
    public void onConnectFailed(int i) {

    }

    @Override
    public void onConnectFailedAdr(int i, String s) {

    }

    @Override
    public void onDisconnected() {

    }

    @Override
    public void onOfflienSyncProgress(String noteId, int totalPages, int packID) {

    }

    @Override
    public void onLargeOffLineNoteSyncFinished(String noteId, String path) {

    }

    @Override
    public void onRemainBattery(int remainBattery) {

    }

    @Override
    public void onMemoryFillLevel(int memoryFillLevel) {

    }

    @Override
    public void onReceiveDotTimeStamp(long pageId, int x, int y, int p, int state, int deviceID, String bz) {

    }

    /**
     * 实时笔尖数据
     */
    @Override
    public void onReceiveDot(long pageId, int x, int y, int p, int state, int deviceID) {
        // Dots are dropped unless tracing is set up, started and not paused.
        if (lianziFollowAI == null || lianziFollowAI.lianziFollowAIState == null || !lianziFollowAI.startWriting || lianziFollowAI.pauseWriting) { //临摹推点识别未开始或已暂停
            return;
        }
        // Example: a 0x11 dot sets upCount to 0 and is forwarded. The next ten dots of other
        // states raise it to 10 and are forwarded. The eleventh makes it 11 and sends only message
        // 1. Later dots are dropped until the next 0x11.
        if (state == 0x11) {
            // 状态0x11时计数清零
            if (upCount > 0 && upCount < 11) {
                if (lianziFollowAI.followHandler != null) {
                    lianziFollowAI.followHandler.obtainMessage(1).sendToTarget(); //抬笔点结束
                }
            }
            upCount = 0;
        } else if (state == 0) {
            // A state 0 dot lifts a lower count to 11, so it is not forwarded and message 1 is
            // sent below. Counts of 11 or more are left unchanged.
            if (upCount < 11) upCount = 11;
        } else {
            upCount++;
        }
        if (upCount < 11) {
            // Each queued message gets a point of its own.
            robotPoint = new RobotPoint();
            robotPoint.setX(x);
            robotPoint.setY(y);
            robotPoint.setPressure(p);
            robotPoint.setState((byte) state);
            if (lianziFollowAI.followHandler != null) {
                // Message 0 carries the point to the tracer's handler.
                lianziFollowAI.followHandler.obtainMessage(0, robotPoint).sendToTarget();
            }
        } else if (upCount == 11) {
            if (lianziFollowAI.followHandler != null) {
                lianziFollowAI.followHandler.obtainMessage(1).sendToTarget(); //抬笔点结束
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void uploadEvent(LianziFollowAIEvent event) {
        // Runs on the main thread. Events that arrive while finishing, before the tracer exists,
        // or with view id 0 are ignored.
        if (this.isFinishing() || lianziFollowAI == null) return;
        if (event.getViewId() == 0) return;
        switch (event.getViewId()) {
            case R.id.btn_retry:
                lianziFollowAI.saveData();
                break;
            case R.id.check_result:
                lianziFollowAI.onExit();
                lianziFollowAI.completion();
                break;
            case R.id.btn_cancel:
            // Cancel and keep-writing share the same exit path.
            case R.id.keep_writing:
                lianziFollowAI.onExit();
                lianziFollowAI.exit();
                break;
            default:
                break;
        }
    }

    @Override
    public void onReportPageNumberOnly(long l) {

    }

    @Override
    public void onReportPageNumberAndOther(long l, int i) {

    }

    @Override
    public void onOfflineSyncStart(String noteId) {

    }

    @Override
    public void onOfflineDataReceived(byte[] strokesData, boolean isOver) {

    }

    @Override
    public void onRobotKeyEvent(int i) {

    }

    @Override
    public void onRenraDorState(int i) {

    }

    @Override
    public void onWritingDistanceChanged(float v) {

    }

    @Override
    public void onStartUploadDataCallback(int socketHandle) {

    }

    @Override
    public void onCloseUploadDataCallBack(int socketHandle) {
    }
}
