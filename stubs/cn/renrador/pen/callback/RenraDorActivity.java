// Replacement for the pen SDK's activity base (not served): an Activity bound to the pen service,
// here the simulated one (PenSimulator), whose dots, keys, grip and states arrive as these
// overridable callbacks on the main thread.
package cn.renrador.pen.callback;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import cn.renrador.pen.IRemoteRobotService;
import cn.renrador.pen.PenSimulator;

public class RenraDorActivity extends Activity implements ServiceConnection {
    private IRemoteRobotService penServiceBinder;

    private final PenSimulator.Client client = new PenSimulator.Client() {
        @Override
        public void onPenState(int state, String address) {
            onStateChanged(state, address);
        }

        @Override
        public void onPenDot(int x, int y, int pressure, int state, int deviceType) {
            onPenPositionChanged(deviceType, x, y, pressure, (byte) state);
        }

        @Override
        public void onPenKey(int type) {
            cleanDeviceDataWithTypeCallBack(type);
        }

        @Override
        public void onPenGrip(int action) {
            onRenraDorState(action);
        }

        @Override
        public void onNoteSynced(String noteId, byte[] data) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!isFinishing() && !isDestroyed()) {
                onServiceConnected(new ComponentName(this, PenSimulator.class), null);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        onServiceDisconnected(null);
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        penServiceBinder = PenSimulator.get();
        PenSimulator.get().register(client);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        penServiceBinder = null;
        PenSimulator.get().unregister(client);
    }

    public IRemoteRobotService getPenServiceBinder() {
        return penServiceBinder;
    }

    /** The pen's keys; 1 is the clear key. */
    public void cleanDeviceDataWithTypeCallBack(int type) {
    }

    public void onPenPositionChanged(int deviceType, int x, int y, int pressure, byte state) {
    }

    public void onPenPointPositionChanged(int deviceType, float x, float y, int pressure, byte state, long ts) {
    }

    public void onRemoteOptimalPoint(int penId, float x, float y, float xEnd, float yEnd, int color, int weight,
                                     int pressure, int penState, long ts, String originName) {
    }

    public void onStateChanged(int state, String address) {
    }

    public void onPenServiceError(String message) {
    }

    public void onRenraDorState(int state) {
    }

    public void onSupportPenPressureCheck(boolean support) {
    }

    public void onCheckPressureing() {
    }

    public void onCheckPressurePen() {
    }

    public void onCheckModuleUpdate() {
    }

    public void onCheckModuleUpdateFinish(byte[] data) {
    }

    public void requetMemorySizeCallBack(int size) {
    }

    public void onPageNumberAndCategory(long pageNumber, int category) {
    }

    public void onPageInfo(int pageCount, int pageIndex) {
    }

    public void onLargeOffLineNoteSyncFinished(String noteKey, String noteName) {
    }

    public void onPaperAngle(int angle) {
    }

    public void onWidthAndHeight(int width, int height) {
    }

    public void onD7ReadPoint(int x, int y, byte state) {
    }

    public void onWritingDistanceChange(float distance) {
    }
}
