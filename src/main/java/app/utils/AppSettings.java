/*
 * Keeps two private preference files. app_settings holds the start count, the last-played channel
 * URL, the ad sync time and the AdMob consent status, while ad_settings holds only the synced
 * pairs that the ads classes look up by name. Writes use apply(), so readers in the process see
 * them at once and the disk write happens later. setSettings clears ad_settings before refilling
 * it, so a key the server drops disappears too.
 */
package app.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.ads.consent.ConsentStatus;

import java.util.Properties;

/** The app's settings, in its shared preferences. */
public final class AppSettings {

    private static SharedPreferences getPreferences(final Context context) {
        return context.getSharedPreferences("app_settings", Context.MODE_PRIVATE);
    }

    /** Raises the count of app starts by one and returns it: 1 on the first start. */
    public static int incrementAppStartCount(final Context context) {
        final int count = getPreferences(context).getInt("app_start_count", 0) + 1;
        // Example: a stored 2 gives 3, which is stored and returned; since apply() updates memory
        // at once, a call right after reads 3 and returns 4.
        getPreferences(context).edit().putInt("app_start_count", count).apply();
        return count;
    }

    /** The stream URL of the channel played last, or null. */
    public static String getLastPlayedChannelUrl(final Context context) {
        return getPreferences(context).getString("last_played_channel_url", null);
    }

    public static void setLastPlayedChannelUrl(final Context context, final String url) {
        // A null url removes the key, so the getter gives null again.
        getPreferences(context).edit().putString("last_played_channel_url", url).apply();
    }

    /** Ad settings synced from the app's web service, and the user's ad consent. */
    public static final class Ads {

        private static SharedPreferences getSettings(final Context context) {
            return context.getSharedPreferences("ad_settings", Context.MODE_PRIVATE);
        }

        /** When the ad settings were last synced (ms), 0 if never. */
        public static long getLastServerSynced(final Context context) {
            // Kept in app_settings, not ad_settings, so the clear() in setSettings never wipes the
            // sync time.
            return getPreferences(context).getLong("last_server_synced", 0);
        }

        /** Replaces the ad settings with the synced ones, and stores the sync time. */
        public static void setSettings(final Context context, final Properties settings) {
            // SharedPreferences applies clear() before the puts at commit, whatever the call
            // order; an empty Properties leaves ad_settings empty.
            final SharedPreferences.Editor editor = getSettings(context).edit().clear();
            for (final String name : settings.stringPropertyNames())
                editor.putString(name, settings.getProperty(name));
            editor.apply();
            getPreferences(context).edit().putLong("last_server_synced", System.currentTimeMillis()).apply();
        }

        /** One synced ad setting, or null. */
        public static String getSetting(final Context context, final String name) {
            return getSettings(context).getString(name, null);
        }

        public static void setAdMobConsentStatus(final Context context, final ConsentStatus consentStatus) {
            getPreferences(context).edit().putString("admob_consent_status", consentStatus.name()).apply();
        }

    }

}
