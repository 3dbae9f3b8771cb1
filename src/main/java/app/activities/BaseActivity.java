/*
 * Serves as the base activity for the app's screens. On creation it forces the toolbar to act as
 * the action bar and locks small screens to portrait. For MainActivity only, it counts app starts
 * to drive analytics events, resumes the last playback, installs a phone-permission handler and
 * refreshes stale ad settings. On a fresh creation it also checks AdMob consent. The status is
 * requested first; a known answer is stored, while an unknown one loads a consent form, which is
 * shown once loaded and whose result is stored when it closes. Back presses are first offered to
 * every Fad7 fragment in the fragment tree.
 */
package app.activities;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.Menu;

import app.App;
import app.BuildConfig;
import app.R;
import app.ads.Ads;
import app.services.JobService;
import app.services.RadioChannelPlayerService;
import app.services.RadioWebService;
import app.utils.AppSettings;
import app.utils.GoogleAnalytics;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

import haibison.android.ads.AdMob;
import haibison.android.fad7.ActivityWithFragments;
import haibison.android.fad7.Fad7;
import haibison.android.go.Go;
import haibison.android.underdogs.CallSuper;
import haibison.android.underdogs.NonNull;
import haibison.android.underdogs.Nullable;
import haibison.android.wls.CommandReceiver;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;

public class BaseActivity extends ActivityWithFragments {

    private final Go go = App.newGo(BaseActivity.class.getSimpleName());

    /**
     * The toolbar extra is added only when the intent lacks it, so a caller that set it explicitly
     * keeps its own value.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        /* Use tool-bar as action bar */
        if (!getIntent().hasExtra(EXTRA_USE_TOOLBAR_AS_ACTION_BAR))
            assignIntentBuilder().setUseToolbarAsActionBar();

        super.onCreate(savedInstanceState);

        // When the large_screen resource is false, the screen is locked to portrait; large screens
        // keep free rotation.
        if (!getResources().getBoolean(R.bool.large_screen))
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // The exact class is compared, so subclasses of MainActivity skip this block.
        // savedInstanceState is not checked, so every MainActivity creation, including recreation,
        // counts as a start.
        if (getClass() == MainActivity.class) {
            final int appStartCount = AppSettings.incrementAppStartCount(this);
            // Only start counts 1 and 3 trigger anything here; every other count does nothing.
            switch (appStartCount) {
                case 1:
                    // On the first start, the 3-plus-days event is scheduled for 3 days from now.
                    CommandReceiver.scheduleCommand(
                            this,
                            JobService.IntentBuilder
                                    .newAnalyticsEventSender(this, GoogleAnalytics.Action.USER_KEPT_APP_FOR_3PLUS_DAYS)
                                    .buildPendingIntent(0, Intent.FLAG_ACTIVITY_NEW_TASK),
                            UUID.randomUUID(), System.currentTimeMillis() + 3/* days */ * DateUtils.DAY_IN_MILLIS, 30 * DateUtils.SECOND_IN_MILLIS
                    );
                    break;

                case 3:
                    GoogleAnalytics.Action.USER_OPENS_APP_AT_3RD_TIME.sendEvent(this);
                    break;

                default:
                    /* Empty! */
            }

            // From the second start on, this check runs on every start, not once. For example, an
            // app installed 4 days ago sends the 3-plus-days event at once on each start, on top
            // of the event scheduled at the first start.
            if (appStartCount > 1) {
                // Any failure while reading the package info is only logged, so analytics can
                // never stop the activity from being created.
                try {
                    final PackageInfo pInfo = getPackageManager().getPackageInfo(
                            BuildConfig.APPLICATION_ID, 0
                    );
                    if (System.currentTimeMillis() - pInfo.firstInstallTime >
                            3/* days */ * DateUtils.DAY_IN_MILLIS)
                        JobService.IntentBuilder
                                .newAnalyticsEventSender(this, GoogleAnalytics.Action.USER_KEPT_APP_FOR_3PLUS_DAYS)
                                .start();
                } catch (final Throwable t) {
                    go.e(t);
                }
            }

            // The last playback is resumed on every MainActivity creation.
            RadioChannelPlayerService.IntentBuilder.newLastPlayResumer(this).start();

            // The handler asks for the phone-state and outgoing-call permissions with no detail or
            // denial messages. It keeps the activity open when the user declines, and does nothing
            // on approval.
            setPermissionsHandler(new PermissionsHandler() {
                @Override
                public String[] getPermissions() {
                    return new String[]{
                            android.Manifest.permission.READ_PHONE_STATE,
                            android.Manifest.permission.PROCESS_OUTGOING_CALLS,
                    };
                }

                @Override
                public CharSequence getPermissionsDetailsMessage() {
                    return null;
                }

                @Override
                public CharSequence getUserDenialExplainingMessage() {
                    return null;
                }

                @Override
                public boolean shouldFinishWhenRequestingPermissionsNotApproved() {
                    return false;
                }

                @Override
                public void onPermissionsApproved() {}
            });

            // Ad settings are refreshed when the last sync is at least 30 minutes old. A stored
            // time of 0 triggers a refresh at once.
            if (System.currentTimeMillis() - AppSettings.Ads.getLastServerSynced(this)
                    >= 30 * DateUtils.MINUTE_IN_MILLIS)
                JobService.IntentBuilder.newAdSettingsUpdater(this).start();
        }

        // The consent check runs only on a fresh creation; a recreation from saved state skips it.
        if (savedInstanceState == null)
            checkToUpdateAdConsentStatuses();
    }

    @Override
    public void onBackPressed() {
        // The system back behaviour runs only when no Fad7 fragment anywhere in the tree consumed
        // the press.
        if (!checkIfSubFragmentsHandledBackPressEvent(getSupportFragmentManager()))
            super.onBackPressed();
    }

    @CallSuper
    protected void setupCommonOptionMenu(@NonNull final Menu menuItems) {}

    @CallSuper
    protected boolean handleCommonMenuItemClicks(final int menuItemId) {
        return false;
    }

    /**
     * Every fragment is visited even after one has handled the press, so each Fad7 gets
     * onBackPressed. For example, if a parent Fad7 returns false and its child returns true, the
     * result is true. A null manager or null fragment list returns false.
     */
    protected boolean checkIfSubFragmentsHandledBackPressEvent(@Nullable final FragmentManager fm) {
        boolean handled = false;

        final List<Fragment> fragments = fm != null ? fm.getFragments() : null;
        if (fragments != null) {
            for (final Fragment f : fragments) {
                if (f instanceof Fad7) {
                    if (((Fad7) f).onBackPressed())
                        handled = true;
                }

                FragmentManager childFm = null;

                /* getChildFragmentManager() may throw; such a fragment's children are skipped. */
                try {
                    childFm = f.getChildFragmentManager();
                } catch (final Throwable t) {
                    go.e(t);
                }

                /* Recursively. */
                // Once handled is true, a child result cannot reset it.
                if (checkIfSubFragmentsHandledBackPressEvent(childFm))
                    handled = true;
            }
        }

        return handled;
    }

    private final void checkToUpdateAdConsentStatuses() {
        // Consent is collected only when the consent form is enabled and this is exactly
        // MainActivity.
        if (Ads.isUserConsentFormEnabled(this) && getClass() == MainActivity.class)
            updateAdConsentStatusesForAdMob();
    }

    private final void updateAdConsentStatusesForAdMob() {
        final ConsentInformation consentInformation = ConsentInformation.getInstance(this);
        // Test devices are registered before the request so that they apply to it.
        for (final String deviceId : AdMob.TEST_DEVICE_IDS)
            consentInformation.addTestDevice(deviceId);

        // Only the single configured publisher ID is sent with the request.
        final String[] publisherIds = {app.ads.AdMob.getPublisherId(this)};
        consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {
            @Override
            public void onConsentInfoUpdated(final ConsentStatus consentStatus) {
                Log.d(BuildConfig.TAG, BaseActivity.this.getClass() + "#onConsentInfoUpdated() -> " + consentStatus);
                // A personalized or non-personalized status is stored directly. An unknown status
                // opens the consent form. Any other status, and a failed update, store nothing.
                switch (consentStatus) {
                    case PERSONALIZED:
                    case NON_PERSONALIZED:
                        AppSettings.Ads.setAdMobConsentStatus(BaseActivity.this, consentStatus);
                        break;

                    case UNKNOWN:
                        collectUserAdConsentForAdMob();
                        break;

                    default:
                        /* Empty! */
                }
            }

            @Override
            public void onFailedToUpdateConsentInfo(final String errorDescription) {
                Log.d(BuildConfig.TAG, BaseActivity.this.getClass() + "#onFailedToUpdateConsentInfo() -> " + errorDescription);
            }
        });
    }

    protected final void collectUserAdConsent() {
        if (Ads.isUserConsentFormEnabled(this))
            collectUserAdConsentForAdMob();
    }

    private final void collectUserAdConsentForAdMob() {
        URL privacyPolicyUrl;
        try {
            // The server's privacy-policy address is converted to a URL through its string form.
            // If that address is malformed, the error is logged and no form is shown.
            privacyPolicyUrl = new URL(RadioWebService.ServerFactory.getServer(this).getUrlOfPrivacyPolicies(this).toString());
        } catch (final MalformedURLException e) {
            Log.e(BuildConfig.TAG, e.getMessage(), /* throwable */e);
            return;
        }

        // The AtomicReference lets the listener reach the form that the same statement is still
        // building. set() runs before load(), so get() is non-null by the time the form reports it
        // has loaded.
        final AtomicReference<ConsentForm> form = new AtomicReference<>();
        final ConsentForm.Builder builder = new ConsentForm.Builder(this, privacyPolicyUrl);
        form.set(builder.withListener(new ConsentFormListener() {
            @Override
            public void onConsentFormLoaded() {
                Log.d(BuildConfig.TAG, BaseActivity.this.getClass() + "#onConsentFormLoaded()");
                // The form is not shown if the activity is already finishing.
                if (!isFinishing())
                    form.get().show();
            }

            @Override
            public void onConsentFormOpened() {}

            @Override
            public void onConsentFormClosed(final ConsentStatus consentStatus, final Boolean userPrefersAdFree) {
                // Whatever status the form returns is stored; the ad-free preference is ignored.
                AppSettings.Ads.setAdMobConsentStatus(BaseActivity.this, consentStatus);
            }

            @Override
            public void onConsentFormError(final String errorDescription) {
                Log.e(BuildConfig.TAG, BaseActivity.this.getClass() + "#onConsentFormError() -> " + errorDescription);
            }
        }).withPersonalizedAdsOption().withNonPersonalizedAdsOption().build());
        // load() only starts fetching the form; it is shown later, from onConsentFormLoaded.
        form.get().load();
    }

}
