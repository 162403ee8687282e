/*
 * Shows a pen-device info dialog for a route request, driven by the pen service connection rather
 * than by open itself. open parses the route JSON into routeInfo, then initPenAdapter binds a
 * RenraDorAdapter whose onServiceConnected override calls initDialog. initDialog asks the bound
 * service for the connected device and either shows the dialog or shows a toast and releases the
 * adapter. The dialog's cancel, button and dismiss listeners report back over
 * RouteManager.routeChannel, using the route's uuid as the method name and a map whose "method"
 * entry names the event. The routeInfo, renraDorAdapter and deviceInfoDialog fields are shared
 * between these steps and the listener callbacks.
 */
package com.renrador.zixueba.route.helper;

import android.content.ComponentName;
import android.os.IBinder;
import android.os.RemoteException;
import android.view.View;

import cn.renrador.pen.IRemoteRobotService;
import cn.renrador.pen.adapter.OnPenConnectListener;
import cn.renrador.pen.adapter.RenraDorAdapter;

import com.google.gson.Gson;
import com.renrador.zixueba.R;
import com.renrador.zixueba.activity.MainActivity;
import com.renrador.zixueba.dialog.DeviceInfoDialog;
import com.renrador.zixueba.myinterface.DialogDismissListener;
import com.renrador.zixueba.route.RouteManager;
import com.renrador.zixueba.route.routeinfo.RouteInfo;
import com.renrador.zixueba.utils.AppDataUtil;
import com.renrador.zixueba.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class DeviceInfoDialogHelper implements OnPenConnectListener<String>{
    /**
     * Parsed from the whole request JSON; every callback reads its callbacks list, to decide
     * whether to notify, and its uuid, to address the channel call.
     */
    private RouteInfo routeInfo;
    private JSONObject param;
    /**
     * initDialog dereferences this without a null check, so it must hold a live adapter when
     * initDialog runs; both release paths set it back to null after release.
     */
    public RenraDorAdapter<DeviceInfoDialogHelper, String> renraDorAdapter;
    /**
     * Reused across calls while non-null; the dismiss listener clears it, so the next open after a
     * dismiss builds a fresh dialog.
     */
    DeviceInfoDialog deviceInfoDialog;

    public void open(JSONObject data) {
        // Returns before parsing anything when the host activity is finishing, so no adapter is
        // bound in that case.
        if (RouteManager.flutterActivity.isFinishing()) return;
        MainActivity activity = (MainActivity)RouteManager.flutterActivity;
        if (data == null) return;
        Gson gson=new Gson();
        // Gson maps the full request, not only its param object, onto RouteInfo, which is where
        // the callbacks list and uuid come from.
        routeInfo=gson.fromJson(data.toString(),RouteInfo.class);
        param=data.optJSONObject("param");
        initPenAdapter();
    }

    private void initPenAdapter(){
        if (RouteManager.flutterActivity.isFinishing()) return;
        MainActivity activity = (MainActivity)RouteManager.flutterActivity;
        try {
            RenraDorAdapter<DeviceInfoDialogHelper, String> adapter = new RenraDorAdapter<DeviceInfoDialogHelper, String>(
                    RouteManager.flutterActivity, this) {
                @Override
                public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
                    // super runs before initDialog, which reads the service binder through
                    // getRobotServiceBinder.
                    super.onServiceConnected(componentName, iBinder);
                    initDialog();
                }
            };
                    // The field is set before init so that the connection callback, which reads
                    // renraDorAdapter, never sees it null.
                    renraDorAdapter = adapter;
            // A false result only produces a toast; the dialog path depends on the connection
            // callback firing.
            boolean result = adapter.init(null);
            if (!result) {
                ToastUtil.showShortToast("初始化失败");
            }
        }catch (SecurityException e){
            e.printStackTrace();
        }
    }

    /**
     * 已连接设备时显示设备信息弹窗，否则提示未连接设备
     */
    public void initDialog(){
        if (RouteManager.flutterActivity.isFinishing()) return;
        MainActivity activity = (MainActivity)RouteManager.flutterActivity;
        if (activity == null) return;
        // When the binder is null the method ends with no dialog, no toast and no callback.
        IRemoteRobotService service = renraDorAdapter.getRobotServiceBinder();
        if (service != null){
            try {
                // getConnectedDevice is a remote call; its RemoteException is caught by the outer
                // handler, which skips the dialog.
                if (service.getConnectedDevice()!=null) {
                    if (deviceInfoDialog == null) {
                        deviceInfoDialog = new DeviceInfoDialog(RouteManager.flutterActivity);
                    }
                    // Cancel by back press or outside touch sends onPageClosed, but only when the
                    // route listed that callback.
                    deviceInfoDialog.setOnCancelListener(dialog -> {
                        if(routeInfo.getCallbacks().contains("onPageClosed")){
                            Map<String,String> Canceldata=new HashMap<String,String>();
                            Canceldata.put("method","onPageClosed");
                            RouteManager.routeChannel.invokeMethod(routeInfo.getUuid(),Canceldata);
                        }
                    });
                    // The dialog's own close action sends onPageClosed first, then dismisses,
                    // which in turn triggers the dismiss listener below.
                    deviceInfoDialog.setClickDismissListener(new DialogDismissListener() {
                        @Override
                        public void onDialogDismiss() {
                            if(routeInfo.getCallbacks().contains("onPageClosed")){
                                Map<String,String> Canceldata=new HashMap<String,String>();
                                Canceldata.put("method","onPageClosed");
                                RouteManager.routeChannel.invokeMethod(routeInfo.getUuid(),Canceldata);
                            }
                            if(deviceInfoDialog!=null){
                                deviceInfoDialog.dismiss();
                            }
                        }
                    });

                    // Runs on every dismiss, including those caused by the two buttons, so the
                    // adapter is released whichever way the dialog closes.
                    deviceInfoDialog.setDismissListener(new DialogDismissListener() {
                        @Override
                        public void onDialogDismiss() {
                            if (deviceInfoDialog!=null) {
                                deviceInfoDialog = null;
                            }
                            if (renraDorAdapter!=null) {
                                renraDorAdapter.release();
                                renraDorAdapter = null;
                            }
                        }
                    });

                    deviceInfoDialog.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Only the two ids below are handled; clicks from any other view are
                            // ignored.
                            switch (v.getId()){
                                case R.id.tv_sync_offline:
                                    if(routeInfo.getCallbacks().contains("onSyncNote")){
                                        Map<String,String> Syncdata=new HashMap<String,String>();
                                        Syncdata.put("method","onSyncNote");
                                        RouteManager.routeChannel.invokeMethod(routeInfo.getUuid(),Syncdata);
                                    }
                                    // Dismissing here also runs the dismiss listener, which
                                    // releases the adapter.
                                    deviceInfoDialog.dismiss();
                                    break;
                                case R.id.tv_connect_other:
                                    try {
                                        // A RemoteException from disconnecting is only printed;
                                        // the stored pairing is still cleared and
                                        // onConnectOtherDevice is still sent.
                                        renraDorAdapter.getRobotServiceBinder().disconnectDevice();
                                    } catch (RemoteException e) {
                                        e.printStackTrace();
                                    }
                                    // Clearing the saved MAC and name removes the remembered
                                    // pairing before the Flutter side is asked to connect another
                                    // device.
                                    AppDataUtil.getInstance().setPairedDeviceMac(null);
                                    AppDataUtil.getInstance().setPairedDeviceName(null);
                                    if(routeInfo.getCallbacks().contains("onConnectOtherDevice")){
                                        Map<String,String> connectdata=new HashMap<String,String>();
                                        connectdata.put("method","onConnectOtherDevice");
                                        RouteManager.routeChannel.invokeMethod(routeInfo.getUuid(),connectdata);
                                    }
                                    deviceInfoDialog.dismiss();
                                    break;
                            }
                        }
                    });
                    // The binder is handed to the dialog after show, and onPageOpen is sent only
                    // once the dialog is on screen.
                    deviceInfoDialog.show();
                    deviceInfoDialog.setRenraDorAdapter(renraDorAdapter.getRobotServiceBinder());
                    if(routeInfo.getCallbacks().contains("onPageOpen")){
                        Map<String,String> data=new HashMap<String,String>();
                        data.put("method","onPageOpen");
                        RouteManager.routeChannel.invokeMethod(routeInfo.getUuid(),data);
                    }
                }else {
                    // With no connected pen, only a toast is shown and no route callback is sent;
                    // the adapter bound for this open is released.
                    ToastUtil.showShortToast("当前未连接设备");
                    renraDorAdapter.release();
                    renraDorAdapter = null;
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Each OnPenConnectListener callback from here to the end has an empty body; this helper
     * reacts only to the service connection through the adapter subclass.
     */
    @Override
    public void onReceiveDotTimeStamp(long startTime, int xPoint, int yPoint, int penPressure, int xTilt, int yTilt, String noteAdress) {

    }

    @Override
    public void onReceiveDot(long baseTimeStamp, int xPoint, int yPoint, int penPressure, int xTilt, int yTilt) {

    }

    @Override
    public void onRobotKeyEvent(int i) {

    }

    @Override
    public void onReportPageNumberOnly(long l) {

    }

    @Override
    public void onConnected(int i) {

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
    public void onOfflineSyncStart(String s) {

    }

    @Override
    public void onOfflienSyncProgress(String s, int i, int i1) {

    }

    @Override
    public void onOffLineNoteSyncFinished(String s, byte[] bytes) {

    }

    @Override
    public void onOfflineDataReceived(byte[] bytes, boolean b) {

    }

    @Override
    public void onLargeOffLineNoteSyncFinished(String s, String s1) {

    }

    @Override
    public void onRenraDorState(int i) {

    }

    @Override
    public void onMemoryFillLevel(int i) {

    }

    @Override
    public void onRemainBattery(int i) {

    }

    @Override
    public void onSetSyncPwdCallback(int i) {

    }

    @Override
    public void onStartSyncNoteWithPassWord(int i) {

    }

    @Override
    public void onRemoteOptimalPoint(int pageCode, float pageXA, float pageYA, float pressure, float tilt, int tiltX, int tiltY, int xA, int yA, long timestamp, String macAddress) {

    }

    @Override
    public void onWritingDistanceChanged(float mileage) {

    }

    @Override
    public void onReportPageNumberAndOther(long l, int i) {

    }

    @Override
    public void onCleanDataCallback(int i) {

    }

    @Override
    public void onStartUploadDataCallback(int i) {

    }

    @Override
    public void onCloseUploadDataCallBack(int i) {

    }

    @Override
    public void onPenServiceStarted() {

    }
}
