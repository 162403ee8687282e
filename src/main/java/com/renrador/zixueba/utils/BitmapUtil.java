/*
 * Gives a bitmap's pixel memory size and re-encodes a bitmap as JPEG, first lowering quality and
 * then halving its sides until the encoded bytes fit under 100 KB.
 */
package com.renrador.zixueba.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

/**
 * Bitmap sizes, and shrinking a bitmap to share it.
 */
public class BitmapUtil {
    private static final int MAX_BYTES = 100 * 1024;

    public static int getBitmapSize(Bitmap bitmap) {
        // getByteCount measures the decoded pixels in memory, not the size the image would have
        // once encoded.
        return bitmap.getByteCount();
    }

    /** Lowers the JPEG quality, then the size, until the image is under 100 KB. */
    public static Bitmap compressImage(Bitmap bitmap) {
        Bitmap current = bitmap;
        int quality = 90;
        byte[] bytes = jpeg(current, quality);
        // Quality falls 90, 80, … 20, a new encoding each pass; once it reaches 20, each pass
        // halves both sides instead, e.g. 4000x3000 becomes 2000x1500 and then 1000x750, a quarter
        // of the pixels each time.
        while (bytes.length > MAX_BYTES) {
            if (quality > 20) {
                quality -= 10;
            } else {
                // Math.max keeps each side at least 1, because createScaledBitmap rejects a width
                // or height of 0.
                current = Bitmap.createScaledBitmap(current, Math.max(1, current.getWidth() / 2), Math.max(1, current.getHeight() / 2), true);
            }
            bytes = jpeg(current, quality);
        }
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    private static byte[] jpeg(Bitmap bitmap, int quality) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        return out.toByteArray();
    }
}
