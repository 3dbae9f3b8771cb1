/*
 * Builds the web service's URLs by plainly joining the base URL string from resources to a file
 * name, so the base must end with a slash: a base ending in api would give apiads.properties.
 * ServerFactory reads the resource and makes a new Server on every call.
 */
package app.services;

import android.content.Context;
import android.net.Uri;

import app.R;

/** The app's web service, at the base URL that R.string.radio_web_service__base_url sets. */
public final class RadioWebService {

    public static final class ServerFactory {

        public static Server getServer(final Context context) {
            return new Server(context.getString(R.string.radio_web_service__base_url));
        }

    }

    public static final class Server {

        private final String baseUrl;

        private Server(final String baseUrl) {
            this.baseUrl = baseUrl;
        }

        public Uri getUrlOfPrivacyPolicies(final Context context) {
            return Uri.parse(baseUrl + "privacy-policies.html");
        }

        public Uri getUrlOfAdSettings(final Context context) {
            return Uri.parse(baseUrl + "ads.properties");
        }

    }

}
