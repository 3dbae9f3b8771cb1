package android.support.multidex;

import android.content.Context;

/** Stand-in for the support library (an AAR): API 21+ loads every dex itself. */
public final class MultiDex {

    public static void install(final Context context) {}

}
