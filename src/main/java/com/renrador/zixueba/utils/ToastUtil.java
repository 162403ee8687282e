/*
 * Shows short toasts from any thread, posting to the main looper when called off it. One static
 * Toast is reused, with its text and duration replaced, so a new message replaces the one on
 * screen instead of queueing behind it. The context comes from init, or from
 * MyApplication.getInstance() on first use if init was never called.
 */
package com.renrador.zixueba.utils;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Toast;

import com.renrador.zixueba.MyApplication;

/**
 * 吐司工具
 */

public class ToastUtil {
    private static Toast mToast;
    private static Application mContext = null;

    /**
     * 在Application中初始化
     *
     * @param context Context
     */
    public static void init(Application context) {
        mContext = context;
    }

    /**
     * 显示Toast吐司
     *
     * @param msg  String
     */
    public static void showShortToast(final String msg) {
        // Toasts must be touched on the main thread, so calls from other threads are posted to the
        // main looper.
        if (isOnMainThread()) {
            showShortToastInner(msg);
        } else {
            // 切换到主线程显示
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(() -> showShortToastInner(msg));
        }

    }

    public static void showShortToastInner(String msg) {
        try {
            if (mContext != null) {
                if (mToast == null) {
                    mToast = Toast.makeText(mContext, msg, Toast.LENGTH_SHORT);
                    // Gravity and offset are set only when the toast is first created, and later
                    // messages reuse that position.
                    mToast.setGravity(Gravity.BOTTOM, 0, DisplayUtil.dip2px(60.0F));
                } else {
                    mToast.setText(msg);
                    mToast.setDuration(Toast.LENGTH_SHORT);
                }
                mToast.show();
            } else {
                // Without init, falls back to the application instance and then recurses to show
                // the message.
                mContext = MyApplication.getInstance();
                showShortToastInner(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 是否为主线程
     *
     * @return boolean
     */
    public static boolean isOnMainThread() {
        // Compares the calling thread with the thread that runs the main looper.
        return Thread.currentThread() == Looper.getMainLooper().getThread();
    }

}
