package app.callbacks;

import app.ads2.AdStreakSession;

import java.util.function.Consumer;

/**
 * Receives a refreshed balance, one case per kind:
 * 3 the balance after the ads of a streak session: while it answers the session's latest refresh,
 *   the session stores it and logs the credit result (null = the refresh failed).
 */
public final class BalanceUpdateCallback implements Consumer<Double> {
    public final int requestCount;
    public final int kind;
    public final Object target;

    public BalanceUpdateCallback(int requestCount, int kind, Object target) {
        this.requestCount = requestCount;
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void accept(Double balance) {
        if (kind != 3) {
            return;
        }
        AdStreakSession session = (AdStreakSession) target;
        if (requestCount != session.balanceRequestCount) {
            return;
        }
        if (balance == null) {
            session.logResult(true);
            return;
        }
        session.balance = balance;
        session.logResult(false);
    }
}
