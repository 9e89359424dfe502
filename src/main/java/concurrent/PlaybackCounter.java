package concurrent;

import android.media.MediaPlayer;
import android.util.Log;

import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.Locale;

/**
 * Shared ringtone player (one static MediaPlayer for previews and incoming calls), plus the small
 * int holder the models keep in it (a schedule's weekday, 1 = Sunday to 7 = Saturday, a team
 * member's state, a playback loop count) and the weekday and debug-log helpers its callers use.
 */
public final class PlaybackCounter {
    private static final PlaybackCounter INSTANCE = new PlaybackCounter();

    /** The ringtone player; DeferredTask creates and prepares it, StartOnPreparedListener starts it. */
    public static MediaPlayer player;

    public int value;

    public static PlaybackCounter getInstance() {
        return INSTANCE;
    }

    public int intValue() {
        return value;
    }

    public int getDay() {
        return value;
    }

    /** The weekday as an index from Monday: 0 = Monday to 6 = Sunday. */
    public int getDayIndex() {
        return (value + 5) % 7;
    }

    /** Stops and releases the shared player, if any. */
    public static synchronized void stop() {
        MediaPlayer current = player;
        player = null;
        if (current != null) {
            try {
                current.stop();
            } catch (IllegalStateException ignored) {
                // not started yet
            }
            current.reset();
            current.release();
        }
    }

    public static void stopPlayback() {
        stop();
    }

    public static void release() {
        stop();
    }

    public void finishCall() {
        stop();
    }

    public void debug(String tag, String message) {
        Log.d(tag, message);
    }

    /** The weekday's name in the device language, "" outside 1 to 7. */
    public static String getWeekdayName(int weekday) {
        return dayName(weekday, Locale.getDefault());
    }

    /** The weekday's English name, used as an analytics label. */
    public static String toLabel(int weekday) {
        return dayName(weekday, Locale.ENGLISH);
    }

    private static String dayName(int weekday, Locale locale) {
        if (weekday < Calendar.SUNDAY || weekday > Calendar.SATURDAY) {
            return "";
        }
        return DateFormatSymbols.getInstance(locale).getWeekdays()[weekday];
    }
}
