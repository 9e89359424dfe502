/*
 * Successful check-in outcome holding the awarded points, zero when the reply omits them.
 */
package app.checkin;

public final class CheckInSuccess implements CheckInOutcome {
    public final int pointsAwarded;

    public CheckInSuccess(int pointsAwarded) {
        super();
        this.pointsAwarded = pointsAwarded;
    }
}
