// Replacement for the pen SDK's Bluetooth scanner (not served): it finds the simulated pens that
// PenSimulator knows, one after another, each with its signal strength.
package cn.renrador.pen.scan;

import android.bluetooth.BluetoothAdapter;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;

import cn.renrador.pen.PenSimulator;

public class RobotScannerCompat {
    private static final long RESULT_DELAY_MS = 200;
    private final RobotScanCallback callback;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public RobotScannerCompat(RobotScanCallback callback) {
        this.callback = callback;
    }

    public void startScan() {
        handler.removeCallbacksAndMessages(null);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null || !adapter.isEnabled()) {
            handler.post(() -> callback.onFailed(1));
            return;
        }
        int i = 0;
        for (Map.Entry<String, String> pen : PenSimulator.knownPens().entrySet()) {
            final int rssi = -50 - 8 * i;
            final String mac = pen.getKey();
            handler.postDelayed(() -> callback.onResult(adapter.getRemoteDevice(mac), rssi, true), RESULT_DELAY_MS * ++i);
        }
    }

    public void stopScan() {
        handler.removeCallbacksAndMessages(null);
    }
}
