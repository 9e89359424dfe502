/*
 * BiConsumer that, by kind, finishes one of several asynchronous results. Kind 0 clears the token
 * manager's pending refresh future. Kind 1 applies an inbox snapshot for a push or background
 * refresh. Kind 2 applies an inbox snapshot to the inbox screen, and any other kind shows a mobile
 * number on the dedicated-number offer screen. The left and right arguments, and the target
 * object, are cast to the types each case expects, so kind and target must be paired correctly at
 * construction.
 */
package app.callbacks;

import com.pelrenor.app.feature_expired_plan.ui.DedicatedNumberOffer;
import com.pelrenor.app.models.MobileNumber;
import com.pelrenor.app.network.ApiResult;
import com.pelrenor.app.network.InboxHelper;
import com.pelrenor.app.network.InboxRequests;
import com.pelrenor.app.tabs.InboxTabNew;

import java.util.concurrent.CompletableFuture;
import java.util.function.BiConsumer;

import org.json.JSONArray;
import org.json.JSONObject;

import app.handlers.SyncContactsRequest;
import app.rating.DispatchRunnable;

public final class ResultConsumer2 implements BiConsumer {
    @Override
    public final void accept(Object left, Object right) {
        switch (kind) {
            case 0: {
                CompletableFuture<?> current = (CompletableFuture<?>) target;
                // Under the shared lock, the pending slot is cleared only if it still holds this
                // same future, so a newer refresh started in the meantime is kept. Both arguments
                // are ignored here.
                synchronized (JwtTokenManager.lock) {
                    if (JwtTokenManager.pendingRefresh == current) {
                        JwtTokenManager.pendingRefresh = null;
                    }
                }
                return;
            }
            case 1: {
                String localPhoneNumber = (String) target;
                ApiResult result = (ApiResult) left;
                // Only type 1 with a non-null JSON body counts as success. Any other type, or a
                // missing body, falls through to the failure handling.
                if (result.type == 1) {
                    JSONObject json = result.json;
                    if (json != null) {
                        // optJSONArray yields null when "threads" is absent, and that null is
                        // passed on. right is unboxed as an Integer, and a contacts sync request
                        // for this number goes along as the follow-up.
                        InboxHelper.loadThread(json.optJSONArray("threads"), null, (Integer) right, new SyncContactsRequest(localPhoneNumber, 3));
                        return;
                    }
                }
                AnalyticsLogger.logLongMessage("InboxV2Api.refreshForPushOrBackground snapshot failed kind="
                        .concat(com.google.android.gms.internal.ads.a_2.D(result.type)));
                // On failure the messages are fetched once directly, but only when a local number
                // is known.
                if (localPhoneNumber != null) {
                    InboxRequests.fetchMessagesOnce(localPhoneNumber, null, null, true, null);
                }
                return;
            }
            case 2: {
                InboxTabNew activity = (InboxTabNew) target;
                ApiResult result = (ApiResult) left;
                if (result.type == 1) {
                    JSONObject json = result.json;
                    if (json != null) {
                        JSONArray jsonArray = json.optJSONArray("threads");
                        // The same threads array is handed both to the loader and to the follow-up
                        // runnable bound to this screen.
                        InboxHelper.loadThread(jsonArray, activity, (Integer) right, new DispatchRunnable(18, activity, jsonArray));
                        return;
                    }
                }
                // On failure the screen's refreshing state is stopped before the failure is
                // logged.
                activity.stopRefreshing();
                AnalyticsLogger.logLongMessage("InboxV2Api.refreshInboxSnapshot failed kind="
                        .concat(com.google.android.gms.internal.ads.a_2.D(result.type)));
                return;
            }
            default: {
                // Any other kind treats left as the MobileNumber and right as a String for the
                // offer screen.
                DedicatedNumberOffer dedicatedNumberOffer = (DedicatedNumberOffer) target;
                MobileNumber mobileNumber = (MobileNumber) left;
                DedicatedNumberOffer.showMobileNumber(dedicatedNumberOffer, mobileNumber, (String) right);
                return;
            }
        }
    }

    /**
     * Per-kind context: a CompletableFuture for kind 0, a phone number string for kind 1, the
     * inbox screen for kind 2, and the offer screen otherwise.
     */
    public final Object target;
    public final int kind;

    public ResultConsumer2(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
}
