/*
 * Handles API results with a single Consumer whose behaviour and four untyped slots are chosen by
 * kind. The public constructor can hold any kind, while the two convenience constructors fix kinds
 * 3 and 2 and place their arguments in specific slots. Kinds 0 and 1 hand the result to a
 * TaskRunnable posted on the main thread. Kind 2 logs the response and forwards it unchanged, and
 * every other kind finishes a post-login bootstrap.
 */
package app.callbacks;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.pelrenor.app.feature_sign_in.UnifiedAccountPasswordActivity;
import com.pelrenor.app.models.UserInfo;
import com.pelrenor.app.network.ApiResult;
import com.pelrenor.app.network.ServerSideApi;

import java.util.function.BiConsumer;
import java.util.function.Consumer;

import app.tasks7.ContactLookup;
import app.navigation.IntentCallback;
import app.auth.flow.ConfigureNumberCallback;

/**
 * What each Object slot holds depends on kind, and accept casts it back. A slot filled with the
 * wrong type for its kind fails with ClassCastException only when a result arrives.
 */
public final class ResponseHandler implements Consumer {
    public final int kind;
    public final Object second;
    public final Object first;
    public final Object third;
    public final Object fourth;


    public ResponseHandler(Activity first, Object second, Object third, Object fourth, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    public ResponseHandler(LoadingLogoDialog loadingDialog, Activity activity, Runnable onSuccess, Runnable onFailure) {
        this.kind = 3;
        this.second = loadingDialog;
        this.first = activity;
        this.third = onSuccess;
        this.fourth = onFailure;


    }

    /**
     * This constructor puts the day value in the first slot, which other kinds use for an
     * activity, and the original callback in the fourth slot.
     */
    public ResponseHandler(String requestId, String uuid, Integer absoluteDay, Consumer originalCallback) {
        this.kind = 2;
        this.second = requestId;
        this.third = uuid;
        this.first = absoluteDay;
        this.fourth = originalCallback;
    }

    @Override
    public void accept(Object result) {

        int kind = this.kind;
        Object fourth = this.fourth;
        Object third = this.third;
        Object first = this.first;
        Object second = this.second;
        switch (kind) {
            case 0:
                Activity activity = (Activity) first;
                String businessPhone = (String) second;
                String loginPassword = (String) third;
                BiConsumer postUnifiedPasswordCallback = (BiConsumer) fourth;
                final ApiResult apiResult = (ApiResult) result;

                // Posting to the main looper lets the follow-up touch views no matter which thread
                // delivered the result.
                new Handler(Looper.getMainLooper()).post(new TaskRunnable(activity, businessPhone, loginPassword, apiResult, postUnifiedPasswordCallback, 0));
                break;

            case 1:
                Activity activity2 = (Activity) first;
                Intent intent = (Intent) second;
                IntentCallback intentCallback = (IntentCallback) third;
                ProgressDialog progressDialog = (ProgressDialog) fourth;
                final ApiResult apiResult2 = (ApiResult) result;

                new Handler(Looper.getMainLooper()).post(new TaskRunnable(activity2, intent, intentCallback, progressDialog, apiResult2));
                break;

            case 2:
                String requestId = (String) second;
                String uuid = (String) third;
                Integer absoluteDay = (Integer) first;
                Consumer originalCallback = (Consumer) fourth;
                final ApiResult apiResult3 = (ApiResult) result;

                StringBuilder lineBuilder = new StringBuilder();
                lineBuilder.append("SolneTo::").append(requestId).append(" response");
                lineBuilder.append(" request_id=").append(uuid);
                lineBuilder.append(" absolute_day=").append(absoluteDay);
                lineBuilder.append(" kind=").append(com.google.android.gms.internal.ads.a_2.D(apiResult3.type));
                lineBuilder.append(" http_status=").append(apiResult3.code);
                lineBuilder.append(" business_result=").append(apiResult3.result);
                // Logs the JSON body when present and otherwise the error body, so a failed
                // response still shows what the server returned.
                lineBuilder.append(" body=").append(apiResult3.json != null ? apiResult3.json : apiResult3.errorBody);
                lineBuilder.append(" error=").append(apiResult3.cause);
                AnalyticsLogger.logLongMessage(lineBuilder.toString());
                // The same result object is forwarded after logging, so this kind only adds a log
                // line in front of the original callback.
                originalCallback.accept(apiResult3);
                break;

            default:
                Dialog dialog = (Dialog) second;
                Activity activity3 = (Activity) first;
                Runnable onSuccess = (Runnable) third;
                Runnable onFailure = (Runnable) fourth;
                final ApiResult apiResult4 = (ApiResult) result;

                // The dialog slot may be null, and it is dismissed before any branch, so no path
                // leaves it on screen.
                if (dialog != null) {
                    ContactLookup.dismissSafely(dialog);
                }
                // A bootstrap result whose type is not 1 is logged and reported but does not stop
                // the flow. It falls through to the fourth runnable.
                if (apiResult4.type != 1) {
                    AnalyticsLogger.logLongMessage("UnifiedAccountPassword: post-login userBootstrapV2 failed, continuing. kind="
                            + com.google.android.gms.internal.ads.a_2.D(apiResult4.type) + ", http=" + apiResult4.code + ", result=" + apiResult4.result);
                    AnalyticsLogger.getInstance().logEventWithLabel(AnalyticsComponent.SERVER_SIDE_API,
                            AnalyticsEvent.reportException,
                            "post_login_user_bootstrap_failed_" + com.google.android.gms.internal.ads.a_2.D(apiResult4.type) + "_" + apiResult4.code);
                } else if (UnifiedAccountPasswordActivity.needsNumberSetup(activity3)) {
                    if (!UserInfo.hasAccounts()) {
                        AppleAuthManager.getPrefsInstance().putValue("is_logged_in", Boolean.TRUE);
                        // When the activity is no longer valid this returns without configuring
                        // the number or running either runnable, but the logged-in flag has
                        // already been saved.
                        if (AppUtils.isActivityInvalid(activity3)) {
                            return;
                        }
                        ServerSideApi.configureNumber(activity3, new ConfigureNumberCallback(activity3, onSuccess));
                        return;
                    }
                }
                // Reached after a failed bootstrap, when no number setup is needed, or when
                // accounts already exist.
                onFailure.run();
                break;
        }
    }
}
