/*
 * Reads the Audience Network switch from the synced ad settings; a missing value counts as off.
 */
package app.ads;

import android.content.Context;

import app.utils.AppSettings;

/** Facebook's Audience Network, as the synced ad settings set it up. */
public final class FacebookAn {

    public static boolean isSupported(final Context context) {
        return Boolean.parseBoolean(AppSettings.Ads.getSetting(context, "audience_network"));
    }

}
