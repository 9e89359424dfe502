package app.ads2;

/// Runnable that logs the credit result of an {@link AdStreakSession} as a failed refresh, but only if the
/// session's request counter still equals [#expectedIndex]. Both values of {@link #kind} behave the same.
///
public final class DialogDismissTask implements Runnable
{
    public final SessionRequestCallback owner;
    public final int expectedIndex;
    public final int kind;

    /**
     * kind only records which error path posted the task. Both branches behave the same.
     */
    public DialogDismissTask(SessionRequestCallback owner, int expectedIndex, int kind)
    {
        this.owner = owner;
        this.expectedIndex = expectedIndex;
        this.kind = kind;
    }

    @Override
    public void run()
    {
        switch (kind)
        {
            case 0:
            {
                // Read the shared counter as "current" for comparison; the logical index is what this
                // task was dispatched for.
                AdStreakSession session = owner.session;
                int currentIndex = session.sessionSeq;
                // A later balance request has bumped sessionSeq, so this outdated failure leaves
                // creditCount alone. Otherwise logResult(true) clears creditCount and logs
                // result=refresh_failed.
                if (expectedIndex == currentIndex)
                {
                    session.logResult(true);
                }
                return;
            }

            case 1:
            {
                // Read the shared counter as "current" for comparison; the logical index is what this
                // task was dispatched for.
                AdStreakSession session = owner.session;
                int currentIndex = session.sessionSeq;
                if (expectedIndex == currentIndex)
                {
                    session.logResult(true);
                }
                return;
            }
        }
    }
}
