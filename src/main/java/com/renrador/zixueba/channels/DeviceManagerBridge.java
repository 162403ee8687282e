/*
 * Bridges a pen-device service and Flutter in both directions. setup stores the activity and the
 * engine's messenger in static fields. It then registers callHandler on the
 * "com.zixueba.tool.device_manager" channel, where Dart asks about connection, note count and sync
 * state, or asks to connect, disconnect and sync. Each request first fetches the service binder
 * from mainActivity.renraDorAdapter. The other static methods push events the other way: each
 * posts a call to the UI thread on its own channel, named BeaseChannelName plus the event name.
 * Events raised before setup has stored a messenger are dropped.
 */
package com.renrador.zixueba.channels;

import android.os.RemoteException;
import android.text.TextUtils;

import cn.renrador.pen.IRemoteRobotService;
import cn.renrador.pen.model.RobotDevice;

import com.renrador.zixueba.activity.MainActivity;
import com.renrador.zixueba.utils.AppDataUtil;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Map;

public class DeviceManagerBridge {

    public static MethodChannel deviceChannel;
    /**
     * Assigned before binaryMessenger in setup, so any event method that finds binaryMessenger
     * non-null can also use mainActivity.
     */
    public static MainActivity mainActivity;
    public static BinaryMessenger binaryMessenger;

    /**
     * Prefix of every event channel; for example deviceConnected posts on
     * "com.zixueba.tool.device_manager.handler.deviceConnected" and invokes a Dart method of the
     * same name there.
     */
    private static String BeaseChannelName = "com.zixueba.tool.device_manager.handler.";

    public static void setup(FlutterActivity activity, FlutterEngine flutterEngine) {
        // A finishing activity leaves the static references and the handler from any earlier setup
        // untouched.
        if (activity.isFinishing()) {
            return;
        }
        // The cast means only a MainActivity can be passed at run time; any other FlutterActivity
        // throws ClassCastException here.
        mainActivity = (MainActivity) activity;
        binaryMessenger = flutterEngine
                .getDartExecutor()
                .getBinaryMessenger();
        deviceChannel = new MethodChannel(binaryMessenger, "com.zixueba.tool.device_manager");
        deviceChannel.setMethodCallHandler(DeviceManagerBridge::callHandler);
    }

    /**
     * Answers one Dart request, chosen by method name. A RemoteException becomes either an error
     * with code "0" or a fallback value, depending on the case.
     */
    static void callHandler(MethodCall call, MethodChannel.Result result) {

        if (mainActivity.isFinishing()) {
            return;//如果后台被销毁了就不执行后续代码了
        }
        // Fetched anew on every request, so a service that is missing at this moment is reported
        // as an error with code "0" before any case runs.
        IRemoteRobotService remoteRobotService = mainActivity.renraDorAdapter.getRobotServiceBinder();
        if (remoteRobotService == null) {
            result.error("0", "笔服务异常", "笔服务初始化失败或正在初始化");
            return;
        }
        switch (call.method) {
            case "getNoteCount":
                try {
                    // No connected pen has no notes to report.
                    RobotDevice connected = remoteRobotService.getConnectedDevice();
                    result.success(connected == null ? 0 : connected.getOfflineNoteNum());
                } catch (RemoteException e) {
                    // A failed remote call reads as zero notes rather than as an error.
                    result.success(0);
                    e.printStackTrace();
                }
                break;
            case "isConnectedDevice":
                RobotDevice connectedDevice = null;
                try {
                    connectedDevice = remoteRobotService.getConnectedDevice();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                // A failed lookup leaves connectedDevice null, so Dart gets false, the same as
                // when no pen is connected.
                result.success(connectedDevice != null);
                break;
            case "isConnecting":
                // Read from the activity's state field, where state 1 or 2 gives true; the service
                // is not asked.
                result.success(mainActivity.nowRenraDorState == 1 || mainActivity.nowRenraDorState == 2);
                break;
            case "disconnectDevice":
                try {
                    remoteRobotService.disconnectDevice();
                    result.success(null);
                } catch (RemoteException e) {
                    e.printStackTrace();
                    result.error("0", "笔服务异常", e.getMessage());
                }
                break;
            case "autoConnectDevice":
                // TextUtils.isEmpty treats null and "" alike. With no paired address, nothing is
                // attempted and Dart still gets success.
                if (!TextUtils.isEmpty(AppDataUtil.getInstance().getPairedDeviceMac())) {
                    try {
                        remoteRobotService.connectDeviceAuto(AppDataUtil.getInstance().getPairedDeviceMac(), true);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                        result.error("0", "笔服务异常", e.getMessage());
                        // Leaves the switch so the success below is not also sent; a result
                        // accepts only one reply.
                        break;
                    }
                }
                // Success here means the request was handed to the service, or skipped for lack of
                // an address.
                result.success(null);
                break;
            case "getConnectedDevice":
                RobotDevice device = null;
                try {
                    device = remoteRobotService.getConnectedDevice();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                if (device == null) {
                    result.success(null);
                } else {
                    // Same keys as the deviceConnected event: uuid carries the device address, and
                    // battery carries the value field of getBatteryEm().
                    Map<String, Object> map = new HashMap<>();
                    map.put("name", device.getName());
                    map.put("uuid", device.getAddress());
                    map.put("noteCount", device.getOfflineNoteNum());
                    map.put("battery", device.getBatteryEm().value);
                    result.success(map);
                }
                break;
            case "startSyncNote":
                try {
                    remoteRobotService.startSyncOffLineNote();
                    result.success(null);
                } catch (RemoteException e) {
                    e.printStackTrace();
                    result.error("0", "笔服务异常", e.getMessage());
                }
                break;
            case "stopSyncNote":
                try {
                    remoteRobotService.exitSyncMode();
                    // Besides answering Dart, this also pushes the stopSyncNote event, but only
                    // after exitSyncMode returns; a RemoteException skips both.
                    stopSyncNote();
                    result.success(null);
                } catch (RemoteException e) {
                    e.printStackTrace();
                    result.error("0", "笔服务异常", e.getMessage());
                }
                break;
            case "isSyncing":
                try {
                    boolean isSync = mainActivity.renraDorAdapter.
                            getRobotServiceBinder().
                            getCurrentMode() == 10;
                    result.success(isSync);
                } catch (RemoteException e) {
                    e.printStackTrace();
                    result.error("0", "笔服务异常", e.getMessage());
                }
                break;
        }

    }

    /**
     * Can be called from any thread, because the channel work is posted to the UI thread, where
     * Flutter expects platform channel calls.
     */
    public static void noteCountChanged() {
        if (binaryMessenger == null) {
            return;
        }
        mainActivity.runOnUiThread(() -> {
            // Each event builds a fresh MethodChannel on the shared messenger, so Dart must listen
            // on the per-event channel name.
            MethodChannel channel = new MethodChannel(binaryMessenger, BeaseChannelName + "noteCountChanged");
            try {
                // The count is read when the UI-thread task runs, not when this method is called;
                // a pen gone by then sends nothing.
                RobotDevice connected = mainActivity.renraDorAdapter.getRobotServiceBinder().getConnectedDevice();
                if (connected != null) {
                    channel.invokeMethod("noteCountChanged", connected.getOfflineNoteNum());
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Signal only: this event and the other sync and disconnect events send null arguments and
     * register no result callback.
     */
    public static void startSyncNote() {
        if (binaryMessenger == null) {
            return;
        }
        mainActivity.runOnUiThread(() -> {
            MethodChannel channel = new MethodChannel(binaryMessenger, BeaseChannelName + "startSyncNote");
            channel.invokeMethod("startSyncNote", null);
        });
    }

    /**
     * Also called from callHandler's stopSyncNote case, so Dart hears this event whether the stop
     * was asked from Dart or from native code.
     */
    public static void stopSyncNote() {
        if (binaryMessenger == null) {
            return;
        }
        mainActivity.runOnUiThread(() -> {
            MethodChannel channel = new MethodChannel(binaryMessenger, BeaseChannelName + "stopSyncNote");
            channel.invokeMethod("stopSyncNote", null);
        });
    }

    public static void completeSyncNote() {
        if (binaryMessenger == null) {
            return;
        }
        mainActivity.runOnUiThread(() -> {
            MethodChannel channel = new MethodChannel(binaryMessenger, BeaseChannelName + "completeSyncNote");
            channel.invokeMethod("completeSyncNote", null);
        });
    }

    /**
     * The device is read when the UI task runs; if it is gone by then, or the lookup fails, Dart
     * receives null instead of the map.
     */
    public static void deviceConnected() {
        if (binaryMessenger == null) {
            return;
        }
        mainActivity.runOnUiThread(() -> {
            MethodChannel channel = new MethodChannel(binaryMessenger, BeaseChannelName + "deviceConnected");
            RobotDevice device = null;
            try {
                device = mainActivity.renraDorAdapter.getRobotServiceBinder().getConnectedDevice();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            if (device == null) {
                channel.invokeMethod("deviceConnected", null);
            } else {
                Map<String, Object> map = new HashMap<>();
                map.put("name", device.getName());
                map.put("uuid", device.getAddress());
                map.put("noteCount", device.getOfflineNoteNum());
                map.put("battery", device.getBatteryEm().value);
                channel.invokeMethod("deviceConnected", map);
            }
        });
    }

    public static void deviceDisconnected() {
        if (binaryMessenger == null) {
            return;
        }
        mainActivity.runOnUiThread(() -> {
            MethodChannel channel = new MethodChannel(binaryMessenger, BeaseChannelName + "deviceDisconnected");
            channel.invokeMethod("deviceDisconnected", null);
        });
    }
}
