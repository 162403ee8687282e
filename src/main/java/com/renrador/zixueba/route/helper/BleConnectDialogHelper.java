/*
 * Runs the pen Bluetooth connect flow for the "/connect_device" route. open decodes the route,
 * keeps its nested "param" object and calls initPenAdapter, which binds a fresh pen service
 * adapter. Only when that service connects does initDialog build and show the device dialog and
 * try to reconnect to the saved pen. The next button checks Bluetooth and permissions before
 * scanning, and the scan callback fills the dialog list, while a tap on an item or a sighting of
 * the saved address starts a connection. Connection states arrive in the adapter's onStateChanged,
 * and dismissing the dialog stops the scanner and releases the adapter.
 */
package com.renrador.zixueba.route.helper;

import android.Manifest;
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
import com.renrador.zixueba.adapter.BleConnectAdapter;
import com.renrador.zixueba.dialog.BleConnectDialog;
import com.renrador.zixueba.myinterface.DialogDismissListener;
import com.renrador.zixueba.route.RouteManager;
import com.renrador.zixueba.route.routeinfo.RouteInfo;
import com.renrador.zixueba.utils.AppDataUtil;
import com.renrador.zixueba.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.json.JSONObject;

public class BleConnectDialogHelper implements OnPenConnectListener<String> {

    /**
     * Replaced on each initDialog, then stopped and cleared by the dismiss listener.
     * checkBluetoothPermission starts whichever instance is current.
     */
    private RobotScannerCompat myRobotScannerCompat;
    /**
     * Set to null by the dismiss listener, so a non-null value means a dialog from an earlier open
     * has not been dismissed yet.
     */
    BleConnectDialog bleConnectDialog;
    /**
     * Built in initPenAdapter with this helper as its listener, then released and set to null when
     * the dialog is dismissed. The item click and the scan callback read its binder while the
     * dialog is up.
     */
    public RenraDorAdapter<BleConnectDialogHelper, String> renraDorAdapter;
    /**
     * Holds only the nested "param" object of the route, or null when there is none. It is used
     * for the dialog title.
     */
    private JSONObject param;
    /**
     * This helper's own decoded copy of the route. Later calls for other pages, which overwrite
     * RouteManager.routeInfo, do not change which uuid and callback list this dialog reports to.
     */
    private RouteInfo routeInfo;
    /**
     * Read by index in checkBluetoothPermission, which checks entries 0, 1 and 2 one by one, so
     * all three entries must stay in the array.
     */
    private String[] PERMISSIONS_STORAGE = {
            Manifest.permission.BLUETOOTH_ADMIN,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
    };
    private MyRobotScanCallback myRobotScanCallback;
    /**
     * Request codes for the enable-Bluetooth screen and the permission prompt. Their results are
     * delivered to the activity, not to this class.
     */
    private int OPEN_BLUETOOTH_CODE = 1000;
    private int PERMISSIONS_CODE = 1001;

    /**
     * Returns quietly on a null payload, with no toast. The dialog is not shown here: it appears
     * only after the pen service binds and calls initDialog.
     */
    public void open(JSONObject param) {
        if (RouteManager.flutterActivity.isFinishing()) return;
        MainActivity flutterActivity = (MainActivity) RouteManager.flutterActivity;

        if (param == null) {
            return;
        }
        Gson gson = new Gson();
        routeInfo = gson.fromJson(param.toString(), RouteInfo.class);

        // optJSONObject gives null when "param" is absent or is not an object, and initDialog
        // checks for that before reading the title.
        this.param = param.optJSONObject("param");

        initPenAdapter();
    }

    public void initDialog() {
        if (RouteManager.flutterActivity.isFinishing()) return;
        MainActivity flutterActivity = (MainActivity) RouteManager.flutterActivity;

        // A new callback and scanner are made every time the dialog is shown. A scanner is
        // stopped by the dismiss listener, on a successful connect, or when the next open replaces it.
        if (myRobotScannerCompat != null) {
            myRobotScannerCompat.stopScan();
        }
        myRobotScanCallback = new MyRobotScanCallback();
        myRobotScannerCompat = new RobotScannerCompat(myRobotScanCallback);
        // An existing dialog is reused, and its cancel, dismiss, click and item listeners are set
        // again below so they refer to the current scanner and route.
        if (bleConnectDialog == null) {
            bleConnectDialog = new BleConnectDialog(RouteManager.flutterActivity);
        }

        // On cancel, onPageClosed is reported only if Flutter listed it in the route callbacks.
        // The event goes out as a call whose method name is the route uuid.
        bleConnectDialog.setOnCancelListener(dialog -> {
            if (routeInfo.getCallbacks().contains("onPageClosed")) {
                Map<String, Object> textParam = new HashMap<>();
                textParam.put("method", "onPageClosed");
                RouteManager.routeChannel.invokeMethod(routeInfo.getUuid(), textParam);
            }
        });
        bleConnectDialog.setDismissListener(new DialogDismissListener() {
            @Override
            public void onDialogDismiss() {
                // Clears everything this session created, so a later open has to bind a new
                // service before any dialog appears again.
                if (bleConnectDialog != null) {
                    bleConnectDialog = null;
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
        bleConnectDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the next button is handled here: it runs the Bluetooth and permission
                // checks, which start the scan once they all pass.
                if (view.getId() == R.id.btn_next) {
                    checkBluetoothPermission();
                }
            }
        });
        bleConnectDialog.setListener(new BleConnectAdapter.onDictateItemClick() {
            @Override
            public void onItemClick(int position) {
                try {
                    // Connects only when the service is bound and no pen is connected yet.
                    // position indexes the list that the scan callback fills. The loading dialog
                    // opened here is closed in onStateChanged for the failed and connected states,
                    // or in the RemoteException branch.
                    if (renraDorAdapter.getRobotServiceBinder() != null) {
                        if (renraDorAdapter.getRobotServiceBinder().getConnectedDevice() == null) {
                            flutterActivity.showDialog("正在连接设备…");
                            renraDorAdapter.getRobotServiceBinder().connectDevice(bleConnectDialog.mAdapter.getData().get(position).getAddress());
                        } else {
                            ToastUtil.showShortToast("请先断开连接");
                        }
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                    flutterActivity.dissDialog();
                }
            }
        });

        bleConnectDialog.show();
        if (param != null) {
            // optString returns an empty string for a missing key and the text "null" for a JSON
            // null, so both are rejected and the dialog keeps its default title.
            String title = param.optString("title");
            if (!TextUtils.isEmpty(title) && !"null".equalsIgnoreCase(title)) {
                bleConnectDialog.mBinding.tvTitle.setText(title);
            }
        }
        bleConnectDialog.onStartCreate();

        // onPageOpen is sent after show, once the dialog is on screen, and only if the route asked
        // for it.
        if (routeInfo.getCallbacks().contains("onPageOpen")) {
            Map<String, Object> textParam = new HashMap<>();
            textParam.put("method", "onPageOpen");
            RouteManager.routeChannel.invokeMethod(routeInfo.getUuid(), textParam);
        }
    }

    /**
     * These listener methods are required by OnPenConnectListener and do nothing here. The
     * connection states this class acts on arrive through onStateChanged of the adapter built in
     * initPenAdapter.
     */
    @Override
    public void onConnectFailed(int errorCode) {

    }

    @Override
    public void onStartSyncNoteWithPassWord(int status) {

    }

    @Override
    public void onSetSyncPwdCallback(int status) {

    }

    @Override
    public void onReportPageNumberOnly(long offset) {

    }

    @Override
    public void onCleanDataCallback(int status) {

    }

    @Override
    public void onCloseUploadDataCallBack(int status) {

    }

    @Override
    public void onDisconnected() {

    }

    @Override
    public void onOffLineNoteSyncFinished(String mac, byte[] data) {

    }

    @Override
    public void onLargeOffLineNoteSyncFinished(String mac, String data) {

    }

    @Override
    public void onOfflienSyncProgress(String id, int progress, int total) {

    }

    @Override
    public void onOfflineSyncStart(String id) {

    }

    @Override
    public void onRenraDorState(int state) {

    }

    @Override
    public void onPenServiceStarted() {

    }

    @Override
    public void onStartUploadDataCallback(int status) {

    }

    @Override
    public void onReportPageNumberAndOther(long timestamp, int pageNumber) {

    }

    @Override
    public void onConnected(int status) {

    }

    @Override
    public void onReceiveDotTimeStamp(long timestamp, int tx, int ty, int tz, int tax, int tay, String str) {

    }

    @Override
    public void onReceiveDot(long offset, int x, int y, int z, int status, int second) {

    }

    @Override
    public void onConnectFailedAdr(int errorCode, String address) {

    }

    @Override
    public void onRobotKeyEvent(int eventCode) {

    }

    @Override
    public void onMemoryFillLevel(int level) {

    }

    @Override
    public void onRemainBattery(int percent) {

    }

    @Override
    public void onOfflineDataReceived(byte[] data, boolean success) {

    }

    @Override
    public void onWritingDistanceChanged(float distance) {

    }

    @Override
    public void onRemoteOptimalPoint(int b, float lf, float ls, float lp, float lyaw, int ox, int oy, int pn, int nn, long time, String lineId) {

    }

    /**
     * Scan results go here: each newly seen pen is added to the visible list once, and the saved
     * pen is connected to automatically.
     */
    class MyRobotScanCallback extends RobotScanCallback {

        @Override
        public void onResult(BluetoothDevice device, int rssi, boolean scanRecord) {
            DeviceEntity deviceEntity = new DeviceEntity(device);
            if (bleConnectDialog != null) {
                if (bleConnectDialog.isShowing()) {
                    // Duplicates are matched by address. If a second result arrives for an address
                    // already listed, the method returns at once, so that device keeps its first
                    // rssi and is not checked again for auto-connect while the dialog is showing.
                    for (int i = 0; i < bleConnectDialog.mAdapter.getData().size(); i++) {
                        if (Objects.equals(bleConnectDialog.mAdapter.getData().get(i).getAddress(), deviceEntity.getAddress())) {
                            return;
                        }
                    }
                    deviceEntity.setRssi(rssi);
                    bleConnectDialog.mAdapter.addData(deviceEntity);
                }
            }

            // Reached for a first sighting, or for any result when the dialog is null or hidden.
            // It connects automatically when the address equals the saved pen and nothing is
            // connected.
            String mac = AppDataUtil.getInstance().getPairedDeviceMac();
            if (!TextUtils.isEmpty(mac) && deviceEntity.getAddress().equals(mac)) {
                try {
                    if (renraDorAdapter.getRobotServiceBinder() != null) {
                        if (renraDorAdapter.getRobotServiceBinder().getConnectedDevice() == null) {
                            renraDorAdapter.getRobotServiceBinder().connectDeviceAuto(mac, true);
                        }
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Scan failures are ignored, and the list keeps what it already has.
         */
        @Override
        public void onFailed(int errorCode) {

        }
    }

    private void initPenAdapter() {
        if (RouteManager.flutterActivity.isFinishing()) return;
        MainActivity flutterActivity = (MainActivity) RouteManager.flutterActivity;

        try {
            // An adapter from an earlier open that is still showing is released first.
            if (renraDorAdapter != null) {
                renraDorAdapter.release();
            }
            // The dialog opens from onServiceConnected, so if the service never binds, no dialog
            // appears for this route.
            renraDorAdapter = new RenraDorAdapter<BleConnectDialogHelper, String>(RouteManager.flutterActivity, this) {
                @Override
                public void onServiceConnected(ComponentName compontName, IBinder service) {
                    super.onServiceConnected(compontName, service);
                    // 初始化连接dialog
                    initDialog();

                    // On open it reconnects to the last saved pen without user action, but only
                    // when Bluetooth is already on and no pen is connected.
                    String mac = AppDataUtil.getInstance().getPairedDeviceMac();

                    if (!TextUtils.isEmpty(mac)) {
                        try {
                            if (renraDorAdapter.getRobotServiceBinder() != null) {
                                if (renraDorAdapter.getRobotServiceBinder().getConnectedDevice() == null && BluetoothAdapter.getDefaultAdapter().isEnabled()) {
                                    renraDorAdapter.getRobotServiceBinder().connectDeviceAuto(mac, true);
                                }
                            }

                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onStateChanged(int state, String key) {
                    // This forwards to onRenraDorState, which does nothing in this class.
                    super.onRenraDorState(state);
                    // The finishing check runs before the work is posted, not inside the posted
                    // block. All toast and dialog work is moved onto the UI thread.
                    if (RouteManager.flutterActivity.isFinishing()) return;
                    RouteManager.flutterActivity.runOnUiThread(() -> {
                        switch (state) {
                            // 连接失败
                            case 3:
                                flutterActivity.dissDialog();
                                ToastUtil.showShortToast("连接失败，请重试");
                                break;
                            // 已连接
                            case 6:
                                // Scanning stops as soon as a pen connects, before the saved
                                // address is updated.
                                myRobotScannerCompat.stopScan();
                                flutterActivity.dissDialog();
                                ToastUtil.showShortToast("连接成功");
                                try {
                                    if (renraDorAdapter.getRobotServiceBinder() != null) {
                                        RobotDevice robotDevice = renraDorAdapter.getRobotServiceBinder().getConnectedDevice();
                                        if (robotDevice != null) {
                                            // The stored address is what later opens compare
                                            // against in onServiceConnected and onResult to
                                            // reconnect automatically.
                                            AppDataUtil.getInstance().setPairedDeviceMac(robotDevice.getAddress());
                                            AppDataUtil.getInstance().setPairedDeviceName(robotDevice.getName());

                                            if (routeInfo.getCallbacks().contains("onConnected")) {
                                                Map<String, Object> textParam = new HashMap<>();
                                                textParam.put("method", "onConnected");

                                                Map<String, Object> params = new HashMap<>();
                                                // The "deviceUuid" entry carries the pen's Bluetooth
                                                // address.
                                                params.put("deviceName", robotDevice.getName());
                                                params.put("deviceUuid", robotDevice.getAddress());

                                                textParam.put("arguments", params);

                                                RouteManager.routeChannel.invokeMethod(routeInfo.getUuid(), textParam);
                                            }
                                        }
                                    }
                                } catch (RemoteException e) {
                                    e.printStackTrace();
                                }

                                // Dismissing runs the dismiss listener, which releases
                                // renraDorAdapter and nulls it. So this must stay after the binder
                                // reads above.
                                if (bleConnectDialog != null)
                                    bleConnectDialog.dismiss();
                                break;
                            // 已断开
                            case 0:
                                // After a disconnect, a dialog that is still visible goes back to
                                // its connecting view instead of closing.
                                ToastUtil.showShortToast("设备已断开");
                                if (bleConnectDialog != null) {
                                    if (bleConnectDialog.isShowing()) {
                                        bleConnectDialog.connecting();
                                    }
                                }
                                break;
                            default:
                                break;
                        }
                    });
                }
            };

            //初始化
            if (!renraDorAdapter.init(null)) {
                // A failed init only shows a toast, and renraDorAdapter stays assigned to the new
                // instance.
                ToastUtil.showShortToast("初始化失败");
            }
        } catch (SecurityException e) {
            // A SecurityException while building or initialising the adapter is only printed, so
            // no dialog opens for this route.
            e.printStackTrace();
        }
    }

    /**
     * Checks run in order: no adapter shows an unsupported toast; Bluetooth off opens the enable
     * prompt and returns; missing permissions open a request and return. The scan starts only when
     * all checks pass, so after enabling Bluetooth or granting access the user has to press next
     * again.
     */
    private void checkBluetoothPermission() {
        if (RouteManager.flutterActivity.isFinishing()) return;

        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter == null) {
            ToastUtil.showShortToast(RouteManager.flutterActivity.getString(R.string.nonsupport_bluetooth));
            return;
        }

        if (!bluetoothAdapter.isEnabled()) {
            Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            RouteManager.flutterActivity.startActivityForResult(enableIntent, OPEN_BLUETOOTH_CODE);
            ToastUtil.showShortToast(RouteManager.flutterActivity.getString(R.string.need_bluetooth));
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // All three permissions must be granted. If any one is missing, all three are
            // requested together.
            if (ActivityCompat.checkSelfPermission(RouteManager.flutterActivity, PERMISSIONS_STORAGE[0]) == PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(RouteManager.flutterActivity, PERMISSIONS_STORAGE[1]) == PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(RouteManager.flutterActivity, PERMISSIONS_STORAGE[2]) == PackageManager.PERMISSION_GRANTED) {
                // The old list is cleared before scanning so that duplicate checks in onResult
                // start from an empty list.
                bleConnectDialog.mAdapter.clean();
                bleConnectDialog.connecting();
                myRobotScannerCompat.startScan();
            } else ActivityCompat.requestPermissions(RouteManager.flutterActivity, PERMISSIONS_STORAGE, PERMISSIONS_CODE);
        } else {
            // Below API 23 these permissions are granted at install, so scanning starts straight
            // away.
            bleConnectDialog.mAdapter.clean();
            bleConnectDialog.connecting();
            myRobotScannerCompat.startScan();
        }
    }
}
