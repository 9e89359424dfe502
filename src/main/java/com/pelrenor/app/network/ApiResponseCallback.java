/*
 * Handles the Retrofit reply to one of six server calls, chosen by the kind field fixed at
 * construction. Every branch of onResponse and onFailure first dismisses
 * ServerSideApi.loadingDialog. Where a body arrives, the branch reads the "result" field of the
 * JSON body, logs an analytics event and passes an outcome string to the listener. The failure
 * labels use the same numbers in every branch: 1 for a missing body, 2 for a non-success HTTP
 * status, 3 for an exception while the body is handled, and 4 for a transport failure in
 * onFailure. Retrofit calls only one of the two methods for each request.
 */
package com.pelrenor.app.network;

import app.callbacks.AnalyticsComponent;
import app.callbacks.AnalyticsEvent;
import app.callbacks.AnalyticsLogger;
import app.contacts2.ExceptionFormatter;
import events.EventListener2;
import app.tasks7.ContactLookup;
import app.text.Strings;
import com.pelrenor.app.models.UserInfo;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the raw Callback, so every branch casts response.body() to ResponseBody. Any other
 * body type would throw ClassCastException inside the try block, and that exception is logged as a
 * label 3 failure.
 */
public final class ApiResponseCallback implements Callback {
    /**
     * Must be non-null for kind 0, kind 2, kind 3 and the default branch, which call it without a
     * check; kinds 1 and 4 accept null and then send no events.
     */
    public final EventListener2 listener;
    /**
     * Its role depends on kind: it is the analytics label for kinds 0, 1 and 4 and the default
     * branch, the feature id added to the success event for kind 2, and the prefix of both the
     * event and the failure labels for kind 3.
     */
    public final String subject;
    /**
     * Selects the branch in both callbacks: values 0 to 4 have their own cases, and any other
     * value runs the default branch.
     */
    public final int kind;

    /**
     * Stores the three values as given; the two-argument constructor at the end of the class fixes
     * kind at 4.
     */
    public ApiResponseCallback(int kind, String subject, EventListener2 listener) {
        this.kind = kind;
        this.subject = subject;
        this.listener = listener;
    }

    @Override
    public final void onResponse(Call call, Response response) {
        switch (kind) {
            case 0: { // sendVerifyCode
                AnalyticsComponent component = AnalyticsComponent.SERVER_SIDE_API;
                // Dismissed before the response is examined, so the dialog closes however the
                // branch ends, including the early breaks and the exception path.
                ContactLookup.dismissSafely(ServerSideApi.loadingDialog);
                try {
                    if (!response.isSuccessful()) {
                        AnalyticsLogger.getInstance().logEventWithLabel(
                                component, AnalyticsEvent.reportException,
                                "send_verify_code_failed_2");
                        // break leaves the switch, and with it onResponse, so the listener
                        // receives no event on this path or on the null-body path below.
                        break;
                    }
                    ResponseBody body = (ResponseBody) response.body();
                    if (body == null) {
                        AnalyticsLogger.getInstance().logEventWithLabel(
                                component, AnalyticsEvent.reportException,
                                "send_verify_code_failed_1");
                        break;
                    }
                    // Logged before the body is parsed, so it is recorded even when parsing then
                    // fails and a label 3 is logged as well.
                    AnalyticsLogger.getInstance().logEventWithLabel(
                            component, AnalyticsEvent.sendVerifyCode,
                            subject);
                    // string() reads the whole body. A non-JSON body or a missing "result" key
                    // throws JSONException, which the catch turns into a label 3 with no listener
                    // event.
                    JSONObject jSONObject = new JSONObject(body.string());
                    String result = jSONObject.getString("result");
                    // Both reply values count as success; any other value, for example "error",
                    // gives send_verify_code_failed.
                    if (result.equals("success") || result.equals("sent")) {
                        listener.onEvent("send_verify_code_success");
                    } else {
                        listener.onEvent("send_verify_code_failed");
                    }
                } catch (Exception e) {
                    // The label is built by ExceptionFormatter.format from the exception and the
                    // prefix builder.
                    AnalyticsLogger.getInstance().logEventWithLabel(
                            component, AnalyticsEvent.reportException,
                            ExceptionFormatter.format(e,
                                    new StringBuilder("send_verify_code_failed_3_")));
                }
                break;
            }
            case 1: { // cancelPayPalAccount
                AnalyticsComponent component = AnalyticsComponent.SERVER_SIDE_API;
                // Read into a local once, and every use in this branch is guarded, so a null
                // listener only suppresses the events.
                EventListener2 callback = listener;
                ContactLookup.dismissSafely(ServerSideApi.loadingDialog);
                try {
                    if (response.isSuccessful()) {
                        ResponseBody body = (ResponseBody) response.body();
                        if (body != null) {
                            final JSONObject jSONObject = new JSONObject(body.string());
                            // Unlike kind 0, the success analytics event is logged here only after
                            // parsing, and only when result equals "success".
                            if (jSONObject.getString("result").equals("success")) {
                                AnalyticsLogger.getInstance().logEventWithLabel(
                                        component, AnalyticsEvent.cancelPaypalAccount,
                                        subject);
                                if (callback != null) {
                                    callback.onEvent("cancel_subscription_success");
                                }
                            } else if (callback != null) {
                                callback.onEvent("cancel_subscription_failed");
                            }
                        } else {
                            // A missing body is only logged; no event is sent.
                            AnalyticsLogger.getInstance().logEventWithLabel(
                                    component, AnalyticsEvent.reportException,
                                    "cancel_paypal_account_1");
                        }
                    } else if (callback != null) {
                        AnalyticsLogger.getInstance().logEventWithLabel(
                                component, AnalyticsEvent.reportException,
                                "cancel_paypal_account_2");
                        callback.onEvent("cancel_subscription_failed");
                    }
                } catch (Exception e) {
                    AnalyticsLogger.getInstance().logEventWithLabel(
                            component, AnalyticsEvent.reportException,
                            "cancel_paypal_account_3" + e.getMessage());
                    if (callback != null) {
                        callback.onEvent("cancel_subscription_failed");
                    }
                }
                break;
            }
            case 2: { // enableAddOnFeature
                // Here subject is the feature id; with featureId "x", the success event is
                // "enable_addon_feature_success_x".
                String featureId = subject;
                AnalyticsComponent component = AnalyticsComponent.SERVER_SIDE_API;
                EventListener2 callback = listener;
                ContactLookup.dismissSafely(ServerSideApi.loadingDialog);
                try {
                    if (response.isSuccessful()) {
                        ResponseBody body = (ResponseBody) response.body();
                        if (body != null) {
                            final JSONObject jSONObject = new JSONObject(body.string());
                            if (jSONObject.getString("result")
                                    .equals("success")) {
                                AnalyticsLogger.getInstance().logEventWithLabel(
                                        component, AnalyticsEvent.enableAddOnFeature,
                                        featureId);
                                // getJSONObject throws if "account" is missing or is not an
                                // object. The catch then sends enable_addon_feature_failed,
                                // although the success analytics event was already logged.
                                final JSONObject accountJson = jSONObject.getJSONObject("account");
                                // The profile is saved before the success event is sent.
                                UserInfo.instance.saveUserProfile(accountJson);
                                callback.onEvent(
                                        "enable_addon_feature_success_".concat(featureId));
                            } else {
                                callback.onEvent("enable_addon_feature_failed");
                            }
                        } else {
                            // A missing body is only logged; the listener receives no event.
                            AnalyticsLogger.getInstance().logEventWithLabel(
                                    component, AnalyticsEvent.reportException,
                                    "enable_addon_feature_1");
                        }
                    } else {
                        AnalyticsLogger.getInstance().logEventWithLabel(
                                component, AnalyticsEvent.reportException,
                                "enable_addon_feature_2");
                        callback.onEvent("enable_addon_feature_failed");
                    }
                } catch (Exception e) {
                    AnalyticsLogger.getInstance().logEventWithLabel(
                            component, AnalyticsEvent.reportException,
                            "enable_addon_feature_3" + e.getMessage());
                    callback.onEvent("enable_addon_feature_failed");
                }
                break;
            }
            case 3: {
                AnalyticsComponent component = AnalyticsComponent.SERVER_SIDE_API;
                // subject prefixes both the event and the labels. With prefix "p_" and result
                // "ok", the listener gets "p_ok", and the failures are logged as "p_1_" or "p_2_",
                // or built from "p_3_" and the exception.
                String prefix = subject;
                ContactLookup.dismissSafely(ServerSideApi.loadingDialog);
                try {
                    if (response.isSuccessful()) {
                        ResponseBody body = (ResponseBody) response.body();
                        if (body != null) {
                            final JSONObject jSONObject = new JSONObject(body.string());
                            String result = jSONObject.getString("result");
                            // Any result value is forwarded, so the listener decides what counts
                            // as success; the failure paths only log.
                            listener.onEvent(prefix + result);
                        } else {
                            AnalyticsLogger.getInstance().logEventWithLabel(
                                    component, AnalyticsEvent.reportException,
                                    prefix.concat("1_"));
                        }
                    } else {
                        AnalyticsLogger.getInstance().logEventWithLabel(
                                component, AnalyticsEvent.reportException,
                                prefix.concat("2_"));
                    }
                } catch (Exception e) {
                    String ex3 = ExceptionFormatter.format(e,
                            Strings.builderOf(prefix, "3_"));
                    AnalyticsLogger.getInstance().logEventWithLabel(
                            component, AnalyticsEvent.reportException, ex3);
                }
                break;
            }
            case 4: { // setSchedule
                AnalyticsComponent component = AnalyticsComponent.SERVER_SIDE_API;
                ContactLookup.dismissSafely(ServerSideApi.loadingDialog);
                try {
                    if (response.isSuccessful()) {
                        ResponseBody body = (ResponseBody) response.body();
                        if (body != null) {
                            final JSONObject jSONObject = new JSONObject(body.string());
                            String result = jSONObject.getString("result");
                            // No fixed set of values is checked; for example, result "ok" gives
                            // set_schedule_ok.
                            String tag = "set_schedule_" + result;
                            EventListener2 callback = listener;
                            if (callback != null) {
                                callback.onEvent(tag);
                            }
                            // Logged after the listener is notified, for every parsed result and
                            // not only for success.
                            AnalyticsLogger.getInstance().logEventWithLabel(
                                    component, AnalyticsEvent.updateSchedule,
                                    subject);
                        } else {
                            AnalyticsLogger.getInstance().logEventWithLabel(
                                    component, AnalyticsEvent.reportException,
                                    "set_schedule__1");
                        }
                    } else {
                        // A non-success status is logged as serverError here, while the other
                        // branches use reportException.
                        AnalyticsLogger.getInstance().logEventWithLabel(
                                component, AnalyticsEvent.serverError,
                                "set_schedule__2");
                    }
                } catch (Exception e) {
                    AnalyticsLogger.getInstance().logEventWithLabel(
                            component, AnalyticsEvent.reportException,
                            ExceptionFormatter.format(e,
                                    new StringBuilder("set_schedule__3_")));
                    // The exception is also passed to reportError in addition to the labelled
                    // event.
                    AnalyticsLogger.getInstance().reportError(e);
                }
                break;
            }
            // Reached for any kind outside 0 to 4.
            default: { // deleteTeamMember
                AnalyticsComponent component = AnalyticsComponent.SERVER_SIDE_API;
                ContactLookup.dismissSafely(ServerSideApi.loadingDialog);
                try {
                    if (!response.isSuccessful()) {
                        AnalyticsLogger.getInstance().logEventWithLabel(
                                component, AnalyticsEvent.reportException,
                                "delete_team_member_2");
                        break;
                    }
                    ResponseBody body = (ResponseBody) response.body();
                    if (body == null) {
                        AnalyticsLogger.getInstance().logEventWithLabel(
                                component, AnalyticsEvent.reportException,
                                "delete_team_member_1");
                        break;
                    }
                    AnalyticsLogger.getInstance().logEventWithLabel(
                            component, AnalyticsEvent.deleteTeamMember,
                            subject);
                    JSONObject jSONObject = new JSONObject(body.string());
                    String result = jSONObject.getString("result");
                    // Only "success" counts here, while kind 0 also accepts "sent".
                    if (result.equals("success")) {
                        listener.onEvent("delete_team_member_success");
                    } else {
                        listener.onEvent("delete_team_member_failed");
                    }
                } catch (Exception e) {
                    AnalyticsLogger.getInstance().logEventWithLabel(
                            component, AnalyticsEvent.reportException,
                            ExceptionFormatter.format(e,
                                    new StringBuilder("delete_team_member_3_")));
                }
                break;
            }
        }
    }

    @Override
    public final void onFailure(Call call, Throwable err) {
        // Each branch dismisses the dialog and logs its label 4 with the error text; only kinds 1
        // and 2 also send a failure event.
        switch (kind) {
            case 0: {
                ContactLookup.dismissSafely(ServerSideApi.loadingDialog);
                String ex = Strings.appendMessage(err, new StringBuilder("send_verify_code_failed_4_"));
                AnalyticsLogger.getInstance().logEventWithLabel(
                        AnalyticsComponent.SERVER_SIDE_API,
                        AnalyticsEvent.reportException, ex);
                break;
            }
            case 1: {
                ContactLookup.dismissSafely(ServerSideApi.loadingDialog);
                AnalyticsLogger.getInstance().logEventWithLabel(
                        AnalyticsComponent.SERVER_SIDE_API, AnalyticsEvent.reportException,
                        "cancel_paypal_account_4" + err.getMessage());
                EventListener2 cb = listener;
                if (cb != null) {
                    cb.onEvent("cancel_subscription_failed");
                }
                break;
            }
            case 2: {
                ContactLookup.dismissSafely(ServerSideApi.loadingDialog);
                AnalyticsLogger.getInstance().logEventWithLabel(
                        AnalyticsComponent.SERVER_SIDE_API, AnalyticsEvent.reportException,
                        "enable_addon_feature_4" + err.getMessage());
                // Called without a null check, as in the kind 2 branch of onResponse.
                listener.onEvent("enable_addon_feature_failed");
                break;
            }
            case 3: {
                ContactLookup.dismissSafely(ServerSideApi.loadingDialog);
                AnalyticsLogger.getInstance().logEventWithLabel(
                        AnalyticsComponent.SERVER_SIDE_API, AnalyticsEvent.reportException,
                        subject + "4_" + err.getMessage());
                break;
            }
            case 4: {
                ContactLookup.dismissSafely(ServerSideApi.loadingDialog);
                AnalyticsLogger.getInstance().logEventWithLabel(
                        AnalyticsComponent.SERVER_SIDE_API, AnalyticsEvent.reportException,
                        Strings.appendMessage(err, new StringBuilder("set_schedule__4_")));
                break;
            }
            default: {
                ContactLookup.dismissSafely(ServerSideApi.loadingDialog);
                AnalyticsLogger.getInstance().logEventWithLabel(
                        AnalyticsComponent.SERVER_SIDE_API, AnalyticsEvent.reportException,
                        Strings.appendMessage(err, new StringBuilder("delete_team_member_4_")));
                break;
            }
        }
    }

    /**
     * Shorthand for the schedule branch: kind is fixed at 4, so subject is the updateSchedule
     * label and listener may be null.
     */
    public ApiResponseCallback(String subject, EventListener2 listener) {
        this.kind = 4;
        this.listener = listener;
        this.subject = subject;
    }
}
