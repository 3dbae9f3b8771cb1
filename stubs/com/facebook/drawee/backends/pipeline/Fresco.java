package com.facebook.drawee.backends.pipeline;

import android.content.Context;
import android.util.Log;

/** Stand-in for Facebook's Fresco (an AAR): logs its start. */
public final class Fresco {

    /**
     * Only logs; Fresco sets up its image pipeline here.
     */
    public static void initialize(final Context context) {
        Log.i("Fresco", "initialize");
    }

}
