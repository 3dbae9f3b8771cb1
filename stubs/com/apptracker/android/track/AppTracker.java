package com.apptracker.android.track;

import android.content.Context;
import android.util.Log;

import com.apptracker.android.listener.AppModuleListener;

/** Stand-in for Leadbolt's ad SDK: logs the session, keeps the events' listener. */
public final class AppTracker {

    private static AppModuleListener moduleListener;

    public static void setModuleListener(final AppModuleListener listener) {
        moduleListener = listener;
    }

    public static AppModuleListener getModuleListener() {
        return moduleListener;
    }

    /**
     * Only logs the key and ignores autoCache; Leadbolt's SDK starts a session here.
     */
    public static void startSession(final Context context, final String apiKey, final boolean autoCache) {
        Log.i("AppTracker", "startSession " + apiKey);
    }

}
