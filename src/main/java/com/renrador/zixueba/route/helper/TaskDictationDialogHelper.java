/*
 * Shows a dictation setup dialog over the host activity and manages Bluetooth scanning, pairing
 * and connecting of a pen for it, reporting the user's choices back through RouteManager's route
 * channel. open() parses the route JSON into routeInfo and builds the scanner and its callback,
 * then initPenAdapter() creates the pen adapter; only when its service connects are initDialog()
 * and initDictationSetting() run and an auto-connect to the stored paired MAC tried. Each outgoing
 * message is a map with "method" (and sometimes "arguments") sent under routeInfo's uuid, and only
 * when routeInfo's callbacks list contains that method name. AppDataUtil holds the paired MAC and
 * name shared by every step, and dismissing the dialog stops the scan and releases and clears the
 * adapter, scanner and callback, so a fresh open() is needed afterwards.
 */
package com.renrador.zixueba.route.helper;

import android.Manifest;
import android.app.Activity;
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
import android.widget.CompoundButton;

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
import com.renrador.zixueba.dialog.TaskDictationDialog;
import com.renrador.zixueba.myinterface.DialogDismissListener;
import com.renrador.zixueba.route.RouteManager;
import com.renrador.zixueba.route.routeinfo.RouteInfo;
import com.renrador.zixueba.utils.AppDataUtil;
import com.renrador.zixueba.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.json.JSONObject;

public class TaskDictationDialogHelper implements OnPenConnectListener<String> {
    /**
     * Parsed from the whole open() JSON; its uuid addresses every message and its callbacks list
     * gates each one, and the listeners dereference it without a null check, so it must be set
     * before initDialog runs.
     */
    private RouteInfo routeInfo;
    /**
     * The "param" sub-object of the open() JSON, or null when that key is missing or not an
     * object.
     */
    private JSONObject param;

    /**
     * Created in initPenAdapter and released and nulled by the dialog's dismiss listener; its
     * service binder answers the connected-device queries and performs connect, auto-connect and
     * disconnect.
     */
    public RenraDorAdapter<TaskDictationDialogHelper, String> renraDorAdapter;
    /**
     * Created together with the scanner in open(); the scanner wraps this callback, and both are
     * nulled on dismiss.
     */
    private MyRobotScanCallback myRobotScanCallback;
    private RobotScannerCompat myRobotScannerCompat;
    /**
     * Built lazily in initDialog and set to null on dismiss, which is why the pen and scan
     * callbacks check it for null and isShowing before touching its views or list.
     */
    TaskDictationDialog dictationDialog;

    /**
     * Returns silently when the activity is finishing or the JSON is null; it never shows the
     * dialog itself, that waits for the pen service connection started by initPenAdapter.
     */
    public void open(JSONObject jsonObject) {
        // Read from a static and dereferenced at once, so RouteManager must already hold the host
        // activity before open() is called.
        Activity flutterActivity = RouteManager.flutterActivity;

        if (flutterActivity.isFinishing()) {
            return;
        }

        if (jsonObject == null) {
            return;
        }

        Gson gson = new Gson();
        // Gson cannot read org.json objects directly, so the JSON is turned into a string and
        // parsed again into RouteInfo.
        routeInfo = gson.fromJson(jsonObject.toString(), RouteInfo.class);

        param = jsonObject.optJSONObject("param");


        // The scanner must exist before initPenAdapter, since a connected state in onStateChanged
        // calls stopScan on it.
        myRobotScanCallback = new MyRobotScanCallback();
        myRobotScannerCompat = new RobotScannerCompat(myRobotScanCallback);

        initPenAdapter();
    }

    /**
     * 初始化听写设置
     */
    private void initDictationSetting() {
        // Called right after initDialog, so the dialog is normally showing and its switches get
        // the initial random and low-speed values from routeInfo's dictation setting.
        Activity flutterActivity = RouteManager.flutterActivity;

        if (flutterActivity.isFinishing()) {
            return;
        }

        if (routeInfo == null) {
            return;
        }

        if (dictationDialog == null) {
            return;
        }

        // The switches are set before their listeners are attached; reversing the order would make
        // these setChecked calls send onRandomChanged and onLowSpeedChanged messages for values
        // that came from the caller in the first place.
        if (dictationDialog.isShowing()) {
            dictationDialog.mBinding.switchDisorder.setChecked(routeInfo.getDictationSetting().isRandom());
            dictationDialog.mBinding.switchSpeed.setChecked(routeInfo.getDictationSetting().isLowSpeed());
        }
        //乱序开关按钮点击监听
        dictationDialog.mBinding.switchDisorder.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Sends {method: "onRandomChanged", arguments: {value: isChecked}}, for example
                // value false when the user turns shuffling off.
                if (routeInfo.getCallbacks().contains("onRandomChanged")) {
                    Map<String,Object> message = new HashMap<>();
                    message.put("method","onRandomChanged");
                    Map<String,Object> arguments = new HashMap<>();
                    arguments.put("value",isChecked);
                    message.put("arguments",arguments);
                    RouteManager.routeChannel.invokeMethod(routeInfo.getUuid(),message);
                }

            }
        });
        //低速模式开关按钮点击监听
        dictationDialog.mBinding.switchSpeed.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Same message shape as the random switch, under the name onLowSpeedChanged.
                if (routeInfo.getCallbacks().contains("onLowSpeedChanged")) {
                    Map<String,Object> message = new HashMap<>();
                    message.put("method","onLowSpeedChanged");
                    Map<String,Object> arguments = new HashMap<>();
                    arguments.put("value",isChecked);
                    message.put("arguments",arguments);
                    RouteManager.routeChannel.invokeMethod(routeInfo.getUuid(),message);
                }
            }
        });
    }


    /**
     * Reuses an existing dialog or builds one, then replaces all its listeners, shows it and sets
     * its pairing view; the activity is cast to MainActivity, so the host must be that class or
     * the cast throws.
     */
    public void initDialog() {
        Activity flutterActivity = RouteManager.flutterActivity;

        if (flutterActivity.isFinishing()) {
            return;
        }


        MainActivity mainActivity = (MainActivity) flutterActivity;

        if (dictationDialog == null) {
            dictationDialog = new TaskDictationDialog(RouteManager.flutterActivity);
        }

        // Cancelling (back or outside tap) sends onPageClosed with no arguments; dismissal by
        // other paths does not send it.
        dictationDialog.setOnCancelListener(dialogInterface -> {
            if (routeInfo.getCallbacks().contains("onPageClosed")) {
                Map<String,Object> message = new HashMap<>();
                message.put("method","onPageClosed");

                RouteManager.routeChannel.invokeMethod(routeInfo.getUuid(),message);
            }

        });
        // Runs on every dismissal: the scan is stopped before the scanner is dropped and the
        // adapter released before it is cleared, so no scan or pen service outlives the dialog.
        dictationDialog.setDismissListener(new DialogDismissListener() {
            @Override
            public void onDialogDismiss() {
                if (dictationDialog != null) {
                    dictationDialog = null;
                }
                if (myRobotScannerCompat != null) {
                    myRobotScannerCompat.stopScan();
                    myRobotScannerCompat = null;
                }
                if (myRobotScanCallback != null) {
                    myRobotScanCallback = null;
                }
                if (renraDorAdapter != null) {
                    renraDorAdapter.release();
                    renraDorAdapter = null;
                }
            }
        });


        dictationDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.tv_how_complete:
                        if (routeInfo.getCallbacks().contains("onHowDictationClick")) {
                            Map<String,Object> message = new HashMap<>();
                            message.put("method","onHowDictationClick");
                            RouteManager.routeChannel.invokeMethod(routeInfo.getUuid(),message);
                        }
                        // Dismissing here fires the dismiss listener above, which releases the pen
                        // adapter.
                        dictationDialog.dismiss();
                        break;
                    case R.id.btn_be_ready:
                        if (routeInfo.getCallbacks().contains("onReady")) {
                            Map<String,Object> message = new HashMap<>();
                            message.put("method","onReady");
                            Map<String,Object> arguments = new HashMap<>();
                            // Worked cases: photo mode gives 1; write mode with a binder reporting
                            // a connected device gives 3; write mode where the binder is null, no
                            // device is connected or a RemoteException occurs gives 2.
                            int state = 1;//1拍照，2写批注且未连接设备，3写批注且已连接设备
                            if (dictationDialog.getIsWrite()) {
                                if (renraDorAdapter.getRobotServiceBinder() != null) {
                                    try {
                                        RobotDevice connectedDevice = renraDorAdapter.getRobotServiceBinder().getConnectedDevice();
                                        if (connectedDevice != null) {
                                            state = 3;
                                        }else {
                                            state = 2;
                                        }
                                    } catch (RemoteException e) {
                                        e.printStackTrace();
                                        state = 2;
                                    }
                                }else {
                                    state = 2;
                                }
                            }


                            arguments.put("value",state);
                            message.put("arguments",arguments);
                            RouteManager.routeChannel.invokeMethod(routeInfo.getUuid(),message);
                        }
                        dictationDialog.dismiss();
                        break;
                    case R.id.btn_next:
                        // Switches the dialog to its connecting view, then
                        // checkBluetoothPermission starts a scan only if Bluetooth is on and the
                        // permissions are granted.
                        dictationDialog.connecting();
                        checkBluetoothPermission();
                        break;
                    case R.id.ll_photo:
                        dictationDialog.selectPhoto();
                        break;
                    case R.id.ll_write:
                        try {
                            // Passes true only when the adapter exists and its binder reports a
                            // connected device; a RemoteException leaves the write selection
                            // unchanged.
                            dictationDialog.selectWrite(renraDorAdapter != null
                                    && renraDorAdapter.getRobotServiceBinder().getConnectedDevice() != null);
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }


                        break;
                    case R.id.tv_delect:
                        // Clearing the stored MAC and name makes initDialog, the disconnect branch
                        // of onStateChanged and the scan callback all treat the pen as unpaired
                        // from now on.
                        AppDataUtil.getInstance().setPairedDeviceMac(null);
                        AppDataUtil.getInstance().setPairedDeviceName(null);
                        //解绑的时候,停止扫描
                        myRobotScannerCompat.stopScan();
                        dictationDialog.unpaired();
                        break;
                    case R.id.tv_break:
                        // Disconnects only when a device is actually connected; a null binder or a
                        // RemoteException leaves the connection untouched.
                        if (renraDorAdapter.getRobotServiceBinder() != null) {
                            try {
                                RobotDevice connectedDevice = renraDorAdapter.getRobotServiceBinder().getConnectedDevice();
                                if (connectedDevice != null) {
                                    renraDorAdapter.getRobotServiceBinder().disconnectDevice();
                                }
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }
                        }


                        break;
                    case R.id.ll_unpaired:
                        // Switches the dialog to its attention view.
                        dictationDialog.attention();
                        break;
                }
            }
        });
        // Tapping a scan result connects to that entry's address and shows the activity's progress
        // dialog, which the connected and failed branches of onStateChanged hide; if a device is
        // already connected, a toast asks the user to disconnect first, and with no binder nothing
        // happens.
        dictationDialog.setListener(new StartDictateAdapter.onDictateItemClick() {
            @Override
            public void onItemClick(int position) {
                try {
                    if (renraDorAdapter.getRobotServiceBinder() != null) {
                        if (renraDorAdapter.getRobotServiceBinder().getConnectedDevice() == null) {
                            mainActivity.showDialog();
                            renraDorAdapter.getRobotServiceBinder().connectDevice(dictationDialog.mAdapter.getData().get(position).getAddress());
                        }else {
                            ToastUtil.showShortToast("请先断开连接");
                        }
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        });

        // After showing: no stored MAC gives the unpaired view, a stored MAC with a connected
        // device gives connected, otherwise paired, and a RemoteException falls back to paired.
        dictationDialog.show();

        if (TextUtils.isEmpty(AppDataUtil.getInstance().getPairedDeviceMac())) {
            dictationDialog.unpaired();
        } else {
            //说明已经绑定了设备
            try {
                if (renraDorAdapter.getRobotServiceBinder() != null && renraDorAdapter.getRobotServiceBinder().getConnectedDevice() != null) {
                    //已经连接
                    dictationDialog.connected();
                } else {
                    //这边只是绑定了，还没有连接
                    dictationDialog.paired();
                }


            } catch (RemoteException e) {
                e.printStackTrace();
                dictationDialog.paired();
            }

        }
        // onPageOpen is sent only after the dialog is shown and its pairing view set.
        if (routeInfo.getCallbacks().contains("onPageOpen")) {
            Map<String,Object> message = new HashMap<>();
            message.put("method","onPageOpen");
            RouteManager.routeChannel.invokeMethod(routeInfo.getUuid(),message);
        }
    }


    /**
     * Request code sent with the enable-Bluetooth intent in checkBluetoothPermission.
     */
    private final int OPEN_BLUETOOTH_CODE = 102;

    /**
     * 需要的权限数组
     */
    private String[] BLUETOOTH_PERMISSIONS_STORAGE = {
            Manifest.permission.BLUETOOTH_ADMIN,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };


    /**
     * Subclasses the pen adapter inline to act on service connection and Bluetooth state, and
     * passes this helper as its listener; a SecurityException during construction or init is only
     * printed, leaving renraDorAdapter as it was at that point.
     */
    private void initPenAdapter() {
        Activity flutterActivity = RouteManager.flutterActivity;

        if (flutterActivity.isFinishing()) {
            return;
        }

        MainActivity mainActivity = (MainActivity) flutterActivity;

        try {
            renraDorAdapter = new RenraDorAdapter<TaskDictationDialogHelper, String>(RouteManager.flutterActivity, this) {
                @Override
                public void onServiceConnected(ComponentName name, IBinder service) {
                    super.onServiceConnected(name, service);
                    // The dialog is built and shown only here, once the pen service has bound, so
                    // every later call that reads renraDorAdapter's binder sees a bound service.
                    // open() never shows it directly.
                    initDialog();
                    initDictationSetting();
                    // With a stored MAC, no connected device and Bluetooth enabled, reconnects
                    // automatically; the dialog therefore opens in the paired view and moves to
                    // connected when the state callback reports it.
                    String pairedDeviceMac = AppDataUtil.getInstance().getPairedDeviceMac();

                    if (!TextUtils.isEmpty(pairedDeviceMac)) {
                        try {
                            if (renraDorAdapter.getRobotServiceBinder() != null) {
                                RobotDevice connectedDevice = renraDorAdapter.getRobotServiceBinder().getConnectedDevice();
                                if (connectedDevice == null) {
                                    //有已配对的设备
                                    BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

                                    if (bluetoothAdapter.isEnabled()) {
                                        renraDorAdapter.getRobotServiceBinder().connectDeviceAuto(pairedDeviceMac, true);
                                    }
                                }
                            }
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onStateChanged(int btState, String deviceAddress) {
                    super.onStateChanged(btState, deviceAddress);
                    // UI work is posted with runOnUiThread, which runs it at once when already on
                    // the main thread and otherwise queues it there.
                    if (RouteManager.flutterActivity.isFinishing()) {
                        return;
                    }

                    RouteManager.flutterActivity.runOnUiThread(() -> {
                        switch (btState) {
                            // This branch shows a disconnected toast and, if the dialog is
                            // showing, reverts it to the unpaired or paired view depending on
                            // whether a MAC is still stored.
                            case 0:
                                //已断开
                                ToastUtil.showShortToast("设备已断开");
                                if (dictationDialog != null && dictationDialog.isShowing()) {
                                    //断开

                                    if (TextUtils.isEmpty(AppDataUtil.getInstance().getPairedDeviceMac())) {
                                        dictationDialog.unpaired();
                                    } else {
                                        dictationDialog.paired();
                                    }
                                }


                                break;
                            // This branch stops scanning, hides the progress dialog and, while the
                            // dialog shows and a device is connected, stores that device's name
                            // and MAC as the paired pen and switches to write mode and the
                            // connected view.
                            case 6:
                                //已连接
                                myRobotScannerCompat.stopScan();
                                mainActivity.dissDialog();

                                if (dictationDialog != null && dictationDialog.isShowing()) {
                                    try {
                                        if (renraDorAdapter.getRobotServiceBinder() != null) {
                                            RobotDevice connectedDevice = renraDorAdapter.getRobotServiceBinder().getConnectedDevice();
                                            if (connectedDevice != null) {
                                                AppDataUtil.getInstance().setPairedDeviceName(connectedDevice.getName());
                                                AppDataUtil.getInstance().setPairedDeviceMac(connectedDevice.getAddress());

                                                dictationDialog.selectWrite(renraDorAdapter != null && renraDorAdapter.getRobotServiceBinder().getConnectedDevice() != null);
                                                dictationDialog.connected();
                                            }
                                        }
                                    } catch (RemoteException e) {
                                        e.printStackTrace();
                                    }

                                }
                                break;
                            // This branch hides the progress dialog and asks the user to retry;
                            // any state other than 0, 6 and 3 is ignored.
                            case 3:
                                //连接失败
                                mainActivity.dissDialog();
                                ToastUtil.showShortToast("连接失败，请重试");
                                break;
                        }
                    });

                }
            };
            // A false result only shows a toast; the adapter object is kept and no dialog appears
            // unless its service later connects.
            if (!renraDorAdapter.init(null)) {
                ToastUtil.showShortToast("初始化失败");
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    /**
     * 检测是否有蓝牙权限的方法
     */
    private void checkBluetoothPermission() {
        // With no Bluetooth adapter, shows an unsupported toast; with Bluetooth off, asks the
        // system to enable it and returns without scanning; on API 23 and above, all three
        // permissions must be granted before scanning, otherwise they are requested and no scan
        // starts.
        Activity flutterActivity = RouteManager.flutterActivity;

        if (flutterActivity.isFinishing()) {
            return;
        }
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter != null) {

            if (!bluetoothAdapter.isEnabled()) {
                //没有开启蓝牙,就调用开启蓝牙方法
                Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                RouteManager.flutterActivity.startActivityForResult(intent, OPEN_BLUETOOTH_CODE);
                ToastUtil.showShortToast(RouteManager.flutterActivity.getString(R.string.need_bluetooth));
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (ActivityCompat.checkSelfPermission(RouteManager.flutterActivity, BLUETOOTH_PERMISSIONS_STORAGE[0]) ==
                            PackageManager.PERMISSION_GRANTED &&
                            ActivityCompat.checkSelfPermission(RouteManager.flutterActivity, BLUETOOTH_PERMISSIONS_STORAGE[1]) ==
                                    PackageManager.PERMISSION_GRANTED &&
                            ActivityCompat.checkSelfPermission(RouteManager.flutterActivity, BLUETOOTH_PERMISSIONS_STORAGE[2]) ==
                                    PackageManager.PERMISSION_GRANTED) {
                        if (dictationDialog != null && dictationDialog.isShowing()) {
                            // The device list is cleared before each scan so the duplicate check
                            // in onResult starts from an empty list.
                            dictationDialog.mAdapter.clean();
                        }

                        myRobotScannerCompat.startScan();
                    } else {
                        ActivityCompat.requestPermissions(RouteManager.flutterActivity, BLUETOOTH_PERMISSIONS_STORAGE, 100);
                    }
                } else {
                    if (dictationDialog != null && dictationDialog.isShowing()) {
                        dictationDialog.mAdapter.clean();
                    }
                    myRobotScannerCompat.startScan();
                }
            }
        } else {
            ToastUtil.showShortToast(RouteManager.flutterActivity.getString(R.string.nonsupport_bluetooth));
        }
    }

    /**
     * 批注笔点进行扫描回调的一个类
     */
    class MyRobotScanCallback extends RobotScanCallback {
        /**
         * 扫描结果回调
         */
        @Override
        public void onResult(BluetoothDevice device, int rssi, boolean isBleDevice) {


            // Results are ignored while the dialog is not showing; a new address is appended with
            // its signal strength, and a repeated address returns early, so a pen reported twice
            // keeps the rssi of its first report.
            DeviceEntity deviceEntity = new DeviceEntity(device);

            if (dictationDialog != null && dictationDialog.isShowing()) {

                for (int q = 0; q < dictationDialog.mAdapter.getData().size(); q++) {
                    if (Objects.equals(dictationDialog.mAdapter.getData().get(q).getAddress(), deviceEntity.getAddress())) {
                        return;
                    }
                }

                deviceEntity.setRssi(rssi);
                dictationDialog.mAdapter.addData(deviceEntity);

                String pairedDeviceMac = AppDataUtil.getInstance().getPairedDeviceMac();

                // Finding the stored paired pen while nothing is connected triggers an
                // auto-connect, whose outcome reaches the dialog through onStateChanged in the
                // adapter.
                if (!TextUtils.isEmpty(pairedDeviceMac) && deviceEntity.getAddress().equals(pairedDeviceMac)) {
                    //这边说明之前有绑定了设备
                    try {
                        if (renraDorAdapter.getRobotServiceBinder() != null) {
                            RobotDevice connectedDevice = renraDorAdapter.getRobotServiceBinder().getConnectedDevice();
                            if (connectedDevice == null) {
                                //这边说明扫描到之前绑定了的设备,并且当前没有在连接状态
                                renraDorAdapter.getRobotServiceBinder().connectDeviceAuto(pairedDeviceMac, true);
                            }
                        }
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            }

        }

        /**
         * 扫描失败回调
         */
        @Override
        public void onFailed(int errorCode) {

        }
    }


    /**
     * Every OnPenConnectListener method from here down has an empty body, so the events this
     * helper receives as listener change nothing; connection handling happens only in the
     * adapter's onServiceConnected and onStateChanged overrides.
     */
    @Override
    public void onConnected(int magicType) {

    }

    @Override
    public void onLargeOffLineNoteSyncFinished(String address, String filePath) {

    }

    @Override
    public void onConnectFailed(int status) {

    }

    @Override
    public void onConnectFailedAdr(int status, String strAdr) {

    }

    @Override
    public void onDisconnected() {

    }

    @Override
    public void onSetSyncPwdCallback(int i) {

    }

    @Override
    public void onOffLineNoteSyncFinished(String s, byte[] bytes) {

    }

    @Override
    public void onRenraDorState(int state) {

    }

    @Override
    public void onRobotKeyEvent(int keyCode) {

    }

    /**
     * Stroke coordinates and pressure are dropped here.
     */
    @Override
    public void onReceiveDot(long timeNs, int x, int y, int p, int tx, int ty) {

    }

    @Override
    public void onReportPageNumberAndOther(long timeNs, int info2) {

    }


    @Override
    public void onOfflienSyncProgress(String address, int mIndex, int mTotal) {

    }

    @Override
    public void onRemoteOptimalPoint(int Distancel, float fCoordinateX, float fCoordinateY, float Area, float SubArea,
                                     int OptimalIDl, int StartFlagID, int EndFlagID, int penPageID, long lTimetamp, String adr) {

    }

    @Override
    public void onReceiveDotTimeStamp(long timeNs, int x, int y, int p, int tx, int ty, String address) {

    }

    @Override
    public void onOfflineSyncStart(String address) {

    }

    @Override
    public void onReportPageNumberOnly(long timeNs) {

    }

    @Override
    public void onWritingDistanceChanged(float distance) {

    }

    @Override
    public void onOfflineDataReceived(byte[] offlineData, boolean isFinish) {

    }

    /**
     * Dialog setup waits for onServiceConnected in the adapter instead of this callback.
     */
    @Override
    public void onPenServiceStarted() {

    }

    @Override
    public void onMemoryFillLevel(int level) {

    }

    @Override
    public void onStartUploadDataCallback(int state) {

    }

    @Override
    public void onCloseUploadDataCallBack(int state) {

    }

    @Override
    public void onStartSyncNoteWithPassWord(int state) {

    }

    /**
     * The battery level is not shown anywhere in the dialog.
     */
    @Override
    public void onRemainBattery(int battery) {

    }

    @Override
    public void onCleanDataCallback(int state) {

    }
}
