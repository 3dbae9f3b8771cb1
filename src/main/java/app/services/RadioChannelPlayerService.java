/*
 * Each start command reads the last-played channel URL from AppSettings. Only while this instance
 * has no player does it create one, which starts itself once asynchronous preparation ends. With
 * no stored URL, or when the stream fails to open or play, the service stops itself, and onDestroy
 * releases the player. Commands that arrive while a player exists change nothing, so a second
 * start never switches or restarts the stream.
 */
package app.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;

import app.App;
import app.utils.AppSettings;

import haibison.android.go.Go;

import java.io.IOException;

/** Plays radio channels. Its one command resumes the channel that was played last. */
public class RadioChannelPlayerService extends Service {

    private final Go go = App.newGo(RadioChannelPlayerService.class.getSimpleName());

    /**
     * Null until the first command with a stored URL; it stays set after a failure, so this
     * instance never retries.
     */
    private MediaPlayer player;

    public static final class IntentBuilder {

        private final Context context;

        private IntentBuilder(final Context context) {
            this.context = context;
        }

        public static IntentBuilder newLastPlayResumer(final Context context) {
            return new IntentBuilder(context);
        }

        public void start() {
            context.startService(new Intent(context, RadioChannelPlayerService.class));
        }

    }

    @Override
    public IBinder onBind(final Intent intent) {
        return null;
    }

    /** Resumes the last play, unless one plays already. With none stored, the service stops. */
    @Override
    public int onStartCommand(final Intent intent, final int flags, final int startId) {
        final String url = AppSettings.getLastPlayedChannelUrl(this);
        if (player == null && url != null)
            play(url);
        // After play() the player is set even if opening failed, so this stop covers only the
        // no-URL case; failures stop the service themselves.
        if (player == null)
            stopSelf(startId);
        return START_NOT_STICKY;
    }

    /**
     * Plays the stream at url once prepared, and keeps it as the last play. A stream that fails to
     * open is logged, and the service stops.
     */
    private void play(final String url) {
        // Stored before opening, so even a URL that fails becomes the one the next start resumes.
        AppSettings.setLastPlayedChannelUrl(this, url);
        player = new MediaPlayer();
        player.setOnPreparedListener(MediaPlayer::start);
        player.setOnErrorListener((mp, what, extra) -> {
            go.e(new IOException("Cannot play " + url + " (" + what + ")"));
            stopSelf();
            return true;
        });
        try {
            player.setDataSource(url);
            player.prepareAsync();
        } catch (final IOException e) {
            go.e(e);
            stopSelf();
        }
    }

    @Override
    public void onDestroy() {
        if (player != null)
            player.release();
        super.onDestroy();
    }

}
