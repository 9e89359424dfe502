/*
 * Handles the ad request id for one waterfall request and turns it into server-side verification
 * options for a rewarded ad. A call does anything only if its request id matches the manager's
 * current generation and it is first to win the shared claimed flag. The winning call cancels the
 * pending timeout and closes the connecting dialog. It then either abandons the show or publishes
 * the options and runs onReady.
 */
package app.ads2;

import android.app.Activity;

import app.callbacks.AppUtils;

import app.dispatch9.TaskRunnable;

import app.tasks7.ContactLookup;

import com.google.android.gms.ads.rewarded.ServerSideVerificationOptions;
import com.pelrenor.app.models.UserInfo;
import com.pelrenor.app.views.MyApplication;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;

import org.json.JSONException;
import org.json.JSONObject;

public final class ServerVerificationConsumer implements Consumer
{
    public final AdWaterfallManager manager;
    public final int requestId;
    public final AtomicBoolean claimed;
    public final Activity activity;
    public final Runnable onAbandoned;
    public final AtomicBoolean rewarded;
    public final Consumer optionsConsumer;
    public final Runnable onReady;

    public ServerVerificationConsumer(AdWaterfallManager mgr, int reqId,
                               AtomicBoolean claim, Activity activity, Runnable abandon,
                               AtomicBoolean rvReady, Consumer options,
                               Runnable ready) {
        manager = mgr;
        requestId = reqId;
        claimed = claim;
        this.activity = activity;
        onAbandoned = abandon;
        rewarded = rvReady;
        optionsConsumer = options;
        onReady = ready;
    }

    @Override
    public void accept(Object o) {
        String adRequestId = (String) o;
        AdWaterfallManager mgr = manager;
        if (requestId != mgr.waterfallGeneration) return;
        // claimed is shared, so after the first winning call, later calls and other holders of the
        // same flag are ignored.
        if (claimed.compareAndSet(false, true)) {
            TaskRunnable timeout = mgr.timeoutRunnable;
            if (timeout != null) {
                mgr.uiHandler.removeCallbacks(timeout);
            }
            mgr.timeoutRunnable = null;
            ContactLookup.dismissSafely(mgr.connectingDialog);
            UserInfo info = UserInfo.instance;
            // Abandon if the activity is gone or the app is in the background; no options are
            // built then.
            if (AppUtils.isActivityInvalid(activity) || !MyApplication.inForeground) {
                mgr.logConsecutiveAdEvent("abandoned");
                onAbandoned.run();
                return;
            }
            mgr.requestId = adRequestId;
            mgr.logConsecutiveAdEvent(adRequestId == null ? "request_fail" : "ready");
            String userId = info.getDeviceId();
            ServerSideVerificationOptions.Builder builder = (new ServerSideVerificationOptions.Builder())
                    .setUserId(userId);
            // Example: device id d1 and request id r1 give custom data
            // {"device_id":"d1","ad_request_id":"r1"}. A null device id becomes an empty string
            // here.
            if (adRequestId != null) {
                String customData;
                try {
                    customData = (new JSONObject())
                            .put("device_id", userId == null ? "" : userId)
                            .put("ad_request_id", adRequestId)
                            .toString();
                } catch (JSONException e) {
                    throw new IllegalStateException("SSV custom_data JSON build failed", e);
                }
                builder.setCustomData(customData);
                mgr.log("SSV setServerSideVerificationOptions userId=" + userId
                        + " customData=" + customData);
            }
            // True only when no request id came back, so the flag marks the request_fail case.
            rewarded.set(adRequestId == null);
            ServerSideVerificationOptions options = builder.build();
            // The options are handed over before onReady, so they are already set when the ready
            // step runs.
            optionsConsumer.accept(options);
            onReady.run();
        }
    }
}
