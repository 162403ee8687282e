/*
 * Reads and writes two strings in a private SharedPreferences file that it fetches from the
 * application object on every call, so the singleton keeps no state except its own instance. The
 * setters use apply(), which writes to disk in the background while reads in the same process see
 * the new value at once.
 */
package com.renrador.zixueba.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.renrador.zixueba.MyApplication;

/**
 * The paired pen's name and MAC, kept in SharedPreferences so that the next launch can connect it
 * again. Setting null forgets a value.
 */
public class AppDataUtil {
    private static final String PREFS = "app_data";
    private static final String PAIRED_MAC = "paired_device_mac";
    private static final String PAIRED_NAME = "paired_device_name";
    private static AppDataUtil instance;

    public static synchronized AppDataUtil getInstance() {
        if (instance == null) {
            instance = new AppDataUtil();
        }
        return instance;
    }

    private SharedPreferences prefs() {
        // This needs MyApplication.getInstance() to return the application before the first get or
        // set, because nothing is cached here.
        return MyApplication.getInstance().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public String getPairedDeviceMac() {
        // The null default means nothing has been stored yet, or the value was set to null.
        return prefs().getString(PAIRED_MAC, null);
    }

    public void setPairedDeviceMac(String mac) {
        prefs().edit().putString(PAIRED_MAC, mac).apply();
    }

    public String getPairedDeviceName() {
        return prefs().getString(PAIRED_NAME, null);
    }

    public void setPairedDeviceName(String name) {
        prefs().edit().putString(PAIRED_NAME, name).apply();
    }
}
