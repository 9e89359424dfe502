/*
 * Chooses and opens the app's screens: most methods build an Intent, add the extras its screen
 * reads and start it, gating many routes on account state from UserInfo. resolveLaunchIntent picks
 * the landing page from account status, pending activation, campaign and onboarding, and returns
 * null when it started something itself or has nothing to hand back. Calls pass through
 * caller-info and lifecycle checks before startPhoneCall. handleValidateCallResult turns a server
 * verdict, fetched under a 20-second timer by fetchWithTimeout, into a go-ahead or a dialog.
 * Welcome bootstrap attempts share a per-activity tracker that counts failures.
 */
package app.callbacks;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.appsflyer.AppsFlyerLib;
import com.pelrenor.app.R;
import com.pelrenor.app.feature_account_numbers.ReactivateNumberActivity;
import com.pelrenor.app.feature_business_info.BusinessInfo;
import com.pelrenor.app.feature_check_in.ui.CheckIn;
import com.pelrenor.app.feature_contacts.ui.ContactListActivity;
import com.pelrenor.app.feature_credits.BalanceSubscriptionPurchase;
import com.pelrenor.app.feature_credits.BuyExtraCredits;
import com.pelrenor.app.feature_esim.ui.esim_activation.EsimActivationActivity;
import com.pelrenor.app.feature_esim.ui.esim_management.EsimManagementActivity;
import com.pelrenor.app.feature_expired_plan.ui.BririVelNew;
import com.pelrenor.app.feature_expired_plan.ui.VelteRaActivity;
import com.pelrenor.app.feature_extra_points.EarnPoints;
import com.pelrenor.app.feature_extra_points.PointsPurchase;
import com.pelrenor.app.feature_get_plan.NumberOnlyAnnualPlanActivity;
import com.pelrenor.app.feature_sign_in.UnifiedAccountPasswordActivity;
import com.pelrenor.app.feature_sign_in.UseCaseRecallLoginActivity;
import com.pelrenor.app.feature_sign_in.VerifyAccountPhoneActivity;
import com.pelrenor.app.feature_sign_in.VerifyEmailActivity;
import com.pelrenor.app.views.Chat;
import com.pelrenor.app.feature_sms.NewMessageNew;
import com.pelrenor.app.feature_verify_code.GetVerificationNumberOfferActivity;
import com.pelrenor.app.feature_verify_code.ReactivateVerificationNumberActivity;
import com.pelrenor.app.feature_verify_code.ui.verify_code_channels.my_channels.MyChannelsActivity;
import com.pelrenor.app.feature_verify_code_upgrade.VerificationUpgradeActivity;
import com.pelrenor.app.feature_welcome.SignUpOptionNew;
import com.pelrenor.app.feature_welcome.WelcomeCampaignNew;
import com.pelrenor.app.feature_welcome.WelcomeEsimNew;
import com.pelrenor.app.feature_welcome.WelcomeFreeCallNew;
import com.pelrenor.app.feature_welcome.WelcomeFreeTextNew;
import com.pelrenor.app.feature_welcome.WelcomeGetTollFreeNumber;
import com.pelrenor.app.feature_welcome.WelcomeInternationalCallNew;
import com.pelrenor.app.feature_welcome.WelcomeNew;
import com.pelrenor.app.feature_welcome.campaign_guide_flow.CampaignGuideFlowActivity;
import com.pelrenor.app.feature_welcome.vanity_number.WelcomeGetVanityNumber;
import com.pelrenor.app.models.Contact;
import com.pelrenor.app.models.Country;
import com.pelrenor.app.models.InternationalNumberInfo;
import com.pelrenor.app.models.MobileNumber;
import com.pelrenor.app.models.UserInfo;
import com.pelrenor.app.models.UseCase;
import com.pelrenor.app.models.ContactEntry;
import com.pelrenor.app.models.PhoneNumberProduct;
import com.pelrenor.app.models.ItemStatus;
import com.pelrenor.app.models.NumberType;
import com.pelrenor.app.models.CurrentPlan;
import com.pelrenor.app.models.ValueHolder;
import com.pelrenor.app.tabs.MainTabNew;
import com.pelrenor.app.tabs.feature_chat_streak.SolneToActivity;
import com.pelrenor.app.views.AddName;
import com.pelrenor.app.views.AddOnCallForwarding;
import com.pelrenor.app.views.AddOnVerificationCodeNew;
import com.pelrenor.app.views.ApplicationRejected;
import com.pelrenor.app.views.AskPermissionNew;
import com.pelrenor.app.views.CallForwarding;
import com.pelrenor.app.views.ChangeNumber;
import com.pelrenor.app.views.ChooseCarrier;
import com.pelrenor.app.views.ChooseMobileNumber;
import com.pelrenor.app.views.ContactDetail;
import com.pelrenor.app.views.EasySingleSelection;
import com.pelrenor.app.views.EditTextAutoClear;
import com.pelrenor.app.views.FAQ;
import com.pelrenor.app.views.FaqTopic;
import com.pelrenor.app.views.GetPlanNew;
import com.pelrenor.app.views.IAPActivity;
import com.pelrenor.app.views.ImportNumberEnterNumber;
import com.pelrenor.app.views.ImportNumberVerification;
import com.pelrenor.app.views.MultiSelectActivity;
import com.pelrenor.app.views.MultiSelectRunnable;
import com.pelrenor.app.views.PhoneCallScreen;
import com.pelrenor.app.views.PurchaseRandomNumberNew;
import com.pelrenor.app.views.RegisterCallerInfo;
import com.pelrenor.app.views.SearchUser;
import com.pelrenor.app.views.SelectCountry;
import com.pelrenor.app.views.SingleSelectionNew;
import com.pelrenor.app.views.TrackableActivity;
import com.pelrenor.app.views.UpgradeFreePlanNew;
import com.pelrenor.app.views.UpgradePlanNew;
import com.pelrenor.app.views.VerificationCodeInboxActivity;
import com.pelrenor.app.network.ServerSideApi;
import com.pelrenor.app.network.SendFriendInvitationListener;
import com.pelrenor.app.db.CameraRepository;
import com.pelrenor.app.db.MultiRoleHandler;
import com.pelrenor.app.db.PaywallHelper;

import app.config.ServerResponseHandler;
import app.dispatch.ActionTask;
import app.dispatch.CountrySelectionHandler;
import app.dispatch.DispatchRunnable2;
import app.dispatch.MultiTaskListener;
import app.support.CallbackHub;
import app.handlers.PlanRepository;
import app.handlers.ResponseConsumer;
import app.lines.AccountNumber;
import app.contacts2.ActionResult;
import app.contacts2.IndexValue;
import app.contacts2.PriceRange;
import app.contacts2.PurchaseEligibility;
import app.welcome.CampaignType;
import app.welcome.WelcomeBootstrapTracker;
import app.ads2.AdWaterfallManager;
import app.ads2.PhoneCallManager2;
import app.tasks7.ContactLookup;
import app.coachmark.OnboardingUtils;
import app.verification.ManagedNumber;
import util.MethodToInvoke;
import app.numberutil.Preconditions2;
import e0.Strings;
import app.navigation.IntentCallback;
import androidx.activity.result.ActivityResultLauncher;
import app.logging.Logger2;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;
import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BiConsumer;

import org.json.JSONObject;

import retrofit2.Call;

public final class Navigator {
    /**
     * Filled lazily by getInstance. Navigator has no instance fields, so the fresh objects made in
     * getFirstPage and routeExistingUser route exactly as this one would.
     */
    public static Navigator instance;
    public static final AnalyticsLogger analytics = AnalyticsLogger.getInstance();
    /**
     * Both names refer to the same AnalyticsLogger object, fetched once when the class
     * initializes.
     */
    public static final AnalyticsLogger logger = analytics;

    /** When the account was last refreshed before a call attempt (System.currentTimeMillis). */
    public static long lastAccountRefreshMillis;
    /**
     * Holds whatever UserInfo.instance was when this class initialized. Instance checks such as
     * isFreePlan and isFreeOrTrial go through this reference, while the static UserInfo getters
     * are called directly.
     */
    public static final UserInfo account = UserInfo.instance;
    /**
     * Keyed weakly by Activity, so a tracker goes away with its activity. routeNewUser reuses an
     * existing entry, which keeps the failure count and busy state across repeated bootstrap
     * attempts from the same screen.
     */
    public static final WeakHashMap<Activity, WelcomeBootstrapTracker> pendingBootstraps = new WeakHashMap<>();

    /**
     * Picks one of three screens in a fixed order. When the is_call_forwarding_available check
     * fails, the add-on page opens even for users without a name. Only with the feature on does a
     * missing name route to AddName, tagged with sourceAction clickCallForwarding. Otherwise the
     * forwarding screen opens.
     */
    public static Intent buildCallForwardingIntent(Activity activity) {
        return !OnboardingUtils.isFeatureEnabled(UserInfo.instance, "is_call_forwarding_available")
                ? new Intent(activity, AddOnCallForwarding.class)
                : !UserInfo.hasName()
                ? new Intent(activity, AddName.class).putExtra("sourceAction", "clickCallForwarding")
                : new Intent(activity, CallForwarding.class);
    }

    /**
     * Logs a label of the form verification_winback|state=<name>|number=<number>, with an empty
     * number when the ManagedNumber is null. It then routes by the numeric state: 4 opens the
     * offer to get a verification number, 2 and 3 open reactivation with the ManagedNumber as an
     * extra, and any other state opens the upgrade screen.
     */
    public static void routeVerificationWinback(Context ctx, ManagedNumber number, String numberStr) {
        int state = Preconditions2.getState(number);
        AnalyticsLogger logger = AnalyticsLogger.getInstance();
        String label = new StringBuilder("verification_winback|state=").append(OnboardingUtils.numberStatusName(state))
                .append("|number=").append(number == null ? "" : number.number).toString();
        logger.logEventWithLabel(AnalyticsComponent.NAVIGATION, AnalyticsEvent.userAction, label);
        if (state == 4) {
            ctx.startActivity(new Intent(ctx, GetVerificationNumberOfferActivity.class));
            return;
        }
        if (state != 2 && state != 3) {
            // numberStr must not be null because isEmpty is called on it. When it is empty, the
            // ManagedNumber's own number is used instead. When both are empty,
            // openVerificationUpgrade adds no number extras.
            openVerificationUpgrade(ctx, numberStr.isEmpty() && number != null ? number.number : numberStr);
            return;
        }
        Intent intent = new Intent(ctx, ReactivateVerificationNumberActivity.class);
        intent.putExtra("verify_code_number_entry", number);
        ctx.startActivity(intent);
    }

    /**
     * Runs the action a user picked in an insufficient-balance dialog; the keys match the lists
     * built in showInsufficientBalanceDialog and the labels in getActionLabel. Buying sends
     * free-plan users to points and every other plan to credits. watch_ads plays a rewarded ad
     * whose DeferredRunnable is handed onComplete and the eligibility, with UiActionRunnable 18 as
     * the second callback. Unknown keys do nothing, and so does upgrade for an invalid activity.
     */
    public static void handleInsufficientAction(Activity activity, String type, Runnable onComplete, PurchaseEligibility eligibility) {
        switch (type) {
            case "purchase_points":
                if (account.isFreePlan()) {
                    openPointsPurchase(activity);
                    return;
                }
                openCreditsPurchase(activity);
                return;
            case "watch_ads":
                AdWaterfallManager.getInstance().showRewardedAd(
                        activity, new DeferredRunnable(activity, onComplete, eligibility, 0), null,
                        new UiActionRunnable(activity, 18));
                return;
            case "upgrade":
                if (AppUtils.isActivityInvalid(activity)) {
                    break;
                }
                Intent upgradeIntent = new Intent(activity, UpgradeFreePlanNew.class);
                upgradeIntent.putExtra("can_keep_ads", true);
                activity.startActivity(upgradeIntent);
                return;
            case "earn_free_points":
                openEarnPoints(activity, eligibility);
                return;
            case "complete_task":
                openOfferwall(activity);
                return;
            default:
                break;
        }
    }

    /**
     * Returns the Intent without starting it; openFaq starts it. The topic travels under the
     * "question" key.
     */
    public static Intent buildFaqIntent(Context context, FaqTopic topic) {
        Intent intent = new Intent(context, FAQ.class);
        intent.putExtra("question", topic);
        return intent;
    }

    public static void openFaq(Context context, FaqTopic topic) {
        context.startActivity(buildFaqIntent(context, topic));
    }

    /**
     * True for an account that has a phone number but whose status is anything other than
     * "active", for example status "pending" with a number. resolveLaunchIntent and dialNumber
     * both branch on it. getAccountStatus must not return null, since equals is called on it.
     */
    public static boolean isPendingActivation() {
        return !UserInfo.getAccountStatus().equals("active") && UserInfo.hasPhoneNumber();
    }

    /**
     * Turns a server result string into a verification channel. Surrounding spaces are trimmed and
     * case is ignored, so " FAILED_REQUIRE_VERIFICATION_SMS " gives "sms". Null or any other text
     * gives null, which lets handleValidateCallResult try the next field.
     */
    public static String parseFailedVerificationType(String resultText) {
        if (resultText == null) return null;
        String normalized = resultText.trim();
        if ("failed_require_verification_sms".equalsIgnoreCase(normalized)) return "sms";
        if ("failed_require_verification_email".equalsIgnoreCase(normalized)) return "email";
        return null;
    }

    /**
     * When the channels screen is not allowed, users who already hold a verify-code number get the
     * instructions. The rest trigger a status fetch whose ActivityNetworkCallback handles the
     * reply. Otherwise the deep-link action and channel id are trimmed and added only when
     * non-empty, so a null or blank value adds no extra.
     */
    public static void openMyChannels(Activity activity, String lastDeepLinkAction, String channelId) {
        if (!AnalyticsLogger.canShowVerifyChannels()) {
            if (UserInfo.hasVerifyCodeNumber()) {
                AppUtils.openVerificationInstruction(activity);
            } else {
                ServerSideApi.fetchVerificationStatus(activity, new ActivityNetworkCallback(activity, 0));
            }
            return;
        }
        Intent intent = new Intent(activity, MyChannelsActivity.class);
        String normalizedAction = lastDeepLinkAction == null ? "" : lastDeepLinkAction.trim();
        String normalizedChannelId = channelId == null ? "" : channelId.trim();
        if (!normalizedAction.isEmpty()) intent.putExtra("pending_deep_link_action", normalizedAction);
        if (!normalizedChannelId.isEmpty()) intent.putExtra("pending_channel_id", normalizedChannelId);
        activity.startActivity(intent);
    }

    /**
     * Returns null whenever it has handled the request itself, so callers must check before
     * starting. An invalid activity yields null silently. A free plan yields null after
     * checkPaidPlan's upgrade dialog. An international plan outside the listed countries yields
     * null after a dialog whose action is UiActionRunnable 8.
     */
    public static Intent buildChangeNumberIntent(Activity activity) {
        if (AppUtils.isActivityInvalid(activity) || !checkPaidPlan(activity)) return null;

        // String.matches needs the whole code to equal one alternative, so "GB" passes while "GBR"
        // or "gb" does not. A domestic plan skips this check whatever the country.
        if (UserInfo.getCurrentPlan().isInternational() && !AppHelpers.getCountryCode().matches("GB|IL|AU|CZ|DK|FI|IS|NL|SE|MX")) {
            AppDialogs.showSimpleDialog(activity,
                    activity.getString(R.string.foreign_plan_change_number_title),
                    activity.getString(R.string.foreign_plan_change_number_content),
                    activity.getString(R.string.contact_us),
                    new UiActionRunnable(activity, 8));
            return null;
        }
        return new Intent(activity, ChangeNumber.class);
    }

    /** The account screen, which shows the account's numbers. */
    public static Intent buildAccountNumberIntent(Activity activity) {
        return new Intent(activity, com.pelrenor.app.views.AccountInfo.class);
    }

    public static void openPurchaseRandomNumber(Context context) {
        analytics.logEvent(AnalyticsComponent.NAVIGATION, AnalyticsEvent.goToPurchaseRandomNumberPage);
        context.startActivity(new Intent(context, PurchaseRandomNumberNew.class));
    }

    public static void openPointsPurchase(Context context) {
        analytics.logEvent(AnalyticsComponent.NAVIGATION, AnalyticsEvent.goToPointsPurchasePage);
        context.startActivity(new Intent(context, PointsPurchase.class));
    }

    public static void openCreditsPurchase(Context context) {
        context.startActivity(new Intent(context, BuyExtraCredits.class));
    }

    /**
     * Same split as the purchase_points action: free-plan accounts buy points, and every other
     * plan buys credits.
     */
    public static void openCreditsOrPoints(Context context) {
        if (account.isFreePlan()) {
            openPointsPurchase(context);
        } else {
            openCreditsPurchase(context);
        }
    }

    /**
     * With a launcher, the caller gets the purchase screen's result back through its
     * ActivityResultLauncher. With null, the screen starts plainly and no result is delivered. It
     * logs the same page event as openPointsPurchase.
     */
    public static void openBalanceSubscriptionPurchase(Context context, ActivityResultLauncher<Intent> launcher) {
        analytics.logEvent(AnalyticsComponent.NAVIGATION, AnalyticsEvent.goToPointsPurchasePage);
        Intent intent = new Intent(context, BalanceSubscriptionPurchase.class);
        if (launcher == null) {
            context.startActivity(intent);
        } else {
            launcher.launch(intent, null);
        }
    }

    public static void openSignUpOption(Context context) {
        analytics.logEvent(AnalyticsComponent.NAVIGATION, AnalyticsEvent.goToSignUpOptionNew);
        context.startActivity(buildSignUpOptionIntent(context, false));
    }

    /**
     * Sign-up and sign-in both open SignUpOptionNew. The only difference is the "way" extra, set
     * to "login" when goLogin is true and left out otherwise. openSignUpOption and
     * openSignInOption log the same event, so the log alone does not tell them apart.
     */
    public static Intent buildSignUpOptionIntent(Context context, boolean goLogin) {
        Intent intent = new Intent(context, SignUpOptionNew.class);
        if (goLogin) intent.putExtra("way", "login");
        return intent;
    }

    public static void openSignInOption(Context context) {
        analytics.logEvent(AnalyticsComponent.NAVIGATION, AnalyticsEvent.goToSignUpOptionNew);
        context.startActivity(buildSignUpOptionIntent(context, true));
    }

    /**
     * Unlike openSignInOption, this checks the activity first and logs nothing.
     */
    public static void openLoginOption(Activity activity) {
        if (AppUtils.isActivityInvalid(activity)) {
            return;
        }
        activity.startActivity(buildSignUpOptionIntent(activity, true));
    }

    public static void openAddOnVerificationCodePurchase(Context context) {
        analytics.logEvent(AnalyticsComponent.NAVIGATION, AnalyticsEvent.goToAddOnVerificationCodePageAndPurchase);
        Intent intent = new Intent(context, AddOnVerificationCodeNew.class);
        intent.putExtra("purchasingPromotionProduct", false);
        context.startActivity(intent);
    }

    /**
     * The second argument is not shown as a title. When non-empty it is sent as the recommended
     * product id extra, which is how openPurchaseOrUpgradeOrChangeNumberPage passes a product id
     * through.
     */
    public static void openUpgradePlan(Context context, String title) {
        Intent intent = new Intent(context, UpgradePlanNew.class);
        if (!TextUtils.isEmpty(title)) {
            intent.putExtra("extra_rating_recommended_account_product_id", title);
        }
        context.startActivity(intent);
    }

    /**
     * Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-Activity
     * context, so the flag is added only in that case.
     */
    public static void openUseCaseRecallLogin(Context context, UseCase useCase) {
        Intent intent = new Intent(context, UseCaseRecallLoginActivity.class);
        intent.putExtra("recall_use_case", useCase);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void openMultiSelect(Context context) {
        context.startActivity(new Intent(context, MultiSelectActivity.class));
    }

    /**
     * isFromList and verifyCodeNumber are set together, and only for a non-empty number. A null or
     * empty argument opens the upgrade screen with neither extra.
     */
    public static void openVerificationUpgrade(Context context, String verificationPhoneNumberDeepLink) {
        Intent intent = new Intent(context, VerificationUpgradeActivity.class);
        if (verificationPhoneNumberDeepLink != null && !verificationPhoneNumberDeepLink.isEmpty()) {
            intent.putExtra("isFromList", true);
            intent.putExtra("verifyCodeNumber", verificationPhoneNumberDeepLink);
        }
        context.startActivity(intent);
    }

    /**
     * NEW_TASK with CLEAR_TASK removes every activity in the task, so Back from the selection
     * screen does not return to the caller.
     */
    public static void openMultiSelectNewTask(Navigator coordinator, Activity activity) {
        Intent intent = new Intent(activity, MultiSelectActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }

    /**
     * Same cleared-task welcome launch as openWelcome, but with stay_on_welcome set instead of
     * will_show_rating.
     */
    public static void openWelcomeStayOn(UseCaseRecallLoginActivity activity) {
        Intent intent = new Intent(activity, WelcomeNew.class);
        intent.putExtra("stay_on_welcome", true);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }

    public static void openWelcome(TrackableActivity activity, boolean showRating) {
        Intent intent = new Intent(activity, WelcomeNew.class);
        intent.putExtra("will_show_rating", showRating);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }

    /**
     * The pending eSIM tab onboarding flag is turned off before the continuation runs, so anything
     * it reads already sees false. The event label records that the eSIM-only free plan failed.
     */
    public static void fallbackToFreePlan(MultiSelectRunnable activity) {
        AppleAuthManager.getPrefsInstance().putBoolean2("pending_esim_tab_onboarding", Boolean.FALSE);
        analytics.logEventWithLabel(AnalyticsComponent.NAVIGATION, AnalyticsEvent.getFreePlanAndContinue,
                "esim_only_free_plan_failed");
        activity.run();
    }

    /**
     * The campaign name is logged even when buildWelcomeIntent returns null for a campaign without
     * a page. In that case nothing is started.
     */
    public static void openWelcomeCampaign(Context context) {
        String campaignName = UserInfo.getCampaignType().campaignName;
        analytics.logEventWithLabel(AnalyticsComponent.NAVIGATION, AnalyticsEvent.goToWelcomeCampaignPage, campaignName);
        Intent intent = buildWelcomeIntent(context);
        if (intent != null) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Resolves the landing screen in this order: active accounts, then accounts pending
     * activation, then campaign routes, then onboarding state. A null return means the caller
     * should start nothing itself. Either this method already started a screen or a server request
     * whose callback routes later, or there is nothing to start. Most returned intents clear the
     * task so Back cannot reach earlier screens. The vanity, toll-free, guide-flow and
     * country-campaign intents carry no flags.
     */
    public final Intent resolveLaunchIntent(Context context) {
        if (UserInfo.getAccountStatus().equals("active")) {
            // Temporary accounts are sent to the sign-up options even when their status is active.
            if (UserInfo.isTempAccount()) {
                Intent intent = buildSignUpOptionIntent(context, false);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                return intent;
            }
            // The flag is written before the permission check, so the permission page is
            // considered at most once while the preference is kept. If permissions are already
            // granted on that first pass, the page is not offered later either.
            if (!AppleAuthManager.getPrefsInstance().getBoolean2("has_shown_ask_permission_page")) {
                AppleAuthManager.getPrefsInstance().putBoolean2("has_shown_ask_permission_page", Boolean.TRUE);
                if (!ContactUtils.hasPermissions(context, ContactUtils.requiredPermissions())) {
                    return new Intent(context, AskPermissionNew.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                }
            }
            return new Intent(context, MainTabNew.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        if (isPendingActivation()) {
            if (isPendingActivation() && !UserInfo.hasKeptNumber()) {
                // A missing or unknown stored label gives null here and is handled the same as
                // HELD. Any other status skips straight to the main screen.
                ItemStatus status = ItemStatus.fromLabel(AppleAuthManager.getPrefsInstance().getString2("account_number_status"));
                if (status == null || status == ItemStatus.HELD) {
                    // A null value means the expiry state is not known yet. True routes to
                    // BririVelNew and false routes to MainTabNew.
                    Boolean cached = com.facebook.appevents.i_2.a;
                    if (cached == null) {
                        if (context instanceof Activity) {
                            // Expiry state is not known yet: poll the server once, then route from the callback
                            Activity activity = (Activity) context;
                            Dialog pollingDialog = ServerSideApi.createLoadingDialog(activity, R.string.server_connecting);
                            if (pollingDialog != null) pollingDialog.show();
                            MultiTaskRunnable onPollFinished = new MultiTaskRunnable(this, pollingDialog, activity, 0);
                            // Once the static flag is set, later calls return null without
                            // starting another status request while it stays set.
                            if (com.facebook.appevents.i_2.b_3) return null;
                            com.facebook.appevents.i_2.b_3 = true;
                            ServerSideApi.fetchNumberStatus(true, new ResponseConsumer(onPollFinished, 13));
                            return null;
                        }
                        // Without an Activity there is no dialog to show, and the route goes
                        // straight to BririVelNew without asking the server.
                        return new Intent(context, BririVelNew.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    }
                    Class<?> target = cached ? BririVelNew.class : MainTabNew.class;
                    return new Intent(context, target).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                }
            }
            // Reached when the account kept its number, or when the stored status is neither
            // missing nor HELD.
            return new Intent(context, MainTabNew.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        CampaignType campaignType = UserInfo.getCampaignType();
        // The verification campaign never returns an intent. An Activity opens the add-on purchase
        // directly, and any other context gets null with nothing started.
        if (campaignType == CampaignType.RECEIVE_VERIFICATION_CODE) {
            if (context instanceof Activity) openAddOnVerificationCodePurchase(context);
            return null;
        }
        if (campaignType == CampaignType.VANITY_NUMBER) {
            return new Intent(context, WelcomeGetVanityNumber.class);
        }
        if (campaignType == CampaignType.TOLL_FREE_855 ||
                campaignType == CampaignType.TOLL_FREE_800) {
            return new Intent(context, WelcomeGetTollFreeNumber.class);
        }
        if (campaignType == CampaignType.VIRTUAL_RECEPTIONIST ||
                campaignType == CampaignType.TEAM_NUMBER ||
                campaignType == CampaignType.WHATSAPP_BUSINESS) {
            return new Intent(context, CampaignGuideFlowActivity.class)
                    .putExtra("campaign_type_key", campaignType.campaignName);
        }
        String targetCountry;
        // This switch depends on CampaignType's declaration order, as does buildWelcomeIntent, so
        // reordering the enum changes routing. The country code is only tested for null, so
        // ordinals 6 to 11 all go to MultiSelectActivity without flags.
        switch (campaignType.ordinal()) {
            case 6: targetCountry = "US"; break;
            case 7: targetCountry = "GB"; break;
            case 8: targetCountry = "AU"; break;
            case 9: targetCountry = "MX"; break;
            case 10: targetCountry = "IL"; break;
            case 11: targetCountry = "FI"; break;
            default: targetCountry = null; break;
        }
        if (targetCountry != null) {
            return new Intent(context, MultiSelectActivity.class);
        }
        // For unfinished onboarding in some campaign, the campaign details are fetched. The
        // AppleAuthManager passed as the callback is given this Navigator and the activity, and
        // null is returned because the reply comes later.
        if (!UserInfo.hasCompletedOnboarding() && campaignType != CampaignType.NONE && (context instanceof Activity)) {
            Activity activity = (Activity) context;
            AppleAuthManager authManager = new AppleAuthManager();
            authManager.helper = this;
            authManager.storage = activity;
            ServerSideApi.fetchCampaignInfo(activity, authManager);
            return null;
        }
        // Onboarded users with neither an active account nor a pending number still land on the
        // main screen.
        if (UserInfo.hasCompletedOnboarding()) {
            return new Intent(context, MainTabNew.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        Intent intent = new Intent(context, MultiSelectActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // The fresh-task selection intent is returned as is for non-Activity contexts and for
        // installs never registered before.
        if (!(context instanceof Activity) || !AppleAuthManager.getPrefsInstance().getBoolean2("previously_registered")) {
            return intent;
        }
        // Only when notifications tracking is also on does this method start the selection screen
        // itself, through ContactUtils.startIntent with no callback, and return null.
        if (!AnalyticsLogger.notificationsTracking) {
            return intent;
        }
        ContactUtils.startIntent((Activity) context, intent, null);
        return null;
    }

    /**
     * CLEAR_TOP with SINGLE_TOP reuses a MainTabNew already in the back stack. The screens above
     * it finish, and the Points tab and auto-open extras arrive through onNewIntent instead of a
     * second instance being created.
     */
    public static void openOfferwall(Activity activity) {
        Intent intent = new Intent(activity, MainTabNew.class);
        intent.putExtra("selectedTab", "Points");
        intent.putExtra("autoOpenOfferwall", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }

    /** The main screen's intent; autoOpenOfferwall opens its offerwall right away. */
    public static Intent createMainIntent(Context context, boolean autoOpenOfferwall) {
        // No flags are set here, unlike openOfferwall, so the caller decides how the screen joins
        // the back stack.
        Intent intent = new Intent(context, MainTabNew.class);
        if (autoOpenOfferwall) {
            intent.putExtra("selectedTab", "Points");
            intent.putExtra("autoOpenOfferwall", true);
        }
        return intent;
    }

    /**
     * Uses the same reuse of an existing MainTabNew as openOfferwall, selecting the Data tab.
     */
    public static void openDataTab(Context context) {
        Intent intent = new Intent(context, MainTabNew.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("selectedTab", "Data");
        context.startActivity(intent);
    }

    /**
     * Only exceptions thrown while the tracking request is set up are caught and logged with their
     * message. Results that arrive later go to the MultiTaskListener, which also carries the
     * prefilled message text.
     */
    public static void openWhatsAppChat(Activity activity) {
        try {
            ServerSideApi.getWhatsAppTracking(
                    activity,
                    new MultiTaskListener(7, activity.getString(R.string.whatsapp_message), activity));
        } catch (Exception e) {
            analytics.logEventWithLabel(AnalyticsComponent.NAVIGATION, AnalyticsEvent.openWhatsAppChatFailed, e.getMessage());
        }
    }

    /**
     * eligibility must not be null. points_shortfall takes pointsInfo.maxPoints and
     * required_points takes minPoints, the same pairing showInsufficientBalanceDialog uses for its
     * shortfall and rate text. Missing points or ads info leaves those extras out. The context is
     * always "call" on this path.
     */
    public static void openEarnPoints(Activity activity, PurchaseEligibility eligibility) {
        Intent intent = new Intent(activity, EarnPoints.class);
        intent.putExtra("from_insufficient_balance", true);
        intent.putExtra("earn_free_points_context", "call");
        PriceRange pointsInfo = eligibility.pointsInfo;
        if (pointsInfo != null) {
            intent.putExtra("points_shortfall", pointsInfo.maxPoints);
            intent.putExtra("required_points", eligibility.pointsInfo.minPoints);
        }
        IndexValue adsInfo = eligibility.adsInfo;
        if (adsInfo != null) {
            intent.putExtra("ads_needed", adsInfo.index);
        }
        activity.startActivity(intent);
    }

    // Restarts the activity in a fresh task once when a promotion is tapped by a user who has not finished setup
    public static boolean clearTaskForPromotionTap(IAPActivity activity) {
        Intent intent = activity.getIntent();
        // The restarted intent carries promotion_tap_task_cleared, so the restarted activity sees
        // the flag and returns false here. Without it, each launch would restart itself again.
        boolean alreadyCleared = intent != null && intent.getBooleanExtra("promotion_tap_task_cleared", false);
        if (hasSignedUpWithoutSetup() && !alreadyCleared) {
            // Copying the incoming intent keeps its extras, and setClass pins the component to the
            // same activity class.
            Intent restartIntent = new Intent(intent);
            restartIntent.setClass(activity, activity.getClass());
            restartIntent.putExtra("promotion_tap_task_cleared", true);
            restartIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(restartIntent);
            activity.finish();
            return true;
        }
        return false;
    }

    /**
     * Plan product ids, the two Canadian weekly products, force Canada and local numbers. Any
     * other id uses the stored international number info, whose number type falls back to the
     * account default when unset. mobileNumber must not be null. Its number string is saved as the
     * selected number just before the screen starts, matching the numberStr extra.
     */
    public static void openGetPlan(Activity activity, String targetProductId, MobileNumber mobileNumber) {
        Intent intent = new Intent(activity, GetPlanNew.class);
        Country country;
        MobileNumber.Type numberType;
        if (isPlanProductId(targetProductId)) {
            country = Country.CANADA;
            numberType = MobileNumber.Type.LOCAL;
        } else {
            InternationalNumberInfo internationalInfo = UserInfo.getInternationalNumberInfo();
            country = internationalInfo;
            numberType = internationalInfo.numberType;
            if (numberType == null) {
                numberType = UserInfo.getDefaultNumberType();
            }
        }

        String numberStr = mobileNumber.number;
        MobileNumber userMobileNumber = new MobileNumber(UserInfo.getUserNumber());
        intent.putExtra("userMobileNumber", userMobileNumber);
        intent.putExtra("selectedMobileNumber", mobileNumber);
        intent.putExtra("country", country);
        // The cast selects the Parcelable overload of putExtra for the number type.
        intent.putExtra("numberType", (Parcelable) numberType);
        intent.putExtra("isChangingNumber", false);
        intent.putExtra("isFromForeignNumberItem", false);
        intent.putExtra("didClickNeedTextingButton", false);
        intent.putExtra("numberStr", numberStr);
        intent.putExtra("changeNumber", true);
        intent.putExtra("isImportingNumber", false);

        if (!TextUtils.isEmpty(targetProductId)) {
            intent.putExtra("extra_rating_recommended_account_product_id", targetProductId);
        }

        UserInfo.setSelectedNumber(numberStr);
        activity.startActivity(intent);
    }

    /**
     * Null or empty ids return false before any comparison. Only the Canadian local-number weekly
     * promotion and weekly trial products count.
     */
    public static boolean isPlanProductId(String productId) {
        if (TextUtils.isEmpty(productId)) return false;
        return PhoneNumberProduct.caLocalNumberWeekPromotion2.productId.equals(productId)
                || PhoneNumberProduct.caLocalNumberWeekTrial2.productId.equals(productId);
    }

    /**
     * The continuation is built first and runs directly for non-plan ids. For the two plan ids, it
     * waits until mobile numbers have been prefetched, with a non-cancelable loading dialog shown
     * meanwhile. The dialog is null when the activity is no longer valid, and CameraRepository is
     * handed that null along with the continuation.
     */
    public static void openRecommendedPlan(final Activity activity, final String targetProductId) {
        final UserInfo activeAccount = UserInfo.instance;
        MultiTaskRunnable onFlowReady = new MultiTaskRunnable(
                activity,
                targetProductId,
                activeAccount,
                3);
        if (!isPlanProductId(targetProductId)) {
            onFlowReady.run();
            return;
        }

        LoadingLogoDialog loadingDialog;
        if (AppUtils.isActivityInvalid(activity)) {
            loadingDialog = null;
        } else {
            loadingDialog = new LoadingLogoDialog(activity);
            loadingDialog.setMessage(activity.getString(R.string.server_connecting));
            loadingDialog.setIndeterminate(false);
            loadingDialog.setCancelable(false);
        }
        if (loadingDialog != null) loadingDialog.show();

        PlanRepository.getInstance().prefetchMobileNumbers(
                new CameraRepository(
                        activity,
                        loadingDialog,
                        activeAccount,
                        targetProductId,
                        onFlowReady),
                0);
    }

    /**
     * Refuses a second call while the call screen is resumed with an active call, then applies the
     * caller-info rules in order. approval_required with pending shows the under-review dialog.
     * approval_required or required with none, and optional with none, open RegisterCallerInfo
     * with makeCall set. Every other pair, for example required with pending, goes straight to
     * startPhoneCall.
     */
    public static void startCall(Activity activity, String number) {
        if (PhoneCallScreen.activityResumed && PhoneCallManager2.isCallActive()) {
            logCallPrecheckBlocked(AnalyticsComponent.NAVIGATION, "call_in_progress", null, null);
            AppDialogs.showSimpleDialogNoCallback(
                    activity.getString(R.string.make_call_already_in_progress),
                    activity, null, activity.getString(cn.pedant.SweetAlert.R.string.dialog_ok));
            return;
        }
        MobileNumber mobileNumber = new MobileNumber(number);
        String callerInfoStatus = UserInfo.getCallerInfoRequirement();
        String callerInfoStatusDetail = UserInfo.getCallerInfoApplicationStatus();
        if (TextUtils.equals(callerInfoStatus, "approval_required") &&
                TextUtils.equals(callerInfoStatusDetail, "pending")) {
            logCallPrecheckBlocked(AnalyticsComponent.NAVIGATION, "caller_info_pending", null, null);
            AppDialogs.showErrorDialog(
                    activity.getString(R.string.caller_info_under_review), activity,
                    activity.getString(R.string.caller_info_under_review_content),
                    activity.getString(R.string.okay_got_it));
        } else if ((TextUtils.equals(callerInfoStatus, "approval_required") ||
                TextUtils.equals(callerInfoStatus, "required")) &&
                TextUtils.equals(callerInfoStatusDetail, "none")) {
            Intent w = new Intent(activity, RegisterCallerInfo.class);
            w.putExtra("makeCall", true);
            w.putExtra("callingNumber", mobileNumber);
            activity.startActivity(w);
        } else if (TextUtils.equals(callerInfoStatus, "optional") &&
                TextUtils.equals(callerInfoStatusDetail, "none")) {
            Intent w = new Intent(activity, RegisterCallerInfo.class);
            w.putExtra("callingNumber", mobileNumber);
            w.putExtra("makeCall", true);
            activity.startActivity(w);
        } else {
            startPhoneCall(activity, mobileNumber);
        }
    }

    public static void startPhoneCall(Activity activity, MobileNumber mobileNumber) {
        if (mobileNumber == null) return;

        // && binds tighter than ||, so the call is blocked when the activity is invalid, or when
        // it is a LifecycleOwner that has not reached STARTED. Activities without a lifecycle pass
        // unless invalid.
        boolean sourceStopped = AppUtils.isActivityInvalid(activity)
                || activity instanceof androidx.lifecycle.LifecycleOwner
                && !((androidx.lifecycle.LifecycleOwner) activity).getLifecycle().getCurrentState()
                .isAtLeast(androidx.lifecycle.Lifecycle.State.STARTED);
        if (sourceStopped) {
            logCallPrecheckBlocked(AnalyticsComponent.NAVIGATION, "source_activity_stopped", null, null);
            return;
        }

        // The invite is registered and makeCallPending is set before the call screen starts.
        // Request code 112 routes its result back to the calling activity's onActivityResult.
        PhoneCallManager2.getInstance().addInvite(new ValueHolder(mobileNumber.number));
        PhoneCallScreen.makeCallPending = true;
        Intent w = new Intent(activity, PhoneCallScreen.class);
        w.putExtra("callingNumber", mobileNumber);
        w.putExtra("makeCall", true);
        activity.startActivityForResult(w, 112);
    }

    /**
     * Builds a pipe-separated label, for example
     * reason=insufficient_credits|plan=free|suggested_actions=watch_ads,upgrade. A null or empty
     * reason becomes "unknown", and a null component falls back to NAVIGATION. extraDetail is
     * appended raw after a bare pipe. Empty optional parts are left out entirely.
     */
    public static void logCallPrecheckBlocked(AnalyticsComponent component, String reason,
                                              String extraDetail, String suggestedActionsStr) {
        String plan = account.isFreePlan() ? "free" : "paid";
        if (component == null) component = AnalyticsComponent.NAVIGATION;

        AnalyticsEvent event = AnalyticsEvent.callPrecheckBlocked;
        StringBuilder label = new StringBuilder();
        label.append("reason=").append((reason == null || reason.isEmpty()) ? "unknown" : reason);
        label.append("|plan=").append(plan.isEmpty() ? "unknown" : plan);

        if (extraDetail != null && !extraDetail.isEmpty()) {
            label.append('|').append(extraDetail);
        }
        if (suggestedActionsStr != null && !suggestedActionsStr.isEmpty()) {
            label.append("|suggested_actions=").append(suggestedActionsStr);
        }
        analytics.logEventWithLabel(component, event, label.toString());
    }

    /**
     * String.concat throws on a null result, so callers must pass a value. logOtpOnlyFreeAds
     * builds the same label with + and accepts null.
     */
    public static void logOtpOnlyFreeAdsResult(String result) {
        analytics.logEventWithLabel(AnalyticsComponent.NAVIGATION, AnalyticsEvent.userAction,
                "otp_only_free_ads|result=".concat(result));
    }

    /**
     * For the call context, the JSON goes through PurchaseEligibility.parse so openEarnPoints
     * fills the extras. Any other context reads the raw points_info and ads_info objects and
     * stores -1 for each number the server left out. A null response opens EarnPoints with only
     * the two context extras.
     */
    public static void openEarnPointsFromJson(Activity activity, JSONObject rawResponse, String nextActionType) {
        if (rawResponse != null && "call".equals(nextActionType)) {
            openEarnPoints(activity, PurchaseEligibility.parse(rawResponse));
            return;
        }

        Intent intent = new Intent(activity, EarnPoints.class);
        intent.putExtra("from_insufficient_balance", true);
        intent.putExtra("earn_free_points_context", nextActionType);
        if (rawResponse != null) {
            JSONObject pointsInfo = rawResponse.optJSONObject("points_info");
            JSONObject adsInfo = rawResponse.optJSONObject("ads_info");
            if (pointsInfo != null) {
                intent.putExtra("points_shortfall", pointsInfo.optDouble("points_shortfall", -1.0));
                intent.putExtra("required_points", pointsInfo.optDouble("points_required", -1.0));
            }
            if (adsInfo != null) {
                intent.putExtra("ads_needed", adsInfo.optInt("ads_needed", -1));
            }
        }
        activity.startActivity(intent);
    }

    /**
     * Sorts a rating-recommended product id into a screen. Verification add-ons open the
     * verification upgrade with the id. Account plans go to the upgrade page or the
     * recommended-plan flow. Anything else is reported as an error before the recommended-plan
     * flow opens with no id. An invalid activity or an empty id does nothing.
     */
    public static void openPurchaseOrUpgradeOrChangeNumberPage(Activity activity, String productId) {
        if (!AppUtils.isActivityInvalid(activity) && !TextUtils.isEmpty(productId)) {
            int uiKind = resolveRatingRecommendedUiKind(productId);
            if (uiKind == 1) {
                Intent intent = new Intent(activity, VerificationUpgradeActivity.class);
                intent.putExtra("extra_rating_recommended_verify_product_id", productId);
                activity.startActivity(intent);
                return;
            }
            if (uiKind == 2) {
                // The ternary yields true only for a non-empty id that is not a Canadian weekly
                // product, on an account that is neither free nor trial. A paid user with a
                // supported plan SKU gets UpgradePlanNew. Either Canadian weekly product, or any
                // id on a free or trial account, takes openRecommendedPlan.
                if (!TextUtils.isEmpty(productId) && !isPlanProductId(productId)
                        ? !account.isFreeOrTrialPlan() : false) {
                    openUpgradePlan(activity, productId);
                } else {
                    openRecommendedPlan(activity, productId);
                }
                return;
            }
            analytics.reportError(new IllegalStateException(MethodToInvoke.concat(
                    "launchRatingRecommendedUpsell: unclassified rating product id=", productId)));
            // A null id fails isPlanProductId, so openRecommendedPlan runs its continuation at
            // once without prefetching.
            openRecommendedPlan(activity, null);
        }
    }

    // 1: verification add-on, 2: account plan, 3: unclassified
    private static int resolveRatingRecommendedUiKind(String productId) {
        if (TextUtils.isEmpty(productId)) return 3;
        // The verify-code test must come first. An id like addon_verify_code_monthly contains
        // addon_verify_code and gives 1, while any other addon_ id gives 3 before the plan checks
        // can claim it.
        if (productId.contains("addon_verify_code")) return 1;
        if (productId.startsWith("addon_")) return 3;
        if (AppHelpers.isPlanPhoneNumber(productId) || CurrentPlan.getInstance().isSupportedSku(productId)) {
            return 2;
        }
        return 3;
    }

    public static void openNewMessage(Context context) {
        analytics.logEvent(AnalyticsComponent.NAVIGATION, AnalyticsEvent.goToNewMessagePage);
        context.startActivity(new Intent(context, NewMessageNew.class));
    }

    /**
     * Wires a server validation to a timeout. runOnce bundles the status, activity, callbacks and
     * component for the response handler. The timeout runnable and DismissOnceSupplier share one
     * AtomicBoolean, and the supplier also holds the handler, the posted timeout and the loading
     * dialog, so the response path can reach both.
     */
    public static void fetchWithTimeout(
            String successStatus,
            Activity activity,
            LoadingLogoDialog loadingDialog,
            MultiTaskRunnable onSuccess,
            TaskRunnable onFailure,
            DialogRunnable onNetworkError,
            AnalyticsComponent component) {
        DeferredAction2 runOnce = new DeferredAction2(
                successStatus, activity, onSuccess, onFailure, onNetworkError, component, 0);
        AtomicBoolean cancelled = new AtomicBoolean();
        Handler mainHandler = new Handler(Looper.getMainLooper());
        MultiTaskRunnable timeoutRunnable = new MultiTaskRunnable(cancelled, loadingDialog, onFailure, 4);
        // The 20-second timer is posted on the main looper before the request starts, so it runs
        // even if the request never answers. The timeout runnable carries onFailure and the
        // dialog.
        mainHandler.postDelayed(timeoutRunnable, 20000L);
        DismissOnceSupplier dismissOnce = new DismissOnceSupplier(cancelled, mainHandler, timeoutRunnable, loadingDialog);
        ServerSideApi.validateCall(
                new ServerResponseHandler(
                        dismissOnce, successStatus, onSuccess, onNetworkError, activity, component, runOnce, onFailure, 1),
                successStatus);
    }

    /**
     * Normalizes the account's verification channel: null, empty or "none" count as "sms", and
     * "email" in any case returns "email". Any method other than "info" also becomes "email" when
     * the login id is a valid email address. So a stored null with an email login gives "email",
     * "info" stays "info" whatever the login, and "sms" with a phone login stays "sms".
     */
    public static String getVerificationMethod() {
        String verifyMethod = account.getVerifyMethod();
        if (verifyMethod == null || verifyMethod.isEmpty() || "none".equals(verifyMethod)) {
            verifyMethod = "sms";
        }
        if ("email".equalsIgnoreCase(verifyMethod) ||
                !"info".equals(verifyMethod) && AppHelpers.isValidEmail(UserInfo.getLoginId())) {
            return "email";
        }
        return verifyMethod;
    }

    /**
     * link.kind 0 and 1 carry an action with its number and contact fields; 2 and 3 carry a URL to
     * open; other kinds do nothing. The fields are cast to String, so each must hold a String or
     * null.
     */
    public static void handleNotificationAction(Activity activity, LinkInfo link, String originalUrl) {
        switch (MethodToInvoke.ordinal(link.kind)) {
            case 0:
            case 1: {
                String actionType = (String) link.action;
                String contactNumberForNote = (String) link.number;
                String contactType = (String) link.contactType;
                String contactNumber = (String) link.contactNumber;
                if (TextUtils.isEmpty(actionType)) {
                    return;
                }
                AnalyticsComponent component = AnalyticsComponent.NAVIGATION;
                switch (actionType) {
                    case "update_payment_method": {
                        // The subscription id stays empty if reading the current plan throws, so
                        // the management page still opens, just without a product id.
                        String subscriptionId = "";
                        try {
                            subscriptionId = UserInfo.getCurrentPlan().productId;
                        } catch (Exception ignored) {
                        }
                        openExternalUrl(activity, TrackableActivity.buildGooglePlaySubscriptionManagementUrl(
                                subscriptionId, activity.getPackageName()));
                        return;
                    }
                    case "insufficient_balance":
                        openCreditsOrPoints(activity);
                        return;
                    case "to_promotion_get_plan":
                        ServerSideApi.openNumberPurchase(activity, "CA", MobileNumber.Type.LOCAL, true, true, false, true);
                        return;
                    case "to_promotion_verification": {
                        analytics.logEvent(component, AnalyticsEvent.goToAddOnVerificationCodePageAndPurchase);
                        Intent intent = new Intent(activity, AddOnVerificationCodeNew.class);
                        intent.putExtra("purchasingPromotionProduct", true);
                        activity.startActivity(intent);
                        return;
                    }
                    case "to_credits_purchase":
                        openCreditsPurchase(activity);
                        return;
                    case "to_chat":
                    case "unread_message":
                    case "stay_connected":
                        SpecialPromotionLinkRouter.routeSpecialPromotionLink(
                                activity, actionType, contactNumberForNote, originalUrl, "", null, null);
                        return;
                    case "upgrade_verify_code_annual": {
                        // With a number, the annual-plan screen gets it under a fixed key. Without
                        // one, the miss is logged, and the original URL, or null when empty, is
                        // put under a key read from string resources instead.
                        if (!TextUtils.isEmpty(contactNumberForNote)) {
                            Intent intent = new Intent(activity, NumberOnlyAnnualPlanActivity.class);
                            intent.putExtra("upgrade_verify_code_annual_phone_number", contactNumberForNote);
                            activity.startActivity(intent);
                            return;
                        }
                        AnalyticsLogger.getInstance().logEventWithLabel(component, AnalyticsEvent.view,
                                "Missing annual verify-code notification link number");
                        Intent intent = new Intent(activity, NumberOnlyAnnualPlanActivity.class);
                        intent.putExtra(activity.getString(R.string.number_only_annual_plan_phone_number),
                                TextUtils.isEmpty(originalUrl) ? null : originalUrl);
                        activity.startActivity(intent);
                        return;
                    }
                    case "resubscribe":
                    case "to_subscription_page":
                        openUpgradePlan(activity, null);
                        return;
                    case "verification_upgrade_page":
                        openVerificationUpgrade(activity,
                                TrackableActivity.getVerificationUpgradeDeepLinkNumber(contactNumberForNote));
                        return;
                    case "to_verification_instruction":
                        AppUtils.openVerificationInstruction(activity);
                        return;
                    case "contact":
                        // Contact actions need a logged-in account with a phone number. "text"
                        // opens a chat with the number, "call" goes through dialNumber and its
                        // checks, and any other type or state does nothing.
                        if (UserInfo.isLoggedIn() && UserInfo.hasPhoneNumber()) {
                            if (TextUtils.equals(contactType, "text")) {
                                Intent intent = new Intent(activity, Chat.class);
                                intent.putExtra("number", contactNumber);
                                activity.startActivity(intent);
                                return;
                            }
                            if (TextUtils.equals(contactType, "call")) {
                                dialNumber(contactNumber, activity, null, component);
                            }
                        }
                        break;
                    case "to_verification_inbox":
                        activity.startActivity(new Intent(activity, VerificationCodeInboxActivity.class));
                        return;
                    default:
                        // The promotion router gets the first try, tagged "tray". Only when it
                        // declines and the action is an https deep link is the action string
                        // itself opened as a URL; otherwise nothing happens.
                        if (SpecialPromotionLinkRouter.routeSpecialPromotionLink(
                                activity, actionType, contactNumberForNote, originalUrl, "", null, "tray")
                                || !TrackableActivity.isHttpsDeepLinkAction(actionType)) {
                            break;
                        }
                        openExternalUrl(activity, actionType);
                        return;
                }
                return;
            }
            case 2:
            case 3:
                openExternalUrl(activity, (String) link.url);
                return;
            default:
        }
    }

    /**
     * Empty or null URLs are ignored before parsing, and launching is left to
     * AppUtils.openBrowserSafely.
     */
    public static void openExternalUrl(Activity activity, String url) {
        if (TextUtils.isEmpty(url)) return;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        AppUtils.openBrowserSafely(activity, intent);
    }

    /**
     * resolveActivity is checked first, so a device with no app for the URL gets a toast rather
     * than an ActivityNotFoundException. url must not be null, because Uri.parse throws on null.
     */
    public static void openUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
            return;
        }
        Toast.makeText(context, "No application can handle this request. Please install a web browser.", Toast.LENGTH_LONG).show();
    }

    public static void openVelteRa(Context context) {
        context.startActivity(new Intent(context, VelteRaActivity.class).putExtra("keep_number_mode", true));
    }

    public static long lastActionTime = 0L;

    /**
     * A null landing intent means resolveLaunchIntent already started a screen or a request, or
     * had nothing to start, so nothing more happens here.
     */
    public void openLaunchScreen(Activity activity) {
        Intent landing = resolveLaunchIntent(activity);
        if (landing != null) activity.startActivity(landing);
    }

    /**
     * Maps CampaignType ordinals to welcome pages. Ordinals 1 to 4 each have their own page, 5 to
     * 18 share WelcomeCampaignNew, and any other ordinal returns null, which openWelcomeCampaign
     * and getFirstPage treat as no page. Like the switch in resolveLaunchIntent, it depends on the
     * enum's declaration order.
     */
    public static Intent buildWelcomeIntent(Context context) {
        switch (UserInfo.getCampaignType().ordinal()) {
            case 1:
                return new Intent(context, WelcomeFreeTextNew.class);
            case 2:
                return new Intent(context, WelcomeFreeCallNew.class);
            case 3:
                return new Intent(context, WelcomeInternationalCallNew.class);
            case 4:
                return new Intent(context, WelcomeEsimNew.class);
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
                return new Intent(context, WelcomeCampaignNew.class);
            default:
                return null;
        }
    }

    /**
     * Without an account token, the welcome bootstrap runs with this activity's tracker, created
     * on first use and kept for later attempts. With a token, the existing-user route is taken
     * instead.
     */
    public static void routeNewUser(Activity activity, IntentCallback intentCallback) {
        analytics.logEvent(AnalyticsComponent.NAVIGATION, AnalyticsEvent.gotoNextPageForNewUser);
        if (UserInfo.getAccountToken().isEmpty()) {
            WeakHashMap<Activity, WelcomeBootstrapTracker> trackers = pendingBootstraps;
            WelcomeBootstrapTracker bootstrapTracker = trackers.get(activity);
            if (bootstrapTracker == null) {
                bootstrapTracker = new WelcomeBootstrapTracker();
                trackers.put(activity, bootstrapTracker);
            }
            requestWelcomeBootstrap(activity, intentCallback, bootstrapTracker);
        } else {
            routeExistingUser(activity, intentCallback);
        }
    }

    public static void openChooseCarrier(TrackableActivity activity) {
        analytics.logEvent(AnalyticsComponent.NAVIGATION, AnalyticsEvent.goToChooseCarrierPage);
        activity.startActivity(new Intent(activity, ChooseCarrier.class));
    }

    public static void openContactList(Context context) {
        context.startActivity(new Intent(context, ContactListActivity.class));
    }

    /**
     * Arrays.asList gives a fixed-size list, so buildDestinationCountryIntent copies it into an
     * ArrayList before putting it in an intent.
     */
    public static final List<String> supportedCountries = Arrays.asList("US", "CA", "GB", "AU", "IL", "MX");

    /**
     * The title is a string resource id stored as an int, not text. values and displayed_values
     * are built from the same codes as parallel lists, one label per country code.
     */
    public static Intent buildDestinationCountryIntent(Context ctx) {
        ArrayList<String> values = new ArrayList<>(supportedCountries);
        Intent w = new Intent(ctx, SingleSelectionNew.class);
        w.putExtra("title", R.string.destination_country);
        w.putStringArrayListExtra("values", values);
        w.putStringArrayListExtra("displayed_values", MultiSelectActivity.buildCountryLabels(ctx, values));
        w.putExtra("extra_adding_another_number", true);
        return w;
    }

    /**
     * Reuses an EsimManagementActivity already in the stack, with the same flags as openDataTab.
     */
    public static void openEsimManagement(Context context) {
        Intent intent = new Intent(context, EsimManagementActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    /**
     * The extra keys come from string resources, so the receiving screen must read them with the
     * same resources. The activation state is 1 here and 0 in openEsimActivation, which also sends
     * the amount paid and the currency.
     */
    public static void openEsimOrder(Context context, String productId, String orderId) {
        Intent intent = new Intent(context, EsimActivationActivity.class);
        intent.putExtra(context.getString(R.string.esim_product_id), productId);
        intent.putExtra(context.getString(R.string.esim_order_id), orderId);
        intent.putExtra(context.getString(R.string.esim_activation_state), 1);
        context.startActivity(intent);
    }

    /**
     * Returns whether a dialog was shown; handleValidateCallResult moves on to other dialogs on
     * false. With points info present, paid accounts get a purchase-or-upgrade dialog, and free or
     * trial accounts get an explanation with rate and shortfall. Without it, only upgrade,
     * purchase_points and watch_ads from the server's suggestions are offered. An invalid activity
     * or an empty action list returns false.
     */
    public static boolean showInsufficientBalanceDialog(final Activity activity,
                                                        PurchaseEligibility eligibility,
                                                        final Runnable onActionCompleted) {
        PriceRange pointsInfo = eligibility.pointsInfo;
        IndexValue adsInfo = eligibility.adsInfo;
        List<String> suggestedActions = eligibility.suggestedActions;
        if (pointsInfo != null) {
            if (!AppUtils.isActivityInvalid(activity)) {
                if (!account.isFreeOrTrial()) {
                    return AppDialogs.showPhoneOptionsDialog(
                            activity,
                            activity.getString(R.string.send_message_failed_no_sharing_credits_title),
                            activity.getString(R.string.send_message_failed_no_sharing_credits_content),
                            Arrays.asList("purchase_points", "upgrade"),
                            new ActionConsumer(activity, onActionCompleted, eligibility, 2));
                }
                // "0.00" keeps two decimals for the rate, while "0.##" drops trailing zeros. So
                // minPoints 0.5 reads "0.50", maxPoints 3.0 reads "3", and 2.25 stays "2.25".
                String ratePerMin = new DecimalFormat("0.00").format(pointsInfo.minPoints);
                String rateMessage = activity.getString(R.string.call_insufficient_balance_rate_message, ratePerMin);
                String pointsNeeded = new DecimalFormat("0.##").format(pointsInfo.maxPoints);
                String message = activity.getString(R.string.call_insufficient_points_plan_explanation) + "\n"
                        + rateMessage + "\n\n"
                        + activity.getString(R.string.call_insufficient_points_first_shortfall, pointsNeeded);
                return AppDialogs.showPhoneOptionsDialog(
                        activity,
                        activity.getString(R.string.call_insufficient_points_first_title),
                        message,
                        Arrays.asList("earn_free_points", "purchase_points", "upgrade"),
                        new ActionConsumer(activity, onActionCompleted, eligibility, 1));
            }
        } else if (!suggestedActions.isEmpty() && !AppUtils.isActivityInvalid(activity)) {
            AdWaterfallManager waterfall = AdWaterfallManager.getInstance();
            // The set drops duplicates while keeping first-seen order, so suggestions ["Upgrade ",
            // "watch_ads", "upgrade"] become [upgrade, watch_ads]. Actions outside the three
            // names, such as earn_free_points or complete_task, are dropped here.
            Set<String> whitelistedSet = new LinkedHashSet<>();
            for (String action : suggestedActions) {
                String normalized = action.toLowerCase(Locale.US).trim();
                if ("upgrade".equals(normalized) || "purchase_points".equals(normalized) || "watch_ads".equals(normalized)) {
                    whitelistedSet.add(normalized);
                }
            }
            List<String> whitelisted = waterfall.filterWatchAds(new ArrayList<>(whitelistedSet));
            // The alternate ordering is used only when more ads are needed than
            // AppConstants.watchAdsThreshold and some suggested action passes SuggestedActionMatcher(1).
            boolean ui_ordering = adsInfo != null && adsInfo.index > AppConstants.watchAdsThreshold
                    && suggestedActions.stream().anyMatch(new SuggestedActionMatcher(1));
            // If ordering leaves no actions, no dialog is shown and false is returned.
            List<String> orderedActions = AdWaterfallManager.orderActions(whitelisted, ui_ordering);
            if (!orderedActions.isEmpty()) {
                double shortfall = pointsInfo == null ? -1.0 : pointsInfo.maxPoints;
                int ads = adsInfo == null ? -1 : adsInfo.index;
                boolean hasEarnPoints = orderedActions.contains("earn_free_points");
                boolean hasWatchAds = orderedActions.contains("watch_ads");
                // The message comes from the first case that holds: the earn-points text, then
                // points and ads together, points only, ads only, and finally the generic
                // no-credits text. Counts appear only when positive.
                String msg;
                if (hasEarnPoints) {
                    msg = shortfall > 0.0
                            ? activity.getString(R.string.call_insufficient_balance_actions_message_points_only,
                            new DecimalFormat("0.##").format(shortfall))
                            + " "
                            + activity.getString(R.string.get_more_points_message)
                            : activity.getString(R.string.get_more_points_message);
                } else if (shortfall > 0.0 && ads > 0 && hasWatchAds) {
                    msg = activity.getString(R.string.call_insufficient_balance_actions_message_both,
                            new DecimalFormat("0.##").format(shortfall), ads);
                } else if (shortfall > 0.0) {
                    msg = activity.getString(R.string.call_insufficient_balance_actions_message_points_only,
                            new DecimalFormat("0.##").format(shortfall));
                } else if (ads > 0 && hasWatchAds) {
                    msg = activity.getString(R.string.call_insufficient_balance_actions_message_ads_only, ads);
                } else {
                    msg = activity.getString(R.string.send_message_failed_no_sharing_credits_content);
                }
                return AppDialogs.showPhoneOptionsDialog(
                        activity,
                        activity.getString(R.string.insufficient_balance_title),
                        msg,
                        orderedActions,
                        new ActionConsumer(activity, onActionCompleted, eligibility, 0));
            }
        }
        return false;
    }

    /**
     * Uses the second number when the account has a phone number and that second number is
     * non-empty; otherwise it falls back to PaywallHelper.getBririVelLabel(). getSecondNumber must
     * not return null. An empty result is treated by openNumberPurchaseOrFetch and
     * fetchMobileNumbers as having no number.
     */
    public static String getActiveNumber() {
        boolean hasNumber = UserInfo.hasPhoneNumber();
        String activeNumber = "";
        String secondNumber = hasNumber ? UserInfo.getSecondNumber() : "";
        if (!secondNumber.isEmpty()) {
            activeNumber = secondNumber;
        }
        if (activeNumber.isEmpty()) {
            return PaywallHelper.getBririVelLabel();
        }
        return activeNumber;
    }

    /**
     * Without a nickname, a non-cancelable dialog asks for nickname and email. The email field is
     * locked when isSameUserEmail holds, and the confirm handler gets both inputs plus an
     * ActionTask that keeps friendUrl. With a nickname, a loading dialog is shown and a "Chat"
     * invite link is generated. Its listener carries the token, both numbers, account id, nickname
     * and friendUrl, and reports to a CallbackHub.
     */
    public static void openChatWithNickname(SearchUser AppCompatActivity, String friendUrl) {
        if (UserInfo.getNickname().isEmpty()) {
            ActionTask onSaveComplete = new ActionTask(9, AppCompatActivity, friendUrl);
            if (AppUtils.isActivityInvalid(AppCompatActivity)) return;
            EditTextAutoClear nicknameInput = new EditTextAutoClear(AppCompatActivity, null);
            EditTextAutoClear emailInput = new EditTextAutoClear(AppCompatActivity, null);
            nicknameInput.setHint(R.string.nickname);
            emailInput.setHint(R.string.account_info_email);
            nicknameInput.setText(UserInfo.getNickname());
            emailInput.setText(account.getUserEmail());
            if (account.isSameUserEmail()) emailInput.setEnabled(false);
            LinearLayout dialogContent = new LinearLayout(AppCompatActivity);
            dialogContent.setOrientation(LinearLayout.VERTICAL);
            dialogContent.addView(nicknameInput);
            dialogContent.addView(emailInput);
            String titleText = AppCompatActivity.getString(R.string.please_set_nickname_and_email);
            String confirmButtonText = AppCompatActivity.getString(cn.pedant.SweetAlert.R.string.dialog_ok);
            String cancelButtonText = AppCompatActivity.getString(cn.pedant.SweetAlert.R.string.dialog_cancel);
            SweetAlertDialog saveDialog = new SweetAlertDialog(AppCompatActivity, SweetAlertDialog.WARNING_TYPE)
                    .setTitleText(titleText)
                    .setContentText("")
                    .setCustomView(dialogContent)
                    .setCancelText(cancelButtonText)
                    .setCancelClickListener(new androidx.appcompat.widget.a_2(6))
                    .setConfirmText(confirmButtonText)
                    .setConfirmClickListener(
                            new CountrySelectionHandler(nicknameInput, emailInput, AppCompatActivity, onSaveComplete, 2));
            // A non-cancelable dialog ignores Back and outside touches, so only the cancel or
            // confirm button closes it.
            saveDialog.setCancelable(false);
            AppDialogs.adjustContentLines(saveDialog, "");
            AppDialogs.showStyledDialog(saveDialog);
            return;
        }
        CallbackHub onInviteReady = new CallbackHub(AppCompatActivity, 2);
        String token = UserInfo.getAccountToken();
        String userNumber = UserInfo.getUserNumber();
        String secondNumber = UserInfo.getSecondNumber();
        String fn = UserInfo.getNickname();
        String profileInfo = UserInfo.getAccountId();
        AppDialogs.showStyledDialog(ServerSideApi.createLoadingDialog(AppCompatActivity, R.string.server_connecting));
        AnalyticsLogger.generateInviteLink("Chat", AppCompatActivity, new SendFriendInvitationListener(
                token,
                userNumber,
                secondNumber,
                profileInfo,
                friendUrl,
                fn,
                onInviteReady));
    }

    public static void openSelectCountry(TrackableActivity activity, MobileNumber mobileNumber) {
        analytics.logEvent(AnalyticsComponent.NAVIGATION, AnalyticsEvent.goToSelectCountryPage);
        Intent intent = new Intent(activity, SelectCountry.class);
        intent.putExtra("mobileNumber", mobileNumber);
        activity.startActivity(intent);
    }

    /**
     * Contacts without an address-book id are ignored. The log uses the caller's component with
     * the label peer_message_avatar.
     */
    public static void openContactDetail(TrackableActivity chatActivity, Contact contact, AnalyticsComponent analyticsComponent) {
        if (contact == null || !contact.hasContactId()) return;
        analytics.logEventWithLabel(analyticsComponent, AnalyticsEvent.userAction, "peer_message_avatar");
        Intent intent = new Intent(chatActivity, ContactDetail.class);
        intent.putExtra("address_book_id", contact.contactId);
        chatActivity.startActivity(intent);
    }

    /**
     * Handles a failed bootstrap request. isDone is cleared first, even for a dead activity, so a
     * later requestWelcomeBootstrap is not blocked; the failure counts only for a live activity. A
     * first failure with no retry running triggers one silent retry with isBusy set. The second
     * failure shows the network dialog with actions 14 and 15. The third and later show the
     * web-fallback dialog with actions 12 and 13. A first failure while isBusy is already set
     * shows nothing.
     */
    public static void handleBootstrapFailure(Activity activity, IntentCallback intentCallback, WelcomeBootstrapTracker bootstrapTracker) {
        bootstrapTracker.isDone = false;
        if (AppUtils.isActivityInvalid(activity)) return;

        int failureCount = bootstrapTracker.step + 1;
        bootstrapTracker.step = failureCount;
        WelcomeBootstrapTracker.track(
                activity,
                "network_failure",
                "failure_count=" + failureCount
        );

        // The first failure is retried silently once
        if (failureCount == 1 && !bootstrapTracker.isBusy) {
            bootstrapTracker.isBusy = true;
            WelcomeBootstrapTracker.track(activity, "silent_retry", null);
            requestWelcomeBootstrap(activity, intentCallback, bootstrapTracker);
            return;
        }

        // The higher threshold is tested first. With the order reversed, 3 or more would also
        // match >= 2 and never reach the web dialog.
        if (failureCount >= 3) {
            WelcomeBootstrapTracker.track(
                    activity,
                    "web_dialog_shown",
                    "failure_count=" + failureCount
            );
            AppDialogs.showWelcomeBootstrapDialog(
                    activity,
                    R.drawable.ic_web_fallback_purple_circle,
                    R.string.welcome_bootstrap_web_title,
                    R.string.welcome_bootstrap_web_message,
                    R.string.welcome_bootstrap_web_primary,
                    new UiActionRunnable(activity, 12),
                    new UiActionRunnable(activity, 13)
            );
            return;
        }

        if (failureCount >= 2) {
            WelcomeBootstrapTracker.track(
                    activity,
                    "network_dialog_shown",
                    "failure_count=" + failureCount
            );
            AppDialogs.showWelcomeBootstrapDialog(
                    activity,
                    R.drawable.ic_network_failed_purple_circle,
                    R.string.welcome_bootstrap_network_failed_title,
                    R.string.welcome_bootstrap_network_failed_message,
                    R.string.welcome_bootstrap_network_failed_primary,
                    new UiActionRunnable(activity, 14),
                    new UiActionRunnable(activity, 15)
            );
        }
    }

    public static void openImportNumberVerification(Context context) {
        analytics.logEvent(AnalyticsComponent.NAVIGATION, AnalyticsEvent.goToImportNumberVerificationPage);
        context.startActivity(new Intent(context, ImportNumberVerification.class));
    }

    /**
     * The flow mode is fixed to SIGN_IN, and both the Google option and the permission step after
     * verification are off.
     */
    public static void openSignInWithPassword(Context context, MobileNumber mobileNumber) {
        analytics.logEvent(AnalyticsComponent.NAVIGATION, AnalyticsEvent.goToEnterPasswordSignInPage);
        Intent intent = new Intent(context, UnifiedAccountPasswordActivity.class);
        intent.putExtra("unified_password_flow_mode", "SIGN_IN");
        intent.putExtra("mobileNumber", mobileNumber);
        intent.putExtra("show_google_on_verify", false);
        intent.putExtra("verify_success_to_ask_permission", false);
        context.startActivity(intent);
    }

    /**
     * cameFromGoogle picks flow mode 3 instead of 2 for Strings.flowModeName. It also turns on the
     * Google option and the permission step after verification.
     */
    public static void openSignUpWithPassword(Context context, MobileNumber mobileNumber, String email,
                                              boolean cameFromGoogle) {
        analytics.logEvent(AnalyticsComponent.NAVIGATION, AnalyticsEvent.goToEnterPasswordSignUpPage);
        Intent intent = new Intent(context, UnifiedAccountPasswordActivity.class);
        intent.putExtra("unified_password_flow_mode", Strings.flowModeName(cameFromGoogle ? 3 : 2));
        intent.putExtra("mobileNumber", mobileNumber);
        intent.putExtra("email", email);
        intent.putExtra("show_google_on_verify", cameFromGoogle);
        intent.putExtra("verify_success_to_ask_permission", cameFromGoogle);
        context.startActivity(intent);
    }

    /**
     * The transparent window background lets the layout's own shape show. The width comes from a
     * dimension resource, the height wraps content, and the window is centered. A dialog without a
     * window is left unchanged.
     */
    public static void styleDialogAsFloating(Dialog dialog) {
        Window window = dialog.getWindow();
        if (window == null) return;
        window.setBackgroundDrawableResource(android.R.color.transparent);
        int width = window.getContext().getResources()
                .getDimensionPixelSize(R.dimen.dialog_custom_floating_window_width);
        window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
    }

    /**
     * Creates the shared Navigator on the first call and returns that same object afterwards.
     */
    public static Navigator getInstance() {
        if (instance == null) {
            instance = new Navigator();
        }
        return instance;
    }

    /**
     * isDone acts as an in-flight guard. It is set before anything else so a second call returns
     * at once, and it is cleared again for an invalid activity here or on failure in
     * handleBootstrapFailure. The same bootstrap number is stored back to UserInfo, handed to
     * ServerSideApi and the listener, and sent with the request.
     */
    public static void requestWelcomeBootstrap(final Activity activity,
                                               final IntentCallback intentCallback,
                                               final WelcomeBootstrapTracker bootstrapTracker) {
        if (bootstrapTracker.isDone) return;
        bootstrapTracker.isDone = true;
        if (AppUtils.isActivityInvalid(activity)) {
            bootstrapTracker.isDone = false;
            return;
        }
        String userNumber = UserInfo.getBootstrapUserNumber();
        UserInfo.setBootstrapUserNumber(userNumber);
        com.google.firebase.messaging.q_2 bootstrapListener =
                new com.google.firebase.messaging.q_2(bootstrapTracker, activity, intentCallback, userNumber);
        ServerSideApi.setBootstrapNumber(userNumber);
        String deviceId = account.getDeviceId();
        String deviceCountry = AppConstants.getCountryCode();
        String appVersion = AppConstants.getAppVersion(activity);
        String deviceType = AppConstants.getDeviceType(activity);
        String afGuid = AppsFlyerLib.getInstance().getAppsFlyerUID(activity);
        String appUUID = AppleAuthManager.getPrefsInstance().getString2("app_instance_id");
        // A fresh UUID per attempt identifies the request both in the log line and in the call.
        String requestId = UUID.randomUUID().toString();
        String requestLocale = Locale.getDefault().toString();
        // An empty default locale string is replaced by en_US, so the request never carries a
        // blank locale.
        if (requestLocale.isEmpty()) requestLocale = "en_US";
        String password = UserInfo.getPassword();
        Dialog welcomeDialog = ServerSideApi.createLoadingDialog(activity, R.string.server_connecting);
        AppDialogs.showStyledDialog(welcomeDialog);
        StringBuilder builder = new StringBuilder("welcomeBootstrap - Request: deviceID=");
        builder.append(deviceId);
        builder.append(", userNumber=");
        builder.append(userNumber);
        Logger2.appendAll(builder, ", requestId=", requestId, ", locale=", requestLocale);
        Logger2.appendAll(builder, ", appVersion=", appVersion, ", deviceCategory=", deviceType);
        AnalyticsLogger.logLongMessage(builder.append(", deviceCountry=").append(deviceCountry).toString());
        String utmParamsJson = AppleAuthManager.getPrefsInstance().getString2("utm_params_json");
        String referralParams = ServerSideApi.getReferralParams();
        String playRawReferrer = AppleAuthManager.getPrefsInstance().getString2("play_raw_referrer");
        // Unset referrer and UTM preferences become empty strings, so the request gets "" rather
        // than null for each of them.
        if (playRawReferrer == null) playRawReferrer = "";
        String playUtmSource = AppleAuthManager.getPrefsInstance().getString2("play_utm_source");
        if (playUtmSource == null) playUtmSource = "";
        String playUtmMedium = AppleAuthManager.getPrefsInstance().getString2("play_utm_medium");
        if (playUtmMedium == null) playUtmMedium = "";
        String playUtmCampaign = AppleAuthManager.getPrefsInstance().getString2("play_utm_campaign");
        if (playUtmCampaign == null) playUtmCampaign = "";
        Call bootstrapCall = ServerSideApi.apiService.welcomeBootstrap(
                requestId,
                requestLocale,
                "YOUR_API_SECRET",
                "android",
                deviceId,
                userNumber,
                password,
                appVersion,
                deviceType,
                deviceCountry,
                afGuid,
                appUUID,
                utmParamsJson,
                referralParams,
                playRawReferrer,
                playUtmSource,
                playUtmMedium,
                playUtmCampaign,
                ServerSideApi.getClientInfo());
        // The loading dialog was shown before the call was built. MultiRoleHandler receives the
        // dialog's owner activity, the dialog and the call together.
        Activity dialogActivity = welcomeDialog.getOwnerActivity();
        ContactLookup.startConnection(
                false,
                welcomeDialog.getContext(),
                new MultiRoleHandler(dialogActivity, welcomeDialog, bootstrapCall, 4));
        // enqueue runs the call asynchronously. wrapCallback tags it welcome_bootstrap around the
        // listener built above.
        bootstrapCall.enqueue(
                ServerSideApi.wrapCallback(bootstrapListener, "welcome_bootstrap"));
    }

    /**
     * Returns false without a dialog for an invalid activity, and false after the upgrade prompt
     * (action 9) for a free plan; any other plan returns true. buildChangeNumberIntent and
     * showImportNumber stop when it returns false.
     */
    public static boolean checkPaidPlan(Activity activity) {
        if (AppUtils.isActivityInvalid(activity)) return false;
        if (account.isFreePlan()) {
            AppDialogs.showSimpleIconDialog(
                    activity,
                    R.drawable.ic_watch_ad_purple_circle,
                    activity.getString(R.string.free_plan_needs_upgrade_title),
                    activity.getString(R.string.free_plan_needs_upgrade_content),
                    activity.getString(cn.pedant.SweetAlert.R.string.dialog_ok),
                    new UiActionRunnable(activity, 9),
                    null);
            return false;
        }
        return true;
    }

    /**
     * Checks run in order. International plans get an ask-us dialog, and trial or import-blocked
     * plans get a cannot-import dialog. The rest branch on the import request status ordinal: 0
     * opens number entry, 1 shows the pending dialog, 2 opens ApplicationRejected typed "import",
     * and 3 shows the done dialog. Other ordinals do nothing.
     */
    public static void showImportNumber(Activity activity) {
        if (AppUtils.isActivityInvalid(activity) || !checkPaidPlan(activity)) return;
        PhoneNumberProduct currentPlan = UserInfo.getCurrentPlan();
        if (currentPlan.isInternational()) {
            AppDialogs.showSimpleDialog(activity, activity.getString(R.string.international_number_not_have_feature),
                    activity.getString(R.string.ask_us_to_import_number),
                    activity.getString(R.string.confirm),
                    new UiActionRunnable(activity, 10));
        } else if (currentPlan.trial || currentPlan.isImportBlocked()) {
            AppDialogs.showSimpleDialog(activity, activity.getString(R.string.plan_cannot_import),
                    activity.getString(R.string.plan_cannot_import_desc),
                    activity.getString(R.string.confirm),
                    new UiActionRunnable(activity, 11));
        } else {
            int statusInt = MethodToInvoke.ordinal(UserInfo.getRequestStatus(NumberType.IMPORT));
            switch (statusInt) {
                case 0:
                    activity.startActivity(new Intent(activity, ImportNumberEnterNumber.class));
                    break;
                case 1:
                    AppDialogs.showErrorDialog(activity.getString(R.string.import_number_status_pending_title), activity,
                            activity.getString(R.string.import_number_status_pending_desc),
                            activity.getString(R.string.confirm));
                    break;
                case 2:
                    Intent intent = new Intent(activity, ApplicationRejected.class);
                    intent.putExtra("type", "import");
                    activity.startActivity(intent);
                    break;
                case 3:
                    AppDialogs.showSimpleDialogNoCallback(activity.getString(R.string.import_number_status_done_title), activity,
                            null, activity.getString(R.string.confirm));
                    break;
            }
        }
    }

    /**
     * True for an account with a token whose status is not "active" and which has no phone number,
     * for example a token, status "pending" and no number. An empty token always gives false. Both
     * getters must return non-null.
     */
    public static boolean hasSignedUpWithoutSetup() {
        String accountToken = UserInfo.getAccountToken();
        String state = UserInfo.getAccountStatus();
        return !accountToken.isEmpty() && !(state.equals("active") || UserInfo.hasPhoneNumber());
    }

    public static void openEsimActivation(Context context, String orderId, String paid, String currencyUnit) {
        Intent intent = new Intent(context, EsimActivationActivity.class);
        intent.putExtra(context.getString(R.string.esim_order_id), orderId);
        intent.putExtra(context.getString(R.string.esim_activation_state), 0);
        intent.putExtra(context.getString(R.string.esim_purchase_paid), paid);
        intent.putExtra(context.getString(R.string.esim_purchase_currencyUnit), currencyUnit);
        context.startActivity(intent);
    }

    /**
     * Reuses the send-verification layout for calls. It swaps in the call icon, title and a body
     * naming the channel, hides the message label, preview and secondary button, then re-anchors
     * the primary button. The log label reads verify_gate|surface=call|method=email for email.
     * verificationMethod must be non-null for concat. Any method other than "email" is shown as
     * the phone channel.
     */
    public static void showVerifyBeforeSendDialog(final Activity activity, final String verificationMethod, final boolean hasChosenNumber) {
        if (AppUtils.isActivityInvalid(activity)) return;
        final boolean isEmail = "email".equals(verificationMethod);
        String verifyMethodLabel = activity.getString(
                isEmail ? R.string.verify_before_send_channel_email : R.string.verify_before_send_channel_phone);
        analytics.logEventWithLabel(AnalyticsComponent.NAVIGATION, AnalyticsEvent.userAction,
                "verify_gate|surface=call|method=".concat(verificationMethod));

        final Dialog dialog = new Dialog(activity);
        View content = LayoutInflater.from(activity).inflate(R.layout.dialog_ready_to_send_verification, null);
        dialog.setContentView(content);
        dialog.setCancelable(true);
        styleDialogAsFloating(dialog);
        dialog.setOnShowListener(new ShowCallback(1, dialog));

        ((ImageView) content.findViewById(R.id.verify_before_send_icon))
                .setImageResource(R.drawable.ic_ready_to_call_purple_circle);
        ((TextView) content.findViewById(R.id.verify_before_send_title))
                .setText(R.string.verify_before_call_dialog_title);
        ((TextView) content.findViewById(R.id.verify_before_send_body))
                .setText(activity.getString(R.string.verify_before_call_dialog_message, verifyMethodLabel));
        content.findViewById(R.id.verify_before_send_message_label).setVisibility(View.GONE);
        content.findViewById(R.id.verify_before_send_message_preview).setVisibility(View.GONE);
        content.findViewById(R.id.verify_before_send_secondary).setVisibility(View.GONE);

        // Re-anchor the primary button under the body text now that the message views are hidden
        final ConstraintLayout root = (ConstraintLayout) content;
        final androidx.constraintlayout.widget.ConstraintSet constraintSet = new androidx.constraintlayout.widget.ConstraintSet();
        constraintSet.clone(root);
        // 16dp is converted to pixels by density, for example 16 × 2.625 = 42 px; the int cast
        // truncates any fraction.
        final int marginPx = (int) (activity.getResources().getDisplayMetrics().density * 16.0F);
        final int primaryId = R.id.verify_before_send_primary;
        // Top and bottom constraints are cleared before reconnecting. The button then hangs below
        // the body text and sits on the parent's bottom, instead of keeping anchors to the hidden
        // views.
        constraintSet.clear(primaryId, androidx.constraintlayout.widget.ConstraintSet.TOP);
        constraintSet.clear(primaryId, androidx.constraintlayout.widget.ConstraintSet.BOTTOM);
        constraintSet.connect(primaryId, androidx.constraintlayout.widget.ConstraintSet.TOP, R.id.verify_before_send_body, androidx.constraintlayout.widget.ConstraintSet.BOTTOM, marginPx);
        constraintSet.connect(primaryId, androidx.constraintlayout.widget.ConstraintSet.BOTTOM, androidx.constraintlayout.widget.ConstraintSet.PARENT_ID, androidx.constraintlayout.widget.ConstraintSet.BOTTOM, 0);
        constraintSet.applyTo(root);
        root.setConstraintSet(null);
        root.requestLayout();

        Button primaryButton = content.findViewById(R.id.verify_before_send_primary);
        primaryButton.setText(R.string.verify_before_call_dialog_primary);
        primaryButton.setOnClickListener(new VerifyClickListener(
                dialog, verificationMethod, hasChosenNumber, activity, isEmail));

        ImageView close = content.findViewById(R.id.verify_before_send_dismiss);
        close.setOnClickListener(new MultiActionClickListener(11, verificationMethod, dialog));

        dialog.show();
    }

    /**
     * With no active number, the purchase page opens instead. Otherwise a loading dialog is shown
     * while fetchMobileNumbers runs, and ResultConsumer3 receives the dialog and activity along
     * with the result.
     */
    public static void openNumberPurchaseOrFetch(final Activity activity) {
        if (AppUtils.isActivityInvalid(activity)) return;
        if (getActiveNumber().isEmpty()) {
            openPurchaseRandomNumber(activity);
            return;
        }
        Dialog dialog = ServerSideApi.createLoadingDialog(activity, R.string.server_connecting);
        if (dialog != null) dialog.show();
        fetchMobileNumbers(activity, new ResultConsumer3(0, dialog, activity));
    }

    /**
     * An invalid activity returns without reaching the consumer at all. The empty-number case is
     * posted to the main looper rather than run inline, so it happens after this method returns.
     */
    public static void fetchMobileNumbers(Activity activity, BiConsumer consumer) {
        if (AppUtils.isActivityInvalid(activity)) {
            return;
        }
        String activeNumber = getActiveNumber();
        if (activeNumber.isEmpty()) {
            new Handler(Looper.getMainLooper()).post(new DispatchRunnable2(consumer, 18));
            return;
        }
        MobileNumber mobileNumber = new MobileNumber(activeNumber);
        String formattedNumber;
        formatting:
        {
            // The number's region code, parsed with US as the default region. An exception or an
            // empty result falls back to PhoneNumberUtils.formatNumber.
            try {
                formattedNumber = PhoneNumberUtils.phoneUtil.regionOf(PhoneNumberUtils.phoneUtil.parse(activeNumber, "US"));
                if (formattedNumber != null && !formattedNumber.isEmpty()) {
                    break formatting;
                }
            } catch (Exception ignored) {
            }
            formattedNumber = PhoneNumberUtils.formatNumber(activeNumber);
        }
        // The request sends the formatted value, the region from MobileNumber and the raw number.
        // ResponseHandler keeps both number forms and the consumer.
        ServerSideApi.getMobileNumbers("getMobileNumbers_with_reference", formattedNumber, "", "",
                mobileNumber.getRegion(), activeNumber,
                new ResponseHandler(activity, activeNumber, formattedNumber, consumer, 0));
    }

    /**
     * Every extra in the bundle is copied into the intent. This path logs with a plain name pair
     * rather than an AnalyticsEvent.
     */
    public static void openChooseMobileNumber(TrackableActivity activity, Bundle bundle) {
        AnalyticsLogger.getInstance().logPair("Navigation", "gotoChooseMobileNumberPage");
        Intent intent = new Intent(activity, ChooseMobileNumber.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * The page a sign-in, sign-up or password-reset screen goes on to: the launch page the
     * account's state calls for, or the permission page when that is not known yet.
     */
    public Intent nextPageIntent(Activity activity) {
        Intent intent = resolveLaunchIntent(activity);
        return intent != null ? intent : new Intent(activity, com.pelrenor.app.views.AskPermission.class);
    }

    /** After a sign-in saved the account token: open the next page and close the sign-in screen. */
    public void continueAfterLogin(Activity activity) {
        activity.startActivity(nextPageIntent(activity));
        activity.finish();
    }

    /**
     * The vanity-campaign check runs first, so temp accounts in that campaign also get
     * WelcomeCampaignNew in a fresh task. Other users without a token get their campaign's welcome
     * page, or null when the campaign has none. Every other account with a token goes to
     * resolveLaunchIntent.
     */
    public static Intent getFirstPage(Context context) {
        AnalyticsLogger.logLongMessage("getFirstPage");
        String token = UserInfo.getAccountToken();
        if (UserInfo.getCampaignType() == CampaignType.VANITY_NUMBER
                && (token.isEmpty() || UserInfo.isTempAccount())) {
            AnalyticsLogger.logLongMessage("getFirstPage: VANITY_NUMBER temp/empty token, WelcomeCampaignNew");
            Intent intent = new Intent(context, WelcomeCampaignNew.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            return intent;
        }
        if (token.isEmpty()) {
            Intent intent = buildWelcomeIntent(context);
            if (intent != null) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                return intent;
            }
            return null;
        }
        return new Navigator().resolveLaunchIntent(context);
    }

    /**
     * Temp accounts outside any campaign go to the selection screen through
     * ContactUtils.startIntent with the callback when they have no plan, and to the sign-up
     * options when they have one. Every other account uses resolveLaunchIntent. A null intent is
     * dropped rather than passed to the callback.
     */
    public static void routeExistingUser(Activity activity, IntentCallback intentCallback) {
        Intent intent;
        String plan = UserInfo.getAccountPlan();
        if (UserInfo.isTempAccount()) {
            if (UserInfo.getCampaignType() == CampaignType.NONE) {
                if (plan.isEmpty()) {
                    ContactUtils.startIntent(activity, new Intent(activity, MultiSelectActivity.class), intentCallback);
                    return;
                }
                intent = buildSignUpOptionIntent(activity, false);
            } else {
                intent = new Navigator().resolveLaunchIntent(activity);
            }
        } else {
            intent = new Navigator().resolveLaunchIntent(activity);
        }
        if (intent != null) intentCallback.openIntent(intent);
    }

    /**
     * The title is a string resource id, resolved for the log label and passed as an int extra.
     * The launcher must not be null, since the screen is started only through it.
     */
    public static void openSingleSelection(BusinessInfo activity, int title, ArrayList<String> items, ActivityResultLauncher<Intent> launcher) {
        analytics.logEventWithLabel(AnalyticsComponent.NAVIGATION,
                AnalyticsEvent.goToEasySingleSelectionPage,
                "Title: " + activity.getString(title));
        Intent intent = new Intent(activity, EasySingleSelection.class);
        intent.putExtra("title", title);
        intent.putStringArrayListExtra("items", items);
        launcher.launch(intent, null);
    }

    /**
     * Returns false only when the response cannot be parsed; every other outcome returns true
     * after acting. A go-ahead runs onSuccess before any logging. Otherwise the block is logged,
     * and a contact-limit text in any field wins over verification-required text, which wins over
     * the status cases. The Activity parameter named runOnce hosts every dialog.
     */
    public static boolean handleValidateCallResult(JSONObject resp, String mobileNumber,
                                                   MultiTaskRunnable onSuccess, DialogRunnable onNoSuccess,
                                                   Activity runOnce, AnalyticsComponent screen, DeferredAction2 origin) {
        PurchaseEligibility eligibility = PurchaseEligibility.parse(resp);
        if (eligibility == null) return false;
        ActionResult actionResult = eligibility.status;
        List<String> suggestedActions = eligibility.suggestedActions;

        if (eligibility.canProceed) {
            onSuccess.run();
            return true;
        }

        String denyReason = eligibility.denyReason;
        String reason = eligibility.reason;
        String resultText = eligibility.resultText;

        boolean isUnknown = suggestedActions.isEmpty();

        String detail = "";
        if (denyReason != null) detail = denyReason.trim();
        if (detail.isEmpty() && reason != null) detail = reason.trim();
        if (detail.isEmpty() && resultText != null) detail = resultText.trim();

        // The first non-blank of denyReason, reason and resultText becomes the key, lowercased
        // with spaces turned to underscores, so "Daily Limit" gives daily_limit. With all three
        // blank, the key is insufficient_credits when the server suggested actions and
        // validate_call_denied when it suggested none.
        String reasonKey = !detail.isEmpty()
                ? detail.toLowerCase(Locale.US).replace(' ', '_')
                : !isUnknown ? "insufficient_credits" : "validate_call_denied";

        // Nulls and blanks are skipped, and the rest are trimmed, lowercased and comma-joined, so
        // [" Watch_Ads", null, "", "upgrade"] becomes watch_ads,upgrade.
        StringBuilder suggestedActionsCsv = new StringBuilder();
        for (String suggestedAction : suggestedActions) {
            if (suggestedAction == null) continue;
            String trimmedAction = suggestedAction.trim();
            if (trimmedAction.isEmpty()) continue;
            if (suggestedActionsCsv.length() > 0) suggestedActionsCsv.append(',');
            suggestedActionsCsv.append(trimmedAction.toLowerCase(Locale.US));
        }
        logCallPrecheckBlocked(screen, reasonKey, null, suggestedActionsCsv.toString());

        if (resultText != null && "failed_limit_contact".equalsIgnoreCase(resultText.trim())
                || denyReason != null && "failed_limit_contact".equalsIgnoreCase(denyReason.trim())
                || reason != null && "failed_limit_contact".equalsIgnoreCase(reason.trim())) {
            AppDialogs.showFailedLimitContactDialog(runOnce, mobileNumber);
            return true;
        }

        String verificationMethod = parseFailedVerificationType(resultText);
        if (verificationMethod == null) {
            verificationMethod = parseFailedVerificationType(denyReason);
        }
        if (verificationMethod == null) {
            verificationMethod = parseFailedVerificationType(reason);
        }
        if (verificationMethod != null) {
            showVerifyBeforeSendDialog(runOnce, verificationMethod, false);
            return true;
        }

        // The status is switched by ordinal, so these cases follow ActionResult's declaration
        // order. 2 shows the logout dialog, 4 the invalid-format dialog, and 6 the
        // unsupported-region warning. eligibility.status must be non-null.
        switch (actionResult.ordinal()) {
            case 2:
                AppDialogs.showLogoutDialog(runOnce, new UiActionRunnable(runOnce, 16));
                return true;
            case 4:
                AppDialogs.showInvalidPhoneFormatDialog(runOnce, mobileNumber);
                return true;
            case 6:
                AppDialogs.showWarningDialog(runOnce,
                        runOnce.getString(R.string.free_user_make_foreign_call_failed_title),
                        runOnce.getString(R.string.call_unsupported_region_message),
                        runOnce.getString(cn.pedant.SweetAlert.R.string.dialog_ok), null);
                return true;
            default:
                // origin is the Runnable handed to the balance dialogs. When no balance dialog
                // appears, credit failures get the credits dialog, FAILED or UNKNOWN get the
                // generic warning, and any remaining status runs onNoSuccess.
                if (showInsufficientBalanceDialog(runOnce, eligibility, origin)) {
                    return true;
                }
                boolean needsCredits = actionResult == ActionResult.INSUFFICIENT_BALANCE
                        || actionResult == ActionResult.FAILED_NEGATIVE_CREDITS;
                if (needsCredits) {
                    showInsufficientCreditsDialog(runOnce, origin, screen);
                    return true;
                }
                boolean hasFailedStatus = actionResult == ActionResult.FAILED
                        || actionResult == ActionResult.UNKNOWN;
                if (hasFailedStatus) {
                    AppDialogs.showWarningDialog(runOnce,
                            runOnce.getString(R.string.call_validation_failed_title),
                            runOnce.getString(R.string.call_validation_failed_message),
                            runOnce.getString(cn.pedant.SweetAlert.R.string.dialog_ok), null);
                    return true;
                }
                onNoSuccess.run();
                return true;
        }
    }

    /**
     * Invalid activities are skipped before anything is logged. Free-plan users get the ad-based
     * balance dialog for calls, with an ActionRunnable holding the activity and r. Paid users get
     * the exceeded-limit dialog.
     */
    public static void showInsufficientCreditsDialog(Activity activity, Runnable r, AnalyticsComponent from) {
        if (AppUtils.isActivityInvalid(activity)) return;
        logCallPrecheckBlocked(from, "insufficient_credits", null, null);
        if (account.isFreePlan()) {
            AppDialogs.showInsufficientBalanceAdDialog(activity, "call",
                    new ActionRunnable(0, activity, r));
            return;
        }
        AppDialogs.showExceedLimitDialog(activity);
    }

    /**
     * Labels match the keys handled by handleInsufficientAction, including the free/paid split for
     * purchase_points. An unknown key gets the dialog's OK text. A null actionType throws, as a
     * switch on a null String does.
     */
    public static String getActionLabel(Activity activity, String actionType) {
        switch (actionType) {
            case "purchase_points":
                return activity.getString(account.isFreePlan() ? R.string.purchase_points
                        : R.string.purchase_credits);
            case "watch_ads":
                return activity.getString(R.string.watch_ads);
            case "upgrade":
                return activity.getString(R.string.let_me_upgrade);
            case "earn_free_points":
                return activity.getString(R.string.earn_free_points);
            case "complete_task":
                return activity.getString(R.string.complete_tasks_title);
            default:
                return activity.getString(cn.pedant.SweetAlert.R.string.dialog_ok);
        }
    }

    /**
     * accountNumber must not be null; only its phone number is passed on.
     */
    public static void openReactivateNumber(Context context, AccountNumber accountNumber) {
        Intent intent = new Intent(context, ReactivateNumberActivity.class);
        intent.putExtra("extra_phone_number", accountNumber.phoneNumber);
        context.startActivity(intent);
    }

    /**
     * Only free or trial accounts get this screen, and only while the activity is valid.
     */
    public static void openSolneTo(Activity activity) {
        if (account.isFreeOrTrial() && !AppUtils.isActivityInvalid(activity)) {
            activity.startActivity(new Intent(activity, SolneToActivity.class));
        }
    }

    /**
     * The raw source string is converted by CheckIn.parseEntrySource before it is put in the
     * intent.
     */
    public static void openCheckIn(Context context, String source) {
        Intent intent = new Intent(context, CheckIn.class);
        intent.putExtra("check_in_entry_source", CheckIn.parseEntrySource(source));
        context.startActivity(intent);
    }

    /**
     * Writes one long log line, prefixed by the source. It records the account plan and status,
     * whether the second number is empty, the setup state, the purchase-flow variant, the add-on
     * verify settings and whether the account is temporary. getSecondNumber must not return null.
     */
    public static void logFreePlanEntryDiagnostics(String source) {
        String secondNumber = UserInfo.getSecondNumber();
        AnalyticsLogger.logLongMessage(OnboardingUtils.concatToBuilder("Navigation.logFreePlanEntryDiagnostics:", source, " account_plan=")
                .append(UserInfo.getAccountPlan()).append(" account_status=")
                .append(UserInfo.getAccountStatus()).append(" second_number_empty=").append(secondNumber.isEmpty())
                .append(" hasSignedUpAndHasNotSetUp=").append(hasSignedUpWithoutSetup())
                .append(" cancelPurchaseFlowVariant=").append(AnalyticsLogger.cancelPurchaseFlowVariant)
                .append(" addon_verify_enabled=").append(UserInfo.isAddonVerifyEnabled())
                .append(" addon_verify_plan=").append(UserInfo.getAddonVerifyPlan()).append(" temp_account=")
                .append(UserInfo.isTempAccount()).toString());
    }

    /**
     * Logs the dial click with the plan first. A pending-activation account passes the
     * DialRetryRunnable to g_2.A and logs number_expired. Special numbers skip the validity check,
     * and other invalid numbers get the malformed or invalid-phone dialog. Valid numbers request
     * RECORD_AUDIO, with DialPermissionCallback for the grant and ActionTask 11 as the other
     * callback.
     */
    public static void dialNumber(String number, Activity activity, ContactEntry entry, AnalyticsComponent component) {
        AnalyticsComponent logComponent = component != null ? component : AnalyticsComponent.NAVIGATION;
        String plan = account.isFreePlan() ? "free" : "paid";
        analytics.logEventWithLabel(logComponent, AnalyticsEvent.callDialClicked, "plan=".concat(plan));
        DialRetryRunnable onRenewed = new DialRetryRunnable(number, activity, entry, component, 1);
        boolean numberExpired = isPendingActivation();
        ActionTask noCallback = null;
        if (!numberExpired) {
            boolean isSpecialNumber = ContactUtils.isSpecialNumber(number);
            if (!isSpecialNumber && PhoneNumberUtils.isInvalid(number, null)) {
                logCallPrecheckBlocked(component, "invalid_number", null, null);
                // For malformed numbers, the dismiss action is offered only when an entry is
                // given; noCallback is null, so other callers get none. The invalid-phone dialog
                // always gets it, wrapped in a DialogCallbackAdapter.
                ActionTask onDismiss = new ActionTask(10, entry, activity);
                if (PhoneNumberUtils.isMalformed(number)) {
                    AppDialogs.showInvalidNumberDialog(activity, entry != null ? onDismiss : noCallback);
                    return;
                }
                AppDialogs.showInvalidPhoneDialog(activity, number, true, new DialogCallbackAdapter(onDismiss, 1));
                return;
            }
            ContactUtils.requestPermission(activity, "android.permission.RECORD_AUDIO",
                    new DialPermissionCallback(activity, isSpecialNumber, number, component, entry),
                    new ActionTask(11, component, activity));
            return;
        }
        com.facebook.appevents.g_2.A(1, activity, onRenewed);
        logCallPrecheckBlocked(component, "number_expired", null, null);
    }

    /**
     * Skipped for a null context or a verified account. The email prefill comes from the login id,
     * else from the user number when that is a valid email, else nothing. NEW_TASK is added for
     * non-Activity contexts.
     */
    public static void openVerifyEmail(Context context) {
        if (context != null && !account.isAccountVerified()) {
            analytics.logEventWithLabel(AnalyticsComponent.NAVIGATION, AnalyticsEvent.goToVerifyYourAccountPage, "verify_email");
            Intent intent = new Intent(context, VerifyEmailActivity.class);
            String email = UserInfo.getLoginId();
            if (!AppHelpers.isValidEmail(email)) {
                email = UserInfo.getUserNumber();
                if (!AppHelpers.isValidEmail(email)) {
                    email = "";
                }
            }
            if (!TextUtils.isEmpty(email)) {
                intent.putExtra("email", email);
            }
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    /**
     * The login id is prefilled only if it is non-empty, not an email and a valid phone number.
     * verify_method is always sms on this path.
     */
    public static void openVerifyPhone(Context context) {
        if (context != null && !account.isAccountVerified()) {
            analytics.logEventWithLabel(AnalyticsComponent.NAVIGATION, AnalyticsEvent.goToVerifyYourAccountPage, "verify_sms");
            Intent intent = new Intent(context, VerifyAccountPhoneActivity.class);
            String phoneNumber = UserInfo.getLoginId();
            if (phoneNumber.isEmpty() || AppHelpers.isValidEmail(phoneNumber) || PhoneNumberUtils.isInvalid(phoneNumber, null)) {
                phoneNumber = "";
            }
            if (!TextUtils.isEmpty(phoneNumber)) {
                intent.putExtra("phone_number", phoneNumber);
            }
            intent.putExtra("verify_method", "sms");
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    public static void openVerifySms(Context context) {
        openVerifyPhone(context);
    }

    /** Logs the outcome of the OTP-only free-ads offer. */
    public static void logOtpOnlyFreeAds(String result) {
        analytics.logEventWithLabel(AnalyticsComponent.NAVIGATION, AnalyticsEvent.userAction,
                "otp_only_free_ads|result=" + result);
    }

    /** Logs a user path step: event, then its detail when there is one. */
    public static void trackEvent(AnalyticsComponent component, String event, String detail, Object extra) {
        // Event "open" with detail "from_tray" logs open|from_tray, while a null or empty detail
        // logs the event alone. Both are logged under userAction.
        String label = detail == null || detail.isEmpty() ? event : event + "|" + detail;
        analytics.logEventWithLabel(component, AnalyticsEvent.userAction, label);
    }

    /**
     * A screen opened from a promotion notification starts a task of its own. When it is the root
     * of its task, the main tab is put beneath it: the main tab and then the same screen (same
     * extras) are started, and this instance finishes. Returns true then, so the caller stops;
     * the relaunched screen is no longer the task root and goes on normally.
     */
    public static boolean relaunchWithoutPromotionTap(Activity activity) {
        Intent intent = activity.getIntent();
        // A screen that is not the task root already has something below it, so it is left alone.
        // A missing intent is left alone too.
        if (intent == null || !activity.isTaskRoot()) {
            return false;
        }
        analytics.logEventWithLabel(AnalyticsComponent.NAVIGATION, AnalyticsEvent.userAction,
                "relaunch_over_main_tab|screen=" + activity.getClass().getSimpleName());
        Intent mainTab = new Intent(activity, MainTabNew.class)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // setFlags(0) drops the flags copied from the original launch, so the screen is stacked on
        // the main tab rather than clearing the task again.
        Intent screen = new Intent(intent).setFlags(0);
        activity.startActivities(new Intent[] {mainTab, screen});
        activity.finish();
        return true;
    }

    /** Leaves a breadcrumb naming the navigation step about to be taken. */
    public static void logNavigation(String step) {
        // Goes to the long-message log rather than to an analytics event.
        AnalyticsLogger.logLongMessage(step);
    }
}
