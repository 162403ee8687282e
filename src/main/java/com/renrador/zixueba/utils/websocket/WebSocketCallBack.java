package com.renrador.zixueba.utils.websocket;

import okio.ByteString;

/**
 * What the recognition socket reports, on the main thread.
 */
public interface WebSocketCallBack {
    void onOpen();

    void onMessage(String text);

    void onMessage(ByteString bytes);

    void onConnectError(Throwable t);

    void onSendError(Throwable t);

    void onClose();
}
