package haibison.android.wls;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.util.Log;

import java.util.UUID;

/** Stand-in for the maker's library: schedules commands as alarms. */
public final class CommandReceiver {

    /** Sends the command at time (ms since the epoch), within window ms after it. */
    public static void scheduleCommand(final Context context, final PendingIntent command, final UUID id,
                                       final long time, final long window) {
        ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE))
                .setWindow(AlarmManager.RTC_WAKEUP, time, window, command);
        Log.i("CommandReceiver", "Command " + id + " scheduled at " + time);
    }

}
