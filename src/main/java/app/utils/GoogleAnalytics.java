/*
 * Each Action logs itself to Firebase Analytics as an event named by its lower-cased constant,
 * always with the category app_usage.
 */
package app.utils;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Locale;

/** Usage events, sent to Google's analytics. */
public final class GoogleAnalytics {

    public enum Action {

        USER_KEPT_APP_FOR_3PLUS_DAYS,
        USER_OPENS_APP_AT_3RD_TIME;

        /** Sends this action, in its category, as an event. */
        public void sendEvent(final Context context) {
            final Bundle params = new Bundle();
            params.putString("category", "app_usage");
            FirebaseAnalytics.getInstance(context).logEvent(name().toLowerCase(Locale.US), params);
        }

    }

}
