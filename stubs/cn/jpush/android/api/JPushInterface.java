// Stand-in for the JPush push service (an outside push service, not rebuilt here): it records the
// alias the app registers under (getAlias), and the host (the console of the start, or a test) delivers a
// custom message to the app as the push service would: a broadcast with the message text.
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;

public class JPushInterface {
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    private static volatile String alias;

    public static void setAlias(Context context, int sequence, String newAlias) {
        alias = newAlias;
    }

    public static String getAlias() {
        return alias;
    }

    /** Delivers a custom message to the app, as the service does to a registered device. */
    public static void deliverCustomMessage(Context context, String message) {
        Intent intent = new Intent(ACTION_MESSAGE_RECEIVED);
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_MESSAGE, message);
        context.sendBroadcast(intent);
    }
}
