package com.facebook;

import android.content.Context;
import android.util.Log;

/** Stand-in for Facebook's SDK, a sign-in service: logs its start. */
public final class FacebookSdk {

    public static void setApplicationId(final String applicationId) {
        Log.i("FacebookSdk", "setApplicationId " + applicationId);
    }

    /**
     * Only logs; Facebook's SDK initializes itself here.
     */
    public static void sdkInitialize(final Context context) {
        Log.i("FacebookSdk", "sdkInitialize");
    }

}
