/*
 * Base activity whose subclasses share lifecycle work: pausing, resuming and tearing down banner
 * ads, logging page views, tracking the resumed activity in AppContextHolder, listening for local
 * broadcasts between onStart and onStop, and routing notification taps and AppsFlyer deep links.
 * onResume drives the routing. It gathers a tap from the intent extras, or from a replayed unread
 * launch, into the static pending fields of NotificationConfig. processPendingNotification then
 * consumes those fields, either opening a chat or writing a server link back into the intent for
 * handleServerNotificationIntent to parse and pass to Navigator. A deep link stored in
 * MyApplication is resolved to an action and dispatched by a switch, or left stored until a
 * signed-in, non-onboarding screen resumes. finish() may show an interstitial first when the
 * screen is about to return to the main tab.
 */
package com.pelrenor.app.views;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.VectorEnabledTintResources;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.callbacks.AdWaterfall;
import app.callbacks.AnalyticsComponent;
import app.callbacks.AnalyticsEvent;
import app.callbacks.AnalyticsLogger;
import app.callbacks.AppDialogs;
import app.callbacks.AppUtils;
import app.callbacks.ContactUtils;
import app.callbacks.HasScreen;
import app.callbacks.LinkInfo;
import app.callbacks.Navigator;
import app.callbacks.AppleAuthManager;
import app.callbacks.ServerResponseHandler;
import app.callbacks.SpecialPromotionLinkRouter;
import app.callbacks.TrackableClickListener;
import app.ads2.AdWaterfallManager;
import app.ads2.NotificationConfig;
import app.feature.FeatureUtils;
import app.helpers.RequestHelper;
import app.tasks7.PushNotificationTask;
import app.coachmark.OnboardingUtils;
import app.util.payload.NotificationPayload;
import modelasset.DelayedInitTask;
import androidx.viewbinding.ViewBinding;

import com.appsflyer.deeplink.DeepLink;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;
import com.pelrenor.app.R;
import com.pelrenor.app.db.AppContextHolder;
import com.pelrenor.app.db.PaywallHelper;
import com.pelrenor.app.feature_get_plan.NumberOnlyAnnualPlanActivity;
import com.pelrenor.app.views.Chat;
import com.pelrenor.app.views.ReceiveVerificationCode;
import com.pelrenor.app.views.VerificationInstructionActivity;
import com.pelrenor.app.feature_verify_code_upgrade.VerificationUpgradeActivity;
import com.pelrenor.app.feature_welcome.Welcome;
import com.pelrenor.app.feature_welcome.WelcomeNew;
import com.pelrenor.app.models.MessageTemplate;
import com.pelrenor.app.models.UserInfo;
import com.pelrenor.app.network.ServerSideApi;
import com.pelrenor.app.tabs.MainTab;
import com.pelrenor.app.tabs.MainTabNew;

import java.lang.ref.WeakReference;
import java.net.URI;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Stack;
import java.util.function.Consumer;

import permissions.PermissionResultHandler;

/**
 * Generic over the subclass's view binding type; the class itself never assigns or reads binding,
 * so each subclass fills it.
 */
public class TrackableActivity<T extends ViewBinding> extends AppCompatActivity implements HasScreen {
    /**
     * Shared logger exposed to subclasses; the methods here call AnalyticsLogger.getInstance()
     * directly instead of using this field.
     */
    public static final AnalyticsLogger  analytics            = AnalyticsLogger.getInstance();
    /**
     * Action strings matched against the resolved deep-link action in onResume's switch and in the
     * static predicates below; changing a value changes which incoming links match.
     */
    public static final   String           DEEP_LINK_ACTION_TO_PROMOTION_VERIFICATION = "to_promotion_verification";
    public static final   String           DEEP_LINK_ACTION_TO_PROMOTION_GET_PLAN     = "to_promotion_get_plan";
    public static final   String           DEEP_LINK_ACTION_UPDATE_PAYMENT_METHOD     = "update_payment_method";
    public static final   String           DEEP_LINK_ACTION_RESUBSCRIBE               = "resubscribe";
    public static final String DEEP_LINK_ACTION_VERIFICATION_UPGRADE_PAGE = "verification_upgrade_page";
    public static final   String           DEEP_LINK_ACTION_TO_VERIFICATION_INSTRUCTION = "to_verification_instruction";
    public static final   String           DEEP_LINK_ACTION_TO_RENEW_BALANCE_PLAN      = "to_renew_balance_plan";
    public static final   String           DEEP_LINK_ACTION_TO_BALANCE_PLAN           = "to_balance_plan";
    public static final   String           DEEP_LINK_ACTION_TO_CHAT                   = "to_chat";
    public static final   String           DEEP_LINK_ACTION_TO_VERIFICATION_INBOX     = "to_verification_inbox";
    public static final   String           DEEP_LINK_ACTION_TO_SUBSCRIPTION_PAGE      = "to_subscription_page";
    public static final   String           DEEP_LINK_ACTION_INSUFFICIENT_BALANCE      = "insufficient_balance";

    public static final   String           DEEP_LINK_ACTION_TO_CREDITS_PURCHASE       = "to_credits_purchase";
    /**
     * Extra key whose presence on the launch intent marks a tapped push message; onResume removes
     * it after handling, so a later resume does not treat the same intent as a new tap.
     */
    private static final   String           FCM_MESSAGE_ID_EXTRA                       = "google.message_id";
    /**
     * Tap action passed to ContactUtils.buildTapLabel when logging a tap on a push message that
     * the system displayed.
     */
    private static final String FCM_DISPLAYED_TAP_ACTION    = "fcm_displayed";

    static {
        // Runs once when the class loads, before any subclass inflates a layout, so vector
        // drawables referenced from resources can be inflated through AppCompat.
        VectorEnabledTintResources.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Once true, later finish() calls skip the ad check and close at once, so a repeated back
     * press while the interstitial is pending does not request a second one. Nothing here resets
     * it.
     */
    private boolean isFinishingForBackAd = false;
    
    /**
     * Both receivers are created lazily in onStart, registered with LocalBroadcastManager there
     * and unregistered in onStop.
     */
    private BroadcastReceiver forceSignOutReceiver;
    private BroadcastReceiver reminderDuePopupReceiver;

    /**
     * Closes the screen, but first offers an interstitial when the screen below is a main tab,
     * unless one of the exemptions below applies.
     */
    @Override
    public void finish() {
        // Main tabs, the call screen and AccountSafety close directly and never trigger the
        // back-navigation ad.
        if (this instanceof MainTab || this instanceof MainTabNew || this instanceof PhoneCallScreen || this instanceof AccountSafety) {
            super.finish();
            return;
        }
        if (isFinishingForBackAd) {
            super.finish();
            return;
        }
        boolean returnsToMainTab = false;
        try {
            // The entry at size - 2 is taken as the screen shown after this one closes. Example: a
            // stack of [MainTabNew, Chat] has size 2, index 0 is MainTabNew, so returnsToMainTab
            // becomes true.
            Stack<Activity> activityStack = MyApplication.activityStack;
            int size = activityStack.size();
            if (size >= 2) {
                Activity previousActivity = activityStack.get(size - 2);
                returnsToMainTab = previousActivity instanceof MainTab || previousActivity instanceof MainTabNew;
            }
        } catch (Exception e) {
            // ignore
        }
        // Any exception while reading the stack leaves returnsToMainTab false, so the screen
        // closes without an ad.
        if (returnsToMainTab) {
            UserInfo userInfo = UserInfo.instance;
            // Free-plan users with an add-on plan who leave one of the verification-code or
            // annual-plan screens go back without an interstitial.
            if (userInfo.isFreePlan()
                    && UserInfo.hasAddonPlan()
                    && (this instanceof VerificationCodeInboxActivity
                        || this instanceof VerificationInstructionActivity
                        || this instanceof ReceiveVerificationCode
                    || this instanceof AddOnVerificationCode
                    || this instanceof AddOnVerificationCodeNew
                        || this instanceof VerificationUpgradeActivity
                        || this instanceof NumberOnlyAnnualPlanActivity
                        || this instanceof VerifyCodeNumberForm)) {
                super.finish();
                return;
            }
            // Set before the ad request so re-entry skips straight to super.finish(); both
            // callbacks handed to showOrSkipInterstitial close the activity, so it finishes
            // whichever one the ad manager invokes.
            isFinishingForBackAd = true;
            AdWaterfallManager.getInstance().showOrSkipInterstitial(this, () -> super.finish(), () -> super.finish());
            return;
        }
        
        // Screens that do not return to a main tab close immediately.
        super.finish();
    }

    @Override
    @NonNull
    public String getScreenId() {
        // Example: a subclass named Chat reports the screen id "ChatView".
        return getClass().getSimpleName().concat("View");
    }

    /**
     * Builds the Play Store subscriptions URL. A null, empty or "free_ads" sku gives the general
     * page; otherwise sku and package are URL-encoded as UTF-8 and appended. Example: sku
     * "monthly_1" with package "com.pelrenor.app" gives
     * ".../subscriptions?sku=monthly_1&package=com.pelrenor.app".
     */
    public static String buildGooglePlaySubscriptionManagementUrl(String sku, String packageName) {
        if (sku == null || sku.isEmpty() || "free_ads".equals(sku)) {
            return "https://play.google.com/store/account/subscriptions";
        }
        return "https://play.google.com/store/account/subscriptions?sku=" + URLEncoder.encode(sku, StandardCharsets.UTF_8)
                + "&package=" + URLEncoder.encode(packageName, StandardCharsets.UTF_8);
    }

    /**
     * Null becomes an empty string. The leading-space test runs on the untrimmed input. Example: "
     * 123" trims to "123" and becomes "+123"; "+123" and "123" stay as they are; "   " trims to
     * empty and is returned empty.
     */
    public static String getVerificationUpgradeDeepLinkNumber(String number) {
        if (number == null) {
            return "";
        }
        String trimmed = number.trim();
        // A leading space is a "+" that was decoded as a space in the link
        return number.startsWith(" ") && !trimmed.isEmpty() && !trimmed.startsWith("+")
                ? "+" + trimmed
                : trimmed;
    }

    /**
     * True only for "insufficient_balance"; null input gives false, since equals is called on the
     * constant.
     */
    public static boolean isInsufficientBalanceDeepLink(String deepLinkValue) {
        return DEEP_LINK_ACTION_INSUFFICIENT_BALANCE.equals(deepLinkValue);
    }

    /**
     * Both payment-method and resubscribe actions count here, but in onResume's switch only
     * update_payment_method opens the Play Store page, while resubscribe opens the upgrade plan
     * screen.
     */
    public static boolean isGoogleSubscriptionManagementDeepLink(String deepLinkValue) {
        return DEEP_LINK_ACTION_UPDATE_PAYMENT_METHOD.equals(deepLinkValue)
                || DEEP_LINK_ACTION_RESUBSCRIBE.equals(deepLinkValue);
    }

    public static boolean isVerificationUpgradePageDeepLink(String deepLinkValue) {
        return DEEP_LINK_ACTION_VERIFICATION_UPGRADE_PAGE.equals(deepLinkValue);
    }

    public static boolean isUpgradeVerifyCodeAnnualDeepLink(String deepLinkValue) {
        return "upgrade_verify_code_annual".equals(deepLinkValue);
    }

    /**
     * Actions that need a signed-in user before routing; shouldHoldDeepLinkUntilSignedIn uses it.
     * Balance-plan actions are listed here, and other channel actions are decided by
     * RequestHelper.isChannelAction.
     */
    public static boolean isVerificationChannelEmailOneLink(String deepLinkValue) {
        return DEEP_LINK_ACTION_TO_BALANCE_PLAN.equals(deepLinkValue)
                || DEEP_LINK_ACTION_TO_RENEW_BALANCE_PLAN.equals(deepLinkValue)
                || RequestHelper.isChannelAction(deepLinkValue);
    }

    /**
     * Each action listed here has its own case in onResume's deep-link switch.
     */
    public static boolean isEmailOneLinkAction(String deepLinkValue) {
        return DEEP_LINK_ACTION_TO_VERIFICATION_INSTRUCTION.equals(deepLinkValue)
                || DEEP_LINK_ACTION_TO_CHAT.equals(deepLinkValue)
                || DEEP_LINK_ACTION_TO_SUBSCRIPTION_PAGE.equals(deepLinkValue)
                || DEEP_LINK_ACTION_TO_CREDITS_PURCHASE.equals(deepLinkValue)
                || DEEP_LINK_ACTION_TO_VERIFICATION_INBOX.equals(deepLinkValue);
    }

    /**
     * True when the action is one of the named checks above, when its trimmed form is in either
     * SpecialPromotionLinkRouter set, or when it is an https URL with a host. Null or empty input
     * fails every check and returns false. Balance-plan actions and "contact" are not included.
     */
    public static boolean isForegroundHandledDeepLink(String deepLinkValue) {
        if (isUpgradeVerifyCodeAnnualDeepLink(deepLinkValue)
                || isVerificationUpgradePageDeepLink(deepLinkValue)
                || isGoogleSubscriptionManagementDeepLink(deepLinkValue)
                || isEmailOneLinkAction(deepLinkValue)
                || isInsufficientBalanceDeepLink(deepLinkValue)) {
            return true;
        }
        if (deepLinkValue != null && !deepLinkValue.isEmpty()
                && (SpecialPromotionLinkRouter.chatNotificationLinks
                        .contains(deepLinkValue.trim())
                        || SpecialPromotionLinkRouter.promotionLinkActions
                                .contains(deepLinkValue.trim()))) {
            return true;
        }
        return isHttpsDeepLinkAction(deepLinkValue);
    }

    /**
     * Prefers peer_e164 and falls back to number. Each value comes from g_2.v called with the key,
     * the link's own value and embeddedData, then goes through
     * getVerificationUpgradeDeepLinkNumber to restore a plus sign. The peer value is kept when
     * normalizePhone of it is non-empty, and the unnormalized string is returned. A null deepLink
     * passes null as the link's own values.
     */
    @NonNull
    public static String resolveChatDeepLinkNumber(@NonNull Map<String, String> embeddedData, DeepLink deepLink) {
        String deepLinkPeerNumber = deepLink == null ? null : deepLink.getStringValue("peer_e164");
        String deepLinkNumber = deepLink == null ? null : deepLink.getStringValue("number");
        String number = getVerificationUpgradeDeepLinkNumber(
                com.facebook.appevents.g_2.v("peer_e164", deepLinkPeerNumber, embeddedData));
        String normalizedNumber = NotificationConfig.normalizePhone(number);
        if (!normalizedNumber.isEmpty()) {
            return number;
        }
        return getVerificationUpgradeDeepLinkNumber(
                com.facebook.appevents.g_2.v("number", deepLinkNumber, embeddedData));
    }

    /**
     * A non-empty action parameter overrides the deep link value. Example: value "to_chat" with
     * action "" resolves to "to_chat"; value "x" with action "to_chat" resolves to "to_chat".
     */
    public static String resolveDeepLinkAction(String deepLinkValue, String actionParam) {
        return actionParam == null || actionParam.isEmpty() ? deepLinkValue : actionParam;
    }

    /**
     * onResume passes its onboarding-screen check as signedOut. Only channel-type actions wait.
     * Example: "to_balance_plan" resumed on Welcome gives true, so the link stays stored for a
     * later screen; "to_chat" gives false and is routed at once.
     */
    public static boolean shouldHoldDeepLinkUntilSignedIn(String deepLinkAction,
                                                   boolean signedOut,
                                                   boolean missingToken) {
        return isVerificationChannelEmailOneLink(deepLinkAction) && (signedOut || missingToken);
    }

    public static boolean isHttpsDeepLinkAction(String deepLinkValue) {
        if (deepLinkValue == null || deepLinkValue.isEmpty()) {
            return false;
        }
        try {
            URI uri = URI.create(deepLinkValue);
            return "https".equalsIgnoreCase(uri.getScheme())
                    && uri.getHost() != null
                    && !uri.getHost().isEmpty();
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    protected T binding;
    /**
     * Routes a server-notification link staged in the intent. Both extras are removed before
     * parsing, so a later onResume does not route the same link again. A link that
     * ContactUtils.parseLink returns null for is dropped without logging.
     */
    public final void handleServerNotificationIntent() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        String actionLink = intent.getStringExtra("EXTRA_SERVER_NOTIFICATION_LINK");
        if (TextUtils.isEmpty(actionLink)) {
            return;
        }

        String message = intent.getStringExtra("EXTRA_SERVER_NOTIFICATION_TEXT");

        intent.removeExtra("EXTRA_SERVER_NOTIFICATION_LINK");
        intent.removeExtra("EXTRA_SERVER_NOTIFICATION_TEXT");

        LinkInfo info = ContactUtils.parseLink(actionLink);
        if (info != null) {

            Bundle params = new Bundle();
            String kind;
            // Converts the numeric link kind into the analytics label sent with the deep-link
            // event; only codes 1 to 4 have labels.
            switch (info.kind) {
                case 1:
                    kind = "SENTINEL";
                    break;
                case 2:
                    kind = "ROUTE_BY_ACTION";
                    break;
                case 3:
                    kind = "OPEN_EXTERNAL_HTTPS";
                    break;
                case 4:
                    kind = "ACTION_VIEW_FALLBACK";
                    break;
                default:
                    throw null;
            }
            params.putString("kind", kind);

            if (!TextUtils.isEmpty(actionLink)) params.putString("link", actionLink);

            // Optional fields are copied into the event bundle only when non-empty, so absent
            // values leave no key rather than an empty string.
            String number = (String) info.number;
            if (!TextUtils.isEmpty(number)) params.putString("number", number);

            String contactNumber = (String) info.contactNumber;
            if (!TextUtils.isEmpty(contactNumber)) params.putString("contact_number", contactNumber);

            String contactType = (String) info.contactType;
            if (!TextUtils.isEmpty(contactType)) params.putString("contact_type", contactType);

            String externalUrl = (String) info.externalUrl;
            if (!TextUtils.isEmpty(externalUrl)) params.putString("external_url", externalUrl);

            // The open event is logged before navigation, with info.action as the action;
            // Navigator then routes using the link info and the notification text.
            AnalyticsLogger.getInstance().logDeepLinkOpen("server_notification", (String) info.action, params);

            Navigator.handleNotificationAction(this, info, message);
        }
    }

    /**
     * Consumes the static pending link, peer and text in NotificationConfig. Onboarding screens
     * never route: with a token they leave the pending values for a later screen, and without one
     * they clear them. The pending fields are blanked before routing, so a second call does
     * nothing until new values are staged.
     */
    public final void processPendingNotification() {

        boolean isOnboarding = this instanceof Welcome || this instanceof WelcomeNew
                || this instanceof AskPermission
                || this instanceof AskPermissionNew;

        if (isOnboarding) {

            if (!UserInfo.getUserToken().isEmpty()) {
                return;
            }

            NotificationConfig.clearPendingLaunch();
            return;
        }

        // A hard paywall takes precedence and returns before the pending values are read or
        // cleared, so they survive until a later call.
        if (PaywallHelper.canShowHardPaywall()) {

            PaywallHelper.showHardPaywall(false);
            return;

        }

        // With no user token, pending state is cleared, and the welcome screen opens only if
        // something was actually pending.
        if (UserInfo.getUserToken().isEmpty()) {
            boolean hadPendingNotification = !NotificationConfig.pendingLink.isEmpty()
                    || !NotificationConfig.pendingPeer.isEmpty();
            NotificationConfig.clearPendingLaunch();
            if (hadPendingNotification) {

                Navigator.openWelcome(this, false);
            }
            return;
        }

        String serverLink = NotificationConfig.pendingLink;
        String chatPeer = NotificationConfig.pendingPeer;
        String message = NotificationConfig.pendingText;

        if (serverLink.isEmpty() && chatPeer.isEmpty()) return;

        NotificationConfig.pendingLink = "";
        NotificationConfig.pendingPeer = "";
        NotificationConfig.pendingText = "";

        // A chat peer wins over a link. A phone-number peer opens the chat directly; any other
        // peer value is passed to TrackableActivityTask with code 0 on the shared thread pool.
        if (!chatPeer.isEmpty()) {

            if (ContactUtils.isPhoneNumber(chatPeer)) {
                openChat(chatPeer);
            } else {
                AsyncTask.THREAD_POOL_EXECUTOR.execute(new TrackableActivityTask(0, this, chatPeer));
            }
        } else {
            // A server link is not routed here. It is written back into the intent, and
            // handleServerNotificationIntent, which onResume calls after this method, parses and
            // routes it.
            getIntent().putExtra("EXTRA_SERVER_NOTIFICATION_LINK", serverLink);
            getIntent().putExtra("EXTRA_SERVER_NOTIFICATION_TEXT", message);
        }
    }

    /**
     * Signed-out users go to welcome with pending state cleared. SINGLE_TOP with CLEAR_TOP reuses
     * a Chat already in the task and removes the screens above it, instead of stacking another
     * Chat.
     */
    public final void openChat(String number) {
        if (UserInfo.getUserToken().isEmpty()) {
            NotificationConfig.clearPendingLaunch();
            Navigator.openWelcome(this, false);
            return;
        }
        Intent chatIntent = new Intent(this, Chat.class);
        chatIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        chatIntent.putExtra("number", number);
        startActivity(chatIntent);
    }

    public static final UserInfo   userInfo             = UserInfo.instance;
    /**
     * myLog writes only when a subclass sets this to true; the tag defaults to the runtime
     * subclass's simple name.
     */
    protected      boolean  mDebug               = false;
    protected      String   mDebugTag            = this.getClass().getSimpleName();

    public void myLog(String msg) {
        if (mDebug) {
            AnalyticsLogger.logLongMessage(mDebugTag + ": " + msg);
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /** Hands the system's permission answer to the request's callback (screens that do so too are heard once). */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionResultHandler.handleResult(requestCode, grantResults);
    }
    
    /**
     * Dismisses this activity's loading dialog, then destroys and detaches whichever of the two
     * banner containers holds an AdView. The parent is read before destroy() and removed
     * afterwards, before super.onDestroy runs.
     */
    @Override
    public void onDestroy() {
        ServerSideApi.dismissLoadingDialog(this);

        AdWaterfallManager adManager = AdWaterfallManager.getInstance();
        ViewGroup adViewLayout = findViewById(R.id.ad_view_layout);
        AdView ad = adManager.findAdView(adViewLayout);
        if (ad != null) {
            ViewGroup parent = (ViewGroup) ad.getParent();
            ad.destroy();
            if (parent != null) {
                parent.removeView(ad);
            }
        }

        ViewGroup isBannerLayout = findViewById(R.id.is_banner_container);
        AdView isAd = adManager.findAdView(isBannerLayout);
        if (isAd != null) {
            ViewGroup parent = (ViewGroup) isAd.getParent();
            isAd.destroy();
            if (parent != null) {
                parent.removeView(isAd);
            }
        }

        super.onDestroy();
    }

    /**
     * Pauses the banners in both containers, then releases this activity's slot in
     * AppContextHolder.
     */
    @Override
    public void onPause() {
        super.onPause();

        AdWaterfallManager adManager = AdWaterfallManager.getInstance();
        ViewGroup adViewLayout = findViewById(R.id.ad_view_layout);
        BaseAdView ad = adManager.findAdView(adViewLayout);
        if (ad != null) {
            ad.pause();
        }

        ViewGroup isBannerLayout = findViewById(R.id.is_banner_container);
        BaseAdView isAd = adManager.findAdView(isBannerLayout);
        if (isAd != null) {
            isAd.pause();
        }

        // The reference is cleared only while it still points here, so a reference set by another
        // activity is left alone. A waiting consumer is detached before it is called, so it runs
        // once and receives null.
        if (this.equals(AppContextHolder.instance.getCurrentActivity())) {
            AppContextHolder contextHolder = AppContextHolder.instance;
            contextHolder.currentActivity = new WeakReference<>(null);
            Consumer pendingConsumer = (Consumer) contextHolder.pendingConsumer;
            if (pendingConsumer != null) {
                contextHolder.pendingConsumer = null;
                pendingConsumer.accept(null);
            }
        }
    }

    /**
     * Posts ViewTrackingTask to root_view with code 0, or to main with code 1 when the layout has
     * no root_view. The post defers the task until the view's message queue runs it.
     */
    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        
        View rootView = findViewById(R.id.root_view);
        
        if (rootView != null) {
            rootView.post(new ViewTrackingTask(0, rootView));
        } else {
            View fallbackView = findViewById(R.id.main);
            if (fallbackView != null) {
                fallbackView.post(new ViewTrackingTask(1, fallbackView));
            }
        }
    }

    @Override
    public void onResume() {
        // An IllegalArgumentException from super.onResume is reported, the screen finishes, and
        // super.onPostResume is called before returning, so none of the routing below runs on that
        // path.
        try {
            super.onResume();
        } catch (IllegalArgumentException e) {
            AnalyticsLogger.getInstance().reportError(e);
            finish();
            super.onPostResume();
            return;
        }

        ServerSideApi.dismissLoadingDialog(this);

        // Banners that already exist are resumed. When neither container holds one, setBannerAd
        // loads a banner, except on the chat, permission and call screens.
        AdWaterfallManager adManager = AdWaterfallManager.getInstance();
        boolean hasAdView = false;
        ViewGroup adViewLayout = findViewById(R.id.ad_view_layout);
        BaseAdView ad = adManager.findAdView(adViewLayout);
        if (ad != null) {
            ad.resume();
            hasAdView = true;
        }

        ViewGroup isBannerLayout = findViewById(R.id.is_banner_container);
        BaseAdView isAd = adManager.findAdView(isBannerLayout);
        if (isAd != null) {
            isAd.resume();
            hasAdView = true;
        }

        boolean isSuppressedScreen = this instanceof Chat
                || this instanceof AskPermission
                || this instanceof AskPermissionNew
                || this instanceof PhoneCallScreen;
        if (!hasAdView && !isSuppressedScreen) {
            setBannerAd();
        }

        // Subclasses override pageViewLabel; null or empty falls back to the screen name for the
        // page-view event.
        String pageLabel = pageViewLabel();
        if (pageLabel == null || pageLabel.isEmpty()) {
            pageLabel = getScreen().name;
        }
        AnalyticsLogger.getInstance().logEventChunked(getScreen(), AnalyticsEvent.view, pageLabel, 1);

        // Marks this activity as current and hands it to a waiting consumer once, mirroring
        // onPause, which passes null.
        AppContextHolder contextHolder = AppContextHolder.instance;
        contextHolder.currentActivity = new WeakReference<>(this);
        Consumer pendingConsumer = (Consumer) contextHolder.pendingConsumer;
        if (pendingConsumer != null) {
            contextHolder.pendingConsumer = null;
            pendingConsumer.accept(this);
        }

        // Computed before the blocks below strip their extras, so the tap is still detected
        // afterwards. Because && binds tighter than ||, staged pending values count as a tap even
        // when the intent is null.
        Intent tapTrackIntent = getIntent();
        boolean isNotificationTap = tapTrackIntent != null
                && (tapTrackIntent.hasExtra("EXTRA_NOTIFICATION_TAP_LABEL")
                || tapTrackIntent.hasExtra("EXTRA_SERVER_NOTIFICATION_LINK")
                || tapTrackIntent.hasExtra(FCM_MESSAGE_ID_EXTRA)
                || tapTrackIntent.hasExtra("EXTRA_NOTIFICATION_CHAT_PEER"))
                || !NotificationConfig.pendingLink.isEmpty()
                || !NotificationConfig.pendingPeer.isEmpty();
        if (tapTrackIntent != null) {
            // A tap label set by the app's own notification is logged once, then removed so a
            // later resume does not log it again.
            String displayedAction = tapTrackIntent.getStringExtra("EXTRA_NOTIFICATION_TAP_LABEL");
            if (displayedAction != null && !displayedAction.trim().isEmpty()) {
                tapTrackIntent.removeExtra("EXTRA_NOTIFICATION_TAP_LABEL");
                AnalyticsLogger.getInstance().logEventWithLabel(AnalyticsComponent.MY_FIREBASE_MESSAGING_SERVICE,
                        AnalyticsEvent.userAction, displayedAction);
            }
        }

        Intent onCreateIntent = getIntent();
        if (onCreateIntent != null) {
            Bundle intentExtras = onCreateIntent.getExtras();
            // The labeled block lets a retention link with no stored replacement leave the
            // push-tap handling early through break fcmTap, skipping the tap log and staging.
            fcmTap:
            if (intentExtras != null && intentExtras.containsKey(FCM_MESSAGE_ID_EXTRA)) {
                onCreateIntent.removeExtra(FCM_MESSAGE_ID_EXTRA);

                // Only String-valued extras are copied; extras of other types are left out of the
                // message data.
                Map<String, String> messageData = new HashMap<>();
                for (String key : intentExtras.keySet()) {
                    Object value = intentExtras.get(key);
                    String strValue = (value instanceof String) ? (String) value : null;
                    if (strValue != null) {
                        messageData.put(key, strValue);
                    }
                }

                String onCreateLink = NotificationConfig.resolveLaunchLink(messageData);
                // A retention link saves the message to the retention inbox, and the stored
                // retention link replaces it.
                if (NotificationConfig.isRetentionLink(onCreateLink)) {
                    NotificationConfig.saveRetentionInbox(messageData);
                    onCreateLink = NotificationConfig.getRetentionLink();
                    if (onCreateLink.isEmpty()) {
                        break fcmTap;
                    }
                }
                String onCreateSender = messageData.get("sender");
                String onCreatePeer = ContactUtils.extractPeer(messageData);
                String onCreateActionVal = messageData.get("action");
                String onCreateAction = ContactUtils.normalizeAction(onCreateActionVal);

                String onCreateMsg = messageData.get("msg");
                String onCreateMsgLabel = messageData.get("msg");
                // A template id from the message wins; otherwise NotificationConfig.template is
                // used, with null treated as empty. Either way the value is trimmed.
                String onCreateTid = FeatureUtils.resolveTid(messageData);
                if (onCreateTid == null) {
                    String currentTid = NotificationConfig.template;
                    onCreateTid = currentTid == null ? "" : currentTid.trim();
                } else {
                    onCreateTid = onCreateTid.trim();
                }
                MessageTemplate tpl = FeatureUtils.resolveEntry(onCreateAction, onCreateLink, onCreateMsg, onCreateMsgLabel, onCreateTid, null);
                String onCreateLabel = ContactUtils.buildTapLabel("notification_tap",
                        onCreatePeer, onCreateAction, FCM_DISPLAYED_TAP_ACTION, onCreateLink, onCreateMsg, tpl, onCreateTid);
                AnalyticsLogger.getInstance().logEventWithLabel(AnalyticsComponent.MY_FIREBASE_MESSAGING_SERVICE,
                        AnalyticsEvent.userAction, onCreateLabel);

                // Chooses the chat peer. A store URL drops the link and chats with the sender, or
                // with "app_support" when the sender is empty. An empty link takes the first phone
                // from PHONE_KEYS, then one extracted from msg for scheduled messages, then
                // PushNotificationTask.resolvePeer. Any other link keeps the peer empty so the
                // link itself is routed.
                String onCreateLinkPeer;
                if (NotificationConfig.isStoreUrl(onCreateLink)) {
                    onCreateLink = "";
                    onCreateLinkPeer = TextUtils.isEmpty(onCreateSender)
                            ? "app_support"
                            : onCreateSender.trim();
                } else if (onCreateLink.isEmpty()) {
                    onCreateLinkPeer = "";
                    String[] phoneKeys = NotificationConfig.PHONE_KEYS;
                    // Reads exactly the first five PHONE_KEYS entries, so that array must hold at
                    // least five.
                    for (int i = 0; i < 5; i++) {
                        String phone = NotificationConfig.normalizePhone(messageData.get(phoneKeys[i]));
                        if (!phone.isEmpty()) {
                            onCreateLinkPeer = phone;
                            break;
                        }
                    }
                    if (onCreateLinkPeer.isEmpty()
                            && "scheduled".equals(messageData.get("mode"))) {
                        onCreateLinkPeer = NotificationConfig.extractPhoneNumber(messageData.get("msg"));
                    }
                    if (onCreateLinkPeer.isEmpty()) {
                        onCreateLinkPeer = PushNotificationTask.resolvePeer(
                                messageData.get("mode"), messageData.get("action"), onCreateSender, UserInfo.getSelectedNumber());
                    }
                } else {
                    onCreateLinkPeer = "";
                }
                // The tap is staged in the pending fields and consumed at once: a peer opens a
                // chat, and a link is copied into the intent for handleServerNotificationIntent
                // below.
                NotificationConfig.pendingLink = onCreateLink;
                NotificationConfig.pendingPeer = onCreateLinkPeer;
                NotificationPayload content = NotificationConfig.parseNotificationContent(messageData);
                NotificationConfig.pendingText = content != null ? (String) content.message : "";
                processPendingNotification();
            }
        }

        // A chat peer from an in-app notification replaces any pending link and is routed by the
        // processPendingNotification call that follows.
        Intent internalTapIntent = getIntent();
        if (internalTapIntent != null) {
            String chatPeer = internalTapIntent.getStringExtra("EXTRA_NOTIFICATION_CHAT_PEER");
            if (!TextUtils.isEmpty(chatPeer)) {
                internalTapIntent.removeExtra("EXTRA_NOTIFICATION_CHAT_PEER");
                NotificationConfig.pendingLink = "";
                NotificationConfig.pendingPeer = chatPeer;
                NotificationConfig.pendingText = "";
            }
        }

        processPendingNotification();

        handleServerNotificationIntent();

        // A handled tap clears the stored unread launch and sets launchHandled, so MainTabNew will
        // not replay that launch later.
        if (isNotificationTap) {
            AppleAuthManager.getPrefsInstance().putString2("unread_notification_launch", "");
            NotificationConfig.launchHandled = true;
        }

        // The purchase-success flag is reset before the request so it fires once; the account
        // summary call runs with a loading dialog and a ServerResponseHandler using code 0.
        if (OnboardingUtils.isSettingEnabled(userInfo, "is_stripe_purchase_success")) {
            AppleAuthManager.getPrefsInstance().putBoolean2("is_stripe_purchase_success", false);
            ProgressDialog loadingDialog = ServerSideApi.getLoadingDialog(this, R.string.server_connecting);
            AppDialogs.showStyledDialog(loadingDialog);
            ServerSideApi.getAccountSummaryV2(new ServerResponseHandler(0, loadingDialog, this));
        }

        // MainTabNew replays a stored unread launch only while launchHandled is false, and sets
        // the flag first so the replay happens once. A stored deep link also sets the flag, which
        // blocks the replay.
        boolean replayedUnreadNotification = false;
        DeepLink appsFlyerDeepLink = MyApplication.appsFlyerDeepLink;
        if (appsFlyerDeepLink != null) {
            NotificationConfig.launchHandled = true;
        } else if (this instanceof MainTabNew && !NotificationConfig.launchHandled) {
            NotificationConfig.launchHandled = true;
            String unreadLaunch = AppleAuthManager.getPrefsInstance().getString2("unread_notification_launch");
            AppleAuthManager.getPrefsInstance().putString2("unread_notification_launch", "");
            // The parsed launch is read as account id, link, peer and text at indexes 0 to 3.
            // Example: account "" routes for any user; "A1" routes only when the trimmed current
            // id is "A1"; a "to_get_free_number" link routes only on a free plan.
            String[] launch = NotificationConfig.parseLaunchJson(unreadLaunch);
            if (launch != null) {
                String launchAccountId = launch[0];
                String currentAccountId = UserInfo.getAccountId();
                if (currentAccountId != null) {
                    currentAccountId = currentAccountId.trim();
                } else {
                    currentAccountId = "";
                }
                boolean routable = launchAccountId.isEmpty()
                        || launchAccountId.equals(currentAccountId);
                boolean freePlanAllowsLink = !"to_get_free_number".equals(launch[1])
                        || userInfo.isFreePlan();
                if (routable && freePlanAllowsLink) {
                    NotificationConfig.pendingLink = launch[1];
                    NotificationConfig.pendingPeer = launch[2];
                    NotificationConfig.pendingText = launch[3];
                    // A replay counts only when it stages a link; a peer-only replay is staged
                    // here but not routed by this method.
                    replayedUnreadNotification = !NotificationConfig.pendingLink.isEmpty();
                }
            }
        }
        // A replayed launch is logged and routed, and the method returns before the deep-link
        // block.
        if (replayedUnreadNotification) {
            AnalyticsLogger.getInstance().logEventWithLabel(getScreen(), AnalyticsEvent.debugLog,
                    "unread_notification_replay|link=" + NotificationConfig.pendingLink
                            + "|peer=" + NotificationConfig.pendingPeer);
            processPendingNotification();
            handleServerNotificationIntent();
            return;
        }

        if (appsFlyerDeepLink != null) {
            String deepLinkValue = appsFlyerDeepLink.getDeepLinkValue();
            // embeddedData comes from g_2.r on deep_link_sub1. Action, number, channel id and
            // anchor are each fetched through g_2.v with their key, the link's own value and this
            // map.
            Map<String, String> embeddedData = com.facebook.appevents.g_2.r(appsFlyerDeepLink.getStringValue("deep_link_sub1"));
            String actionParam = com.facebook.appevents.g_2.v("action", appsFlyerDeepLink.getStringValue("action"), embeddedData);
            String deepLinkAction = resolveDeepLinkAction(deepLinkValue, actionParam);
            // Onboarding screens count as signed out when deciding whether to hold the link.
            boolean isOnboarding = this instanceof Welcome
                    || this instanceof WelcomeNew
                    || this instanceof AskPermission
                    || this instanceof AskPermissionNew;
            boolean missingToken = UserInfo.getUserToken().isEmpty();
            // Held links, and the hard-paywall case below, return before
            // MyApplication.appsFlyerDeepLink is cleared, so a later resume can still handle the
            // link.
            if (shouldHoldDeepLinkUntilSignedIn(deepLinkAction, isOnboarding, missingToken)) {
                return;
            }
            if (PaywallHelper.canShowHardPaywall()) {
                PaywallHelper.showHardPaywall(false);
                return;
            }
            // Cleared before routing, so the link is handled once even if routing opens another
            // screen that resumes.
            MyApplication.appsFlyerDeepLink = null;
            String deepLinkNumber = appsFlyerDeepLink.getStringValue("number");
            String deepLinkChannelId = com.facebook.appevents.g_2.v("channel_id", appsFlyerDeepLink.getStringValue("channel_id"), embeddedData);
            deepLinkNumber = com.facebook.appevents.g_2.v("number", deepLinkNumber, embeddedData);
            Bundle attrs = new Bundle();
            if (!TextUtils.isEmpty(deepLinkValue)) attrs.putString("deep_link_value", deepLinkValue);
            if (!TextUtils.isEmpty(deepLinkNumber)) attrs.putString("number", deepLinkNumber);
            if (!TextUtils.isEmpty(deepLinkChannelId)) attrs.putString("channel_id", deepLinkChannelId);
            AnalyticsLogger.getInstance().logDeepLinkOpen("appsflyer_onelink", deepLinkAction, attrs);
            // A null action is still logged as a deep-link open, then nothing is routed.
            if (deepLinkAction == null) {
                return;
            }
            switch (deepLinkAction) {
                case DEEP_LINK_ACTION_TO_CREDITS_PURCHASE: {
                    Navigator.openCreditsPurchase(this);
                    break;
                }
                case DEEP_LINK_ACTION_TO_VERIFICATION_INSTRUCTION: {
                    AppUtils.openVerificationInstruction(this);
                    break;
                }
                case DEEP_LINK_ACTION_TO_CHAT: {
                    SpecialPromotionLinkRouter.routeSpecialPromotionLink(this, DEEP_LINK_ACTION_TO_CHAT,
                            resolveChatDeepLinkNumber(embeddedData, appsFlyerDeepLink), "", "", null, null);
                    break;
                }
                case DEEP_LINK_ACTION_TO_VERIFICATION_INBOX: {
                    Intent intent = new Intent(this, VerificationCodeInboxActivity.class);
                    startActivity(intent);
                    break;
                }
                case DEEP_LINK_ACTION_TO_BALANCE_PLAN:
                case DEEP_LINK_ACTION_TO_RENEW_BALANCE_PLAN: {
                    SpecialPromotionLinkRouter.routeSpecialPromotionLink(this, deepLinkAction, deepLinkNumber, "", "", deepLinkChannelId, null);
                    break;
                }
                case DEEP_LINK_ACTION_TO_SUBSCRIPTION_PAGE:
                case DEEP_LINK_ACTION_RESUBSCRIBE: {
                    Navigator.openUpgradePlan(this, null);
                    break;
                }
                case DEEP_LINK_ACTION_VERIFICATION_UPGRADE_PAGE: {
                    // Uses the link's own number rather than the embedded-data lookup, restoring a
                    // plus sign that was decoded as a space.
                    Navigator.openVerificationUpgrade(this, getVerificationUpgradeDeepLinkNumber(appsFlyerDeepLink.getStringValue("number")));
                    break;
                }
                // Without a number, a view event is logged and no screen opens.
                case "upgrade_verify_code_annual": {
                    String annualPhoneNumber = appsFlyerDeepLink.getStringValue("number");
                    if (TextUtils.isEmpty(annualPhoneNumber)) {
                        AnalyticsLogger.getInstance().logEventWithLabel(getScreen(), AnalyticsEvent.view,
                                "Missing annual verify-code deep link number");
                        break;
                    }
                    Intent intent = new Intent(this, NumberOnlyAnnualPlanActivity.class);
                    intent.putExtra("upgrade_verify_code_annual_phone_number", annualPhoneNumber);
                    startActivity(intent);
                    break;
                }
                case DEEP_LINK_ACTION_UPDATE_PAYMENT_METHOD: {
                    // Any failure reading the plan's product id leaves sku empty, which opens the
                    // general subscriptions page.
                    String sku = "";
                    try {
                        sku = UserInfo.getPhoneNumberSpec().productId;
                    } catch (Exception unused) {
                        sku = "";
                    }
                    Intent intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse(buildGooglePlaySubscriptionManagementUrl(sku, getPackageName())));
                    AppUtils.openBrowserSafely(this, intent);
                    break;
                }
                case DEEP_LINK_ACTION_INSUFFICIENT_BALANCE: {
                    Navigator.openCreditsOrPoints(this);
                    break;
                }
                // Acts only for an active account that has a second number. Type "text" opens Chat
                // without the flags that openChat sets, "call" dials the contact, and any other
                // type is ignored.
                case "contact": {
                    if (UserInfo.isAccountActive() && UserInfo.hasSecondNumber()) {
                        String contactType = appsFlyerDeepLink.getStringValue("type");
                        String contactNumber = appsFlyerDeepLink.getStringValue("contact");
                        if (TextUtils.equals(contactType, "text")) {
                            Intent intent = new Intent(this, Chat.class);
                            intent.putExtra("number", contactNumber);
                            startActivity(intent);
                        } else if (TextUtils.equals(contactType, "call")) {
                            Navigator.dialNumber(contactNumber, this, null, getScreen());
                        }
                    }
                    break;
                }
                // Other actions go to SpecialPromotionLinkRouter. Chat-notification actions get
                // their number from resolveChatDeepLinkNumber, and the rest use deepLinkNumber. An
                // action the router rejects is opened in a browser when it is an https URL with a
                // host.
                default: {
                    String specialPromotionAnchor = com.facebook.appevents.g_2.v("anchor",
                            appsFlyerDeepLink.getStringValue("anchor"), embeddedData);
                    boolean handledBySpecialPromotionRouter =
                            SpecialPromotionLinkRouter.routeSpecialPromotionLink(
                                    this,
                                    deepLinkAction,
                                    SpecialPromotionLinkRouter.chatNotificationLinks.contains(deepLinkAction)
                                            ? resolveChatDeepLinkNumber(embeddedData, appsFlyerDeepLink)
                                            : deepLinkNumber,
                                    "",
                                    specialPromotionAnchor,
                                    deepLinkChannelId,
                                    null);
                    if (!handledBySpecialPromotionRouter && isHttpsDeepLinkAction(deepLinkAction)) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(deepLinkAction));
                        AppUtils.openBrowserSafely(this, intent);
                    }
                    break;
                }
            }
        }
    }

    /**
     * Receivers are created once per instance, with ActionReceiver codes 0 and 1, and registered
     * on each start. Together with onStop, this means they hear force-sign-out and reminder
     * broadcasts only while the screen is started.
     */
    @Override
    public void onStart() {
        super.onStart();

        if (forceSignOutReceiver == null) {
            forceSignOutReceiver = new ActionReceiver(this, 0);
        }
        LocalBroadcastManager.getInstance(this).registerReceiver(forceSignOutReceiver,
                new IntentFilter("ACTION_FORCE_SIGN_OUT"));
        
        if (reminderDuePopupReceiver == null) {
            reminderDuePopupReceiver = new ActionReceiver(this, 1);
        }
        LocalBroadcastManager.getInstance(this).registerReceiver(reminderDuePopupReceiver,
                new IntentFilter("ACTION_REMINDER_DUE_POPUP"));
    }
    
    @Override
    public void onStop() {
        super.onStop();
        
        if (forceSignOutReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(forceSignOutReceiver);
        }
        
        if (reminderDuePopupReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(reminderDuePopupReceiver);
        }
    }

    /**
     * Only free or trial plans get a banner. When ad_view_layout is missing, an event is logged
     * and nothing loads. Otherwise the layout and the remove-ads button are shown,
     * is_banner_container is hidden, and the ad manager loads into ad_view_layout.
     */
    public void setBannerAd() {
        UserInfo userInfo = UserInfo.instance;
        if (!userInfo.isFreeOrTrialPlan()) {
            return;
        }

        AdWaterfallManager adManager = AdWaterfallManager.getInstance();

        LinearLayout isAdViewLayout = findViewById(R.id.ad_view_layout);
        if (isAdViewLayout == null) {
            AdWaterfallManager.analytics.logEventWithLabel(AnalyticsComponent.CREDITS_PROVIDER,
                    AnalyticsEvent.showGoogleBannerAd, "adViewLayout is null");
            return;
        }

        AnalyticsComponent component = AnalyticsComponent.CREDITS_PROVIDER;
        isAdViewLayout.setVisibility(View.VISIBLE);
        TextView removeAds = findViewById(R.id.remove_ads_button);
        if (removeAds != null) {
            // The remove-ads button gets a TrackableClickListener with code 2 before it is made
            // visible.
            removeAds.setOnClickListener(new TrackableClickListener(this, 2));
            removeAds.setVisibility(View.VISIBLE);
        }
        FrameLayout container = findViewById(R.id.is_banner_container);
        if (container != null) {
            container.setVisibility(View.GONE);
        }

        TextView upgradeAdText = findViewById(R.id.remove_ads_button);
        if (upgradeAdText != null) {
            upgradeAdText.setVisibility(View.VISIBLE);
        }

        adManager.loadBannerAd(this, isAdViewLayout, 0, new DelayedInitTask(28),
                new AdWaterfall(component, "banner", "tab_banner"), false);
    }

    /**
     * Default label for onResume's page-view event; subclasses override it to report a different
     * label.
     */
    @NonNull
    public String pageViewLabel() {
        return getScreen().name;
    }


}
