package app.schedulestate;

/**
 * What the schedule panel has picked so far. Months are 0-based, as in java.util.Calendar; hour is
 * 0-23. display* is the month the calendar grid shows.
 */
public final class SchedulePickerState {
    public boolean hasDate;
    public int selectedYear;
    public int selectedMonth;
    public int selectedDay;
    public int hour;
    public int minute;
    public int displayYear;
    public int displayMonth;
}
