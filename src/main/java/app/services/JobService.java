/*
 * Runs each command on the IntentService's worker thread, one at a time. An intent with the update
 * action fetches ads.properties from the web service and replaces the stored ad settings only if
 * the whole fetch succeeds. Any other intent must carry an Action name, and that event is sent.
 * IntentBuilder makes either intent explicit for this class, then starts it now or wraps it for
 * later delivery, as an alarm does.
 */
package app.services;

import android.app.IntentService;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import app.App;
import app.BuildConfig;
import app.utils.AppSettings;
import app.utils.GoogleAnalytics;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Properties;

/** Runs the app's background commands: sending a usage event, and syncing the ad settings. */
public class JobService extends IntentService {

    private static final String ACTION_UPDATE_AD_SETTINGS = "UPDATE_AD_SETTINGS";
    /**
     * Holds the Action's constant name, which valueOf turns back into the constant, so a renamed
     * constant no longer matches intents that are already pending.
     */
    private static final String EXTRA_ANALYTICS_ACTION = "ANALYTICS_ACTION";

    public JobService() {
        super(JobService.class.getSimpleName());
    }

    public static final class IntentBuilder {

        private final Context context;
        private final Intent intent;

        private IntentBuilder(final Context context, final Intent intent) {
            this.context = context;
            this.intent = intent.setClass(context, JobService.class);
        }

        public static IntentBuilder newAnalyticsEventSender(final Context context, final GoogleAnalytics.Action action) {
            return new IntentBuilder(context, new Intent().putExtra(EXTRA_ANALYTICS_ACTION, action.name()));
        }

        public static IntentBuilder newAdSettingsUpdater(final Context context) {
            return new IntentBuilder(context, new Intent(ACTION_UPDATE_AD_SETTINGS));
        }

        /**
         * Android matches PendingIntents by action, component and request code but not by extras.
         * Two analytics senders with the same requestCode therefore share one PendingIntent, and
         * the flags decide whose extra it carries.
         */
        public PendingIntent buildPendingIntent(final int requestCode, final int flags) {
            return PendingIntent.getService(context, requestCode, intent, flags);
        }

        public void start() {
            context.startService(intent);
        }

    }

    @Override
    protected void onHandleIntent(final Intent intent) {
        // Anything without the update action is read as an analytics command; a missing extra
        // makes valueOf throw NullPointerException, and an unknown name makes it throw
        // IllegalArgumentException.
        if (ACTION_UPDATE_AD_SETTINGS.equals(intent.getAction()))
            updateAdSettings();
        else
            GoogleAnalytics.Action.valueOf(intent.getStringExtra(EXTRA_ANALYTICS_ACTION)).sendEvent(this);
    }

    /**
     * Fetches the ad settings and stores them with the sync time. A failed fetch is logged, and the
     * old settings and sync time stay.
     */
    private void updateAdSettings() {
        final String url = RadioWebService.ServerFactory.getServer(this).getUrlOfAdSettings(this).toString();
        final Properties settings = new Properties();
        try (InputStream stream = new URL(url).openStream()) {
            settings.load(stream);
        } catch (final IOException e) {
            App.newGo(JobService.class.getSimpleName()).e(e);
            return;
        }
        // Reached only after load has finished, so a read that fails partway never replaces the
        // stored settings.
        AppSettings.Ads.setSettings(this, settings);
        Log.d(BuildConfig.TAG, "Ad settings stored from " + url + ": " + settings);
    }

}
