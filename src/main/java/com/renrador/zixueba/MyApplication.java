package com.renrador.zixueba;

import android.app.Application;

/**
 * The application class named in the manifest; it keeps its instance for code without a Context.
 */
public class MyApplication extends Application {
    private static MyApplication instance;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
