package app.scheduletime;

import java.util.Calendar;
import java.util.TimeZone;

/** A picked send time: a calendar date (0-based month) and a wall-clock hour and minute. */
public final class ScheduledTime {
    public final int year;
    public final int month;
    public final int day;
    public final int hour;
    public final int minute;

    public ScheduledTime(int year, int month, int day, int hour, int minute) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.hour = hour;
        this.minute = minute;
    }

    /** The instant this wall-clock time falls on in the given zone, to the minute. */
    public long toMillis(TimeZone zone) {
        Calendar calendar = Calendar.getInstance(zone);
        calendar.clear();
        calendar.set(year, month, day, hour, minute, 0);
        return calendar.getTimeInMillis();
    }
}
