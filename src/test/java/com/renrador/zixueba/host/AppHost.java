/*
 * Runs the app under Robolectric and plays both the device and Flutter's Dart side around it.
 * start sets system properties, launches the servers, resets the pen simulator, pauses the
 * choreographer and opens the launcher activity. After each step, settle idles the main looper and
 * calls pumpOnce, which grants permission requests, opens in-app activities on a stack of
 * controllers, answers Bluetooth and image-pick requests, and hands results back when activities
 * finish. execute turns one console line into touches, Dart calls, pen events or server settings,
 * and run feeds it lines until input ends.
 */
package com.renrador.zixueba.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializer;
import com.google.gson.GsonBuilder;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import cn.jpush.android.api.JPushInterface;
import cn.renrador.pen.PenSimulator;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodChannel;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import standin.AppServer;
import standin.RecognitionServer;

/**
 * The device and the Dart side around the app, under Robolectric. It starts the stand-in servers,
 * launches the app as a launcher would and then plays what a device does (starting the activities
 * the app asks for, granting permissions as a user would, playing media) and what Flutter's Dart
 * side does, from console lines: see README for the commands.
 */
public final class AppHost {
    /**
     * Byte arrays print as their length only, nulls are kept, and HTML is not escaped, so dart and
     * result lines stay short and readable.
     */
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping()
            .registerTypeAdapter(byte[].class, (JsonSerializer<byte[]>) (b, t, c) -> new JsonPrimitive("<" + b.length + " bytes>"))
            .create();
    /**
     * This is the slice of time used by waitFor and between gesture moves.
     */
    private static final long STEP_MS = 20;

    private final PrintStream out;
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Controllers are kept in launch order; the last one is the top activity.
     */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /**
     * Keyed by identity from a child activity to {parent, request code, intent}, so a result can
     * be delivered when the child finishes.
     */
    private final Map<Activity, Object[]> resultTo = new IdentityHashMap<>();
    /**
     * getLastRequestedPermission keeps returning the same request object, so this identity set
     * makes sure each request is answered once.
     */
    private final Set<Object> answeredPermissions = Collections.newSetFromMap(new IdentityHashMap<>());
    /**
     * Records which SurfaceViews have already had surfaceCreated, so each one gets it only once.
     */
    private final Set<SurfaceView> surfaces = Collections.newSetFromMap(new IdentityHashMap<>());
    /**
     * The file returned for an image pick; while it is null, a pick is cancelled.
     */
    private File pickImage;
    /**
     * Ensures the ready line is printed only once.
     */
    private boolean ready;
    /**
     * The toast count seen last, used to detect new toasts.
     */
    private int toasts;

    public AppHost(PrintStream out) {
        this.out = out;
    }

    /**
     * Synchronized so that lines from the server log callbacks and the main thread do not
     * interleave; flushing lets a reader see each line at once.
     */
    private synchronized void print(String line) {
        out.println(line);
        out.flush();
    }

    /** Starts the servers and the app, as a launcher would. */
    public void start() throws Exception {
        // Retrofit answers on the main thread on a device; it tells a device by this name.
        System.setProperty("java.vm.name", "Dalvik");
        // The default pens apply only when the caller set none; each entry is name=address, and
        // entries are separated by commas.
        if (System.getProperty(PenSimulator.PENS_PROPERTY) == null) {
            System.setProperty(PenSimulator.PENS_PROPERTY, "智能笔A=AA:BB:CC:DD:EE:01,智能笔B=AA:BB:CC:DD:EE:02");
        }
        // Stored files go to target/oss unless a directory is already set.
        if (System.getProperty("zixueba.oss.dir") == null) {
            System.setProperty("zixueba.oss.dir", new File("target/oss").getAbsolutePath());
        }
        // The servers start and route their logs to print before the app starts, so the app's
        // first requests are answered and logged.
        AppServer.launch();
        AppServer.setLog(this::print);
        RecognitionServer.launch();
        RecognitionServer.setLog(this::print);
        PenSimulator.get().reset();
        // The display draws a frame every 16 ms, so running animations wait for app time.
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        // While paused, frames run only when the main looper clock is moved forward, as waitFor
        // does.
        ShadowChoreographer.setPaused(true);
        // Every media source reports a 1500 ms duration and a 100 ms preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1500, 100));
        // Every message the app sends to Dart is printed as a "dart <-" line.
        DartExecutor.setDartListener((channel, method, arguments) ->
                print("dart <- " + channel + " " + method + " " + GSON.toJson(arguments)));
        BluetoothAdapter.getDefaultAdapter().enable();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // There is no parent and the request code is -1, so no result is routed back for the
        // launcher activity.
        open(launch, null, -1);
        settle();
    }

    public Activity top() {
        // Returns null while no activity is on the stack.
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /**
     * Follows a device's order: pause the old top, create and resume the new one, then stop the
     * old top. An activity below that is already finishing is skipped, because pumpOnce tears it
     * down. The intent must name a component.
     */
    private void open(Intent intent, Activity parent, int requestCode) throws ClassNotFoundException {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> below = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        if (below != null && !below.get().isFinishing()) {
            below.pause();
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
        stack.add(controller);
        // A result target is recorded only for real requests, that is, with a parent and a
        // non-negative code.
        if (parent != null && requestCode >= 0) {
            resultTo.put(controller.get(), new Object[]{parent, requestCode, intent});
        }
        controller.setup();
        if (below != null && !below.get().isFinishing()) {
            below.stop();
        }
    }

    /** What a device does between the app's steps: starts, finishes, permissions, surfaces. */
    private boolean pumpOnce() throws ClassNotFoundException {
        // Reports whether anything changed, so that settle knows to run another round.
        boolean changed = false;
        Activity top = top();
        if (top == null) {
            return false;
        }
        ShadowActivity.PermissionsRequest request = shadowOf(top).getLastRequestedPermission();
        // The results array is all zeros, which is PERMISSION_GRANTED, so every requested
        // permission is granted.
        if (request != null && answeredPermissions.add(request)) {
            shadowOf(app).grantPermissions(request.requestedPermissions);
            int[] results = new int[request.requestedPermissions.length];
            top.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
            print("host: granted " + request.requestedPermissions.length + " permissions");
            changed = true;
        }
        // At most one started-for-result intent is handled per pass; any others wait for the next
        // round of settle.
        ShadowActivity.IntentForResult started = shadowOf(top).getNextStartedActivityForResult();
        if (started != null) {
            changed = true;
            Intent intent = started.intent;
            if (intent.getComponent() != null && intent.getComponent().getPackageName().equals(app.getPackageName())) {
                open(intent, top, started.requestCode);
            } else if (BluetoothAdapter.ACTION_REQUEST_ENABLE.equals(intent.getAction())) {
                BluetoothAdapter.getDefaultAdapter().enable();
                shadowOf(top).receiveResult(intent, Activity.RESULT_OK, null);
            } else if (Intent.ACTION_PICK.equals(intent.getAction())) {
                // An image pick returns the chosen file as a file Uri, or RESULT_CANCELED when no
                // file has been set.
                shadowOf(top).receiveResult(intent, pickImage == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK,
                        pickImage == null ? null : new Intent().setData(Uri.fromFile(pickImage)));
            } else if (!"android.content.pm.action.REQUEST_PERMISSIONS".equals(intent.getAction())) {
                print("host: no app here for " + intent);
            }
        }
        // Walking from the top down means removing an entry does not shift indices still to be
        // visited.
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> controller = stack.get(i);
            Activity activity = controller.get();
            if (activity.isFinishing() && !activity.isDestroyed()) {
                boolean wasTop = i == stack.size() - 1;
                stack.remove(i);
                // Only the top activity is resumed, so only it needs pausing.
                if (wasTop) {
                    controller.pause();
                }
                // The parent receives the result before it is restarted and resumed.
                Object[] target = resultTo.remove(activity);
                if (target != null) {
                    shadowOf((Activity) target[0]).receiveResult((Intent) target[2], shadowOf(activity).getResultCode(),
                            shadowOf(activity).getResultIntent());
                }
                if (wasTop && !stack.isEmpty()) {
                    ActivityController<? extends Activity> next = stack.get(stack.size() - 1);
                    if (!next.get().isFinishing()) {
                        // The activity that is now on top comes back only if the one removed was
                        // the top and this one is not itself finishing.
                        next.restart().resume();
                    }
                }
                controller.stop().destroy();
                changed = true;
            }
        }
        // Only the latest toast's text is printed, so two toasts shown within one pass produce a
        // single line.
        if (ShadowToast.shownToastCount() != toasts) {
            toasts = ShadowToast.shownToastCount();
            print("toast " + ShadowToast.getTextOfLatestToast());
        }
        createSurfaces(top().getWindow().getDecorView());
        // Printed when MainActivity first becomes the top activity.
        if (!ready && top() != null && top().getClass().getSimpleName().equals("MainActivity")) {
            ready = true;
            print("ready: " + top().getClass().getName());
        }
        return changed;
    }

    /** A surface on screen is created, as the display would create it. */
    private void createSurfaces(View view) {
        // Only SurfaceViews that are shown get their callbacks, and each one only the first time
        // it is seen.
        if (view instanceof SurfaceView && view.isShown() && surfaces.add((SurfaceView) view)) {
            SurfaceHolder holder = ((SurfaceView) view).getHolder();
            for (SurfaceHolder.Callback callback : shadowOf((SurfaceView) view).getFakeSurfaceHolder().getCallbacks()) {
                callback.surfaceCreated(holder);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                createSurfaces(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private void settle() throws ClassNotFoundException {
        // Runs at most 20 rounds and stops at the first round in which pumpOnce changes nothing.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (!pumpOnce()) {
                return;
            }
        }
    }

    /** Lets app time pass, with real time for background threads and loopback I/O. */
    public void waitFor(long ms) throws Exception {
        // Real sleeps let background threads and loopback I/O progress, while looper time advances
        // by the same amount; for example, 50 ms runs as steps of 20, 20 and 10.
        for (long t = 0; t < ms; t += STEP_MS) {
            Thread.sleep(Math.min(STEP_MS, ms - t));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(STEP_MS, ms - t)));
            settle();
        }
        // This also settles when ms is 0, in which case the loop does not run.
        settle();
    }

    // ---- the screen ----

    private List<Dialog> dialogs() {
        List<Dialog> shown = new ArrayList<>();
        // Only dialogs that are still showing are kept.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                shown.add(dialog);
            }
        }
        return shown;
    }

    /** The windows on screen, top-most first. */
    private List<View> windows() {
        List<View> roots = new ArrayList<>();
        List<Dialog> shown = dialogs();
        // The most recently shown dialog comes first and the activity window comes last.
        for (int i = shown.size() - 1; i >= 0; i--) {
            roots.add(shown.get(i).getWindow().getDecorView());
        }
        if (top() != null) {
            roots.add(top().getWindow().getDecorView());
        }
        return roots;
    }

    public View find(String idName) {
        // Resolves the id name in the app's package; a result of 0 means the name is unknown.
        int id = app.getResources().getIdentifier(idName, "id", app.getPackageName());
        if (id == 0) {
            return null;
        }
        // The first visible match in the top-most window wins.
        for (View root : windows()) {
            View view = root.findViewById(id);
            if (view != null && view.isShown()) {
                return view;
            }
        }
        return null;
    }

    private void describe(View view, String indent, StringBuilder sb) {
        if (!view.isShown()) {
            return;
        }
        // Only ids whose top byte is 0x7f, the app package, get a name; framework ids and ids made
        // at run time print as "-".
        String id = view.getId() > 0 && (view.getId() >>> 24) == 0x7f ? app.getResources().getResourceEntryName(view.getId()) : null;
        CharSequence text = view instanceof TextView ? ((TextView) view).getText() : null;
        // Only views with an id or non-empty text get a line; children use the same indent, so the
        // listing is flat.
        if (id != null || (text != null && text.length() > 0)) {
            sb.append(indent).append(id == null ? "-" : id).append(' ').append(view.getClass().getSimpleName());
            if (id != null) {
                sb.append(" [").append(view.getWidth()).append('x').append(view.getHeight()).append(']');
            }
            if (text != null && text.length() > 0) {
                // Newlines are escaped so that each view stays on one line.
                sb.append(" \"").append(text.toString().replace("\n", "\\n")).append('"');
            }
            sb.append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                describe(((ViewGroup) view).getChildAt(i), indent, sb);
            }
        }
    }

    public String screen() {
        StringBuilder sb = new StringBuilder();
        sb.append("activity ").append(top() == null ? "none" : top().getClass().getSimpleName()).append('\n');
        if (top() != null) {
            describe(top().getWindow().getDecorView(), "  ", sb);
        }
        for (Dialog dialog : dialogs()) {
            sb.append("dialog ").append(dialog.getClass().getSimpleName()).append('\n');
            describe(dialog.getWindow().getDecorView(), "  ", sb);
        }
        // The trim drops the final newline.
        return sb.toString().trim();
    }

    public void shot(File file) throws IOException {
        View root = top().getWindow().getDecorView();
        // Each side is at least 1, because createBitmap rejects a size of 0.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        root.draw(canvas);
        for (Dialog dialog : dialogs()) {
            View window = dialog.getWindow().getDecorView();
            // The dim layer is drawn once per dialog, so stacked dialogs darken what lies below
            // them more.
            canvas.drawColor(0x66000000);
            canvas.save();
            // Each dialog is drawn centred over the activity window.
            canvas.translate((root.getWidth() - window.getWidth()) / 2f, (root.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
            canvas.restore();
        }
        try (FileOutputStream stream = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
    }

    // ---- a finger ----

    private void touch(View view, int action, float x, float y, long downTime) {
        int[] at = new int[2];
        // x and y are relative to the view; adding its offset in the window and dispatching from
        // the root lets the normal touch routing pick the target.
        view.getLocationInWindow(at);
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, at[0] + x, at[1] + y, 0);
        view.getRootView().dispatchTouchEvent(event);
        event.recycle();
    }

    /**
     * Presses at a point of the view (relative to it), holds it still for holdFirstMs, moves to
     * another point in steps, holds there for holdEndMs, and lifts.
     */
    public void gesture(View view, float x1, float y1, long holdFirstMs, float x2, float y2, int steps, long holdEndMs) throws Exception {
        // All events in one gesture share the same down time, as a real finger's do.
        long down = SystemClock.uptimeMillis();
        touch(view, MotionEvent.ACTION_DOWN, x1, y1, down);
        // After holding, a move at the same point lets listeners see that time has passed.
        if (holdFirstMs > 0) {
            waitFor(holdFirstMs);
            touch(view, MotionEvent.ACTION_MOVE, x1, y1, down);
        }
        // The path is linear: 10 steps from x 0 to x 100 move 10 at a time, 20 ms apart, and 0
        // steps makes a plain tap.
        for (int i = 1; i <= steps; i++) {
            waitFor(STEP_MS);
            touch(view, MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / steps, y1 + (y2 - y1) * i / steps, down);
        }
        if (holdEndMs > 0) {
            waitFor(holdEndMs);
            touch(view, MotionEvent.ACTION_MOVE, x2, y2, down);
        }
        touch(view, MotionEvent.ACTION_UP, x2, y2, down);
        settle();
    }

    public void back() throws Exception {
        // Back goes to the top-most showing dialog, otherwise to the top activity, as a key down
        // followed by a key up.
        List<Dialog> shown = dialogs();
        for (int action : new int[]{KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
            KeyEvent event = new KeyEvent(action, KeyEvent.KEYCODE_BACK);
            if (!shown.isEmpty()) {
                shown.get(shown.size() - 1).dispatchKeyEvent(event);
            } else if (top() != null) {
                top().dispatchKeyEvent(event);
            }
        }
        settle();
    }

    // ---- the Dart side ----

    private static Object toJava(JsonElement e) {
        // Converts a Gson tree to plain maps, lists, booleans, numbers and strings. A JSON null,
        // or a missing element, becomes null.
        if (e == null || e.isJsonNull()) {
            return null;
        }
        if (e.isJsonObject()) {
            Map<String, Object> map = new LinkedHashMap<>();
            e.getAsJsonObject().entrySet().forEach(entry -> map.put(entry.getKey(), toJava(entry.getValue())));
            return map;
        }
        if (e.isJsonArray()) {
            List<Object> list = new ArrayList<>();
            e.getAsJsonArray().forEach(item -> list.add(toJava(item)));
            return list;
        }
        JsonPrimitive p = e.getAsJsonPrimitive();
        if (p.isBoolean()) {
            return p.getAsBoolean();
        }
        if (p.isNumber()) {
            double d = p.getAsDouble();
            // A whole number written without a point becomes an int, or a long beyond int range;
            // for example 3 gives int 3, 3.0 stays a double, and 5000000000 gives a long.
            if (d == Math.rint(d) && !p.getAsString().contains(".")) {
                return Math.abs(d) <= Integer.MAX_VALUE ? (Object) (int) d : (Object) (long) d;
            }
            return d;
        }
        return p.getAsString();
    }

    public void call(String channel, String method, String json) throws Exception {
        // An array is used so the anonymous Result can record that it was called.
        final boolean[] answered = {false};
        MethodChannel.Result result = new MethodChannel.Result() {
            @Override
            public void success(Object value) {
                answered[0] = true;
                print("result " + channel + " " + method + " " + GSON.toJson(value));
            }

            @Override
            public void error(String code, String message, Object details) {
                answered[0] = true;
                print("error " + channel + " " + method + " " + code + " " + message + " " + GSON.toJson(details));
            }
        };
        // A missing or empty JSON text gives null arguments.
        Object arguments = json == null || json.isEmpty() ? null : toJava(JsonParser.parseString(json));
        if (!DartExecutor.deliver(channel, method, arguments, result)) {
            print("host: no handler on " + channel);
            return;
        }
        // Settling lets answers that are posted to the main looper arrive before the check below.
        settle();
        if (!answered[0]) {
            print("no answer " + channel + " " + method);
        }
    }

    // ---- the console ----

    private static byte[] note(int x1, int y1, int x2, int y2) {
        // Builds 11 points of 11 bytes each (int x, int y, short pressure, byte state),
        // little-endian. The first ten are spread evenly from start to end; for example, x from 0
        // to 90 gives 0, 10, and so on up to 90. The eleventh repeats the end point with pressure
        // 0 and state 0x10.
        ByteBuffer buffer = ByteBuffer.allocate(11 * 11).order(ByteOrder.LITTLE_ENDIAN);
        for (int i = 0; i <= 10; i++) {
            boolean up = i == 10;
            int k = Math.min(i, 9);
            buffer.putInt(x1 + (x2 - x1) * k / 9).putInt(y1 + (y2 - y1) * k / 9).putShort((short) (up ? 0 : 500)).put((byte) (up ? 0x10 : 0x11));
        }
        return buffer.array();
    }

    /**
     * a[1] is the subcommand. Missing or bad numbers throw runtime exceptions, which run reports
     * without stopping.
     */
    private void pen(String[] a) {
        PenSimulator pen = PenSimulator.get();
        switch (a[1]) {
            case "connect":
                // Without a name, the first key from knownPens is used.
                pen.connectDevice(a.length > 2 ? a[2] : PenSimulator.knownPens().keySet().iterator().next());
                break;
            case "disconnect":
                pen.disconnectDevice();
                break;
            case "dot":
                // The last value goes through Integer.decode, so it may be written in hex, such as
                // 0x11.
                pen.dot(Integer.parseInt(a[2]), Integer.parseInt(a[3]), Integer.parseInt(a[4]), Integer.decode(a[5]));
                break;
            case "stroke":
                pen.stroke(Integer.parseInt(a[2]), Integer.parseInt(a[3]), Integer.parseInt(a[4]), Integer.parseInt(a[5]),
                        a.length > 6 ? Integer.parseInt(a[6]) : 10);
                break;
            case "key":
                // The key defaults to 1, and clear is the same as key 1.
                pen.pressKey(a.length > 2 ? Integer.parseInt(a[2]) : 1);
                break;
            case "clear":
                pen.pressKey(1);
                break;
            case "grip":
                // Repeats the grip n times, once by default.
                for (int i = 0, n = a.length > 3 ? Integer.parseInt(a[3]) : 1; i < n; i++) {
                    pen.grip(Integer.parseInt(a[2]));
                }
                break;
            case "note":
                pen.storeNote(note(Integer.parseInt(a[2]), Integer.parseInt(a[3]), Integer.parseInt(a[4]), Integer.parseInt(a[5])));
                break;
            case "battery":
                pen.setBattery(Integer.parseInt(a[2]));
                break;
            default:
                print("host: unknown pen command " + a[1]);
        }
    }

    private View view(String idName) {
        // Reports a missing view and returns null, so callers skip the action.
        View view = find(idName);
        if (view == null) {
            print("host: no view " + idName + " on screen");
        }
        return view;
    }

    /** Runs one console line. */
    public void execute(String line) throws Exception {
        line = line.trim();
        // Blank lines and lines starting with # are ignored.
        if (line.isEmpty() || line.startsWith("#")) {
            return;
        }
        String[] a = line.split("\\s+");
        View v;
        switch (a[0]) {
            case "call":
                // The line is split into at most four parts, so JSON containing spaces stays
                // whole.
                String[] c = line.split("\\s+", 4);
                call(c[1], c[2], c.length > 3 ? c[3] : null);
                break;
            case "wait":
                waitFor(Long.parseLong(a[1]));
                break;
            case "screen":
                print(screen());
                break;
            case "shot":
                shot(new File(a[1]));
                print("host: wrote " + a[1]);
                break;
            case "click":
                if ((v = view(a[1])) != null) {
                    // A click is a press and lift at the centre, with no hold and no moves.
                    gesture(v, v.getWidth() / 2f, v.getHeight() / 2f, 0, v.getWidth() / 2f, v.getHeight() / 2f, 0, 0);
                }
                break;
            case "longpress":
                if ((v = view(a[1])) != null) {
                    // The default is 800 ms. The first 600 ms are held still, then 10 steps move
                    // by the offset when one is given, and the rest is held at the end. An offset
                    // counts only when both dx and dy are present; for example, 1000 ms with an
                    // offset holds 600 ms, moves for about 200 ms and holds 400 ms.
                    long ms = a.length > 2 ? Long.parseLong(a[2]) : 800;
                    float dx = a.length > 4 ? Float.parseFloat(a[3]) : 0;
                    float dy = a.length > 4 ? Float.parseFloat(a[4]) : 0;
                    float cx = v.getWidth() / 2f;
                    float cy = v.getHeight() / 2f;
                    gesture(v, cx, cy, Math.min(600, ms), cx + dx, cy + dy, dx == 0 && dy == 0 ? 0 : 10, Math.max(0, ms - 600));
                }
                break;
            case "swipe":
                if ((v = view(a[1])) != null) {
                    // Coordinates are relative to the view; the swipe takes 10 steps and has an
                    // optional hold before lifting.
                    gesture(v, Float.parseFloat(a[2]), Float.parseFloat(a[3]), 0, Float.parseFloat(a[4]), Float.parseFloat(a[5]), 10,
                            a.length > 6 ? Long.parseLong(a[6]) : 0);
                }
                break;
            case "type":
                // Everything after the id is kept whole as the text, and it is set directly
                // without key events, only on a TextView.
                String[] t = line.split("\\s+", 3);
                if ((v = view(a[1])) instanceof TextView) {
                    ((TextView) v).setText(t.length > 2 ? t[2] : "");
                }
                settle();
                break;
            case "back":
                back();
                break;
            case "pen":
                pen(a);
                settle();
                break;
            case "voice":
                // The value is stored in HostDevices.voiceLevel.
                HostDevices.voiceLevel = Integer.parseInt(a[1]);
                break;
            case "fail":
                // Passes the name and a status code, which defaults to 500, to failNext.
                AppServer.launch().failNext(a[1], a.length > 2 ? Integer.parseInt(a[2]) : 500);
                break;
            case "recognize":
                // The rest of the line becomes the next recognition text; it is empty when nothing
                // follows the command.
                RecognitionServer.setNextText(line.split("\\s+", 2).length > 1 ? line.split("\\s+", 2)[1] : "");
                break;
            case "push":
                // The rest of the line is delivered as a custom push message; with nothing after
                // the command it throws, and run reports the failure.
                JPushInterface.deliverCustomMessage(app, line.split("\\s+", 2)[1]);
                settle();
                break;
            case "pick":
                // The file is kept for later image picks.
                pickImage = new File(a[1]);
                break;
            case "photo":
                // The file is stored in HostDevices.photo.
                HostDevices.photo = new File(a[1]);
                break;
            default:
                print("host: unknown command " + a[0]);
        }
    }

    /** Reads console lines until the end of input. */
    public void run(BufferedReader in) throws Exception {
        // A runtime failure on one line is printed and reading goes on; a checked exception ends
        // run.
        for (String line; (line = in.readLine()) != null; ) {
            try {
                execute(line);
            } catch (RuntimeException e) {
                print("host: " + line + " failed: " + e);
            }
        }
    }
}
