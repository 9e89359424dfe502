package app.ads2;

import com.pelrenor.app.db.AppContextHolder;

/// Runnable that reports no credit rate to the {@link AdStreakSession} held by [#owner] through
/// {@link AdStreakSession#onCreditReceived(Double)}. Every {@link #kind} does the same.
///
public final class DeferredCallback implements Runnable
{
    public final int kind;
    public final AppContextHolder owner;

    public DeferredCallback(int kind, AppContextHolder owner)
    {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void run()
    {
        // The cast assumes owner.target holds an AdStreakSession. Any other target throws
        // ClassCastException. Passing null leaves the session's credit unchanged.
        AdStreakSession session = (AdStreakSession) owner.target;
        switch (kind)
        {
            case 0:
            default:
                session.onCreditReceived(null);
                break;
        }
    }
}
