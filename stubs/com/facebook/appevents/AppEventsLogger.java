package com.facebook.appevents;

import android.app.Application;
import android.util.Log;

/** Stand-in for Facebook's analytics: logs its start. */
public final class AppEventsLogger {

    /**
     * Only logs; Facebook's SDK starts event logging here.
     */
    public static void activateApp(final Application application) {
        Log.i("AppEventsLogger", "activateApp");
    }

}
