package com.mivorio.dev623844.app667456;

import android.app.Application;

/**
 * The app's application object, reachable from code that has no context of its own.
 */
public class MivorioApplication extends Application {
    private static MivorioApplication instance;

    public static MivorioApplication getInstance() {
        // Null until Application.onCreate has run, so static helpers must not call this earlier.
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
