package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

/** Stand-in for Google's AdMob SDK, an ad service: logs its start. */
public final class MobileAds {

    /**
     * Only logs; Google's SDK starts here.
     */
    public static void initialize(final Context context, final String applicationCode) {
        Log.i("MobileAds", "initialize " + applicationCode);
    }

}
