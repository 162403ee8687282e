// Stand-in for the handwriting recognition service (recognising handwriting would outgrow its
// callers): a WebSocket server on 127.0.0.1 that follows the messages the app sends. A "new part"
// request is answered with newPart and a new id; each addStrokes with exported for the current
// part, carrying the text the host has set for the next answer (or the part's text so far), both
// as text/plain and as JIIX with one box per character around the strokes of that character, in
// half the units of the strokes, as the app reads them.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

public final class RecognitionServer extends WebSocketServer {
    public static final String URL_PROPERTY = "zixueba.recognition.url";
    private static RecognitionServer instance;
    private static volatile String nextText;
    private static volatile Consumer<String> log;
    private final CountDownLatch started = new CountDownLatch(1);
    private int nextPart;

    /** What one connection is working on: its part, the part's text and strokes. */
    private static class Session {
        String partId;
        String text = "";
        final List<float[]> boxes = new ArrayList<>();
    }

    /** Starts the server once per process (per class loader) and points the app at it. */
    public static synchronized RecognitionServer launch() throws InterruptedException {
        if (instance == null) {
            instance = new RecognitionServer();
            instance.setReuseAddr(true);
            instance.start0();
        }
        System.setProperty(URL_PROPERTY, "ws://127.0.0.1:" + instance.getPort() + "/iink");
        return instance;
    }

    /** Where each answer is told (the start prints them). */
    public static void setLog(Consumer<String> consumer) {
        log = consumer;
    }

    private static void log(String line) {
        Consumer<String> l = log;
        if (l != null) {
            l.accept(line);
        }
    }

    /** The text the next recognition answers with. */
    public static void setNextText(String text) {
        nextText = text;
    }

    private RecognitionServer() {
        super(new InetSocketAddress("127.0.0.1", 0));
    }

    private void start0() throws InterruptedException {
        super.start();
        if (!started.await(10, TimeUnit.SECONDS)) {
            throw new IllegalStateException("recognition stand-in did not start");
        }
    }

    @Override
    public void onStart() {
        started.countDown();
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        conn.setAttachment(new Session());
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
    }

    @Override
    public void onMessage(WebSocket conn, String message) {
        Session session = conn.getAttachment();
        JsonObject json = JsonParser.parseString(message).getAsJsonObject();
        switch (json.get("type").getAsString()) {
            case "newContentPart":
                synchronized (this) {
                    session.partId = "part-" + (++nextPart);
                }
                session.text = "";
                session.boxes.clear();
                JsonObject newPart = new JsonObject();
                newPart.addProperty("type", "newPart");
                newPart.addProperty("id", session.partId);
                conn.send(newPart.toString());
                log("recognition new part " + session.partId);
                break;
            case "addStrokes":
                if (session.partId == null) {
                    break;
                }
                for (JsonElement stroke : json.getAsJsonArray("strokes")) {
                    session.boxes.add(box(stroke.getAsJsonObject()));
                }
                String text = nextText;
                if (text != null) {
                    nextText = null;
                    session.text = text;
                }
                conn.send(exported(session));
                log("recognition " + session.partId + " -> \"" + session.text + "\"");
                break;
            default:
                break;
        }
    }

    private static float[] box(JsonObject stroke) {
        float[] box = {Float.MAX_VALUE, Float.MAX_VALUE, -Float.MAX_VALUE, -Float.MAX_VALUE};
        JsonArray xs = stroke.getAsJsonArray("x");
        JsonArray ys = stroke.getAsJsonArray("y");
        for (int i = 0; i < Math.min(xs.size(), ys.size()); i++) {
            box[0] = Math.min(box[0], xs.get(i).getAsFloat());
            box[1] = Math.min(box[1], ys.get(i).getAsFloat());
            box[2] = Math.max(box[2], xs.get(i).getAsFloat());
            box[3] = Math.max(box[3], ys.get(i).getAsFloat());
        }
        return box;
    }

    /** The strokes go to the characters in the order they came, as evenly as they divide. */
    private static String exported(Session session) {
        JsonArray chars = new JsonArray();
        int n = session.text.length();
        int strokes = session.boxes.size();
        for (int c = 0; c < n && strokes > 0; c++) {
            float[] box = {Float.MAX_VALUE, Float.MAX_VALUE, -Float.MAX_VALUE, -Float.MAX_VALUE};
            for (int s = c * strokes / n; s < Math.max(c * strokes / n + 1, (c + 1) * strokes / n) && s < strokes; s++) {
                float[] b = session.boxes.get(s);
                box[0] = Math.min(box[0], b[0]);
                box[1] = Math.min(box[1], b[1]);
                box[2] = Math.max(box[2], b[2]);
                box[3] = Math.max(box[3], b[3]);
            }
            JsonObject bounding = new JsonObject();
            bounding.addProperty("x", box[0] / 2 - 1);
            bounding.addProperty("y", box[1] / 2 - 1);
            bounding.addProperty("width", (box[2] - box[0]) / 2 + 2);
            bounding.addProperty("height", (box[3] - box[1]) / 2 + 2);
            JsonObject ch = new JsonObject();
            ch.addProperty("label", String.valueOf(session.text.charAt(c)));
            ch.add("bounding-box", bounding);
            chars.add(ch);
        }
        JsonObject jiix = new JsonObject();
        jiix.addProperty("type", "Text");
        jiix.addProperty("label", session.text);
        jiix.add("chars", chars);
        JsonObject exports = new JsonObject();
        exports.addProperty("text/plain", session.text);
        exports.addProperty("application/vnd.myscript.jiix", jiix.toString());
        JsonObject exported = new JsonObject();
        exported.addProperty("type", "exported");
        exported.addProperty("partId", session.partId);
        exported.add("exports", exports);
        return exported.toString();
    }
}
