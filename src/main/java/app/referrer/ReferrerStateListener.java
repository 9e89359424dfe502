/*
 * Reacts to the outcome of connecting to the Play install referrer service. On success it reads
 * the referrer details and posts a ReferrerTask to the shared main-thread handler. When the
 * service is unavailable or disconnects, it ends the connection and asks ReferrerUtils to schedule
 * a retry using this listener's retryCount. Any other response code ends the connection and marks
 * the referrer as reported, so waiters on the report latch are released. Every path ends the
 * client connection.
 */
package app.referrer;

import android.content.Context;
import android.os.Handler;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;

import app.dispatch4.TaskRunnable;

public final class ReferrerStateListener implements InstallReferrerStateListener {

    public final InstallReferrerClient client;
    public final Context context;
    /**
     * The number of retries already made. It is handed unchanged to ReferrerUtils.scheduleRetry,
     * which uses it to choose the back-off delay and to decide when to stop retrying.
     */
    public final int retryCount;

    public ReferrerStateListener(InstallReferrerClient client, Context context, int retryCount) {
        this.client = client;
        this.context = context;
        this.retryCount = retryCount;
    }

    @Override
    public void onInstallReferrerSetupFinished(int responseCode) {
        switch (responseCode) {
            case InstallReferrerClient.InstallReferrerResponse.OK: {
                Handler handler = ReferrerUtils.mainHandler;
                try {
                    ReferrerDetails details = client.getInstallReferrer();
                    // If the details are null, the task still runs with an empty referrer and zero
                    // timestamps, so the normal reporting path still happens.
                    String rawReferrer = details != null ? details.getInstallReferrer() : "";
                    long clickTimestamp = details != null ? details.getReferrerClickTimestampSeconds() : 0L;
                    long installBeginTimestamp = details != null ? details.getInstallBeginTimestampSeconds() : 0L;
                    handler.post(new ReferrerTask(context, rawReferrer, clickTimestamp, installBeginTimestamp));
                } catch (Exception e) {
                    // An exception while reading the details posts a TaskRunnable carrying that
                    // exception instead of the referrer task.
                    handler.post(new TaskRunnable(5, e, context));
                } finally {
                    // The connection is closed on success and on failure alike, and any error from
                    // closing it is swallowed so it cannot escape the callback.
                    try { client.endConnection(); } catch (Exception e) {}
                }
                break;
            }
            case InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE:
                try { client.endConnection(); } catch (Exception e) {}
                ReferrerUtils.scheduleRetry(context, retryCount);
                break;
            default:
                try { client.endConnection(); } catch (Exception e) {}
                ReferrerUtils.markReported(context);
                break;
        }
    }

    @Override
    public void onInstallReferrerServiceDisconnected() {
        try { client.endConnection(); } catch (Exception e) {}
        ReferrerUtils.scheduleRetry(context, retryCount);
    }
}
