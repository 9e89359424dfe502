// Stand-in for the Facebook SDK in-app purchase auto-logging (the SDK is not served): without the billing service no client is set up and no purchases are logged.
package app.billing;

import android.content.Context;

import java.util.List;

public class AccountUtils {
    /** Sets up the billing client for packageName; no billing library is present, so nothing is set up. */
    public static void setupClient(BillingClientVersion version, String packageName) {
    }

    /** Handles the in-app and subscription query results (in that order); nothing is logged here. */
    public static void handleSubsResult(Context context, long startTime, VerifyBeforeSendPresenter queryState,
                                        List<ConfirmDialog> results) {
    }
}
