/*
 * Reads AdMob's switch and IDs from the synced ad settings on every call; before a sync stores
 * them, each ID is null and the switch is false.
 */
package app.ads;

import android.content.Context;

import app.utils.AppSettings;

/** AdMob, as the synced ad settings set it up. */
public final class AdMob {

    public static boolean isSupported(final Context context) {
        return Boolean.parseBoolean(AppSettings.Ads.getSetting(context, "admob"));
    }

    public static String getAppId(final Context context) {
        return AppSettings.Ads.getSetting(context, "admob.app_id");
    }

    public static String getPublisherId(final Context context) {
        return AppSettings.Ads.getSetting(context, "admob.publisher_id");
    }

}
