/*
 * Sets up process-wide services when the app starts and relays ad events from Leadbolt to any
 * registered screen. Before onCreate runs, attachBaseContext installs MultiDex. onCreate then
 * clears the debug flags of several ad libraries. It starts the Facebook SDK, Fresco and each ad
 * network only when its own check passes. Two static listener lists are shared across the whole
 * process: components add and remove themselves through the static methods, and the Leadbolt
 * module listener fans each callback out to every entry in both lists.
 */
package app;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.support.multidex.MultiDex;

import app.ads.FacebookAn;

import com.apptracker.android.listener.AppModuleListener;
import com.apptracker.android.track.AppTracker;
import com.facebook.FacebookSdk;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.android.gms.ads.MobileAds;

import dik.arch.Da;

import dlessa.android.ad_mob.AdMob;
import dlessa.android.ads.InterstitialEventListener;
import dlessa.android.ads.RewardedVideoEventListener;
import dlessa.android.facebook_ads.Fa;
import dlessa.android.leadbolt.Leadbolt;

import haibison.android.go.Go;
import haibison.android.underdogs.NonNull;
import haibison.android.underdogs.Nullable;

import java.util.ArrayList;
import java.util.List;

public final class App extends Application {

    /**
     * These lists are static, so any component can register without a reference to the
     * Application. They are iterated with for-each inside the callbacks, so a listener must not
     * add or remove itself from within a callback, since the ArrayList iterator would fail on that
     * modification.
     */
    private static final List<InterstitialEventListener> LEADBOLT_INTERSTITIAL_EVENT_LISTENERS = new ArrayList<>();
    private static final List<RewardedVideoEventListener> LEADBOLT_REWARDED_VIDEO_EVENT_LISTENERS = new ArrayList<>();

    /**
     * Returns a logger keyed by the app-wide TAG plus an optional sub-tag; a null subTag is
     * allowed.
     */
    @NonNull
    public static Go newGo(@Nullable final String subTag) {
        return new Go(BuildConfig.TAG, subTag);
    }

    /**
     * Duplicates are not checked: registering the same listener twice delivers every event to it
     * twice, and one remove call takes away only one of those entries.
     */
    public static void addLeadboltInterstitialEventListener(final InterstitialEventListener listener) {
        LEADBOLT_INTERSTITIAL_EVENT_LISTENERS.add(listener);
    }

    public static void removeLeadboltInterstitialEventListener(final InterstitialEventListener listener) {
        LEADBOLT_INTERSTITIAL_EVENT_LISTENERS.remove(listener);
    }

    public static void addLeadboltRewardedVideoEventListener(final RewardedVideoEventListener listener) {
        LEADBOLT_REWARDED_VIDEO_EVENT_LISTENERS.add(listener);
    }

    public static void removeLeadboltRewardedVideoEventListener(final RewardedVideoEventListener listener) {
        LEADBOLT_REWARDED_VIDEO_EVENT_LISTENERS.remove(listener);
    }

    @Override
    public void onCreate() {
        // The debug flags are cleared before any SDK below is initialized.
        super.onCreate();

        /* Turns off debug mode. */
        Da.DEBUG = false;
        AdMob.DEBUG = false;
        Fa.DEBUG = false;
        Leadbolt.DEBUG = false;

        // The Facebook SDK is initialized only when the resource flag is on and the device runs
        // API level 15 or higher. The application ID is set before sdkInitialize, which is why
        // those two calls keep this order.
        if (getResources().getBoolean(R.bool.facebook_sdk__enabled) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            FacebookSdk.setApplicationId(getString(R.string.facebook_sdk__app_id));
            FacebookSdk.sdkInitialize(getApplicationContext());
            AppEventsLogger.activateApp(this);
        }

        // Fresco is initialized on every start, whatever the ad and Facebook settings are.
        Fresco.initialize(getApplicationContext());

        /* Initialize ads SDK. */
        if (app.ads.AdMob.isSupported(this)) {
            // MobileAds is skipped when AdMob is supported but no app ID is configured.
            final String appId = app.ads.AdMob.getAppId(this);
            if (appId != null)
                MobileAds.initialize(getApplicationContext(), appId);
        }
        if (FacebookAn.isSupported(this))
            AudienceNetworkAds.initialize(getApplicationContext());
        if (Leadbolt.isEnabled(this)) {
            final String apiKey = Leadbolt.getApiKey(this);
            // Leadbolt starts only when it is enabled and has a non-null API key. The module
            // listener is set before startSession, so callbacks raised by the session are caught.
            if (apiKey != null) {
                AppTracker.setModuleListener(new AppModuleListener() {

                    @Override
                    public void onModuleLoaded(final String location) {
                        for (final InterstitialEventListener listener : LEADBOLT_INTERSTITIAL_EVENT_LISTENERS)
                            listener.onLoaded();
                        for (final RewardedVideoEventListener listener : LEADBOLT_REWARDED_VIDEO_EVENT_LISTENERS)
                            listener.onLoaded();
                    }

                    @Override
                    public void onModuleFailed(final String location, final String msg, final boolean isCache) {
                        // Every failure is forwarded with error code 0, whatever the message or
                        // cache flag says.
                        for (final InterstitialEventListener listener : LEADBOLT_INTERSTITIAL_EVENT_LISTENERS)
                            listener.onFailedToLoad(0);
                        for (final RewardedVideoEventListener listener : LEADBOLT_REWARDED_VIDEO_EVENT_LISTENERS)
                            listener.onFailedToLoad(0);
                    }

                    @Override
                    public void onModuleClosed(final String location, final boolean successful) {
                        for (final InterstitialEventListener listener : LEADBOLT_INTERSTITIAL_EVENT_LISTENERS)
                            listener.onClosed();
                        // Rewarded-video listeners get onClosed and then, only when the close was
                        // successful, onRewarded(null). Interstitial listeners get onClosed alone.
                        for (final RewardedVideoEventListener listener : LEADBOLT_REWARDED_VIDEO_EVENT_LISTENERS) {
                            listener.onClosed();
                            if (successful)
                                listener.onRewarded(null);
                        }
                    }

                    // Click and cache events are ignored.
                    @Override
                    public void onModuleClicked(final String location) {}

                    @Override
                    public void onModuleCached(final String location) {}

                });
                AppTracker.startSession(getApplicationContext(), apiKey, true);
            }
        }
    }

    @Override
    protected void attachBaseContext(final Context base) {
        super.attachBaseContext(base);

        // attachBaseContext runs before onCreate, so installing MultiDex here makes secondary-dex
        // classes available before the SDKs above load.
        MultiDex.install(this);
    }

}
