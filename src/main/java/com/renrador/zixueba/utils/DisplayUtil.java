package com.renrador.zixueba.utils;

import android.content.res.Resources;

/**
 * Converts dp to pixels with the screen's density.
 */
public class DisplayUtil {
    public static int dip2px(float dp) {
        return (int) (dip2pxFolat(dp) + 0.5f);
    }

    public static float dip2pxFolat(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }
}
