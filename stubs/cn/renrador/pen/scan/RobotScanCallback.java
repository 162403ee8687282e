// Replacement for the pen SDK's scan callback (not served).
package cn.renrador.pen.scan;

import android.bluetooth.BluetoothDevice;

public abstract class RobotScanCallback {
    public abstract void onResult(BluetoothDevice device, int rssi, boolean isConnectable);

    public abstract void onFailed(int errorCode);
}
