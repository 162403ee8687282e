package com.renrador.zixueba.utils;

import android.os.SystemClock;

/**
 * Tells a second tap that comes too soon after the last one.
 */
public class ClickUtil {
    private static final long MIN_INTERVAL_MS = 500;
    private static long lastClickTime;

    public static synchronized boolean isQuickClick() {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now >= lastClickTime && now - lastClickTime < MIN_INTERVAL_MS) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
