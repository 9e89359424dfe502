/*
 * Decides whether to offer a free-plan user a prompt to invite the contact they are chatting with,
 * and shows that prompt. checkEligibility returns null when the prompt may appear and a short
 * reason string otherwise. recordPromotionAsync uses it as a gate: it logs the reason on a skip
 * and otherwise hands a DeferredAction to the single-thread executor. A per-day record in
 * preferences, a JSON object holding a day and a numbers array, lets recordShown mark a number so
 * checkEligibility refuses it for the rest of that day. showDialog builds the dialog and wires
 * Send and dismiss listeners that share one boolean flag.
 */
package app.friendinvite;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.callbacks.AppUtils;
import app.callbacks.AppConstants;
import app.callbacks.AnalyticsEvent;
import app.callbacks.AnalyticsLogger;
import app.callbacks.DeferredAction;
import app.callbacks.AppDialogs;
import app.callbacks.AppHelpers;
import app.callbacks.AppleAuthManager;
import app.callbacks.AnalyticsComponent;
import app.display.AdUtils;
import app.display.DismissClickListener;

import amazon.AmazonIapUtils;

import com.pelrenor.app.R;
import com.pelrenor.app.feature_rating.AppRating;
import com.pelrenor.app.models.MobileNumber;
import com.pelrenor.app.models.UserInfo;

import o.JsonDateHelper;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the Friend Invite promotional dialog to free-plan users chatting
 * with a contact that is not an in-app friend.
 *
 */
public abstract class FriendInvitePromotion {

    /**
     * Component label attached to every event sent through logEvent.
     */
    public static final AnalyticsComponent TAG = new AnalyticsComponent("FriendInvitePromotion");

    /**
     * One worker thread, so queued promotions run one after another in submission order rather
     * than concurrently.
     */
    public static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    /**
     * Bound to the main looper, so runnables posted here run on the UI thread.
     */
    public static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());


    // ─── Feature flag ─────────────────────────────────────────────

    /**
     * Called before a call screen starts. The promotion keeps no state to load up front: the flag
     * and the eligibility are read when the dialog is considered, so this only checks the flag.
     */
    public static void init() {
        isFeatureEnabled();
    }

    public static boolean isFeatureEnabled() {
        AppConstants.isTestMode.booleanValue();
        return false;
    }


    // ─── Eligibility ─────────────────────────────────────────────

    public static String checkEligibility(Activity activity, String recipientPhone) {
        // The host check comes first because the cast to FriendInviteHost further down relies on
        // it. An invalid activity is reported with the same reason.
        if (!(activity instanceof FriendInviteHost) || AppUtils.isActivityInvalid(activity)) {
            return "no_chat_host";
        }
        // Returns rating_showing while the rating sheet's in-flight flag is set, so this check
        // does not let both prompts appear together.
        if (AppRating.getInstance().starSheetInFlight.get()) {
            return "rating_showing";
        }
        if (UserInfo.getUserToken().isEmpty()) {
            return "logged_out";
        }
        FriendInviteHost host = (FriendInviteHost) activity;
        if (!UserInfo.instance.isFreePlan()) {
            return "paid_plan";
        }

        // An empty normalized number means the raw value was null or empty, or MobileNumber
        // produced no number.
        String normalizedRecipient = normalizeNumber(recipientPhone);
        if (normalizedRecipient.isEmpty()) {
            return "no_phone_number";
        }

        String normalizedChat = normalizeNumber(host.getChatNumber());
        // Once both are normalized, the recipient must match the number of the chat the host is
        // showing. A contact other than the open chat gives other_chat.
        if (!normalizedRecipient.equals(normalizedChat)) {
            return "other_chat";
        }
        if (host.isInAppFriend()) {
            return "in_app_friend";
        }
        // Test numbers from AppConstants are excluded, and they are compared through
        // containsEquivalentContact rather than plain equality.
        if (AppHelpers.containsEquivalentContact(normalizedRecipient, AppConstants.getTestNumberList())) {
            return "system_number";
        }
        isFeatureEnabled();
        String json = AppleAuthManager.getPrefsInstance().getString2("friend_invite_promotion_shown_today");
        // Today's key is the current local date formatted as yyyy-MM-dd with Locale.US, so the
        // digits stay ASCII whatever the device language. recordShown builds the key the same way,
        // which keeps the two in agreement.
        long currentTimeMillis = System.currentTimeMillis();
        TimeZone zone = TimeZone.getDefault();
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        format.setTimeZone(zone);
        JSONArray numbers = JsonDateHelper.numbersForDay(json, format.format(new Date(currentTimeMillis)));
        // A match means this number is already stored under today's date, so the prompt is
        // refused.
        for (int i = 0; i < numbers.length(); ++i) {
            if (normalizedRecipient.equals(numbers.optString(i))) {
                return "shown_today";
            }
        }
        // Null means eligible, and every other exit returns a reason that the skip log uses.
        return null;
    }


    // ─── Public API ──────────────────────────────────────────────

    public static void recordPromotionAsync(Activity activity,
                                            String recipientPhone, int channel) {
        // A skip is logged as, for example, skip|channel=<described channel>|reason=paid_plan, and
        // nothing is queued.
        String skipReason = checkEligibility(activity, recipientPhone);
        if (skipReason != null) {
            logEvent("skip" + "|channel=" + AmazonIapUtils.describeContactType(channel) + "|reason=" + skipReason);
            return;
        }

        String normalizedRecipient = normalizeNumber(recipientPhone);
        // The cast holds because checkEligibility returned null, and that requires the activity to
        // implement FriendInviteHost.
        String chatNumber = ((FriendInviteHost) activity).getChatNumber();
        DeferredAction promotion = new DeferredAction(chatNumber, channel, activity, normalizedRecipient);
        // The DeferredAction runs on the executor's thread, not the caller's.
        EXECUTOR.execute(promotion);

    }

    /**
     * Null or empty input gives an empty string, and so does input for which MobileNumber yields a
     * null number. Otherwise the parsed number is returned.
     */
    public static String normalizeNumber(String raw) {
        if (TextUtils.isEmpty(raw)) {
            return "";
        }
        MobileNumber parsed = new MobileNumber(raw);
        String number = parsed.number;
        return number != null ? number : "";
    }

    public static void recordShown(String normalizedPhone) {
        AppleAuthManager prefs = AppleAuthManager.getPrefsInstance();
        String json = prefs.getString2("friend_invite_promotion_shown_today");
        long currentTimeMillis = System.currentTimeMillis();
        TimeZone zone = TimeZone.getDefault();
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        format.setTimeZone(zone);
        String today = format.format(new Date(currentTimeMillis));
        JSONArray numbers = JsonDateHelper.numbersForDay(json, today);

        // Two arrays come from separate calls on the same JSON. updated is only searched for an
        // existing entry, while numbers is the one appended to and saved.
        JSONArray updated = JsonDateHelper.numbersForDay(json, today);
        boolean alreadyExists = false;
        for (int i = 0; i < updated.length(); ++i) {
            if (normalizedPhone.equals(updated.optString(i))) {
                alreadyExists = true;
                break;
            }
        }
        // Appending only when absent keeps each number at most once per day, even if recordShown
        // runs twice for it.
        if (!alreadyExists) {
            numbers.put(normalizedPhone);
        }

        // The saved object holds only today's date and its numbers, so anything stored under an
        // earlier day is replaced by this write.
        JSONObject result = new JSONObject();
        try {
            result.put("day", today);
            result.put("numbers", numbers);
        } catch (JSONException ignored) {}
        prefs.putString2("friend_invite_promotion_shown_today", result.toString());
    }

    public static void showDialog(Activity activity, FriendInviteHost host,
                                          String recipientPhone, int channel) {
        if (AppUtils.isActivityInvalid(activity)) {
            return;
        }

        final int ch = channel;
        // Channel 1 selects the call icon, title and body, and any other channel value uses the
        // text variants.
        final boolean isCall = ch == 1;

        String displayNumber = host.getPhoneNumber().trim();
        // A blank or whitespace-only host number falls back to MobileNumber's displayName for the
        // recipient phone.
        if (displayNumber.isEmpty()) {
            MobileNumber parsed = new MobileNumber(recipientPhone);
            String formatted = parsed.displayName;
            displayNumber = formatted;
        }

        logEvent("promotion_show|channel=".concat(AmazonIapUtils.describeContactType(ch)));

        // Build dialog from dialog_basic template
        final Dialog dialog = new Dialog(activity);
        View view = AdUtils.inflateDialogLayout(activity, R.layout.dialog_basic, null, dialog);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        // Back presses and outside touches close the dialog. That still reaches
        // InviteDismissListener and is logged as a close unless Send was tapped.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        AppDialogs.attachContentView(dialog, view);

        // Header icon & title
        ((ImageView) view.findViewById(R.id.iv_checkmark))
                .setImageResource(isCall ? R.drawable.ic_friend_invite_call : R.drawable.ic_friend_invite_text);
        ((TextView) view.findViewById(R.id.dialog_check_in_title))
                .setText(activity.getString(isCall ? R.string.friend_invite_call_title : R.string.friend_invite_text_title));

        TextView body = (TextView) view.findViewById(R.id.dialog_check_in_message);
        body.setVisibility(View.VISIBLE);
        body.setText(activity.getString(isCall ? R.string.friend_invite_call_body : R.string.friend_invite_text_body, displayNumber));

        // One-element boolean holder so the listeners share the sent flag
        final boolean[] sentFlag = new boolean[1];

        // "Send Now" button — issues the API call
        Button confirmBtn = (Button) view.findViewById(R.id.btn_confirm);
        confirmBtn.setText(R.string.friend_invite_send_now);
        // The listener stores recipientPhone as inviterName and displayNumber as phoneNumber, and
        // sends both in the request.
        confirmBtn.setOnClickListener(new SendInviteClickListener(sentFlag, ch, activity, host, dialog, recipientPhone, displayNumber));

        // "Later" dismiss link
        TextView dismissLink = (TextView) view.findViewById(R.id.tv_dismiss);
        dismissLink.setVisibility(View.VISIBLE);
        dismissLink.setText(R.string.friend_invite_later);
        dismissLink.setOnClickListener(new DismissClickListener(11, dialog));
        view.findViewById(R.id.iv_dismiss).setOnClickListener(new DismissClickListener(12, dialog));
        // The dismiss listener reads the same flag that the Send listener sets. A dismissal after
        // Send, including the one after a successful response, therefore logs no close event.
        dialog.setOnDismissListener(new InviteDismissListener(sentFlag, ch));

        dialog.show();
    }


    // ─── Helpers ─────────────────────────────────────────────────

    public static void logEvent(String message) {
        // Every event is filed under friendInvitePromotion, with the pipe-separated message as its
        // label.
        AnalyticsLogger.getInstance().logEventWithLabel(TAG, AnalyticsEvent.friendInvitePromotion, message);
    }
}
