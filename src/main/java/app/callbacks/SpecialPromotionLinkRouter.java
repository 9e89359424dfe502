/*
 * Turns a promotion or notification link string into app navigation. routeSpecialPromotionLink
 * trims the link and tests it against a fixed chain of string comparisons. On the first match it
 * starts an activity, shows a dialog, or calls a server API or Navigator helper, then returns. The
 * two static sets, built once at class load, split the recognised links into the three chat links,
 * which share one peer-resolving branch, and the 37 other actions. startRenewalUpgrade serves the
 * renew_additional_number branch. The boolean result reports whether a link was recognised and
 * routed, not whether a screen actually opened.
 */
package app.callbacks;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelrenor.app.R;
import com.pelrenor.app.feature_call.DialPadNew;
import com.pelrenor.app.feature_expired_plan.ui.BririVelNew;
import com.pelrenor.app.feature_expired_plan.ui.VelteRaActivity;
import com.pelrenor.app.views.Chat;
import com.pelrenor.app.db.ContactInboxDao;
import com.pelrenor.app.db.PaywallHelper;
import com.pelrenor.app.models.InboxItem;
import com.pelrenor.app.models.MobileNumber;
import com.pelrenor.app.models.UseCase;
import com.pelrenor.app.models.UserInfo;
import com.pelrenor.app.network.InboxRequests;
import com.pelrenor.app.network.RetrofitClient;
import com.pelrenor.app.network.ServerSideApi;
import com.pelrenor.app.tabs.MainTabNew;
import com.pelrenor.app.views.AddName;
import com.pelrenor.app.views.AddOnVirtualReceptionist;
import com.pelrenor.app.views.ContactUs;
import com.pelrenor.app.views.TeamNumber;
import com.pelrenor.app.views.TeamNumberInvite;
import com.pelrenor.app.views.TrackableActivity;
import com.pelrenor.app.views.UpgradePlanNew;
import com.pelrenor.app.views.VerificationCodeInboxActivity;
import com.pelrenor.app.views.VirtualReceptionist;

import app.display.AdUtils;
import app.ads2.AdWaterfallManager;
import app.ads2.NotificationConfig;
import app.dispatch.ActionTask;
import app.handlers.ResponseConsumer;
import app.lines.AccountNumber;
import app.lines.AccountNumberStore;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;

/** Static router for special promotion links. */
public abstract class SpecialPromotionLinkRouter {
  /**
   * Holds the three links handled by the chat branch. It is filled in the static block, so it is
   * complete before any call can route a link. Of the three, only "to_chat" may fall back to a
   * peer taken from the inbox.
   */
  public static final HashSet chatNotificationLinks;
  /**
   * Holds the 37 non-chat actions, the same strings the later branches compare against with
   * equals. The routing method itself matches on the trimmed link and does not consult this set.
   */
  public static final HashSet promotionLinkActions;
  /**
   * Requires a context and a link, which is matched after trim and case-sensitively.
   * notificationPhone and notificationMessage supply a number for the chat, expired-plan and
   * renewal links. amount feeds only the reward dialog, channelType only the channel actions, and
   * source only check-in. Returns false for a null context, an empty link, an unknown link, and a
   * few branches that need an Activity or a number they cannot find.
   */
  public static boolean routeSpecialPromotionLink(
      Context context,
      String link,
      String notificationPhone,
      String notificationMessage,
      String amount,
      String channelType,
      String source) {
    // A link made only of spaces passes this check, trims to "", matches no branch and ends at the
    // unknown-link log with false.
    if (context == null || TextUtils.isEmpty(link)) {
      return false;
    }
    // Trimming lets " to_dialer " match. Case is not folded, so "TO_DIALER" falls through as
    // unknown.
    String action = link.trim();
    if (chatNotificationLinks.contains(action)) {
      // An inactive account never reaches a chat: it is sent to the BririVelNew screen instead,
      // and the link still counts as handled.
      if (!UserInfo.isAccountActive()) {
        Intent expiredIntent = new Intent(context, BririVelNew.class);
        context.startActivity(expiredIntent);
        return true;
      }
      // An explicit phone wins. Only when it is null or blank is a number pulled out of the
      // message text.
      String phone =
          notificationPhone == null ? "" : notificationPhone.trim();
      if (phone.isEmpty()) {
        phone = NotificationConfig.extractPhoneNumber(notificationMessage);
      }
      String peerPhone;
      // Only "to_chat" may replace the number with an inbox peer; "stay_connected" and
      // "unread_message" use the number exactly as found above.
      if ("to_chat".equals(action)) {
        // Most recent usable inbox peer, used when no usable number was given.
        String recentPhone = "";
        ContactInboxDao dao = PaywallHelper.numberDao;
        // The label lets a failing DAO query leave the whole block at once, keeping recentPhone as
        // "". The branch then behaves as if the inbox were empty, and the error is still reported.
        recentInbox:
        if (dao != null) {
          ArrayList<InboxItem> items;
          try {
            items = dao.getRecentInboxItems();
          } catch (Exception e) {
            AnalyticsLogger.getInstance().reportError(e);
            break recentInbox;
          }
          // First pass drops null items and items whose other number is null, keeping the order
          // the DAO returned.
          ArrayList<String> phones = new ArrayList<>();
          int itemCount = items.size();
          for (int itemIndex = 0; itemIndex < itemCount; itemIndex++) {
            InboxItem item = items.get(itemIndex);
            if ((item != null)) {
              String otherNumber = item.otherNumber;
              if (otherNumber != null) {
                phones.add(otherNumber);
              }
            }
          }
          int phoneCount = phones.size();
          for (int phoneIndex = 0; phoneIndex < phoneCount; phoneIndex++) {
            String candidate = phones.get(phoneIndex);
            if (candidate != null) {
              String trimmed = candidate.trim();
              // A candidate must be non-blank and pass all three exclusion checks. The first one
              // that passes is kept and the scan stops, so later entries are never examined.
              if ((!trimmed.isEmpty())
                  && (!ContactUtils.isExcludedNumber(trimmed))
                  && !NumberFilters.matchesAny(
                      trimmed,
                      AppConstants.EXCLUDED_NUMBER_RULES)
                  && !AppConstants.EXCLUDED_NUMBERS
                      .contains(
                          trimmed)) {
                recentPhone = trimmed;
                break;
              }
            }
          }
        }
        // The given number is kept unless it is blank or rejected by isExcludedNumber; the rule
        // list and the fixed set applied to inbox candidates are not checked here. Example: given
        // phone blank, inbox numbers [" ", "A"] with A not excluded gives peerPhone "A".
        peerPhone = phone.trim();
        if (peerPhone.isEmpty() || ContactUtils.isExcludedNumber(peerPhone)) {
          peerPhone = recentPhone.trim();
        }
      } else {
        peerPhone = phone;
      }
      // With no peer at all the user lands on the new-message screen, and the link is still
      // reported as handled.
      if (peerPhone.isEmpty()) {
        AnalyticsLogger isolationLogger =
            AnalyticsLogger.getInstance();
        AnalyticsEvent debugEvent = AnalyticsEvent.debugLog;
        String promotionLabel =
            "promotion_"
                + action
                + "_missing_peer|fallback=to_new_message";
        isolationLogger.logEventWithLabel(
            AnalyticsComponent.NAVIGATION,
            debugEvent,
            promotionLabel);
        Navigator.openNewMessage(context);
        return true;
      }
      // For "to_chat" this holds when the inbox fallback replaced the given number; the label
      // records which stored peer was picked.
      if (!peerPhone.equals(phone)) {
        AnalyticsLogger isolationLogger =
            AnalyticsLogger.getInstance();
        AnalyticsEvent debugEvent = AnalyticsEvent.debugLog;
        StringBuilder promotionLabelBuilder =
            new StringBuilder();
        promotionLabelBuilder.append("promotion_");
        promotionLabelBuilder.append(action);
        promotionLabelBuilder.append("_last_inbox_chat|peer=");
        promotionLabelBuilder.append(peerPhone);
        String promotionLabel = promotionLabelBuilder.toString();
        isolationLogger.logEventWithLabel(
            AnalyticsComponent.NAVIGATION,
            debugEvent,
            promotionLabel);
      }
      // The chat opens only from an Activity. From any other context this branch does nothing more
      // but still returns true.
      if ((context instanceof Activity)) {
        Activity activity = (Activity) context;
        if (TextUtils.isEmpty(peerPhone)) {
          AnalyticsLogger.logLongMessage(
              "Navigation.openChatFromNotificationDeepLink skipped: empty activity/number");
        } else if (!UserInfo.isAccountActive()) {
          AnalyticsLogger.logLongMessage(
              "Navigation.openChatFromNotificationDeepLink skipped: account inactive");
        } else {
          Intent chatIntent = new Intent(activity, Chat.class);
          // An existing Chat on the stack is reused rather than stacked. setFlags replaces any
          // flags already on the intent.
          chatIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
          chatIntent.putExtra("number", peerPhone);
          // The conversation is marked opened before the validity check, so it is recorded even
          // when isActivityInvalid then blocks the start.
          InboxRequests.onConversationOpened(peerPhone);
          if (!AppUtils.isActivityInvalid(activity)) {
            activity.startActivity(chatIntent);
          }
        }
      }
      return true;
    }
    // From here each branch compares the trimmed action with equals and returns on a match; no two
    // branches test the same string.
    if ("to_dialer".equals(action)) {
      Intent dialerIntent = new Intent(context, DialPadNew.class);
      context.startActivity(dialerIntent);
      return true;
    }
    if ("to_new_message".equals(action)) {
      Navigator.openNewMessage(context);
      return true;
    }
    if ("to_check_in".equals(action)
        || "checkin".equals(action)) {
      // A null source defaults to "deeplink"; an empty string is passed through unchanged.
      String checkInSource =
          source == null ? "deeplink" : source;
      Navigator.openCheckIn(context, checkInSource);
      return true;
    }
    // The four bind-email links differ only in the UseCase handed to openUseCaseRecallLogin: CALLS
    // for chat, SMS for text, RECEIVE_CODE for verify and ESIM for esim.
    if ("to_bind_email_chat".equals(action)) {
      UseCase bindUseCase = UseCase.CALLS;
      Navigator.openUseCaseRecallLogin(
          context,
          bindUseCase);
      return true;
    }
    if ("to_bind_email_text".equals(action)) {
      UseCase bindUseCase = UseCase.SMS;
      Navigator.openUseCaseRecallLogin(
          context,
          bindUseCase);
      return true;
    }
    if ("to_bind_email_verify".equals(action)) {
      Navigator.openUseCaseRecallLogin(
          context,
          UseCase.RECEIVE_CODE);
      return true;
    }
    if ("to_bind_email_esim".equals(action)) {
      Navigator.openUseCaseRecallLogin(
          context,
          UseCase.ESIM);
      return true;
    }
    // Without an Activity this link is refused with false. "to_verification_channel" makes the
    // same openMyChannels call but returns true either way.
    if ("to_choose_verification_codes".equals(action)) {
      if (!(context instanceof Activity)) {
        return false;
      }
      Activity activity = (Activity) context;
      Navigator
          .openMyChannels(
              activity,
              null,
              null);
      return true;
    }
    if ("to_esim_tab".equals(action)) {
      Navigator.openDataTab(context);
      return true;
    }
    if ("to_my_esim".equals(action)) {
      Navigator.openEsimManagement(context);
      return true;
    }
    if ("claim_free_credits".equals(action)
        || "claim_free_points".equals(action)) {
      // An explicit amount is preferred over the message text; whichever is chosen feeds the digit
      // scan below.
      String rewardText =
          !TextUtils.isEmpty(amount)
              ? amount
              : (notificationMessage != null ? notificationMessage : "");
      // The first run of digits in the text is the reward amount; 10 if there is none.
      int amountValue = 10;
      if (rewardText != null && !rewardText.isEmpty()) {
        int end = rewardText.length();
        // Example: "Claim 25 free points" skips to '2', builds 2 then 25, stops at the space and
        // sets amountValue to 25. "free points" has no digits and keeps 10. Only the first run
        // counts, so "2x 50" yields 2.
        for (int scanIndex = 0; scanIndex < end; scanIndex++) {
          char triggerChar = rewardText.charAt(scanIndex);
          if ((triggerChar >= 48) && (triggerChar <= 57)) {
            int accumulator = 0;
            // The inner loop advances the shared scan index, and the break after it ends the outer
            // loop right after the first number.
            while (scanIndex < end) {
              char digit = rewardText.charAt(scanIndex);
              if ((digit < 48) || (digit > 57)) {
                break;
              }
              int digitNumber = digit - 48;
              accumulator =
                  accumulator * 10 + digitNumber;
              scanIndex++;
            }
            amountValue = accumulator;
            break;
          }
        }
      }
      // This flag chooses both the title string and the message string below; claim_free_credits
      // gets the credits strings.
      boolean isPointsReward =
          "claim_free_points".equals(action);
      // No dialog is shown without an Activity, yet the link is still reported as handled.
      if ((context instanceof Activity)) {
        Activity rewardActivity = (Activity) context;
        // Ads are prefetched before the validity check, so they load even when the dialog is then
        // skipped.
        AdWaterfallManager.getInstance()
            .prefetchAllAds(rewardActivity);
        // This runnable is used only by the dismiss listener attached at the end of the dialog
        // setup.
        UiActionRunnable rewardRunnable =
            new UiActionRunnable(
                rewardActivity,
                17);
        if (AppUtils
            .isActivityInvalid(
                rewardActivity)) {
          return true;
        }
        Dialog rewardDialog =
            new Dialog(rewardActivity);
        View dialogView =
            AdUtils
                .inflateDialogLayout(
                    rewardActivity,
                    R.layout
                        .dialog_basic,
                    null,
                    rewardDialog);
        // A transparent window background lets the inflated layout draw its own shape. getWindow
        // can return null, hence the guard.
        if (rewardDialog.getWindow()
            != null) {
          rewardDialog
              .getWindow()
              .setBackgroundDrawableResource(
                  android
                      .R
                      .color
                      .transparent);
        }
        rewardDialog
            .setCancelable(true);
        AppDialogs
            .attachAnimatedShowListener(
                rewardDialog,
                dialogView);
        // Texts and listeners are applied after show; they act on the same view objects, so the
        // changes appear on the visible dialog.
        rewardDialog.show();
        // Analytics screen defaults to NAVIGATION and is taken from the activity when it is a
        // TrackableActivity. Every listener below reuses it.
        AnalyticsComponent rewardScreen =
            AnalyticsComponent.NAVIGATION;
        if ((rewardActivity instanceof
            TrackableActivity)) {
          rewardScreen =
              ((TrackableActivity)
                      rewardActivity)
                  .getScreen();
        }
        AnalyticsLogger.getInstance()
            .logEventWithLabel(
                rewardScreen,
                AnalyticsEvent.userAction,
                "dialog_claimed_gift_show");
        ImageView checkmarkView =
            (ImageView)
                dialogView.findViewById(
                    R.id
                        .iv_checkmark);
        checkmarkView.setImageResource(
            R.drawable
                .ic_points_rewarded_dollar_88);
        TextView titleView =
            (TextView)
                dialogView.findViewById(
                    R.id
                        .dialog_check_in_title);
        // The title string is formatted with amountValue, so both title resources are used with
        // one integer argument.
        String rewardTitle =
            rewardActivity.getString(
                isPointsReward
                    ? R.string
                        .claimed_gift_points_title
                    : R.string
                        .claimed_gift_credits_title,
                amountValue);
        titleView.setText(rewardTitle);
        TextView messageView =
            (TextView)
                dialogView.findViewById(
                    R.id
                        .dialog_check_in_message);
        int messageText =
            isPointsReward
                ? R.string
                    .rewarded_ad_completed_message
                : R.string
                    .claimed_gift_credits_message;
        messageView.setText(messageText);
        Button confirmButton =
            (Button)
                dialogView.findViewById(
                    R.id
                        .btn_confirm);
        confirmButton.setText(
            R.string.got_it);
        View dismissButton =
            dialogView.findViewById(
                R.id
                    .tv_dismiss);
        dismissButton.setVisibility(
            8);
        // The close image runs this task through SwitchingClickListener, while the confirm button
        // has its own listener; both are tied to the same dialog and screen.
        ActionTask dismissTask =
            new ActionTask(
                6,
                rewardScreen,
                rewardDialog);
        View dismissImage =
            dialogView.findViewById(
                R.id
                    .iv_dismiss);
        dismissImage.setOnClickListener(
            new SwitchingClickListener(
                dismissTask,
                2));
        confirmButton.setOnClickListener(
            new DialogButtonClickListener(
                rewardScreen,
                rewardDialog,
                5));
        DialogCancelListener2 cancelListener =
            new DialogCancelListener2(
                rewardScreen,
                3);
        rewardDialog
            .setOnCancelListener(cancelListener);
        // A dismiss listener fires however the dialog closes, including after a cancel, so
        // rewardRunnable runs once per dialog.
        DismissCallback dismissListener =
            new DismissCallback(
                rewardRunnable,
                6);
        rewardDialog
            .setOnDismissListener(dismissListener);
      }
      return true;
    }
    // Messages mentioning "verification number" or "verification codes" go to a server lookup
    // instead. Anything else, including a null or empty message, opens BririVelNew.
    if ("to_expired_plan".equals(action)) {
      if (notificationMessage
          != null) {
        if (!notificationMessage
            .isEmpty()) {
          // Locale.ROOT keeps lower-casing independent of the device language, so the phrase match
          // behaves the same on every device.
          String normalizedMessage =
              notificationMessage.toLowerCase(
                  Locale.ROOT);
          if (normalizedMessage
                  .contains(
                      "verification number")
              || normalizedMessage.contains(
                   "verification codes")) {
            String requestedNumber =
                notificationPhone;
            if (requestedNumber
                == null) {
              requestedNumber = "";
            }
            // The number comes from, in order: getVerificationUpgradeDeepLinkNumber of the given
            // phone (null read as ""), then a number pulled from the message, then "" as the last
            // resort.
            String verificationNumber =
                TrackableActivity
                    .getVerificationUpgradeDeepLinkNumber(
                        requestedNumber);
            if (TextUtils.isEmpty(
                verificationNumber)) {
              verificationNumber =
                  NotificationConfig
                      .extractPhoneNumber(
                          notificationMessage);
            }
            if (verificationNumber
                == null) {
              verificationNumber = "";
            }
            // Routing ends once the request is sent. The callback holds the context and the number
            // and deals with the response later.
            PlanLookupCallback localCallback =
                new PlanLookupCallback(
                    context,
                    verificationNumber);
            ServerSideApi
                .getVerifyCodeNumbers(
                    context,
                    localCallback);
            return true;
          }
        }
      }
      Intent expiredIntent =
          new Intent(
              context,
              BririVelNew.class);
      context.startActivity(
          expiredIntent);
      return true;
    }
    // Only from an Activity does this start a local-number search for "CA" with fixed options;
    // either way the link counts as handled.
    if ("to_promotion_get_plan".equals(action)) {
      if ((context
          instanceof Activity)) {
        Activity upgradeActivity =
            (Activity) context;
        MobileNumber.Type localType =
            MobileNumber.Type.LOCAL;
        ServerSideApi
            .searchNumbersWithOptions(
                upgradeActivity,
                "CA",
                localType,
                true,
                true,
                false,
                true);
        return true;
      }
      return true;
    }
    if ("to_balance_plan".equals(action)
        || "to_renew_balance_plan".equals(action)) {
      // Both balance links open the same purchase flow with a null second argument.
      Navigator.openBalanceSubscriptionPurchase(
          context,
          null);
      return true;
    }
    if ("to_verification_channel".equals(action)) {
      if (context instanceof Activity) {
        Activity activity = (Activity) context;
        Navigator
            .openMyChannels(
                activity,
                null,
                null);
      }
      return true;
    }
    if ("to_get_free_number".equals(action)) {
      Navigator.openVelteRa(context);
      return true;
    }
    // Opens the main tabs with "selectedTab" set to "Inbox". addFlags on a fresh intent has the
    // same effect as setting the flags.
    if ("to_free_plan".equals(action)) {
      Intent mainTabIntent =
          new Intent(
              context,
              MainTabNew.class);
      int mainTabFlags =
          603979776;
      mainTabIntent.addFlags(
          mainTabFlags);
      String inboxTabName =
          "Inbox";
      mainTabIntent.putExtra(
          "selectedTab",
          inboxTabName);
      context.startActivity(
          mainTabIntent);
      return true;
    }
    // Number lookup mirrors the chat branch: the trimmed explicit phone first, then a number
    // extracted from the message.
    if ("renew_additional_number".equals(action)) {
      String renewalNumber =
          notificationPhone == null
              ? ""
              : notificationPhone.trim();
      if (renewalNumber.isEmpty()) {
        renewalNumber =
            NotificationConfig
                .extractPhoneNumber(
                    notificationMessage);
      }
      // This is the only branch that returns false for missing data rather than for a missing
      // Activity.
      if (renewalNumber.isEmpty()) {
        AnalyticsLogger.getInstance()
            .logEventWithLabel(
                AnalyticsComponent.NAVIGATION,
                AnalyticsEvent.debugLog,
                "renew_additional_number_missing_number");
        return false;
      }
      // A number that AccountNumberStore knows and that is not a main, non-one-time line goes
      // straight to the upgrade screen. Otherwise a DeferredAppTask is run through
      // UserInfo.showLoadingAndRun.
      boolean usedSubscription =
          startRenewalUpgrade(
              context,
              renewalNumber);
      if (usedSubscription) {
        return true;
      }
      DeferredAppTask renewalTask =
          new DeferredAppTask(
              context,
              renewalNumber,
              0);
      ResponseConsumer renewalConsumer =
          new ResponseConsumer(
              renewalTask,
              8);
      UserInfo
          .showLoadingAndRun(
              null,
              renewalConsumer);
      return true;
    }
    if ("missed_call".equals(action)) {
      Navigator.openCreditsOrPoints(context);
      return true;
    }
    if ("to_keep_number".equals(action)) {
      Intent keepIntent = new Intent(context, VelteRaActivity.class);
      // The cast selects the Parcelable overload of putExtra; a bare null would match several
      // overloads and not compile. The extra is therefore present with a null value.
      keepIntent.putExtra(
          "keep_number_snapshot",
          (Parcelable) null);
      context.startActivity(
          keepIntent);
      return true;
    }
    // Opens BririVelNew with "paid_keep_number_entry" set, while reactivation below sets
    // "keep_number_entry" on the same screen.
    if ("to_keep_number_paid".equals(action)) {
      Intent paidIntent =
          new Intent(
              context,
              BririVelNew.class);
      String paidKeepExtra =
          "paid_keep_number_entry";
      paidIntent.putExtra(
          paidKeepExtra,
          true);
      context.startActivity(
          paidIntent);
      return true;
    }
    if ("to_reactivate_number".equals(action)) {
      Intent reactivateIntent =
          new Intent(
              context,
              BririVelNew.class);
      reactivateIntent.putExtra(
          "keep_number_entry",
          true);
      context.startActivity(
          reactivateIntent);
      return true;
    }
    // Three outcomes. When the receptionist is unavailable the add-on screen opens. When no first
    // name is set, a name prompt opens, tagged with the source action. Otherwise the receptionist
    // itself opens.
    if ("virtual_receptionist".equals(action)) {
      Intent receptionistIntent;
      if (!UserInfo
          .isVirtualReceptionistAvailable()) {
        receptionistIntent = new Intent(context, AddOnVirtualReceptionist.class);
      } else {
        if (!UserInfo.hasFirstName()) {
          receptionistIntent = new Intent(context, AddName.class);
          receptionistIntent.putExtra(
              "sourceAction",
              "clickVirtualReceptionist");
        } else {
          receptionistIntent = new Intent(context, VirtualReceptionist.class);
        }
      }
      context.startActivity(
          receptionistIntent);
      return true;
    }
    if ("team_number_invite".equals(action)) {
      // Both screens are started in order, so the invite screen lands above TeamNumber. Existing
      // team members get nothing, but the link still counts as handled.
      if (!UserInfo.instance.isTeamMember()) {
        context.startActivity(new Intent(context, TeamNumber.class));
        context.startActivity(new Intent(context, TeamNumberInvite.class));
      }
      return true;
    }
    if ("contact_us".equals(action)) {
      // Outside an Activity no dialog can be shown, so the plain ContactUs screen opens and the
      // page visit is logged.
      if (!(context instanceof Activity)) {
        Navigator.analytics.logEvent(AnalyticsComponent.NAVIGATION, AnalyticsEvent.goToContactUsPage);
        Intent contactIntent = new Intent(context, ContactUs.class);
        context.startActivity(
            contactIntent);
        return true;
      }
      Activity contactActivity = (Activity) context;
      boolean isInvalid = AppUtils.isActivityInvalid(contactActivity);
      if (isInvalid) {
        return true;
      }
      Dialog dialog = new Dialog(contactActivity);
      View dialogView = AdUtils.inflateDialogLayout(contactActivity, R.layout.dialog_contact_us, null, dialog);
      if (dialog.getWindow() != null) {
        dialog.getWindow()
            .setBackgroundDrawableResource(
                android.R.color.transparent);
        // The dialog resizes when the keyboard opens over the two text fields.
        dialog.getWindow()
            .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
      }
      dialog.setCancelable(true);
      // Back or the cancel button closes the dialog; touches outside it do not.
      dialog.setCanceledOnTouchOutside(false);
      AppDialogs.attachAnimatedShowListener(dialog, dialogView);

      EditText issueInput = (EditText) dialogView.findViewById(R.id.et_contact_us_issue);
     
      EditText emailInput = (EditText) dialogView.findViewById(
          R.id.et_contact_us_email);
     
      TextView issueError = (TextView) dialogView.findViewById(R.id.tv_contact_us_issue_error);
     
      TextView emailError = (TextView) dialogView.findViewById(R.id.tv_contact_us_email_error);
      UserInfo userInfoHolder = UserInfo.instance;
      boolean tempAccount = UserInfo.isTempAccountNumber();
      String savedEmail = userInfoHolder.getUserEmail();
      String myNumber = UserInfo.getUserNumber();
      // The email field is pre-filled only when filterSuggestedEmail returns a non-empty string,
      // and the cursor is placed at its end.
      String prefillEmail = AppDialogs.filterSuggestedEmail(savedEmail, myNumber, tempAccount);
      if (!prefillEmail.isEmpty()) {
        emailInput.setText(prefillEmail);
        emailInput.setSelection(prefillEmail.length());
      }
      AnalyticsComponent contactScreen = AppDialogs.getScreenOf(contactActivity);
     
      View cancelButton = dialogView.findViewById(R.id.btn_contact_us_cancel);
      DialogButtonClickListener cancelListener = new DialogButtonClickListener(contactScreen, dialog, 2);
      cancelButton.setOnClickListener(cancelListener);
      View sendButtonContact = dialogView.findViewById(R.id.btn_contact_us_send);
      // Send is handed the dialog together with both inputs and their matching error views.
      DialogActionClickListener sendListener = new DialogActionClickListener(contactScreen, contactActivity, dialog, issueInput, emailInput, issueError, emailError);
      sendButtonContact.setOnClickListener(sendListener);
      DialogCancelListener2 cancelCallback = new DialogCancelListener2(contactScreen, 1);
      dialog.setOnCancelListener(cancelCallback);
      AnalyticsLogger analyticsContact = AnalyticsLogger.getInstance();
      AnalyticsComponent dialogScreenContact = AppDialogs.getScreenOf(contactActivity);
      analyticsContact.logEventWithLabel(dialogScreenContact, AnalyticsEvent.userAction, "dialog_contact_us_show");
      dialog.show();
      return true;
    }
    // Without an account id nothing opens, yet true is returned.
    if ("toll_free_registration".equals(action)) {
      String accountId = UserInfo.getAccountId();
      if (TextUtils.isEmpty(accountId)) {
        return true;
      }
      String baseUrl = RetrofitClient.resolveBaseUrl(UserInfo.getUserNumber());
      // Example: account id "42" gives the resolved base URL followed by
      // "secondline/tollfree/verification/?mobile=mobile&id=42".
      String tollFreeUrl = baseUrl + "secondline/tollfree/verification/?mobile=mobile&id=" + accountId;
      Uri tollFreeUri = Uri.parse(tollFreeUrl);
      Intent viewIntent = new Intent("android.intent.action.VIEW", tollFreeUri);
      if ((context instanceof Activity)) {
        Activity browserActivity = (Activity) context;
        AppUtils.openBrowserSafely(browserActivity, viewIntent);
        return true;
      }
      // FLAG_ACTIVITY_NEW_TASK is needed outside an Activity. Activities use openBrowserSafely
      // instead.
      viewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      context.startActivity(viewIntent);
      return true;
    }
    if ("whatsapp_business_registration".equals(action)
        || "whatsapp_message_template".equals(action)) {
      String whatsappAccountId = UserInfo.getAccountId();
      if (TextUtils.isEmpty(whatsappAccountId)) {
        return true;
      }
      // Both WhatsApp links open the same page keyed by account id. As with toll-free, an empty id
      // returns true with no action.
      String whatsappUrl = "https://business.example/secondline/meta/submit/?account_id=" + whatsappAccountId;
      Uri whatsappUri = Uri.parse(whatsappUrl);
      Intent whatsappIntent = new Intent("android.intent.action.VIEW", whatsappUri);
      if ((context instanceof Activity)) {
        Activity browserActivity = (Activity) context;
        AppUtils.openBrowserSafely(browserActivity, whatsappIntent);
        return true;
      }
      whatsappIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      context.startActivity(whatsappIntent);
      return true;
    }
    if ("try_another_channel".equals(action)) {
      Intent verificationIntent = new Intent(context, VerificationCodeInboxActivity.class);
      verificationIntent.putExtra("show_try_another_channel", true);
      // FLAG_ACTIVITY_NEW_TASK is added only when the context cannot host the new activity in its
      // own task.
      if (!(context instanceof Activity)) {
        verificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      }
      context.startActivity(verificationIntent);
      return true;
    }
    // Only these four actions pass both the action and channelType to openMyChannels; without an
    // Activity they return false.
    if ("to_reactivate_channels".equals(action)
        || "to_secure_channel".equals(action)
        || "to_unlock_channel".equals(action)
        || "to_restore_channel".equals(action)) {
      if (!(context instanceof Activity)) {
        return false;
      }
      Activity activity = (Activity) context;
      Navigator
          .openMyChannels(
              activity,
              action,
              channelType);
      return true;
    }
    // Opens the streak rewards screen only from an Activity; otherwise nothing happens and true is
    // returned.
    if ("to_streak_rewards".equals(action)) {
      if (context instanceof Activity) {
        Activity activity = (Activity) context;
        Navigator
            .openSolneTo(activity);
      }
      return true;
    }
    // Unrecognised links are logged with their trimmed text and return false.
    AnalyticsLogger.logLongMessage(
        "SpecialPromotionLinkRouter: unknown link=" + action);
    return false;
  }
  /**
   * Returns true only after starting UpgradePlanNew. False means the number is not in
   * AccountNumberStore, or is a main line that is not one-time. Example: isMain true with
   * isOneTime false returns false, while isMain true with isOneTime true proceeds.
   */
  public static boolean startRenewalUpgrade(Context context, String number) {
    AccountNumber accountNumber =
        AccountNumberStore.findByPhone(number);
    if ((accountNumber == null) || (!accountNumber.isOneTime && accountNumber.isMain)) {
      return false;
    }
    Intent upgradeIntent = new Intent(context, UpgradePlanNew.class);
    String renewalExtra = "extra_renewal_number";
    // The extra carries the stored record's phoneNumber rather than the string passed in.
    upgradeIntent.putExtra(
        renewalExtra,
        accountNumber.phoneNumber);
    // The extra flag is added only when the context is not an Activity, as in the non-Activity
    // launches above.
    if (!(context instanceof Activity)) {
      int newTaskFlag = 268435456;
      upgradeIntent.addFlags(newTaskFlag);
    }
    context.startActivity(upgradeIntent);
    return true;
  }
  static {
    // Raw HashSets built from fixed arrays. The static block runs once at class load, before any
    // caller can read either set.
    String[] chatNotificationValues = new String[3];
    chatNotificationValues[0] = "to_chat";
    chatNotificationValues[1] = "stay_connected";
    chatNotificationValues[2] = "unread_message";
    HashSet hashSet = new HashSet(Arrays.asList(chatNotificationValues));
    chatNotificationLinks = hashSet;
    // 37 entries, one per action string compared in the non-chat branches; their order here has no
    // effect on a HashSet.
    String[] promotionActions = new String[37];
    promotionActions[0] = "to_bind_email_chat";
    promotionActions[1] = "to_bind_email_text";
    promotionActions[2] = "to_bind_email_verify";
    promotionActions[3] = "to_bind_email_esim";
    promotionActions[4] = "to_dialer";
    promotionActions[5] = "to_new_message";
    promotionActions[6] = "to_check_in";
    promotionActions[7] = "to_choose_verification_codes";
    promotionActions[8] = "checkin";
    promotionActions[9] = "to_esim_tab";
    promotionActions[10] = "to_my_esim";
    promotionActions[11] = "virtual_receptionist";
    promotionActions[12] = "toll_free_registration";
    promotionActions[13] = "contact_us";
    promotionActions[14] = "team_number_invite";
    promotionActions[15] = "to_promotion_get_plan";
    promotionActions[16] = "to_verification_channel";
    promotionActions[17] = "to_expired_plan";
    promotionActions[18] = "to_free_plan";
    promotionActions[19] = "claim_free_credits";
    promotionActions[20] = "claim_free_points";
    promotionActions[21] = "to_keep_number";
    promotionActions[22] = "to_reactivate_number";
    promotionActions[23] = "to_keep_number_paid";
    promotionActions[24] = "to_get_free_number";
    promotionActions[25] = "missed_call";
    promotionActions[26] = "whatsapp_business_registration";
    promotionActions[27] = "whatsapp_message_template";
    promotionActions[28] = "try_another_channel";
    promotionActions[29] = "to_streak_rewards";
    promotionActions[30] = "to_balance_plan";
    promotionActions[31] = "to_renew_balance_plan";
    promotionActions[32] = "renew_additional_number";
    promotionActions[33] = "to_reactivate_channels";
    promotionActions[34] = "to_secure_channel";
    promotionActions[35] = "to_unlock_channel";
    promotionActions[36] = "to_restore_channel";
    HashSet localHashSet = new HashSet(Arrays.asList(promotionActions));
    promotionLinkActions = localHashSet;
  }
}
