/*
 * Holds an hour, a minute and a PM flag as public fields, with no logic.
 */
package app.schedule.model;

public final class TimeOfDay {
    public int hour;
    public int minute;
    public boolean isPm;
}
