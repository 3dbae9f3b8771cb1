package dlessa.android.leadbolt;

import android.content.Context;

import app.utils.AppSettings;

/** Stand-in for the maker's library: Leadbolt's settings, from the synced ad settings. */
public final class Leadbolt {

    public static boolean DEBUG;

    public static boolean isEnabled(final Context context) {
        return Boolean.parseBoolean(AppSettings.Ads.getSetting(context, "leadbolt"));
    }

    public static String getApiKey(final Context context) {
        return AppSettings.Ads.getSetting(context, "leadbolt.api_key");
    }

}
