package com.pelrenor.app.network;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import app.callbacks.AnalyticsComponent;
import app.callbacks.AnalyticsEvent;
import app.callbacks.AnalyticsLogger;
import app.callbacks.AppleAuthManager;
import app.dispatch3.ServerResponseHandler;
import app.tasks7.ContactLookup;

import com.pelrenor.app.models.GreetingMenu;
import com.pelrenor.app.models.MobileNumber;
import com.pelrenor.app.models.PerNumberTypePrefs;
import com.pelrenor.app.models.UserInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;
import java.util.function.Consumer;
import java.util.function.Supplier;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * Static facade over the Retrofit {@link ApiService}: it fills the common request fields (api
 * token, channel, device id, user token, numbers, account id, request id) from the signed-in
 * session, keeps the shared loading dialog, and wraps each handler in a callback that parses the
 * server's {"result": ...} answer. A handler may be a {@link ResponseErrorHandler} (JSON result),
 * a {@link Consumer} (receives an {@link ApiResult}), a ready retrofit {@link Callback}, a screen
 * that hears the answer by name (an EventListener2, see {@link #named}) or a next step (a Runnable).
 */
public final class ServerSideApi {
    public static final String API_TOKEN = "YOUR_API_SECRET";
    public static final String CHANNEL = "android";

    public static final AnalyticsLogger analytics = AnalyticsLogger.getInstance();
    public static final AnalyticsLogger analyticsLogger = analytics;
    public static final AnalyticsLogger logger = analytics;
    public static final AnalyticsLogger log = analytics;

    public static final UserInfo userInfo = UserInfo.instance;
    public static final UserInfo session = userInfo;
    public static final UserInfo deviceInfo = userInfo;
    public static final UserInfo device = userInfo;
    public static final UserInfo instance = userInfo;

    /** Builds a fresh service; used again after a connection failure. */
    public static final Supplier<ApiService> apiHelper = new RetrofitServiceSupplier();
    public static ApiService apiService = apiHelper.get();
    public static ApiService api = apiService;
    public static ApiService service = apiService;
    public static ApiService serverSideApi = apiService;

    /** The loading dialog of the request in flight, dismissed by the response callback. */
    public static ProgressDialog loadingDialog;
    public static Context activeContext;

    /**
     * Requests that send the stored friend invite token; after one succeeds the token is spent and
     * cleared.
     */
    public static final Set<String> retryExemptActions = new HashSet<>(Arrays.asList(
            "createUser", "createUserForFreeText", "welcome_bootstrap", "signinUser", "overwriteUser"));

    /** Handler for calls whose answer nobody waits for. */
    public static final ResponseErrorHandler defaultCallback = json -> { };

    private ServerSideApi() {
    }

    // ---- session fields ----

    static String requestId() {
        return UUID.randomUUID().toString();
    }

    static String deviceId() {
        return nz(userInfo.getDeviceId());
    }

    static String userToken() {
        return nz(UserInfo.getUserToken());
    }

    static String userNumber() {
        return nz(UserInfo.getUserNumber());
    }

    static String accountId() {
        return nz(UserInfo.getAccountId());
    }

    static String secondNumber() {
        return nz(UserInfo.getSelectedNumber());
    }

    static String nz(String s) {
        return s == null ? "" : s;
    }

    static String yesNo(boolean b) {
        return b ? "yes" : "no";
    }

    static SharedPreferences prefs() {
        return (SharedPreferences) AppleAuthManager.getInstance().storage;
    }

    // ---- callbacks ----

    /** Wraps a handler so the answer is parsed and logged under tag. */
    public static Callback wrapCallback(Object handler, String tag) {
        return callback(handler, tag, false);
    }

    @SuppressWarnings("unchecked")
    public static <T> Callback<T> createCallback(Object handler, String tag) {
        return (Callback<T>) callback(handler, tag, false);
    }

    public static Callback callbackFor(Object handler, String tag) {
        return callback(handler, tag, false);
    }

    static Callback callback(Object handler, String tag, boolean dismissDialog) {
        if (handler instanceof ResponseErrorHandler) {
            return new ServerResponseHandler(dismissDialog, tag, (ResponseErrorHandler) handler);
        }
        if (handler instanceof Consumer) {
            return new ResultCallback((Consumer) handler, null, null, null, null, null, tag, null, null, null);
        }
        if (handler instanceof Callback) {
            return (Callback) handler;
        }
        if (handler instanceof api.ApiCallback) {
            // Screens that take the answer through ApiCallback hear a successful body in onSuccess.
            api.ApiCallback apiCallback = (api.ApiCallback) handler;
            return new ServerResponseHandler(dismissDialog, tag, apiCallback::onSuccess);
        }
        if (handler instanceof events.EventListener2) {
            // A completion listener hears the request's tag once it has succeeded.
            events.EventListener2 listener = (events.EventListener2) handler;
            return new ServerResponseHandler(dismissDialog, tag, json -> listener.onComplete(tag));
        }
        if (handler instanceof Runnable) {
            // A next step given as a Runnable runs once the answer has succeeded.
            return new ServerResponseHandler(dismissDialog, tag, json -> ((Runnable) handler).run());
        }
        return new ServerResponseHandler(dismissDialog, tag, defaultCallback);
    }

    /**
     * A listener (EventListener2) hears the answer under the names it reads, through
     * ApiResponseCallback: kind 0 sendVerifyCode, 1 cancelSubscription, 2 enableAddonFeature (subject
     * is the add-on), 3 subject + the server's result (e.g. "set_user_success"), 4 setSchedule. Any
     * other handler is kept.
     */
    static Object named(Object handler, int kind, String subject) {
        return handler instanceof events.EventListener2
                ? new ApiResponseCallback(kind, subject, (events.EventListener2) handler) : handler;
    }

    /**
     * For the requests whose handlers take an {@link ApiResult}: a Consumer handler gets the
     * result even when it also is a ResponseErrorHandler.
     */
    static Callback resultCallback(Object handler, String tag) {
        if (handler instanceof Consumer) {
            return new ResultCallback((Consumer) handler, null, null, null, null, null, tag, null, null, null);
        }
        return callback(handler, tag, false);
    }

    static void enqueueForResult(Call call, String tag, Object handler) {
        analytics.logEventWithLabel(AnalyticsComponent.SERVER_SIDE_API, AnalyticsEvent.callEnqueue, tag);
        call.enqueue(resultCallback(handler, tag));
    }

    /** Sends call with the handler wrapped under tag. */
    public static void enqueue(Call call, String tag, Object handler) {
        analytics.logEventWithLabel(AnalyticsComponent.SERVER_SIDE_API, AnalyticsEvent.callEnqueue, tag);
        call.enqueue(callback(handler, tag, false));
    }

    public static void enqueueCall(Call call, String tag, Object handler) {
        enqueue(call, tag, handler);
    }

    static void send(Context context, boolean showDialog, Call call, String tag, Object handler) {
        if (showDialog && context != null) {
            Dialog dialog = getLoadingDialog(context, com.pelrenor.app.R.string.server_connecting);
            if (dialog != null) {
                dialog.show();
            }
        }
        analytics.logEventWithLabel(AnalyticsComponent.SERVER_SIDE_API, AnalyticsEvent.callEnqueue, tag);
        call.enqueue(callback(handler, tag, showDialog && context != null));
    }

    /** Error code handed to handleErrorCode for a failed request of this tag. */
    public static int startsWith(String tag) {
        return ServerRequestException.NO_ERROR_CODE;
    }

    // ---- loading dialogs ----

    /** A not yet shown loading dialog with the given message; null when the screen is gone. */
    public static ProgressDialog getLoadingDialog(Context context, int messageId) {
        if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
            return null;
        }
        ContactLookup.dismissSafely(loadingDialog);
        ProgressDialog dialog = new ProgressDialog(context);
        if (context instanceof Activity) dialog.setOwnerActivity((Activity) context);
        dialog.setMessage(context.getString(messageId));
        dialog.setCancelable(false);
        loadingDialog = dialog;
        activeContext = context;
        return dialog;
    }

    public static ProgressDialog createLoadingDialog(Context context, int messageId) {
        return getLoadingDialog(context, messageId);
    }

    public static ProgressDialog buildLoadingDialog(Context context, int messageId) {
        return getLoadingDialog(context, messageId);
    }

    public static ProgressDialog createProgressDialog(Context context, int messageId) {
        return getLoadingDialog(context, messageId);
    }

    public static void dismissLoadingDialog(Context context) {
        ContactLookup.dismissSafely(loadingDialog);
        loadingDialog = null;
    }

    public static void dismissPurchaseDialog(Context activity, boolean keepOpen) {
        if (!keepOpen) {
            dismissLoadingDialog(activity);
        }
    }

    public static void runOnMainThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    // ---- service rebuild and stored tokens ----

    /** Rebuilds the service for the server that serves this contact (test contacts use the second). */
    public static void rebuildApiService(String contact) {
        RetrofitClient.retrofit = null;
        apiService = RetrofitClient.getRetrofit(contact).create(ApiService.class);
        api = apiService;
        service = apiService;
        serverSideApi = apiService;
    }

    public static void onUserTokenChanged() {
        rebuildApiService(null);
    }

    public static void setLoginNumber(String number) {
        rebuildApiService(number);
    }

    public static void setBootstrapNumber(String number) {
        rebuildApiService(number);
    }

    public static String getFriendInviteToken() {
        return nz(prefs().getString("friend_invite_token", ""));
    }

    public static String getClientInfo() {
        return getFriendInviteToken();
    }

    public static String getReferralParams() {
        return nz(prefs().getString("play_install_referrer", ""));
    }

    public static String getPlayInstallReferrerJson() {
        return getReferralParams();
    }

    // ---- logging ----

    public static void logAreaFallback(String fromArea, String country, String toArea) {
        analytics.logEventWithLabel(AnalyticsComponent.SERVER_SIDE_API, AnalyticsEvent.debugLog,
                "area_code_fallback|country=" + country + "|from=" + fromArea + "|to=" + toArea);
    }

    public static void logResponse(String tag, ApiResult result) {
        analytics.logEventWithLabel(AnalyticsComponent.SERVER_SIDE_API, AnalyticsEvent.callbackOnResponse,
                "tag:" + tag + " type:" + (result == null ? "null" : String.valueOf(result.type)));
    }

    public static void logRewardedAdResponse(String tag, ApiResult result) {
        logResponse(tag, result);
    }

    public static void trackAdImpression(String placement, String format) {
        analytics.logEventWithLabel(AnalyticsComponent.SERVER_SIDE_API, AnalyticsEvent.debugLog,
                "ad_impression|format=" + format + "|placement=" + placement);
    }

    // ---- account ----

    public static void getAccountBalance(Context context, Object handler, boolean showDialog) {
        send(context, showDialog, apiService.getAccountBalance("", requestId(), API_TOKEN, CHANNEL, deviceId(),
                userToken(), userNumber(), accountId(), yesNo(userInfo.isFreePlan())), "get_account_balance", handler);
    }

    public static void fetchAccountBalance(Context context, Object handler, boolean showDialog) {
        getAccountBalance(context, handler, showDialog);
    }

    public static void refreshBalance(Context context, Object handler, boolean showDialog) {
        getAccountBalance(context, handler, showDialog);
    }

    public static void requestPoints(Context context, Object handler, boolean showDialog) {
        getAccountBalance(context, handler, showDialog);
    }

    public static void getBalanceSubscription(Object handler) {
        enqueue(apiService.getBalanceSubscription("", requestId(), API_TOKEN, CHANNEL, deviceId(), userToken(),
                userNumber(), accountId()), "get_balance_subscription", handler);
    }

    public static void getAccountSummaryV2(Object handler) {
        enqueueForResult(apiService.getAccountSummary("", requestId(), API_TOKEN, CHANNEL, deviceId(), userToken(),
                userNumber(), accountId(), secondNumber()), "get_account_summary_v2", handler);
    }

    public static void userBootstrap(Object handler) {
        enqueueForResult(apiService.bootstrap("", requestId(), API_TOKEN, CHANNEL, deviceId(), userToken(), userNumber(),
                TimeZone.getDefault().getID(), "", CHANNEL, Locale.getDefault().getCountry(),
                Locale.getDefault().getLanguage()), "user_bootstrap_v2", (Consumer<ApiResult>) result -> {
                    // The bootstrap's answer carries the account's feature flags.
                    if (result.type == ApiResult.TYPE_SUCCESS && result.json != null) {
                        new FeatureFlagsCallback().handleRevenue(result.json);
                    }
                    ((Consumer) handler).accept(result);
                });
    }

    public static void fetchFreePlan(Context context, Object handler) {
        send(context, true, apiService.tryAccountPlan(API_TOKEN, CHANNEL, deviceId(), userToken(), userNumber(),
                nz(UserInfo.getNickname())), "getFreePlan", handler);
    }

    /** The status of the user's expired number: its expired-plan snapshot. */
    public static void fetchNumberStatus(boolean fresh, Object handler) {
        getBririVelSnapshot(fresh, handler);
    }

    /** The account's verification-code numbers with their status ("numbers": number, status), as its handlers read them. */
    public static void fetchVerificationStatus(Context context, Object handler) {
        getVerifyCodeNumbers(context, handler);
    }

    public static void refreshUserInfo(Context context, Object handler, boolean showDialog) {
        send(context, showDialog, userCall(), "getUser", handler);
    }

    public static void getUserInfo2() {
        enqueue(userCall(), "getUser", defaultCallback);
    }

    public static void loadAccountInfo(Context context, Object handler) {
        send(context, false, userCall(), "getUser", handler);
    }

    static Call userCall() {
        return apiService.getUser(API_TOKEN, CHANNEL, deviceId(), accountId(), userNumber(), userToken(),
                Locale.getDefault().getCountry(), Locale.getDefault().getLanguage(), "", CHANNEL,
                TimeZone.getDefault().getID(), "", "");
    }

    public static void getBririVelSnapshot(boolean fresh, Object handler) {
        enqueueForResult(apiService.getBririVelSnapshot("", requestId(), API_TOKEN, CHANNEL, deviceId(), userToken(),
                userNumber(), accountId(), secondNumber()), "get_bririvel_snapshot", handler);
    }

    /** The rewards status, or with a reward's absolute day the claim of that reward (its answer logged). */
    public static void getSolneToRewards(Integer absoluteDay, Object handler) {
        if (absoluteDay == null) {
            enqueueForResult(apiService.getSolneToRewardsStatus("", requestId(), API_TOKEN, CHANNEL, deviceId(), userToken(),
                    userNumber(), accountId()), "get_solneto_rewards_status", handler);
            return;
        }
        String requestId = requestId();
        enqueueForResult(apiService.claimSolneToReward("", requestId, API_TOKEN, CHANNEL, deviceId(), userToken(),
                userNumber(), accountId(), absoluteDay), "claim_solneto_reward",
                new app.callbacks.ResponseHandler("claim_solneto_reward", requestId, absoluteDay, (Consumer) handler));
    }

    public static void getUserIpLocation() {
        enqueue(apiService.getIpLocation("", requestId(), API_TOKEN, CHANNEL, deviceId(), userToken(),
                userNumber()), "get_ip_location", defaultCallback);
    }

    public static void detectLocation(String query, Object unused, Object unused2, Object handler) {
        enqueue(apiService.getIpLocation("", requestId(), API_TOKEN, CHANNEL, deviceId(), userToken(),
                userNumber()), "get_ip_location", handler);
    }

    public static void updatePushNotificationToken(String pushToken) {
        enqueue(apiService.updatePushToken(API_TOKEN, CHANNEL, deviceId(), userToken(), userNumber(), nz(pushToken)),
                "update_push_token", defaultCallback);
    }

    /** The screen (an EventListener2) hears "confirm_to_delete_account" once the account is deleted. */
    public static void deleteAccount(Context context) {
        send(context, true, apiService.deleteAccount(API_TOKEN, CHANNEL, deviceId(), userToken(), userNumber(),
                secondNumber(), accountId()), "deleteAccount", new app.support.CallbackHub(context, 0));
    }

    public static void cancelSubscription(Context context, String reason, Object handler) {
        send(context, true, apiService.cancelPlan(API_TOKEN, CHANNEL, deviceId(), userToken(), userNumber(),
                secondNumber(), "", nz(reason), accountId()), "cancelPlan", named(handler, 1, nz(reason)));
    }

    public static void enableAddonFeature(Context context, String addonType, Object handler) {
        send(context, true, apiService.enableAddonFeature(API_TOKEN, CHANNEL, deviceId(), userNumber(), accountId(),
                userToken(), secondNumber(), nz(addonType)), "enableAddonFeature", named(handler, 2, nz(addonType)));
    }

    public static void exchangeCredits(double dollars, Context context, Object handler) {
        send(context, true, apiService.exchangeCredits(API_TOKEN, CHANNEL, deviceId(), userToken(), userNumber(),
                accountId(), dollars), "exchangeCredits", handler);
    }

    public static void requestPromotionNotification(Object handler) {
        enqueue(apiService.requestPromotionNotification(API_TOKEN, CHANNEL, deviceId(), userToken(), userNumber(),
                "verify_code"), "requestPromotionNotification", handler);
    }

    public static void sendAddonPromoteEmail(String email, String promotionType, Context context, Object handler) {
        send(context, true, apiService.sendAddonPromoteEmail(API_TOKEN, CHANNEL, deviceId(), userToken(),
                userNumber(), accountId(), nz(promotionType), nz(email)), "sendAddonPromoteEmail", handler);
    }

    public static void requestEmail(Object handler, String verifyCodePlan) {
        enqueue(apiService.requestEmail("", requestId(), API_TOKEN, CHANNEL, deviceId(), userToken(), userNumber(),
                "upgrade_receipt", nz(verifyCodePlan)), "request_email", handler);
    }

    public static void sendFeedback(Context context, String email, String content) {
        send(context, true, apiService.contactUs("", requestId(), API_TOKEN, CHANNEL, deviceId(), userNumber(),
                secondNumber(), accountId(), nz(email), nz(content), "", CHANNEL), "contact_us", context);
    }

    public static void getInternationalServiceUsage(Object handler, Context context, String productId, String tag,
                                                    boolean forSharingCredits) {
        enqueue(apiService.getInternationalServiceUsage(API_TOKEN, CHANNEL, deviceId(), userToken(), userNumber(),
                        secondNumber(), accountId(), nz(productId), yesNo(forSharingCredits)),
                tag == null ? "get_international_service_usage" : tag, handler);
    }

    public static void getInternationalRates(boolean forCalls, List countryCodes, int page, Object handler) {
        String codes = countryCodes == null ? "" : String.join(",", (Collection<String>) countryCodes);
        enqueue(apiService.getInternationalRates("", requestId(), API_TOKEN, CHANNEL, deviceId(), userToken(),
                        userNumber(), secondNumber(), accountId(), forCalls ? "call" : "text", codes, page),
                "get_international_rates", handler);
    }

    public static void requestCreditRate(Object handler, String number) {
        enqueue(apiService.validateCall("", requestId(), API_TOKEN, CHANNEL, deviceId(), userToken(), userNumber(),
                accountId(), nz(number)), "validate_call", handler);
    }

    public static void validateCall(Object handler, String destination) {
        requestCreditRate(handler, destination);
    }

    public static void checkCapabilityTokenAgain() {
        enqueue(apiService.getTwilioAccessToken("", requestId(), API_TOKEN, CHANNEL, deviceId(), userNumber(),
                userToken(), secondNumber(), accountId(), "yes"), "get_twilio_access_token", defaultCallback);
    }

    public static void getTwilioAccessToken(Object handler) {
        enqueue(apiService.getTwilioAccessToken("", requestId(), API_TOKEN, CHANNEL, deviceId(), userNumber(),
                userToken(), secondNumber(), accountId(), "yes"), "get_twilio_access_token", handler);
    }

    public static void configureNumber(Context context, Object handler) {
        send(context, true, apiService.configureNumber("", requestId(), API_TOKEN, CHANNEL, deviceId(), userToken(),
                userNumber(), secondNumber(), accountId()), "configure_number", handler);
    }

    // ---- sign up / sign in ----

    public static void hasUser(Context context, Object handler, String number) {
        send(context, true, apiService.hasUser(API_TOKEN, CHANNEL, deviceId(), nz(number)), "hasUser", handler);
    }

    public static void sendEmailLookup(Object handler, String email) {
        enqueue(apiService.hasUser(API_TOKEN, CHANNEL, deviceId(), nz(email)), "hasUser", handler);
    }

    public static void createUser(String userType, String verifyCode, String number, String password,
                                  boolean subscribe, Context context, Object handler) {
        send(context, true, apiService.createUser(API_TOKEN, CHANNEL, deviceId(), nz(number), nz(userType),
                nz(verifyCode), nz(password), yesNo(subscribe), getFriendInviteToken()), "createUser", handler);
    }

    public static void signInUser(String number, String password, Object handler) {
        enqueue(apiService.signinUser(API_TOKEN, CHANNEL, deviceId(), nz(number), nz(password), "",
                getFriendInviteToken()), "signinUser", handler);
    }

    public static void overwriteUserLegacy(String number, String tempAccount, String password, String token,
                                           Context context, Object handler) {
        send(context, true, apiService.overwriteUser(API_TOKEN, CHANNEL, deviceId(), userToken(), nz(number),
                nz(password), nz(tempAccount), "", nz(token), "no", "", getFriendInviteToken()), "overwriteUser", handler);
    }

    public static void sendVerifyCode(Context context, String number, Object handler) {
        send(context, true, apiService.sendVerifyCode(API_TOKEN, CHANNEL, nz(number)), "sendVerifyCode",
                named(handler, 0, nz(number)));
    }

    /**
     * Sends a verification code to number for a screen that takes answers by name: listener hears
     * "send_verify_code_success", or "send_verify_code_failed" when the server refuses.
     */
    public static void sendVerifyCode(Context context, listeners.ActionListener listener, String number) {
        sendVerifyCode(context, number, (Object) listener);
    }

    /** sendVerifyCode again, from a screen's "resend code" button. */
    public static void resendVerifyCode(Context context, listeners.ActionListener listener, String number) {
        sendVerifyCode(context, listener, number);
    }

    /** Makes number the signed-in user's number; the next requests are sent for it. */
    public static void setCurrentUser(String number) {
        UserInfo.setUserNumber(number);
    }

    /** Remembers number as the user's number before a request made for it (e.g. a password reset). */
    public static void saveNumber(String number) {
        setCurrentUser(number);
    }

    /**
     * Names the requests a screen makes: the same for an activity and its base context, so a
     * screen can name its requests from getBaseContext().
     */
    public static String getRequestTag(Context context) {
        Context base = context instanceof android.content.ContextWrapper
                && ((android.content.ContextWrapper) context).getBaseContext() != null
                ? ((android.content.ContextWrapper) context).getBaseContext() : context;
        return "requests@" + System.identityHashCode(base);
    }

    /** The loading dialog of a request, with the "connecting" message. */
    public static ProgressDialog createProgressDialog(Context context) {
        return getLoadingDialog(context, com.pelrenor.app.R.string.server_connecting);
    }

    /** Reloads the signed-in user's account (getUser) in the background. */
    public static void refreshSession() {
        getUserInfo2();
    }

    public static void sendVerifyCodeForNumber(Object handler, String number) {
        enqueue(apiService.sendVerifyCode(API_TOKEN, CHANNEL, nz(number)), "sendVerifyCode", handler);
    }

    public static void resendVerification(Context context, String number, Object handler) {
        sendVerifyCode(context, number, handler);
    }

    public static void requestVerifyAccountCode(Context context, String channel, String target, Object handler) {
        send(context, true, apiService.requestVerifyAccountCode(API_TOKEN, CHANNEL, deviceId(), userNumber(),
                accountId(), userToken(), secondNumber(), nz(channel), nz(target)), "requestVerifyAccountCode",
                named(handler, 3, "request_verify_account_code_"));
    }

    public static void openRequestVerifyAccountCodeRequest(Context context, String channel, String target,
                                                           Object handler) {
        requestVerifyAccountCode(context, channel, target, handler);
    }

    public static void verifyAccount(Context context, String channel, String target, String code, String firstName,
                                     String lastName, String firebaseToken, Object handler) {
        send(context, true, apiService.verifyAccount(API_TOKEN, CHANNEL, deviceId(), userNumber(), accountId(),
                userToken(), secondNumber(), nz(channel), nz(target), nz(code), nz(firstName), nz(lastName),
                nz(firebaseToken)), "verifyAccount", named(handler, 3, "verify_account_"));
    }

    /** Registers the device unless it is registered already (DeferredTask kind 10); then the sign-in goes on (handler) or stops. */
    public static void refreshSession(String number, Object handler, Object onFailure, Context context,
                                      boolean showDialog) {
        ResponseErrorHandler next = (ResponseErrorHandler) then(handler, onFailure);
        new app.rating.DeferredTask(number, () -> {
            try {
                next.handleRevenue(new JSONObject());
            } catch (JSONException e) {
                next.logError("failed", e);
            }
        }, () -> next.logError("failed", new ServerRequestException("register_device_id: failed")),
                (Activity) context, showDialog).run();
    }

    public static void registerDevice(String number, Object handler, Object onFailure, Context context,
                                      boolean showDialog) {
        Object next = number == null || number.isEmpty() ? handler : (Runnable) () -> hasUser(context, handler, number);
        send(context, showDialog, registerCall(getReferralParams()), "register_device_id", then(next, onFailure));
    }

    /**
     * A next step given as a plain Runnable (the login goes on once the device or session answer
     * is in) runs on a successful answer; onFailure, a Runnable too, runs on any failed one.
     */
    static Object then(Object onSuccess, Object onFailure) {
        if (!(onSuccess instanceof Runnable) || onSuccess instanceof ResponseErrorHandler) {
            return onSuccess;
        }
        return new ResponseErrorHandler() {
            @Override
            public void handleRevenue(JSONObject data) {
                ((Runnable) onSuccess).run();
            }

            @Override
            public void handleErrorCode(Exception throwable, int statusCode) {
                ResponseErrorHandler.super.handleErrorCode(throwable, statusCode);
                failed();
            }

            @Override
            public void logError(String sdkLabel, Exception logMessage) {
                ResponseErrorHandler.super.logError(sdkLabel, logMessage);
                failed();
            }

            @Override
            public void onConnectionError(ServerRequestException exception) {
                failed();
            }

            void failed() {
                if (onFailure instanceof Runnable) {
                    ((Runnable) onFailure).run();
                }
            }
        };
    }

    public static void registerDevicePlayReferrer(String referrer, Object handler, Object onFailure, Context context,
                                                  boolean showDialog) {
        send(context, showDialog, registerCall(nz(referrer)), "register_device_id", handler);
    }

    static Call registerCall(String installReferrer) {
        return apiService.registerDeviceId(API_TOKEN, CHANNEL, deviceId(), Locale.getDefault().getCountry(),
                Locale.getDefault().getLanguage(), "", CHANNEL, "", "", "", installReferrer, "", "", "", "");
    }

    // ---- profile ----

    public static void setUser(Context context, String nickname, Object handler) {
        setUserProfile(context, handler, nickname, "", null, "", true);
    }

    /** pictureFile: the name ContactUtils.saveBitmap gave the picture in the app's "images" folder. */
    public static void setUserPhoto(Context context, String pictureFile, Object handler) {
        setUserProfile(context, handler, nz(UserInfo.getNickname()), "",
                new File(app.callbacks.ContactUtils.getStorageDir(context, "images"), pictureFile).getPath(), "", true);
    }

    /** Uploads the profile fields, with the picture file when there is one. */
    public static void setUserProfile(Context context, Object handler, String nickname, String email,
                                      String pictureFile, String unused, boolean showDialog) {
        List<MultipartBody.Part> files = new ArrayList<>();
        if (pictureFile != null && !pictureFile.isEmpty()) addFile(files, "user_picture", new File(pictureFile), "image/*");
        send(context, showDialog, apiService.setUser(text(API_TOKEN), text(CHANNEL), text(deviceId()), text(userToken()),
                text(userNumber()), text(secondNumber()), text(UserInfo.getUserFirstName()),
                text(UserInfo.getUserLastName()), text(email), text(nickname), text(accountId()), files), "setUser",
                named(handler, 3, "set_user_"));
    }

    /**
     * Sends new first and last names (and email) for the user. listener hears resultPrefix + the
     * server's result, e.g. "set_user_name_success" or "set_user_name_failed"; the names are stored
     * locally by the listener once confirmed.
     */
    public static void updateUser(Context context, listeners.ActionListener listener, String firstName, String lastName,
                                  String email, String resultPrefix) {
        send(context, true, apiService.setUser(text(API_TOKEN), text(CHANNEL), text(deviceId()), text(userToken()),
                text(userNumber()), text(secondNumber()), text(firstName), text(lastName), text(email),
                text(nz(UserInfo.getNickname())), text(accountId()), new ArrayList<>()), "setUser",
                named(listener, 3, resultPrefix));
    }

    /**
     * Uploads the profile picture saved as fileName in the app's private "images" directory.
     * listener hears "set_user_success" or "set_user_failed".
     */
    public static void uploadPicture(Context context, listeners.ActionListener listener, String fileName) {
        String path = new File(context.getDir("images", Context.MODE_PRIVATE), fileName).getAbsolutePath();
        setUserProfile(context, listener, nz(UserInfo.getNickname()), "", path, "", true);
    }

    static RequestBody text(String value) {
        return RequestBody.create(nz(value), MediaType.parse("text/plain"));
    }

    // ---- numbers ----

    static Call numbersCall(String country, String areaCode, String keyword, MobileNumber.Type type, String reference) {
        return apiService.getMobileNumbers(API_TOKEN, CHANNEL, deviceId(), userNumber(), userToken(), nz(country),
                nz(areaCode), nz(keyword), type == null ? "" : type.getKey(), "", nz(reference));
    }

    public static Call createNumberSearchCall(String country, String areaCode, String keyword, MobileNumber.Type type,
                                              String reference) {
        return numbersCall(country, areaCode, keyword, type, reference);
    }

    /**
     * Asks for numbers of a type, trying the fallback area codes when the first has none (see
     * {@link MobileNumberFallbackCallback}).
     */
    public static void requestMobileNumbers(Context context, MobileNumber.Type type, String country, String areaCode,
                                            app.welcome.CampaignType campaignType, boolean allowTollfree,
                                            boolean allowLocal, boolean allowMobile, boolean allowFallback,
                                            boolean showDialog) {
        send(context, showDialog, numbersCall(country, areaCode, "", type, ""), "getMobileNumbers",
                new MobileNumberFallbackCallback(context, type, country, areaCode, campaignType, allowTollfree,
                        allowLocal, allowMobile, allowFallback, showDialog));
    }

    public static void searchNumbers(Context context, String country, MobileNumber.Type type) {
        searchNumbersWithOptions(context, country, type, false, false, false, true);
    }

    public static void searchNumbersWithOptions(Context context, String country, MobileNumber.Type type,
                                                boolean allowTollfree, boolean allowLocal, boolean allowMobile,
                                                boolean showDialog) {
        requestMobileNumbers(context, type, country, "", null, allowTollfree, allowLocal, allowMobile, true, showDialog);
    }

    public static void getAvailablePhoneNumbers(Context context, String country, MobileNumber.Type type,
                                                boolean allowTollfree, boolean allowLocal, boolean allowMobile,
                                                boolean showDialog) {
        searchNumbersWithOptions(context, country, type, allowTollfree, allowLocal, allowMobile, showDialog);
    }

    public static void openNumberPurchase(Context context, String country, MobileNumber.Type type,
                                          boolean allowTollfree, boolean allowLocal, boolean allowMobile,
                                          boolean showDialog) {
        searchNumbersWithOptions(context, country, type, allowTollfree, allowLocal, allowMobile, showDialog);
    }

    public static void startNumberPurchase(Context context, String country, Object numberInfo, boolean allowTollfree,
                                           boolean allowLocal, boolean allowMobile, boolean showDialog) {
        searchNumbersWithOptions(context, country, MobileNumber.Type.LOCAL, allowTollfree, allowLocal, allowMobile,
                showDialog);
    }

    public static void getMobileNumbers(String tag, String regionCode, String areaCode, String keyword, String country,
                                        String reference, Object handler) {
        enqueue(numbersCall(country, areaCode, keyword, null, reference), tag, handler);
    }

    public static void getMobileNumbersWithKeyword(String country, String areaCode, String keyword,
                                                   MobileNumber.Type type, Context context, Object handler) {
        send(context, true, numbersCall(country, areaCode, keyword, type, ""), "getMobileNumbers", handler);
    }

    public static void searchNumbersByCallSite(String tag, String country, String areaCode, String keyword,
                                               MobileNumber.Type type, Object unused, Object handler) {
        enqueue(numbersCall(country, areaCode, keyword, type, ""), tag, handler);
    }

    public static void requestFreeNumber(Context context, Object handler) {
        send(context, true, numbersCall(UserInfo.getAccountCountryCode(), "", "", MobileNumber.Type.LOCAL, ""),
                "getMobileNumbers", handler);
    }

    public static void requestFreeMobileNumber(Context context, Object handler) {
        requestFreeNumber(context, handler);
    }

    public static void lookupCode(Object handler, String code) {
        enqueue(numbersCall(UserInfo.getAccountCountryCode(), code, "", null, ""), "getMobileNumbers", handler);
    }

    public static void fetchNumberInfo(Object handler, String number) {
        enqueue(apiService.searchInAppContact(API_TOKEN, CHANNEL, deviceId(), accountId(), userToken(), userNumber(),
                nz(number)), "search_in_app_contact", handler);
    }

    public static void runWithNumber(Object handler, String number) {
        fetchNumberInfo(handler, number);
    }

    public static void updateSpamContact(Context context, String numbersJson, String blocked, Object handler) {
        send(context, true, apiService.setBlockStatus(API_TOKEN, CHANNEL, deviceId(), userToken(), userNumber(),
                secondNumber(), accountId(), nz(numbersJson), nz(blocked)), "setBlockStatus", handler);
    }

    public static void sendImportVerifyCode(String number, Context context, Object handler) {
        send(context, true, apiService.makeVerifyCall(API_TOKEN, CHANNEL, deviceId(), userNumber(), userToken(),
                nz(number)), "makeVerifyCall", handler);
    }

    public static void applyForeignNumber(Context context, String number, MobileNumber.Type type, boolean forVerifyCode,
                                          PerNumberTypePrefs form, Object handler) {
        PerNumberTypePrefs f = form;
        // file_num counts the file parts sent with the application.
        List<MultipartBody.Part> files = documents(context, f);
        send(context, true, apiService.applyForeignNumber(text(API_TOKEN), text(CHANNEL), text(deviceId()),
                text(userToken()), text(userNumber()), text(secondNumber()), text(accountId()), text(number),
                text(type == null ? "" : type.getKey()), t(f, "user_type"), t(f, "email"), t(f, "individual_name"), t(f, "first_name"), t(f, "last_name"),
                t(f, "business_name"), t(f, "individual_address"), t(f, "business_address"), t(f,
                "billing_address"), t(f, "service_address"), text(String.valueOf(files.size())), t(f, "document_names"), t(f,
                "birth_certification_code"), t(f, "date_of_birth"), t(f, "place_of_birth"), t(f, "nationality"),
                t(f, "passport_number"), t(f, "identity_document_number"), t(f, "business_id_number"), t(f,
                "business_registration_number"), t(f, "authorized_representative_name"), t(f,
                "address_of_authorized_representative"), t(f, "id_number_of_authorized_representative"), t(f,
                "authorized_representative_date_of_birth"), t(f, "authorized_representative_place_of_birth"),
                t(f, "authorized_representative_fiscal_code"), t(f, "vat_number"), t(f, "uid_number"), t(f,
                "tax_id_number"), t(f, "contact_information"), t(f, "profession"), t(f,
                "registered_office_address"), t(f, "academic_degree"), t(f, "mothers_maiden_name"), t(f,
                "registered_seat"), t(f, "authorized_representative_identity_document_number"), t(f,
                "fiscal_code"), t(f, "part1_is_public_traded"), t(f, "part1_stock_ticker"), t(f,
                "part1_stock_exchange"), t(f, "part2_intended_use"), t(f, "part3_beneficial_owners"),
                text(yesNo(forVerifyCode)), t(f, "business_registration_name"), t(f, "business_service_explain"),
                t(f, "business_title"), t(f, "your_phone_number"), files, t(f, "address_sid"), t(f,
                "account_sid")), "applyForeignNumber", handler);
    }

    public static void applyForeignNumber(String number, String plan, Object handler) {
        applyForeignNumber(null, number, null, false, null, handler);
    }

    public static void applyImportNumber(Context context, String number, MobileNumber.Type type, PerNumberTypePrefs f,
                                         Object handler) {
        List<MultipartBody.Part> files = documents(context, f);
        send(context, true, apiService.importNumber(text(API_TOKEN), text(CHANNEL), text(deviceId()), text(userToken()),
                text(userNumber()), text(secondNumber()), text(accountId()), text(number),
                text(type == null ? "" : type.getKey()), t(f, "import_user_type"), t(f, "email"), t(f, "first_name"),
                t(f, "last_name"), t(f, "business_name"), t(f, "address"), t(f, "city"), t(f, "state"),
                t(f, "postal_code"), t(f, "service_provider"), t(f, "account_number"), t(f, "pin_number"),
                t(f, "billing_number"), t(f, "billing_password"), text(String.valueOf(files.size())), files),
                "importNumber", handler);
    }

    /** The picked documents (document_paths) and the signature file, as file parts "file0", "file1"... */
    static List<MultipartBody.Part> documents(Context context, PerNumberTypePrefs form) {
        List<File> all = new ArrayList<>();
        String[] paths = form == null ? null : form.get("document_paths", String[].class);
        for (String p : paths == null ? new String[0] : paths) {
            if (p != null) all.add(new File(p).isAbsolute() || context == null ? new File(p)
                    : new File(app.callbacks.ContactUtils.getStorageDir(context, "upload"), p));
        }
        if (context != null) all.add(new File(app.callbacks.ContactUtils.getStorageDir(context, "images"),
                app.callbacks.AppConstants.signatureFileName));
        List<MultipartBody.Part> files = new ArrayList<>();
        for (File file : all) addFile(files, "file" + files.size(), file, "*/*");
        return files;
    }

    /** Adds file as the part named field when it exists. */
    static void addFile(List<MultipartBody.Part> parts, String field, File file, String type) {
        if (file.exists()) parts.add(MultipartBody.Part.createFormData(field, file.getName(),
                RequestBody.create(file, MediaType.parse(type))));
    }

    static RequestBody t(PerNumberTypePrefs form, String key) {
        return text(form == null ? "" : form.getString(key));
    }

    // ---- products and purchases ----

    public static void fetchIapProducts(List<String> productIds, Context context, Object handler) {
        send(context, false, apiService.fetchIapProducts(API_TOKEN, CHANNEL, deviceId(), accountId(), userNumber(),
                userToken(), productIds == null ? "" : String.join(",", productIds)), "fetch_iap_products", handler);
    }

    public static void fetchIapProduct(Context context, String productId, Object handler) {
        fetchIapProducts(java.util.Collections.singletonList(nz(productId)), context, handler);
    }

    public static void fetchProductDetails(Context context, String productId, Object handler) {
        fetchIapProduct(context, productId, handler);
    }

    static Call iapsCall(String feature, String country, String numberType, boolean variant) {
        return apiService.fetchIaps(API_TOKEN, CHANNEL, deviceId(), accountId(), userNumber(), userToken(), feature,
                0, nz(country), nz(numberType), nz(UserInfo.getAddressCountry()), yesNo(variant), "");
    }

    public static void fetchSecondNumberIaps(int count, String country, String numberType, boolean variant,
                                             Object handler) {
        enqueue(iapsCall("second_number", country, numberType, variant), "fetch_second_number_iaps", handler);
    }

    /** Fetches the purchase options of one eSIM package (fetch_iaps with its package_id). */
    public static void fetchProduct(Object handler, String packageId) {
        enqueue(apiService.fetchIaps(API_TOKEN, CHANNEL, deviceId(), accountId(), userNumber(), userToken(), "esim",
                0, "", "", nz(UserInfo.getAddressCountry()), "no", nz(packageId)), "fetch_esim_product_options", handler);
    }

    public static void fetchAdditionalNumberIaps(String country, String numberType, Object handler) {
        enqueue(iapsCall("additional_number", country, numberType, false), "fetch_additional_number_iaps", handler);
    }

    /** The upgrade products of a verification-code number's plan. */
    public static void fetchVerifyCodeUpgradeIaps(String verifyCodeNumber, String planId, String countryCode, Object handler) {
        enqueue(apiService.fetchUpgradeIaps(API_TOKEN, CHANNEL, deviceId(), accountId(), userNumber(), userToken(),
                "", nz(verifyCodeNumber), "verify_code", nz(planId), nz(countryCode), "yes"), "fetch_verify_code_upgrade_iaps", handler);
    }

    public static void fetchSecondNumberUpgradeIaps(String number, String region, Object handler) {
        enqueue(apiService.fetchUpgradeIaps(API_TOKEN, CHANNEL, deviceId(), accountId(), userNumber(), userToken(),
                nz(number), "", "second_number", "", nz(region), "no"), "fetch_second_number_upgrade_iaps", handler);
    }

    /** Buys a data product (eSIM plan, kept number) in the store: product id, then plan country and is_regional. */
    public static void requestPurchaseDataProduct(String productId, String planCountry, String regional, Object handler) {
        enqueue(apiService.storePurchase("", requestId(), API_TOKEN, CHANNEL, deviceId(), userToken(),
                userNumber(), accountId(), "", productId, planCountry, regional), "purchase_data_product", handler);
    }

    public static void verifyAmazonPurchase(Object response, String purchaseToken, Object handler, Context context,
                                            boolean showDialog) {
        send(context, showDialog, apiService.verifyAmazonPurchase(API_TOKEN, CHANNEL, deviceId(), accountId(),
                userToken(), userNumber(), secondNumber(), "", nz(UserInfo.getNickname()), "", "",
                "", "no", nz(purchaseToken), "", ""), "verifyAmazonPurchase", handler);
    }

    /** A purchase the store reports again: the stored verification answer is shown once more. */
    public static void handleDuplicatePurchase(Object purchase, Object billingManager, Context activity,
                                               JSONObject accountJson, String productId) {
        dismissLoadingDialog(activity);
        if (accountJson != null) {
            applyAccountUpdate(accountJson, null);
        }
    }

    public static void applyAccountUpdate(JSONObject accountJson, Object purchaseIntent) {
        if (accountJson != null) {
            userInfo.persistAccountFields(accountJson);
        }
    }

    public static void recordPurchase(Context activity, AnalyticsComponent component, String productId,
                                      JSONObject accountJson) {
        analytics.logEventWithLabel(component, AnalyticsEvent.verifyPurchase, nz(productId));
    }

    public static void logFacebookSubscribe(Context activity, Object billingManager, Object purchase, String productId) {
        analytics.logEventWithLabel(AnalyticsComponent.SERVER_SIDE_API, AnalyticsEvent.verifyPurchase,
                "subscribe|" + nz(productId));
    }

    // ---- verification numbers ----

    public static void getVerifyCodeNumbers(Context context, Object handler) {
        enqueue(apiService.getVerifyCodeNumbers("", requestId(), "2", API_TOKEN, CHANNEL, deviceId(), userToken(),
                userNumber(), accountId()), "get_verify_code_numbers", handler);
    }

    public static void fetchVerificationCodeNumbers(Context context, Object handler) {
        getVerifyCodeNumbers(context, handler);
    }

    public static void fetchVerifyCodeNumberDetail(Context context, Object handler, String number) {
        send(context, true, detailCall(number), "get_verify_code_number_detail", handler);
    }

    public static void getVerifyCodeNumberDetail(String number, String productId, Context context, Object handler) {
        send(context, true, detailCall(number), "get_verify_code_number_detail", handler);
    }

    public static void getVerifyCodeParameters(Context context, Object handler, String number) {
        send(context, false, detailCall(number), "get_verify_code_number_detail", handler);
    }

    static Call detailCall(String number) {
        return apiService.getVerifyCodeNumberDetail(API_TOKEN, CHANNEL, deviceId(), userToken(), userNumber(),
                secondNumber(), accountId(), nz(number));
    }

    public static void getVerifyCodeNumberInsight(String country, String website, Object handler) {
        enqueue(apiService.getVerifyCodeNumberInsight(API_TOKEN, CHANNEL, userToken(), userNumber(), deviceId(),
                accountId(), secondNumber(), nz(country), nz(website)), "get_verify_code_number_insight", handler);
    }

    public static void fetchVerificationInsight(String country, String website, Object handler) {
        getVerifyCodeNumberInsight(country, website, handler);
    }

    public static void updateVerifyCodeNumber(String website, String number, Context context, Object handler) {
        send(context, true, apiService.updateVerifyCodeNumber(API_TOKEN, CHANNEL, deviceId(), userToken(),
                userNumber(), accountId(), secondNumber(), nz(website), nz(number)), "update_verify_code_number", handler);
    }

    /** A request built by factory from (request id, device id, user token, user number, account id). */
    public static void sendAuthenticatedRequestWithBody(String tag, String description, CallFactoryWithFive factory,
                                                        Object handler) {
        analytics.logEventWithLabel(AnalyticsComponent.SERVER_SIDE_API, AnalyticsEvent.callEnqueue,
                description == null ? tag : tag + "|" + description);
        factory.createCall(requestId(), deviceId(), userToken(), userNumber(), accountId())
                .enqueue(resultCallback(handler, tag));
    }

    public static void sendRequest(String tag, String description, CallFactoryWithFive factory, Object handler) {
        sendAuthenticatedRequestWithBody(tag, description, factory, handler);
    }

    /**
     * A request built by factory from (request id, device id, user token, user number, account id,
     * second number). On success the answer's JSON first goes to onSuccess.
     */
    public static void sendSignedRequest(String tag, CallFactory factory, boolean withSecondNumber,
                                         Consumer onSuccess, Consumer handler) {
        analytics.logEventWithLabel(AnalyticsComponent.SERVER_SIDE_API, AnalyticsEvent.callEnqueue, tag);
        Consumer<ApiResult> relay = result -> {
            if (result != null && result.type == ApiResult.TYPE_SUCCESS && onSuccess != null) {
                onSuccess.accept(result.json);
            }
            handler.accept(result);
        };
        factory.createCall(requestId(), deviceId(), userToken(), userNumber(), accountId(),
                withSecondNumber ? secondNumber() : "").enqueue(resultCallback(relay, tag));
    }

    // ---- settings ----

    /** Opens VirtualReceptionist once the server has answered, with its switch as the server has it. */
    public static void getVirtualReceptionistData(Context context) {
        send(context, false, apiService.getVirtualReceptionistData(API_TOKEN, CHANNEL, deviceId(), userToken(),
                userNumber(), accountId(), secondNumber()), "get_virtual_receptionist_data", (ResponseErrorHandler) json -> {
            AppleAuthManager.getPrefsInstance().putBoolean2("is_virtual_receptionist_switch_active",
                    json.optBoolean("is_virtual_receptionist_switch_active"));
            context.startActivity(new Intent(context, com.pelrenor.app.views.VirtualReceptionist.class));
        });
    }

    /**
     * Sends one stored greeting menu (as JSON, with the key it had before an edit); the answer goes
     * to a MenuSaveCallback, which closes the loading dialog the caller showed.
     */
    public static void saveVirtualReceptionistChanges(Activity owner, GreetingMenu menu, String previousKey, boolean isNewMenu) {
        com.google.gson.JsonObject json = new com.google.gson.Gson().toJsonTree(menu).getAsJsonObject();
        json.addProperty("previous_activation_key", nz(previousKey));
        send(owner, false, apiService.saveVirtualReceptionistChanges(text(API_TOKEN), text(CHANNEL),
                text(deviceId()), text(userToken()), text(userNumber()), text(accountId()), text(secondNumber()),
                text(""), text(json.toString()), new ArrayList<>()),
                "save_virtual_receptionist_changes", new MenuSaveCallback(owner, isNewMenu, menu));
    }

    public static void saveGreetingMenu(Activity owner, GreetingMenu menu, String previousKey, boolean isNewMenu) {
        saveVirtualReceptionistChanges(owner, menu, previousKey, isNewMenu);
    }

    /** The answer goes to a ProgressDialogCallback with the loading dialog, which tells the screen the menu is deleted. */
    public static void deleteVirtualReceptionistMenu(GreetingMenu menu, Context context) {
        ProgressDialog dialog = getLoadingDialog(context, com.pelrenor.app.R.string.server_connecting);
        if (dialog != null) dialog.show();
        analytics.logEventWithLabel(AnalyticsComponent.SERVER_SIDE_API, AnalyticsEvent.callEnqueue, "delete_virtual_receptionist_menu");
        apiService.deleteVirtualReceptionistMenu(API_TOKEN, CHANNEL, deviceId(), userToken(), userNumber(), secondNumber(),
                accountId(), menu == null ? 0 : menu.menuLevel, menu == null ? "" : nz(menu.activationKey)).enqueue(callback(
                new ProgressDialogCallback((Activity) context, dialog), "delete_virtual_receptionist_menu", true));
    }

    public static void deleteMenu(GreetingMenu menu, Context context) {
        deleteVirtualReceptionistMenu(menu, context);
    }

    public static void setGreeting(Context context, String fileName, String length, Object handler) {
        List<MultipartBody.Part> files = new ArrayList<>();
        if (fileName != null) addFile(files, "greeting", new File(fileName), "audio/*");
        send(context, true, apiService.setGreeting(text(API_TOKEN), text(CHANNEL), text(deviceId()), text(userToken()),
                text(userNumber()), text(secondNumber()), text(accountId()), text(length), files), "set_greeting", handler);
    }

    public static void uploadVoicemail(String text, String audioFile, int waitingSeconds, Object handler) {
        List<MultipartBody.Part> files = new ArrayList<>();
        if (audioFile != null) addFile(files, "voicemail", new File(audioFile), "audio/*");
        enqueue(apiService.setVoicemailMessage(text(API_TOKEN), text(CHANNEL), text(deviceId()), text(userToken()),
                text(userNumber()), text(secondNumber()), text(accountId()), text("yes"),
                text(String.valueOf(waitingSeconds)), text(text), text(audioFile == null ? "" : prefs().getString("voicemail_audio_length", "")),
                files), "set_voicemail_message", handler);
    }

    public static void setSchedule(String day, String schedulesJson, Context context) {
        send(context, true, apiService.setTeamSchedule(API_TOKEN, CHANNEL, deviceId(), userToken(), userNumber(),
                secondNumber(), accountId(), nz(day), nz(schedulesJson)), "set_team_schedule", named(context, 4, nz(day)));
    }

    /** Invites the team's members (a JSON array of their numbers); the answer goes to the screen's showMessage. */
    public static void inviteTeamMembers(com.pelrenor.app.views.UpgradeToTeamPlan screen, String membersJson) {
        app.callbacks.AppDialogs.showStyledDialog(getLoadingDialog(screen, com.pelrenor.app.R.string.server_connecting));
        apiService.inviteTeamMember(API_TOKEN, CHANNEL, deviceId(), userToken(), userNumber(), secondNumber(), accountId(),
                nz(membersJson)).enqueue(new com.pelrenor.app.db.MultiRoleAdapter(membersJson, screen, screen, 10));
    }

    public static void setTeamScheduleTimezone(String timeZone, Object handler) {
        enqueue(apiService.setTeamScheduleTimezone(API_TOKEN, CHANNEL, deviceId(), userToken(), userNumber(),
                secondNumber(), accountId(), nz(timeZone)), "set_team_schedule_timezone", handler);
    }

    // ---- messages ----

    /** Text sends whose response has not arrived yet; each response or failure counts one down. */
    public static final java.util.concurrent.atomic.AtomicInteger sendTextRequests =
            new java.util.concurrent.atomic.AtomicInteger();

    /**
     * Logs why a text did not go out: reason is api_http_error, api_null_body,
     * api_network_error, server_rejected or unknown; result and body are the server's answer when
     * there was one.
     */
    public static void reportSendTextFailure(String messageId, String recipient, String reason, String result,
                                             JSONObject body) {
        logger.logEventWithLabel(AnalyticsComponent.SERVER_SIDE_API, AnalyticsEvent.sendTextMessageFailed,
                "reason:" + reason + ", message_id:" + messageId + ", to:" + recipient
                        + (result == null ? "" : ", result:" + result)
                        + (body == null ? "" : ", body:" + AnalyticsLogger.clip500(body.toString())));
    }

    public static void sendTextMessage(Context context, String to, String content, String scheduleTime,
                                       String specialType, boolean skipContention, boolean enableSwitch,
                                       Object handler, String nonce, String tag, boolean isTest) {
        enqueue(apiService.sendTwilioText(text(API_TOKEN), text(CHANNEL), text(deviceId()), text(userToken()),
                text(nonce), text(userNumber()), text(secondNumber()), text(accountId()), text(to), text(content),
                text(yesNo(skipContention)), text(yesNo(enableSwitch)), text(scheduleTime), text(specialType),
                text(yesNo(isTest)), new ArrayList<>()), tag == null ? "send_text" : tag, handler);
    }

    /**
     * Sends a text, or the file fileName from the cache folder folder ("images", "documents") when
     * fileName is not empty, typed by its name (else as a picture or a document by its folder). A
     * sent message reaches handler.onMessageResponse; a "failed_..." result reaches
     * handler.onSendFailure with that result, and an error without an answer with "failed_" + folder.
     */
    public static void sendMessage(Context context, String to, String content, String fileName, String folder,
                                   boolean retry, boolean limitBypassed, api.ApiCallback handler) {
        List<MultipartBody.Part> files = new ArrayList<>();
        if (fileName != null && !fileName.isEmpty()) {
            String type = java.net.URLConnection.guessContentTypeFromName(fileName);
            addFile(files, "file", new File(new File(context.getCacheDir(), folder), fileName),
                    type != null ? type : "images".equals(folder) ? "image/*" : "application/octet-stream");
        }
        String failure = "failed_" + (folder == null ? "" : folder);
        ResponseErrorHandler answer = new ResponseErrorHandler() {
            @Override
            public void handleRevenue(JSONObject data) throws org.json.JSONException {
                String result = data.optString("result", "");
                if (result.startsWith("failed")) {
                    handler.onSendFailure(result, null);
                } else {
                    handler.onMessageResponse(data);
                }
            }

            @Override
            public void onFailure2(String result, JSONObject data, Exception e) {
                handler.onSendFailure(result, e);
            }

            @Override
            public void handleErrorCode(Exception throwable, int statusCode) {
                handler.onSendFailure(failure, throwable);
            }

            @Override
            public void onConnectionError(ServerRequestException e) {
                handler.onSendFailure(failure, e);
            }
        };
        enqueue(apiService.sendTwilioText(text(API_TOKEN), text(CHANNEL), text(deviceId()), text(userToken()),
                text(UUID.randomUUID().toString()), text(userNumber()), text(secondNumber()), text(accountId()),
                text(to), text(content), text(yesNo(retry)), text(yesNo(limitBypassed)), text(""), text(""),
                text(yesNo(false)), files), "send_text", answer);
    }

    /** Turns notifications of the numbers (a JSON array) on ("yes") or off ("no") on the server. */
    public static void updateNotifications(Context context, Object handler, String numbersJson, String enabled) {
        send(context, false, apiService.setNotificationStatus(API_TOKEN, CHANNEL, deviceId(), userToken(), userNumber(),
                secondNumber(), accountId(), nz(numbersJson), nz(enabled)), "setNotificationStatus", handler);
    }

    public static void sendTextMessageDefault(Context context, String to, String content, String scheduleTime,
                                              String specialType, Object handler) {
        sendTextMessage(context, to, content, scheduleTime, specialType, false, false, handler, UUID.randomUUID().toString(),
                "send_text", false);
    }

    public static void requestSync(Object handler) {
        enqueue(apiService.getInboxSnapshot("", requestId(), API_TOKEN, CHANNEL, deviceId(), userToken(), userNumber(),
                accountId(), secondNumber(), 50, ""), "get_inbox_snapshot", handler);
    }

    public static void getWhatsAppTracking(Context context, Object handler) {
        send(context, false, apiService.getDialogflowTracking(API_TOKEN, CHANNEL, deviceId(),
                nz(userInfo.getUserEmail())), "get_dialogflow_tracking", handler);
    }

    public static void fetchCampaignInfo(Context context, Object handler) {
        send(context, false, apiService.getFeatures("", requestId(), API_TOKEN, CHANNEL, deviceId(), userToken(),
                userNumber(), accountId()), "get_features", handler);
    }
}
