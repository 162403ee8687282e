/*
 * Runs its own Looper, which other threads feed with Messages that carry pen data. Points are
 * appended to in-memory byte buffers, one for live writing and one for each of three parts of
 * guided writing, while a note's bytes are uploaded as soon as they arrive. Callers get a copy of
 * a buffer with the getPostData methods, clear buffers with refreshData, and upload a payload with
 * postData2OSS. Each upload, whether of a note or a payload, ends in the CallbackListener. The
 * thread must be started before getHander, which blocks until run() has built the handler;
 * interrupt quits the looper.
 */
package com.renrador.zixueba.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import cn.renrador.pen.model.RobotPoint;

import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.renrador.zixueba.route.routeinfo.RouteInfo;
import com.renrador.zixueba.route.routeinfo.User;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * A looper thread that collects pen data into upload payloads and uploads them through OssUtil.
 * Messages: 0 a live pen point, 1 an offline note (uploaded as it comes), 2, 3 and 4 a point of
 * part 0, 1 or 2 of guided writing. A point is stored as x and y (int), pressure (short) and state
 * (byte), little-endian.
 */
public class DataThread extends Thread {
    /**
     * The listener does not learn which upload finished, only whether it worked.
     */
    public interface CallbackListener {
        void uploadSuccess();

        void onError();
    }

    /**
     * The size is 4 (x) + 4 (y) + 2 (pressure) + 1 (state) = 11 bytes.
     */
    private static final int POINT_BYTES = 11;
    private final OssUtil ossUtil;
    private final String penCode;
    private final String userDir;
    /**
     * The looper thread writes the buffers while callers read and clear them on their own threads,
     * which is why append, bytes and clear each lock the stream.
     */
    private final ByteArrayOutputStream postData = new ByteArrayOutputStream();
    private final ByteArrayOutputStream[] partData = {new ByteArrayOutputStream(), new ByteArrayOutputStream(), new ByteArrayOutputStream()};
    /**
     * This lock guards the handing over of handler: run() assigns it and notifies, and getHander
     * waits on the same monitor.
     */
    private final Object handlerLock = new Object();
    private Handler handler;
    private CallbackListener callbackListener;
    /**
     * Only the looper thread touches this counter, so notes are named note1, note2 and so on,
     * starting again at 1 for each new DataThread.
     */
    private int noteCount;

    public DataThread(Context context, int deviceVersion, String mcuFirmwareVer, RouteInfo routeInfo) {
        // For example, version 3 with firmware "1.2" gives the pen code "3_1.2"; the other
        // constructors use "0".
        this(context, deviceVersion + "_" + mcuFirmwareVer, routeInfo == null ? null : routeInfo.getUser());
    }

    public DataThread(Context context, User user) {
        this(context, "0", user);
    }

    public DataThread(Context context, RouteInfo routeInfo) {
        this(context, "0", routeInfo == null ? null : routeInfo.getUser());
    }

    private DataThread(Context context, String penCode, User user) {
        this.ossUtil = new OssUtil(context);
        this.penCode = penCode;
        // Only note uploads use this folder; with no user or no user id they go under "offline".
        this.userDir = user == null || user.getUserId() == null ? "offline" : user.getUserId();
    }

    @Override
    public void run() {
        // Looper.prepare must come before the Handler is built, because Looper.myLooper() returns
        // null on a thread without a looper.
        Looper.prepare();
        synchronized (handlerLock) {
            handler = new Handler(Looper.myLooper()) {
                /** Callers reuse one point object, so each point is copied as it is sent. */
                @Override
                public boolean sendMessageAtTime(@NonNull Message msg, long uptimeMillis) {
                    // sendMessage and sendMessageDelayed both end in this method and it runs on
                    // the sender's thread, so the copy exists before the sender can reuse its
                    // point.
                    if (msg.obj instanceof RobotPoint) {
                        RobotPoint point = (RobotPoint) msg.obj;
                        RobotPoint copy = new RobotPoint();
                        copy.setX(point.getX());
                        copy.setY(point.getY());
                        copy.setPressure(point.getPressure());
                        copy.setState(point.getState());
                        msg.obj = copy;
                    }
                    return super.sendMessageAtTime(msg, uptimeMillis);
                }

                @Override
                public void handleMessage(@NonNull Message msg) {
                    switch (msg.what) {
                        case 0:
                            append(postData, (RobotPoint) msg.obj);
                            break;
                        case 1:
                            // The pre-increment makes the first note of this thread "note1".
                            upload(userDir, "note" + (++noteCount), (byte[]) msg.obj);
                            break;
                        case 2:
                        case 3:
                        case 4:
                            // Messages 2, 3 and 4 map to buffers 0, 1 and 2.
                            append(partData[msg.what - 2], (RobotPoint) msg.obj);
                            break;
                        default:
                            break;
                    }
                }
            };
            // Notifying while still holding the lock means no waiting caller can miss the handler
            // being assigned.
            handlerLock.notifyAll();
        }
        // This blocks until the looper quits, which happens only through interrupt().
        Looper.loop();
    }

    /** The handler of this thread; waits until the thread has made it. */
    public Handler getHander() {
        synchronized (handlerLock) {
            // The loop copes with spurious wakeups; when interrupted it keeps the interrupt flag
            // set and returns null, which callers must handle.
            while (handler == null) {
                try {
                    handlerLock.wait();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return null;
                }
            }
            return handler;
        }
    }

    @Override
    public void interrupt() {
        synchronized (handlerLock) {
            if (handler != null) {
                // quitSafely lets messages already due run before loop() returns; after that,
                // sending to the handler fails.
                handler.getLooper().quitSafely();
            }
        }
        super.interrupt();
    }

    public void setOnCallbackListener(CallbackListener callbackListener) {
        this.callbackListener = callbackListener;
    }

    private static void append(ByteArrayOutputStream out, RobotPoint point) {
        ByteBuffer buffer = ByteBuffer.allocate(POINT_BYTES).order(ByteOrder.LITTLE_ENDIAN);
        // The casts cut values that do not fit, e.g. a pressure of 70000 is stored as a wrapped
        // short, and a state above 255 keeps only its low byte.
        buffer.putInt(point.getX()).putInt(point.getY()).putShort((short) point.getPressure()).put((byte) point.getState());
        synchronized (out) {
            // Writing all 11 bytes under the lock means a reader never sees half a point.
            out.write(buffer.array(), 0, POINT_BYTES);
        }
    }

    private static byte[] bytes(ByteArrayOutputStream out) {
        synchronized (out) {
            // toByteArray returns a copy, so later appends or a clear leave the returned array as
            // it was.
            return out.toByteArray();
        }
    }

    private static void clear(ByteArrayOutputStream out) {
        synchronized (out) {
            out.reset();
        }
    }

    public byte[] getPostData() {
        return bytes(postData);
    }

    public byte[] getPostDataOne() {
        return bytes(partData[0]);
    }

    public byte[] getPostDataTwo() {
        return bytes(partData[1]);
    }

    public byte[] getPostDataThree() {
        return bytes(partData[2]);
    }

    public void refreshData() {
        clear(postData);
        for (ByteArrayOutputStream part : partData) {
            clear(part);
        }
    }

    /**
     * An index outside 0 to 2 is ignored without error.
     */
    public void refreshData(int part) {
        if (part >= 0 && part < partData.length) {
            clear(partData[part]);
        }
    }

    /** Uploads a payload under the task and reports the outcome to the listener. */
    public void postData2OSS(byte[] data, String taskId) {
        // The object name is the current time in milliseconds, so two uploads under one task in
        // the same millisecond get the same name.
        upload(taskId, String.valueOf(System.currentTimeMillis()), data);
    }

    private void upload(String dirName, String pageCode, byte[] data) {
        // Every upload carries the pen code chosen in the constructor.
        ossUtil.asyncPointData(dirName, pageCode, penCode, data, new OssUtil.UploadCallBack() {
            @Override
            public void uploadSuccess(PutObjectResult result) {
                if (callbackListener != null) {
                    callbackListener.uploadSuccess();
                }
            }

            @Override
            public void onError() {
                if (callbackListener != null) {
                    callbackListener.onError();
                }
            }
        });
    }
}
