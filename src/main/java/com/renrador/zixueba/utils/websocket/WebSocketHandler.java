/*
 * Keeps one OkHttp WebSocket in a process-wide singleton. connect cancels any earlier socket and
 * opens a new one, whose listener, once open, sends a configuration built from the language,
 * customResources and followMode fields, then a newContentPart request, so the setters must be
 * called before connect. Every listener event is posted to the main thread and reaches
 * socketCallBack only if that socket is still the current one, so late events from a replaced or
 * closed socket are dropped. isSucceed tells whether the current socket is open.
 */
package com.renrador.zixueba.utils.websocket;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okio.ByteString;

/**
 * The client of the handwriting recognition service. On opening it sends the configuration (the
 * language, the custom resources and the follow mode) and asks for the first part; afterwards the
 * callers send strokes and "new part" requests on getWebSocket(). The service's address is the
 * system property zixueba.recognition.url.
 */
public class WebSocketHandler {
    public static final String URL_PROPERTY = "zixueba.recognition.url";
    private static final String DEFAULT_URL = "wss://recognition.handwriting.example/iink";
    private static WebSocketHandler instance;

    /**
     * It is true from the current socket's onOpen until its failure or closure, close(), or the
     * next connect.
     */
    public boolean isSucceed;
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(0, TimeUnit.SECONDS)
            .build();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private WebSocket webSocket;
    private WebSocketCallBack socketCallBack;
    private String language;
    private String customResources;
    private boolean followMode;

    public static synchronized WebSocketHandler getInstance() {
        if (instance == null) {
            instance = new WebSocketHandler();
        }
        return instance;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setCustomResources(String customResources) {
        this.customResources = customResources;
    }

    public void setFollowMode(boolean followMode) {
        this.followMode = followMode;
    }

    public void setSocketCallBack(WebSocketCallBack socketCallBack) {
        this.socketCallBack = socketCallBack;
    }

    public WebSocket getWebSocket() {
        return webSocket;
    }

    /** The request for a new part; the service answers newPart with its id. */
    public String getNCP() {
        try {
            // It produces
            // {"type":"newContentPart","contentType":"Text","mimeTypes":["text/plain","application/vnd.myscript.jiix"]};
            // a JSONException is rethrown as an unchecked exception.
            return new JSONObject()
                    .put("type", "newContentPart")
                    .put("contentType", "Text")
                    .put("mimeTypes", new JSONArray().put("text/plain").put("application/vnd.myscript.jiix"))
                    .toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private String getConfiguration() {
        try {
            // org.json's put with a null value removes the key, so an unset language or
            // customResources is left out of the configuration.
            return new JSONObject()
                    .put("type", "configuration")
                    .put("lang", language)
                    .put("customResources", customResources)
                    .put("followMode", followMode)
                    .toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public synchronized void connect() {
        if (webSocket != null) {
            // cancel drops the old socket at once without a closing handshake, and its later
            // events fail the identity check in report.
            webSocket.cancel();
        }
        isSucceed = false;
        // The property is read on every connect; when it is unset the built-in address is used.
        Request request = new Request.Builder().url(System.getProperty(URL_PROPERTY, DEFAULT_URL)).build();
        webSocket = client.newWebSocket(request, new Listener());
    }

    public void reconnection() {
        connect();
    }

    public synchronized void close() {
        isSucceed = false;
        if (webSocket != null) {
            // Code 1000 is a normal closure; webSocket is set to null at once, so this socket's
            // later onClosed fails the identity check and the callback gets no onClose for it.
            webSocket.close(1000, "close");
            webSocket = null;
        }
    }

    /** Reports only while its socket is the current one, on the main thread. */
    private class Listener extends WebSocketListener {
        private void report(WebSocket socket, Consumer<WebSocketCallBack> call) {
            mainHandler.post(() -> {
                // The callback is read when the posted task runs, so a callback set between the
                // event and that moment still receives it.
                WebSocketCallBack callBack = socketCallBack;
                // The check runs on the main thread, so a connect or close made after the event
                // but before this task runs also silences it.
                if (socket == webSocket && callBack != null) {
                    call.accept(callBack);
                }
            });
        }

        @Override
        public void onOpen(WebSocket socket, Response response) {
            // Locking on the handler object orders this check against connect and close, so
            // isSucceed is never set for a socket they have already replaced.
            synchronized (WebSocketHandler.this) {
                if (socket != webSocket) {
                    return;
                }
                isSucceed = true;
            }
            // These sends run on OkHttp's thread before open is reported, and OkHttp keeps their
            // order: the configuration goes first, then the part request.
            socket.send(getConfiguration());
            socket.send(getNCP());
            report(socket, WebSocketCallBack::onOpen);
        }

        @Override
        public void onMessage(WebSocket socket, String text) {
            report(socket, callBack -> callBack.onMessage(text));
        }

        @Override
        public void onMessage(WebSocket socket, ByteString bytes) {
            report(socket, callBack -> callBack.onMessage(bytes));
        }

        @Override
        public void onFailure(WebSocket socket, Throwable t, Response response) {
            // Only the current socket's failure clears the flag, so a stale socket cannot mark a
            // newer one as down.
            if (socket == webSocket) {
                isSucceed = false;
            }
            report(socket, callBack -> callBack.onConnectError(t));
        }

        @Override
        public void onClosed(WebSocket socket, int code, String reason) {
            if (socket == webSocket) {
                isSucceed = false;
            }
            report(socket, WebSocketCallBack::onClose);
        }
    }
}
