/*
 * Immutable model for one check-in day, read by the screen's observer and adapter.
 */
package app.checkin;

public final class CheckInDay {
    public final int day;
    public final int points;
    public final boolean bigReward;
    public final boolean currentDayHighlight;
    /**
     * Status code: 1 available, 2 locked, 3 completed; the observer logs other values as null.
     */
    public final int status;

    public CheckInDay(int day, int points, int status, boolean bigReward, boolean today) {
        this.day = day;
        this.points = points;
        this.status = status;
        this.bigReward = bigReward;
        this.currentDayHighlight = today;
    }
}
