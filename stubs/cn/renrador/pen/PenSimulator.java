// Stand-in for the smart pen and the pen maker's Bluetooth service (a device, not rebuilt here):
// one simulated pen service. The pens it can find are named by the system property zixueba.pens
// ("name=MAC,name=MAC"). The host (the console of the start, or a test) acts as the pen: it writes
// dots, presses the clear key, reports the grip and stores offline notes. Everything reaches the
// app on the main thread, as the service's callbacks would.
package cn.renrador.pen;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import cn.renrador.model.symbol.DeviceType;
import cn.renrador.pen.model.RobotDevice;

public final class PenSimulator implements IRemoteRobotService {
    /** What a pen adapter or pen activity hears from the service. */
    public interface Client {
        void onPenState(int state, String address);

        void onPenDot(int x, int y, int pressure, int state, int deviceType);

        void onPenKey(int type);

        void onPenGrip(int action);

        void onNoteSynced(String noteId, byte[] data);
    }

    public static final String PENS_PROPERTY = "zixueba.pens";
    public static final int STATE_DISCONNECTED = 0;
    public static final int STATE_CONNECTING = 1;
    public static final int STATE_FAILED = 3;
    public static final int STATE_SYNC_START = 4;
    public static final int STATE_CONNECTED = 6;
    public static final int MODE_SYNC = 10;
    private static final long CONNECT_DELAY_MS = 300;
    private static final long NOTE_DELAY_MS = 100;
    private static final long DOT_INTERVAL_MS = 5;
    private static final int HOVER_DOTS = 12;
    private static final PenSimulator INSTANCE = new PenSimulator();

    private final List<Client> clients = new CopyOnWriteArrayList<>();
    private final List<byte[]> notes = new ArrayList<>();
    private Handler handler;
    private String connectedMac;
    private int mode;
    private int battery = 6;
    private int noteCounter;
    private long nextDotAt;

    private PenSimulator() {
    }

    public static PenSimulator get() {
        return INSTANCE;
    }

    /** The pens a scan finds, MAC to name, in the order the property gives them. */
    public static Map<String, String> knownPens() {
        Map<String, String> pens = new LinkedHashMap<>();
        String value = System.getProperty(PENS_PROPERTY, "");
        for (String pair : value.split(",")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                pens.put(pair.substring(eq + 1).trim().toUpperCase(), pair.substring(0, eq).trim());
            }
        }
        return pens;
    }

    public String nameOf(String mac) {
        return mac == null ? null : knownPens().get(mac.toUpperCase());
    }

    private synchronized Handler main() {
        if (handler == null || handler.getLooper() != Looper.getMainLooper()) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    /** Forgets the connection, the notes and every pending report. */
    public synchronized void reset() {
        main().removeCallbacksAndMessages(null);
        clients.clear();
        notes.clear();
        connectedMac = null;
        mode = 0;
        battery = 6;
        nextDotAt = 0;
    }

    public void register(Client client) {
        if (!clients.contains(client)) {
            clients.add(client);
        }
    }

    public void unregister(Client client) {
        clients.remove(client);
    }

    private void state(int state, String mac) {
        for (Client client : clients) {
            client.onPenState(state, mac);
        }
    }

    // ---- the service, as the app calls it ----

    @Override
    public synchronized RobotDevice getConnectedDevice() {
        if (connectedMac == null) {
            return null;
        }
        return new RobotDevice(nameOf(connectedMac), connectedMac, DeviceType.C7.getValue(), battery, notes.size());
    }

    @Override
    public void connectDevice(String mac) {
        connect(mac);
    }

    @Override
    public void connectDeviceAuto(String mac, boolean auto) {
        connect(mac);
    }

    private synchronized void connect(String mac) {
        if (connectedMac != null) {
            return;
        }
        final String address = mac == null ? "" : mac.toUpperCase();
        main().post(() -> state(STATE_CONNECTING, address));
        main().postDelayed(() -> {
            synchronized (PenSimulator.this) {
                if (nameOf(address) == null || connectedMac != null) {
                    state(STATE_FAILED, address);
                    return;
                }
                connectedMac = address;
            }
            state(STATE_CONNECTED, address);
        }, CONNECT_DELAY_MS);
    }

    @Override
    public synchronized void disconnectDevice() {
        if (connectedMac == null) {
            return;
        }
        final String address = connectedMac;
        connectedMac = null;
        mode = 0;
        main().post(() -> state(STATE_DISCONNECTED, address));
    }

    @Override
    public void changeReportOptimalPoint(boolean report) {
    }

    @Override
    public void cleanDeviceDataWithType(int type) {
    }

    @Override
    public synchronized void startSyncOffLineNote() {
        if (connectedMac == null || mode == MODE_SYNC) {
            return;
        }
        mode = MODE_SYNC;
        final String address = connectedMac;
        main().post(() -> state(STATE_SYNC_START, address));
        main().postDelayed(this::syncNext, NOTE_DELAY_MS);
    }

    private void syncNext() {
        byte[] data;
        String noteId;
        synchronized (this) {
            if (mode != MODE_SYNC) {
                return;
            }
            if (notes.isEmpty()) {
                mode = 0;
                return;
            }
            data = notes.remove(0);
            noteId = "note-" + (++noteCounter);
        }
        for (Client client : clients) {
            client.onNoteSynced(noteId, data);
        }
        main().postDelayed(this::syncNext, NOTE_DELAY_MS);
    }

    @Override
    public synchronized void exitSyncMode() {
        mode = 0;
    }

    @Override
    public synchronized int getCurrentMode() {
        return mode;
    }

    @Override
    public synchronized int getRemainBattery() {
        return battery;
    }

    // ---- the host, acting as the pen ----

    public synchronized boolean isConnected() {
        return connectedMac != null;
    }

    /**
     * One dot of the connected pen: state 0x11 while the tip is down, 0x10 when it is lifted. The
     * pen reports a dot every 5 ms, so dots given together arrive one after another.
     */
    public void dot(int x, int y, int pressure, int state) {
        if (!isConnected()) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        long at;
        synchronized (this) {
            nextDotAt = Math.max(now, nextDotAt + DOT_INTERVAL_MS);
            at = nextDotAt;
        }
        main().postAtTime(() -> {
            for (Client client : clients) {
                client.onPenDot(x, y, pressure, state, DeviceType.C7.getValue());
            }
        }, at);
    }

    /** A straight stroke of the given number of dots, then the lift: the pen hovers a while. */
    public void stroke(int x1, int y1, int x2, int y2, int dots) {
        int n = Math.max(2, dots);
        for (int i = 0; i < n; i++) {
            dot(x1 + (x2 - x1) * i / (n - 1), y1 + (y2 - y1) * i / (n - 1), 500, 0x11);
        }
        for (int i = 0; i < HOVER_DOTS; i++) {
            dot(x2, y2, 0, 0x10);
        }
    }

    /** A key of the pen; 1 is the clear key. */
    public void pressKey(int type) {
        main().post(() -> {
            for (Client client : clients) {
                client.onPenKey(type);
            }
        });
    }

    /** How the pen is held, as a PerformAction value. */
    public void grip(int action) {
        main().post(() -> {
            for (Client client : clients) {
                client.onPenGrip(action);
            }
        });
    }

    /** Stores a note on the pen, to be synced later. */
    public synchronized void storeNote(byte[] data) {
        notes.add(data);
    }

    public synchronized void setBattery(int battery) {
        this.battery = battery;
    }
}
