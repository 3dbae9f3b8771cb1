/*
 * Reads the consent-form switch from the synced ad settings: only the text true, in any letter
 * case, turns it on.
 */
package app.ads;

import android.content.Context;

import app.utils.AppSettings;

/** Ad options of every network, as the synced ad settings set them. */
public final class Ads {

    public static boolean isUserConsentFormEnabled(final Context context) {
        return Boolean.parseBoolean(AppSettings.Ads.getSetting(context, "consent_form"));
    }

}
