package com.renrador.zixueba.utils;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.net.Uri;
import android.provider.Settings;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * Screen sizes, the app's settings page, bitmaps as Base64 and tinted bitmaps.
 */
public class Utils {
    public static Intent getAppDetailSettingIntent(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The "package" URI with this app's name selects its details page, and
        // FLAG_ACTIVITY_NEW_TASK lets a context that is not an activity start it.
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    public static int getStatusBarHeight() {
        Resources resources = Resources.getSystem();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        // The height comes from the framework's own dimension; 0 is returned when the device has
        // no such resource.
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    public static int getSystemWidth() {
        // Resources.getSystem() needs no app context; its width and height follow the current
        // orientation.
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getSystemHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    /** The bitmap as a JPEG in Base64, without line breaks. */
    public static String getBitmapStrBase64(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // JPEG has no alpha channel, so transparent pixels do not survive; quality is fixed at 70.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 70, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    /** Decodes one "\\uXXXX" escape. */
    public static String unicodeTotring(String escape) {
        // substring(2) drops the backslash and the u, so the escape for é gives "00e9", then 233
        // and then 'é'; characters that are not hex throw NumberFormatException.
        return String.valueOf((char) Integer.parseInt(escape.substring(2), 16));
    }

    /** The drawable's shape in the colour resource's colour, or null when it cannot be read. */
    public static Bitmap makeTintBitmap(Context context, int drawableResId, int colorResId) {
        Bitmap source = BitmapFactory.decodeResource(context.getResources(), drawableResId);
        if (source == null) {
            return null;
        }
        // SRC_IN keeps the source's alpha and replaces its colour, so the shape takes the colour
        // while its transparent areas stay transparent on the blank ARGB_8888 bitmap.
        Bitmap tinted = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setColorFilter(new PorterDuffColorFilter(context.getResources().getColor(colorResId), PorterDuff.Mode.SRC_IN));
        new Canvas(tinted).drawBitmap(source, 0, 0, paint);
        return tinted;
    }
}
