/*
 * Handles button clicks in several dialogs, with the constructor used fixing one of six kinds.
 * Each constructor stores its arguments in the shared generic fields data, dialog and extra.
 * onClick casts those fields back according to kind, so what a field holds depends on kind. Most
 * branches log an analytics event, dismiss the dialog, then continue the flow: running a callback,
 * opening a number picker, opening the store page or reopening a country picker. Kinds 3 and 4
 * hand everything to static methods of external classes.
 */
package app.callbacks;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import app.callbacks5.ChannelPayload;
import logging.Logger2;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.pelrenor.app.feature_rating.AppRating;
import com.pelrenor.app.views.MultiSelectActivity;
import modelasset.ChannelLimits;

import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;

public final class DialogButtonListener implements View.OnClickListener {
   /**
    * Set by the constructor: 0 for a suggested action, 1 for the contact-limit upgrade, 2 for the
    * rating prompt, 5 for the country sheet, and whatever the caller passes to the five-argument
    * constructor.
    */
   public final int kind;
   public final Activity activity;
   public final Object data;
   public final Object dialog;
   public final Object extra;
   
   public DialogButtonListener(Activity activity, String action, Dialog dialog, Consumer callback) {
      this.kind = 0;
      this.activity = activity;
      this.data = action;
      this.dialog = dialog;
      this.extra = callback;
   }

   @Override
   public final void onClick(View v) {
      int kind = this.kind;
      Object extra = this.extra;
      Object target = this.dialog;
      Activity activity = this.activity;
      Object data = this.data;
      switch (kind) {
         case 0 -> {
            String action = (String)data;
            Dialog dialog = (Dialog)target;
            Consumer callback = (Consumer)extra;
            // The action is logged with a suggested_action_ prefix. After the dialog is gone, the
            // same string goes to the callback.
            Logger2.logPrefixed("suggested_action_", action, AnalyticsLogger.getInstance(), AppDialogs.getScreenOf(activity), AnalyticsEvent.userAction);
            dialog.dismiss();
            callback.accept(action);
         }
         case 1 -> {
            AnalyticsComponent component = (AnalyticsComponent)extra;
            Dialog dialog = (Dialog)target;
            String phoneNumber = (String)data;
            AnalyticsLogger.getInstance().logEventWithLabel(component, AnalyticsEvent.userAction, "dialog_failed_limit_contact_upgrade");
            dialog.dismiss();
            // Without an activity, the event is still logged and the dialog dismissed, but no
            // number picker opens.
            if (activity != null) {
               String calledCountry = null;
               if (phoneNumber != null && !phoneNumber.trim().isEmpty()) {
                  try {
                     String clean = phoneNumber.trim();
                     // Parses with US as the default region, so a number without a country code
                     // reads as a US number. Any parse exception is swallowed and leaves
                     // calledCountry null.
                     String region = PhoneNumberUtils.phoneUtil.regionOf(PhoneNumberUtils.phoneUtil.parse(clean, "US"));
                     // Empty results and the region codes ZZ and 001 are rejected, so only a
                     // country-like code becomes calledCountry.
                     if (region != null
                     && !region.isEmpty()
                     && !"ZZ".equals(region)
                     && !"001".equals(region)
                     ) {
                        calledCountry = region.toUpperCase(Locale.US);
                     }
                  } catch (Exception ignored) {
                  }
               }

               // Falls back to CA unless the parsed country is US or a supported country.
               String defaultCountry = !"US".equals(calledCountry)
                     && (calledCountry == null || !AppConstants.allowedCountryCodes.contains(calledCountry))
                     ? "CA" : calledCountry;

               MultiSelectActivity.startNumberRequest(activity, defaultCountry);
            }
         }
         case 2 -> {
            AppRating rating = (AppRating)data;
            AtomicBoolean openedStore = (AtomicBoolean)extra;
            Dialog dialog = (Dialog)target;
            // The shared flag is set before dismiss, so anything that reads it while the dialog
            // closes already sees true.
            openedStore.set(true);
            AppRating.logDebug("showRateUsOnGooglePlayDialogInternal|accept|open_play_listing");
            rating.logFunnelEvent("play_prompt_accept|surface=google_play_consent_sheet");
            dialog.dismiss();
            rating.openGooglePlayStorePage(activity);
         }
         // Kinds 3 and 4 pass the presenter, ad activity, sdk, previous activity and clicked view
         // unchanged to external static handlers.
         case 3 -> com.applovin.impl.b2_2.U((com.applovin.impl.b2_2)data, (com.applovin.impl.sdk.ad.b)target, (com.applovin.impl.sdk.l_2)extra, activity, v);
         case 4 -> com.applovin.impl.c2_2.W((com.applovin.impl.c2_2)data, (com.applovin.impl.sdk.ad.b)target, (com.applovin.impl.sdk.l_2)extra, activity, v);
         default -> {
            AtomicBoolean switchedToEmail = (AtomicBoolean)data;
            BottomSheetDialog sheetDialog = (BottomSheetDialog)target;
            ChannelPayload promptPayload = (ChannelPayload)extra;
            // The flag is set before the sheet is dismissed, so a reader of the shared
            // AtomicBoolean during dismissal already sees the switch.
            switchedToEmail.set(true);
            ChannelLimits.trackEvent(activity, "choose_country_back");
            sheetDialog.dismiss();
            // Reopens the country picker with the values saved in the payload, on the payload's
            // activity rather than this listener's activity.
            ChannelLimits.showCountryPicker(promptPayload.activity, promptPayload.number, promptPayload.input, promptPayload.requestCode, promptPayload.candidates, promptPayload.source, promptPayload.handler);
         }
      }

   }

   public DialogButtonListener(AnalyticsComponent component, Dialog dialog, Activity activity, String phoneNumber) {
      this.kind = 1;
      this.extra = component;
      this.dialog = dialog;
      this.activity = activity;
      this.data = phoneNumber;
   }

   /**
    * kind must be 3 or 4 here; onClick casts these fields only in those branches.
    */
   public DialogButtonListener(com.applovin.impl.y1_2 presenter, com.applovin.impl.sdk.ad.b appLovinFullscreenActivity, com.applovin.impl.sdk.l_2 sdk, Activity previousAct, int kind) {
      this.kind = kind;
      this.data = presenter;
      this.dialog = appLovinFullscreenActivity;
      this.extra = sdk;
      this.activity = previousAct;
   }

   public DialogButtonListener(AppRating rating, AtomicBoolean openedStore, Dialog dialog, Activity activity) {
      this.kind = 2;
      this.data = rating;
      this.extra = openedStore;
      this.dialog = dialog;
      this.activity = activity;
   }

   public DialogButtonListener(AtomicBoolean switchedToEmail, Activity activity, BottomSheetDialog sheetDialog, ChannelPayload promptPayload) {
      this.kind = 5;
      this.data = switchedToEmail;
      this.activity = activity;
      this.dialog = sheetDialog;
      this.extra = promptPayload;
   }

}
