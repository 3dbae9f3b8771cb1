package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

/** Stand-in for Google's analytics SDK: logs each event. */
public final class FirebaseAnalytics {

    public static FirebaseAnalytics getInstance(final Context context) {
        return new FirebaseAnalytics();
    }

    /**
     * Only logs; Firebase queues events for upload.
     */
    public void logEvent(final String name, final Bundle params) {
        Log.i("FirebaseAnalytics", name + " " + params);
    }

}
