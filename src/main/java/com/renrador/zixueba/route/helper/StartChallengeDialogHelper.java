/*
 * Shows a pen-pairing dialog over the Flutter activity and reports the user's choices back to
 * Flutter through RouteManager.routeChannel, using the route's uuid as the method name. open
 * parses the route JSON and calls initPenAdapter, which binds the pen service. The dialog is built
 * by initDialog only from onServiceConnected, so the binder exists before any button can use it.
 * Scan results, pen state changes and clicks all update the shared challengeDialog and the paired
 * MAC stored in AppDataUtil. Dismissing the dialog stops scanning and releases the adapter, so a
 * later open rebuilds everything.
 */
package com.renrador.zixueba.route.helper;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.View;

import androidx.core.app.ActivityCompat;

import cn.renrador.model.entity.DeviceEntity;
import cn.renrador.pen.adapter.OnPenConnectListener;
import cn.renrador.pen.adapter.RenraDorAdapter;
import cn.renrador.pen.model.RobotDevice;
import cn.renrador.pen.scan.RobotScanCallback;
import cn.renrador.pen.scan.RobotScannerCompat;

import com.google.gson.Gson;
import com.renrador.zixueba.R;
import com.renrador.zixueba.activity.MainActivity;
import com.renrador.zixueba.adapter.StartDictateAdapter;
import com.renrador.zixueba.dialog.StartChallengeDialog;
import com.renrador.zixueba.myinterface.DialogDismissListener;
import com.renrador.zixueba.route.RouteManager;
import com.renrador.zixueba.route.routeinfo.RouteInfo;
import com.renrador.zixueba.utils.AppDataUtil;
import com.renrador.zixueba.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.json.JSONObject;

public class StartChallengeDialogHelper implements OnPenConnectListener<String> {
    /**
     * Filled by open; its callbacks list decides which events (onPageOpen, onReady,
     * onHowDictationClick, onPageClosed) are sent to Flutter, and its uuid is the channel method
     * name they go under.
     */
    private RouteInfo routeInfo;
    /**
     * optJSONObject yields null when "param" is missing or is not an object.
     */
    private JSONObject param;
    /**
     * Created in initDialog and set to null on dismiss, so it is only set while a dialog is live.
     */
    private MyRobotScanCallback myRobotScanCallback;
    /**
     * Created together with myRobotScanCallback in initDialog and stopped and cleared on dismiss;
     * Next and delete clicks call it directly, relying on initDialog having run.
     */
    private RobotScannerCompat myRobotScannerCompat;
    /**
     * Reset to null when dismissed, so code outside the dialog's lifetime must null-check it.
     */
    public StartChallengeDialog challengeDialog;
    /**
     * Built in initPenAdapter and released and cleared on dismiss.
     */
    public RenraDorAdapter<StartChallengeDialogHelper, String> renraDorAdapter;
    /**
     * checkBluetoothPermission reads these by index 0 to 2 and needs all three granted before it
     * scans.
     */
    private String[] PERMISSIONS_STORAGE = {
            "android.permission.BLUETOOTH_ADMIN", "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};
    /**
     * Request code for the system enable-Bluetooth prompt.
     */
    private int OPEN_BLUETOOTH_CODE = 1000;
    /**
     * Request code for the runtime permission request.
     */
    private int PERMISSIONS_CODE = 1001;

    /**
     * Returns quietly when the activity is finishing or the input is null. The dialog is not shown
     * here but once the pen service connects.
     */
    public void open(JSONObject jsonObject) {
        if (RouteManager.flutterActivity.isFinishing()) {
            return;
        }
        if (jsonObject == null) {
            return;
        }
        // Gson maps the whole route JSON onto RouteInfo, while the param object is taken directly
        // from the JSONObject.
        routeInfo = new Gson().fromJson(jsonObject.toString(), RouteInfo.class);
        param = jsonObject.optJSONObject("param");
        initPenAdapter();
    }

    /**
     * Runs from onServiceConnected, so renraDorAdapter is already set. A fresh scanner is built on
     * each call, but an existing dialog is reused.
     */
    public void initDialog() {
        if (RouteManager.flutterActivity.isFinishing()) {
            return;
        }
        // Cast throws ClassCastException unless the Flutter activity is a MainActivity; it is
        // needed for the loading dialog in item clicks.
        MainActivity mainActivity = (MainActivity) RouteManager.flutterActivity;
        myRobotScanCallback = new MyRobotScanCallback();
        myRobotScannerCompat = new RobotScannerCompat(myRobotScanCallback);
        if (challengeDialog == null) {
            challengeDialog = new StartChallengeDialog(RouteManager.flutterActivity);
        }
        challengeDialog.setDismissListener(new DialogDismissListener() {
            @Override
            public void onDialogDismiss() {
                //弹窗关闭时通知flutter端，并释放扫描与笔服务
                if (routeInfo.getCallbacks().contains("onPageClosed")) {
                    Map<String, Object> methodData = new HashMap<>();
                    methodData.put("method", "onPageClosed");
                    RouteManager.routeChannel.invokeMethod(routeInfo.getUuid(), methodData);
                }
                if (challengeDialog != null) {
                    challengeDialog = null;
                }
                // Scanning is stopped before the reference is dropped, so results no longer reach
                // a closed dialog.
                if (myRobotScannerCompat != null) {
                    myRobotScannerCompat.stopScan();
                    myRobotScannerCompat = null;
                }
                if (myRobotScanCallback != null) {
                    myRobotScanCallback = null;
                }

                // Releasing and clearing the adapter means the next open must bind the pen service
                // again through initPenAdapter.
                if (renraDorAdapter != null) {
                    renraDorAdapter.release();
                    renraDorAdapter = null;
                }
            }
        });
        challengeDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dispatches on the id of the clicked view inside the dialog.
                switch (v.getId()) {
                    case R.id.btn_be_ready: {
                        //准备好了
                        if (routeInfo.getCallbacks().contains("onReady")) {
                            Map<String, Object> methodData = new HashMap<>();
                            methodData.put("method", "onReady");
                            Map<String, Object> args = new HashMap<>();
                            // readyCode is 2 unless the binder reports a connected pen, which
                            // makes it 3. A RemoteException leaves it at 2. For example, an
                            // unbound service or no connected device both send value 2.
                            int readyCode = 2;
                            if (renraDorAdapter.getRobotServiceBinder() != null) {
                                try {
                                    if (renraDorAdapter.getRobotServiceBinder().getConnectedDevice() != null) {
                                        readyCode = 3;
                                    }
                                } catch (RemoteException e) {
                                    e.printStackTrace();
                                }
                            }
                            args.put("value", readyCode);
                            methodData.put("arguments", args);
                            RouteManager.routeChannel.invokeMethod(routeInfo.getUuid(), methodData);
                        }
                        // Dismisses even when onReady is not registered, so the close path always
                        // runs.
                        challengeDialog.dismiss();
                    }
                    break;
                    case R.id.btn_next: {
                        // Next runs the Bluetooth and permission checks, which end in a scan when
                        // all pass.
                        checkBluetoothPermission();
                    }
                    break;
                    case R.id.ll_unpaired: {
                        challengeDialog.attention();
                    }
                    break;
                    case R.id.tv_delect: {
                        // Clearing the stored name and MAC makes later state checks and disconnect
                        // handling choose the unpaired view.
                        AppDataUtil.getInstance().setPairedDeviceMac(null);
                        AppDataUtil.getInstance().setPairedDeviceName(null);
                        myRobotScannerCompat.stopScan();
                        challengeDialog.unpaired();
                    }
                    break;
                    // Disconnects only when a device is connected; this branch does not change the
                    // dialog, which is left to onStateChanged.
                    case R.id.tv_break: {
                        if (renraDorAdapter.getRobotServiceBinder() != null) {
                            try {
                                if (renraDorAdapter.getRobotServiceBinder().getConnectedDevice() != null) {
                                    renraDorAdapter.getRobotServiceBinder().disconnectDevice();
                                }
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    break;
                    case R.id.tv_how_complete:
                        //如何完成听写
                        if (routeInfo.getCallbacks().contains("onHowDictationClick")) {
                            Map<String, Object> methodData = new HashMap<>();
                            methodData.put("method", "onHowDictationClick");
                            RouteManager.routeChannel.invokeMethod(routeInfo.getUuid(), methodData);
                        }
                        challengeDialog.dismiss();
                        break;
                    default:
                        break;
                }

            }
        });
        // Tapping a scanned device connects to its address only when no pen is connected;
        // otherwise a toast asks the user to disconnect first. showDialog is paired with
        // dissDialog in the connected and failed state cases.
        challengeDialog.setListener(new StartDictateAdapter.onDictateItemClick() {
            @Override
            public void onItemClick(int position) {
                try {
                    if (renraDorAdapter.getRobotServiceBinder() != null) {
                        if (renraDorAdapter.getRobotServiceBinder().getConnectedDevice() == null) {
                            mainActivity.showDialog();
                            renraDorAdapter.getRobotServiceBinder().connectDevice(challengeDialog.mAdapter.getData().get(position).getAddress());
                        } else {
                            ToastUtil.showShortToast("请先断开连接");
                        }
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }

            }
        });
        // After showing, the view is chosen: with no stored MAC it is unpaired. With a stored MAC
        // and a connected pen it is connected. With a stored MAC otherwise, or on RemoteException,
        // it is paired.
        challengeDialog.show();
        if (TextUtils.isEmpty(AppDataUtil.getInstance().getPairedDeviceMac())) {
            challengeDialog.unpaired();
        } else {
            try {
                if (renraDorAdapter.getRobotServiceBinder() != null && renraDorAdapter.getRobotServiceBinder().getConnectedDevice() != null) {
                    challengeDialog.connected();
                } else {
                    challengeDialog.paired();
                }
            } catch (RemoteException e) {
                e.printStackTrace();
                challengeDialog.paired();
            }
        }
        //回调列表包含onPageOpen时，通知flutter端页面已开启
        if (routeInfo.getCallbacks().contains("onPageOpen")) {
            Map<String, Object> methodData = new HashMap<>();
            methodData.put("method", "onPageOpen");
            RouteManager.routeChannel.invokeMethod(routeInfo.getUuid(), methodData);
        }
    }

    /**
     * Overrides two adapter callbacks inside an anonymous subclass. If init returns false only a
     * toast is shown, and a SecurityException is logged. In both cases no dialog appears, since
     * onServiceConnected is what opens it.
     */
    private void initPenAdapter() {
        if (RouteManager.flutterActivity.isFinishing()) {
            return;
        }
        MainActivity mainActivity = (MainActivity) RouteManager.flutterActivity;
        try {
            renraDorAdapter = new RenraDorAdapter<StartChallengeDialogHelper, String>(RouteManager.flutterActivity, this) {
                @Override
                public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
                    super.onServiceConnected(componentName, iBinder);
                    // The dialog is opened on every service connection, before any auto-reconnect
                    // attempt.
                    initDialog();
                    String address = AppDataUtil.getInstance().getPairedDeviceMac();
                    if (!TextUtils.isEmpty(address)) {
                        try {
                            // Auto-reconnects to the stored MAC only if the binder exists, no pen
                            // is connected and Bluetooth is on.
                            if (renraDorAdapter.getRobotServiceBinder() != null && renraDorAdapter.getRobotServiceBinder().getConnectedDevice() == null && BluetoothAdapter.getDefaultAdapter().isEnabled()) {
                                renraDorAdapter.getRobotServiceBinder().connectDeviceAuto(address, true);
                            }
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }

                    }
                }

                @Override
                public void onStateChanged(int state, String des) {
                    super.onStateChanged(state, des);
                    if (RouteManager.flutterActivity.isFinishing()) {
                        return;
                    }
                    // Dialog and toast work is posted to the UI thread because this callback is
                    // not guaranteed to arrive on it.
                    RouteManager.flutterActivity.runOnUiThread(() -> {
                        switch (state) {
                            // On connect, scanning stops and the connected pen's name and address
                            // become the stored pairing, so the next initDialog shows paired or
                            // connected.
                            case 6://已连接
                                if (myRobotScannerCompat != null) {
                                    myRobotScannerCompat.stopScan();
                                }
                                mainActivity.dissDialog();
                                if (challengeDialog != null && challengeDialog.isShowing()) {
                                    try {
                                        if (renraDorAdapter.getRobotServiceBinder() != null) {
                                            RobotDevice connectedDevice = renraDorAdapter.getRobotServiceBinder().getConnectedDevice();
                                            if (connectedDevice != null) {
                                                AppDataUtil.getInstance().setPairedDeviceName(connectedDevice.getName());
                                                AppDataUtil.getInstance().setPairedDeviceMac(connectedDevice.getAddress());
                                                challengeDialog.connected();
                                            }
                                        }
                                    } catch (RemoteException e) {
                                        e.printStackTrace();
                                    }
                                }
                                break;
                            // After a disconnect the view falls back to paired or unpaired
                            // depending on whether a MAC is still stored. For example, after the
                            // delete click cleared it, unpaired is shown.
                            case 0://已断开
                                ToastUtil.showShortToast("设备已断开");
                                if (challengeDialog != null && challengeDialog.isShowing()) {
                                    if (TextUtils.isEmpty(AppDataUtil.getInstance().getPairedDeviceMac())) {
                                        challengeDialog.unpaired();
                                    } else {
                                        challengeDialog.paired();
                                    }
                                }
                                break;
                            // A failed connect only hides the loading dialog and toasts, leaving
                            // the dialog's view as it was.
                            case 3://连接失败
                                mainActivity.dissDialog();
                                ToastUtil.showShortToast("连接失败，请重试");
                                break;
                            default:
                                break;
                        }
                    });
                }
            };
            if (!renraDorAdapter.init(null)) {
                ToastUtil.showShortToast("初始化失败");
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks run in order: Bluetooth present, Bluetooth enabled, runtime permissions on API 23 and
     * above, then scan. Asking to enable Bluetooth or for permissions returns without scanning, so
     * the user taps Next again afterwards.
     */
    private void checkBluetoothPermission() {
        if (RouteManager.flutterActivity.isFinishing()) {
            return;
        }
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mBluetoothAdapter == null) {
            ToastUtil.showShortToast(RouteManager.flutterActivity.getString(R.string.nonsupport_bluetooth));
            return;
        }
        if (!mBluetoothAdapter.isEnabled()) {
            Intent bluetoothIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            RouteManager.flutterActivity.startActivityForResult(bluetoothIntent, OPEN_BLUETOOTH_CODE);
            ToastUtil.showShortToast(RouteManager.flutterActivity.getString(R.string.need_bluetooth));
            return;
        }
        // Runtime permission checks apply only from Android M; below it the scan starts directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean permissionAgree = ActivityCompat.checkSelfPermission(RouteManager.flutterActivity, PERMISSIONS_STORAGE[0]) == PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(RouteManager.flutterActivity, PERMISSIONS_STORAGE[1]) == PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(RouteManager.flutterActivity, PERMISSIONS_STORAGE[2]) == PackageManager.PERMISSION_GRANTED;
            if (permissionAgree) {
                if (challengeDialog != null && challengeDialog.isShowing()) {
                    // The list is cleared before scanning so onResult's duplicate check starts
                    // from an empty list.
                    challengeDialog.mAdapter.clean();
                    challengeDialog.connecting();
                }
                myRobotScannerCompat.startScan();
            } else {
                ActivityCompat.requestPermissions(RouteManager.flutterActivity, PERMISSIONS_STORAGE, PERMISSIONS_CODE);
            }
        } else {
            if (challengeDialog != null && challengeDialog.isShowing()) {
                challengeDialog.mAdapter.clean();
                challengeDialog.connecting();
            }
            myRobotScannerCompat.startScan();
        }
    }
    /**
     * Receives scan results and adds each new device to the dialog list, reconnecting when the
     * stored pen appears.
     */
    class MyRobotScanCallback extends RobotScanCallback {
        @Override
        public void onResult(BluetoothDevice bluetoothDevice, int rssi, boolean connected) {
            // Results are ignored while the dialog is closed or missing.
            DeviceEntity device = new DeviceEntity(bluetoothDevice);
            if (challengeDialog != null && challengeDialog.isShowing()) {
                // Duplicate check by address. The first report of a device wins, so a later report
                // with a different rssi is dropped.
                for (int i = 0; i < challengeDialog.mAdapter.getData().size(); i++) {
                    if (Objects.equals(challengeDialog.mAdapter.getData().get(i).getAddress(), device.getAddress())) {
                        return;
                    }
                }
                device.setRssi(rssi);
                challengeDialog.mAdapter.addData(device);
                String address = AppDataUtil.getInstance().getPairedDeviceMac();
                // When the found device matches the stored MAC and nothing is connected, it
                // auto-connects. A rescan can therefore reconnect a remembered pen without a tap.
                if (!TextUtils.isEmpty(address) && device.getAddress().equals(address)) {
                    try {
                        if (renraDorAdapter.getRobotServiceBinder() != null && renraDorAdapter.getRobotServiceBinder().getConnectedDevice() == null) {
                            renraDorAdapter.getRobotServiceBinder().connectDeviceAuto(address, true);
                        }
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }

                }
            }
        }

        /**
         * Scan errors produce no UI change.
         */
        @Override
        public void onFailed(int errorCode) {

        }
    }
    /**
     * The listener methods from here to the end of the class have empty bodies; connection changes
     * reach this class through the adapter's onStateChanged override instead.
     */
    @Override
    public void onPenServiceStarted() {

    }

    @Override
    public void onConnected(int type) {

    }

    @Override
    public void onDisconnected() {

    }

    @Override
    public void onConnectFailedAdr(int type, String msg) {

    }

    @Override
    public void onConnectFailed(int type) {

    }

    @Override
    public void onReportPageNumberAndOther(long timestamp, int page) {

    }

    @Override
    public void onReportPageNumberOnly(long timestamp) {

    }

    /**
     * Dot, page and offline-sync events from the pen are not acted on by these empty bodies.
     */
    @Override
    public void onReceiveDotTimeStamp(long timestamp, int force, int x, int y, int tx, int ty, String sequenceNo) {

    }

    @Override
    public void onReceiveDot(long timestamp, int force, int x, int y, int tx, int ty) {

    }

    @Override
    public void onOfflineSyncStart(String noteInfo) {

    }

    @Override
    public void onOfflineDataReceived(byte[] bytes, boolean hasSentComplete) {

    }

    @Override
    public void onOfflienSyncProgress(String progress, int totalLength, int currentLength) {

    }

    @Override
    public void onOffLineNoteSyncFinished(String sequenceNo, byte[] bytes) {

    }

    @Override
    public void onCleanDataCallback(int status) {

    }

    @Override
    public void onSetSyncPwdCallback(int status) {

    }

    @Override
    public void onRenraDorState(int status) {

    }

    @Override
    public void onRobotKeyEvent(int keyCode) {

    }

    @Override
    public void onStartUploadDataCallback(int status) {

    }

    @Override
    public void onCloseUploadDataCallBack(int status) {

    }

    @Override
    public void onMemoryFillLevel(int status) {

    }

    @Override
    public void onRemainBattery(int status) {

    }

    @Override
    public void onStartSyncNoteWithPassWord(int status) {

    }

    @Override
    public void onLargeOffLineNoteSyncFinished(String sequenceNo, String path) {

    }

    @Override
    public void onRemoteOptimalPoint(int fileVer, float offX, float offY, float widthRatio, float heightRatio, int screenWidth, int screenHeight, int rotDir, int colorFill, long timestamp, String sequenceNo) {

    }

    @Override
    public void onWritingDistanceChanged(float distance) {

    }
}
