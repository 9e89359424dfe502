package app.billing;

import android.content.Context;

/**
 * Runs the lookup for one conversation on behalf of a presenter. Only SwitchingRunnable's kind 1
 * starts it, and no screen of the app builds that kind, so it has nothing to look up and returns
 * without reporting.
 */
public final class QueryExecutor {
    public static final QueryExecutor instance = new QueryExecutor();

    public static void runQuery(QueryExecutor executor, Context context, long conversationId,
                                VerifyBeforeSendPresenter presenter, Object extra, int defaultsMask) {
    }
}
