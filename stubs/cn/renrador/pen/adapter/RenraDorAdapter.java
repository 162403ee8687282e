// Replacement for the pen SDK's adapter (not served): binds to the pen service, here the simulated
// one (PenSimulator), and hands what the pen reports to its listener.
package cn.renrador.pen.adapter;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import cn.renrador.pen.IRemoteRobotService;
import cn.renrador.pen.PenSimulator;

public class RenraDorAdapter<T extends OnPenConnectListener<S>, S> implements ServiceConnection {
    private final Context context;
    private final T listener;
    private IRemoteRobotService binder;
    private boolean bound;

    private final PenSimulator.Client client = new PenSimulator.Client() {
        @SuppressWarnings("unchecked")
        @Override
        public void onPenState(int state, String address) {
            onStateChanged(state, (S) address);
        }

        @Override
        public void onPenDot(int x, int y, int pressure, int state, int deviceType) {
            listener.onReceiveDot(System.currentTimeMillis(), x, y, pressure, state, deviceType);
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
            listener.onOffLineNoteSyncFinished(noteId, data);
        }
    };

    public RenraDorAdapter(Context context, T listener) {
        this.context = context;
        this.listener = listener;
    }

    /** Binds to the pen service; the connection is reported later, as a bind is. */
    public boolean init(Object option) {
        if (!bound) {
            bound = true;
            new Handler(Looper.getMainLooper()).post(() -> {
                if (bound) {
                    onServiceConnected(new ComponentName(context, PenSimulator.class), null);
                }
            });
        }
        return true;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        binder = PenSimulator.get();
        PenSimulator.get().register(client);
        listener.onPenServiceStarted();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        binder = null;
        PenSimulator.get().unregister(client);
    }

    public void release() {
        bound = false;
        onServiceDisconnected(null);
    }

    public IRemoteRobotService getRobotServiceBinder() {
        return binder;
    }

    /** 6 connected, 0 disconnected, 3 failed, 1 and 2 connecting, 4 offline sync started. */
    public void onStateChanged(int state, S address) {
        switch (state) {
            case PenSimulator.STATE_CONNECTED:
                listener.onConnected(state);
                break;
            case PenSimulator.STATE_DISCONNECTED:
                listener.onDisconnected();
                break;
            case PenSimulator.STATE_FAILED:
                listener.onConnectFailed(state);
                break;
            default:
                break;
        }
    }

    public void onRenraDorState(int state) {
        listener.onRenraDorState(state);
    }

    public void cleanDeviceDataWithTypeCallBack(int type) {
        listener.onCleanDataCallback(type);
    }
}
