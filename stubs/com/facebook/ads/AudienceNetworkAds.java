package com.facebook.ads;

import android.content.Context;
import android.util.Log;

/** Stand-in for Facebook's Audience Network, an ad service: logs its start. */
public final class AudienceNetworkAds {

    /**
     * Only logs; Facebook's SDK starts here.
     */
    public static void initialize(final Context context) {
        Log.i("AudienceNetworkAds", "initialize");
    }

}
