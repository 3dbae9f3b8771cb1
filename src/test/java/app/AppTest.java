/*
 * Robolectric tests that open MainActivity, or run the Application's onCreate again, and then
 * check the effects through shadows and log messages, since the stubs log each SDK call under that
 * SDK's tag. Robolectric records started services but never runs them, so runStartedServices
 * drains that queue and idles every looper; most tests follow open() with it. Steps share state
 * through the app's preferences and through static fields the stubs keep.
 */
package app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.text.format.DateUtils;

import app.activities.MainActivity;
import app.ads.AdMob;
import app.utils.AppSettings;

import com.apptracker.android.track.AppTracker;
import com.sun.net.httpserver.HttpServer;

import dik.arch.Da;

import dlessa.android.ads.InterstitialEventListener;
import dlessa.android.ads.RewardedVideoEventListener;

import haibison.android.fad7.Fad7;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.*;
import org.robolectric.shadows.util.DataSource;

import java.io.StringReader;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.*;
import java.util.stream.Collectors;

/** The start, and one test a job, through the app as Robolectric starts it. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private static MainActivity open() {
        // setup() runs create, start, postCreate, resume and visible, so all that MainActivity
        // does on creation has happened by the time it returns.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The host's part that Robolectric leaves out: runs each service started, until its work is done. */
    @SuppressWarnings("unchecked")
    private void runStartedServices() throws Exception {
        Intent intent;
        // Each call removes and returns the oldest recorded start, so services started while one
        // runs are picked up by this same loop; it ends when the queue is empty.
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            final Class<?> type = Class.forName(intent.getComponent().getClassName());
            Robolectric.buildService((Class<? extends Service>) type, intent).create().startCommand(0, 1);
            // Idling every looper runs the messages the service posted, such as an IntentService's
            // queued intent, so its work ends before the next start.
            for (final Looper looper : ShadowLooper.getAllLoopers())
                shadowOf(looper).idle();
        }
    }

    private static List<String> logged(final String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    /** The start (see README): opens MainActivity and runs the services it started. */
    @Test
    public void launch() throws Exception {
        open();
        // No assertion: the test passes if opening and running the queued services throw nothing.
        runStartedServices();
    }

    /** Starts the app again with these ad settings, and returns what the SDKs logged. */
    private String startWith(final String settings) throws Exception {
        final Properties properties = new Properties();
        properties.load(new StringReader(settings));
        AppSettings.Ads.setSettings(app, properties);
        ShadowLog.clear();
        // Runs the Application's onCreate again on the same object, which reads the ad settings
        // that setSettings just stored.
        app.onCreate();
        // Three bracketed lists joined by spaces, for example [initialize A] [] [] when only AdMob
        // starts.
        return logged("MobileAds") + " " + logged("AudienceNetworkAds") + " " + logged("AppTracker");
    }

    @Test
    public void startsTheSdksThatTheAdSettingsTurnOn() throws Exception {
        Da.DEBUG = true;
        assertEquals("[initialize A] [initialize] [startSession K]",
                startWith("admob=true\nadmob.app_id=A\naudience_network=true\nleadbolt=true\nleadbolt.api_key=K"));
        // The flag set true above is false after startWith, so the app's onCreate set it.
        assertFalse(Da.DEBUG);
        assertEquals(List.of("setApplicationId 000000000000000", "sdkInitialize"), logged("FacebookSdk"));
        // setSettings cleared the earlier keys: AdMob is on without an app ID, and Leadbolt has a
        // key without leadbolt=true, and no SDK logs a start.
        assertEquals("[] [] []", startWith("admob=true\nleadbolt.api_key=K"));
    }

    private static final class Listener implements InterstitialEventListener, RewardedVideoEventListener {

        final List<String> events = new ArrayList<>();

        public void onLoaded() { events.add("loaded"); }
        public void onFailedToLoad(final int errorCode) { events.add("failed " + errorCode); }
        public void onClosed() { events.add("closed"); }
        public void onRewarded(final Object reward) { events.add("rewarded"); }

    }

    @Test
    public void leadboltEventsReachTheRegisteredListeners() throws Exception {
        startWith("leadbolt=true\nleadbolt.api_key=K");
        final Listener interstitial = new Listener(), rewardedVideo = new Listener();
        App.addLeadboltInterstitialEventListener(interstitial);
        App.addLeadboltRewardedVideoEventListener(rewardedVideo);
        // The listener that the app's onCreate handed to AppTracker; calling it plays Leadbolt's
        // events.
        final var leadbolt = AppTracker.getModuleListener();
        leadbolt.onModuleLoaded("x");
        leadbolt.onModuleFailed("x", "no fill", false);
        leadbolt.onModuleClosed("x", false);
        leadbolt.onModuleClosed("x", true);
        App.removeLeadboltInterstitialEventListener(interstitial);
        App.removeLeadboltRewardedVideoEventListener(rewardedVideo);
        leadbolt.onModuleLoaded("x");
        // Traced: the failure with the message no fill arrives as code 0; the successful close
        // adds rewarded only for the rewarded-video listener; the last load, after removal,
        // reaches neither listener.
        assertEquals(List.of("loaded", "failed 0", "closed", "closed"), interstitial.events);
        assertEquals(List.of("loaded", "failed 0", "closed", "closed", "rewarded"), rewardedVideo.events);
    }

    @Test
    public void opensWithToolbarAsActionBarInPortraitUnlessLarge() {
        final MainActivity activity = open();
        assertNotNull(activity.getActionBar());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        // Adds the large size qualifier to the configuration, so the activity opened next is not
        // locked to portrait.
        RuntimeEnvironment.setQualifiers("+large");
        assertNotEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, open().getRequestedOrientation());
    }

    @Test
    public void countsStartsAndSendsUsageEvents() throws Exception {
        open();
        final var alarm = shadowOf(app.getSystemService(AlarmManager.class)).getNextScheduledAlarm();
        // Three days is 259,200,000 ms; the 10,000 ms tolerance covers the time between scheduling
        // and this check.
        assertEquals(System.currentTimeMillis() + 3 * DateUtils.DAY_IN_MILLIS, alarm.getTriggerAtMs(), 10000);
        alarm.operation.send();
        runStartedServices();
        final String kept = "user_kept_app_for_3plus_days Bundle[{category=app_usage}]";
        assertEquals(List.of(kept), logged("FirebaseAnalytics"));

        ShadowLog.clear();
        open();
        // Counting the first open as start 1, these are starts 2 and 3, and only then does the
        // third-time event appear.
        open();
        runStartedServices();
        assertEquals(List.of("user_opens_app_at_3rd_time Bundle[{category=app_usage}]", kept, kept),
                logged("FirebaseAnalytics"));

        ShadowLog.clear();
        // An install time of now makes the app younger than three days, so this fourth start sends
        // no event.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).firstInstallTime =
                System.currentTimeMillis();
        open();
        runStartedServices();
        assertEquals(List.of(), logged("FirebaseAnalytics"));
    }

    @Test
    public void resumesTheLastPlayedChannel() throws Exception {
        final List<MediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        open();
        runStartedServices();
        assertEquals(List.of(), players);

        // Registers media info that Robolectric's player uses to simulate this source;
        // MediaInfo(1, 0) is a 1 ms duration with no preparation delay, so preparation completes
        // when the loopers idle.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://s"), new ShadowMediaPlayer.MediaInfo(1, 0));
        AppSettings.setLastPlayedChannelUrl(app, "http://s");
        open();
        runStartedServices();
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(players.get(0)).getState());
    }

    @Test
    public void requestsPhoneStatePermissionsAndStaysWhenDenied() {
        final MainActivity activity = open();
        final var request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(List.of("android.permission.READ_PHONE_STATE", "android.permission.PROCESS_OUTGOING_CALLS"),
                List.of(request.requestedPermissions));
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{-1, -1});
        assertFalse(activity.isFinishing());
    }

    @Test
    public void syncsTheAdSettingsFromTheWebServiceEvery30Minutes() throws Exception {
        open();
        runStartedServices();
        // The web service is not up yet, so the first sync fails and the sync time stays 0.
        assertEquals(0, AppSettings.Ads.getLastServerSynced(app));

        final List<String> requests = new ArrayList<>();
        // Port 8765 must be the one in R.string.radio_web_service__base_url, since the app's
        // requests arrive here.
        final HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 8765), 0);
        server.createContext("/", exchange -> {
            requests.add(exchange.getRequestURI().getPath());
            final byte[] body = Files.readAllBytes(Paths.get("stubs/web-service" + requests.get(0)));
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        open();
        runStartedServices();
        open();
        // Two starts with the server up make one request: the first start's sync is fresh enough
        // that the second start skips it.
        runStartedServices();
        server.stop(0);
        assertEquals(List.of("/ads.properties"), requests);
        assertEquals(System.currentTimeMillis(), AppSettings.Ads.getLastServerSynced(app), 10000);
        assertEquals("pub-0000000000000000", AdMob.getPublisherId(app));
    }

    @Test
    public void asksForAdConsentWhenTheFormIsOnAndTheStatusUnknown() throws Exception {
        open();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        startWith("consent_form=true\nadmob.publisher_id=P");
        open();
        final AlertDialog form = ShadowAlertDialog.getLatestAlertDialog();
        form.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        final var settings = app.getSharedPreferences("app_settings", 0);
        assertEquals("NON_PERSONALIZED", settings.getString("admob_consent_status", ""));

        settings.edit().clear().apply();
        open();
        // Clearing app_settings leaves the in-memory consent status set, so no new form appears:
        // the latest dialog is still the old one.
        assertSame(form, ShadowAlertDialog.getLatestAlertDialog());
        // The status is back after the clear, so this open wrote it again.
        assertEquals("NON_PERSONALIZED", settings.getString("admob_consent_status", ""));
    }

    @Test
    public void backPressKeepsTheScreenOnlyWhenANestedFad7HandlesIt() {
        final MainActivity handled = open();
        final Fragment parent = new Fragment();
        handled.getSupportFragmentManager().getFragments().add(parent);
        // A Fad7 one level down, in the parent's child manager, that claims the back press.
        parent.getChildFragmentManager().getFragments().add(new Fad7() {
            @Override
            public boolean onBackPressed() {
                return true;
            }
        });
        handled.onBackPressed();
        assertFalse(handled.isFinishing());

        final MainActivity unhandled = open();
        unhandled.getSupportFragmentManager().getFragments().add(new Fad7());
        unhandled.onBackPressed();
        // A top-level Fad7 that keeps its own onBackPressed leaves the press unhandled, so the
        // screen finishes.
        assertTrue(unhandled.isFinishing());
    }

}
