package com.renrador.zixueba.utils;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Loads an image resource, animated or not, into a view.
 */
public class GlideUtil {
    public static void load(ImageView imageView, int resId) {
        Glide.with(imageView.getContext()).load(resId).into(imageView);
    }
}
