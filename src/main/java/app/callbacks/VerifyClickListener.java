/*
 * Handles a verify-now button shown on the call surface. It disables the button for a moment,
 * dismisses the dialog, logs the tap with the method in the label, then opens a verification
 * screen. With showGate set, the screen follows Navigator's configured verification method, and
 * nothing opens for a null activity or a demo account. Without the gate, allowEmailFallback
 * chooses email over SMS.
 */
package app.callbacks;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.pelrenor.app.models.UserInfo;
import com.pelrenor.app.views.VerifyYourAccount;

public final class VerifyClickListener implements View.OnClickListener {
   public final Dialog dialog;
   public final String method;
   public final boolean showGate;
   public final Activity activity;
   public final boolean allowEmailFallback;
   
   public VerifyClickListener(Dialog dialog, String method, boolean showGate, Activity activity, boolean allowEmailFallback) {
      this.dialog = dialog;
      this.method = method;
      this.showGate = showGate;
      this.activity = activity;
      this.allowEmailFallback = allowEmailFallback;
   }

   @Override
   public final void onClick(View v) {
      AppUtils.disableForSecond(v);
      dialog.dismiss();
      AnalyticsLogger analytics = Navigator.analytics;
      AnalyticsEvent action = AnalyticsEvent.userAction;
      String label = "verify_gate|surface=call|event=verify_now|method=".concat(method);
      analytics.logEventWithLabel(AnalyticsComponent.NAVIGATION, action, label);
      if (showGate) {
         Context context = activity;
         if (context != null && !UserInfo.instance.isUsingDemoAccount()) {
            // Switching on a String throws NullPointerException if the method is null. Both sms
            // and any unknown value open SMS verification, and info logs a page event before
            // opening the account form.
            switch (Navigator.getVerificationMethod()) {
               case "sms":
                  Navigator.openVerifySms(context);
                  // break leaves the switch and reaches the return below, which ends the method
                  // the same way the other cases do.
                  break;
               case "info":
                  analytics.logEventWithLabel(AnalyticsComponent.NAVIGATION, AnalyticsEvent.goToVerifyYourAccountPage, "verify_your_account");
                  context.startActivity(new Intent(context, VerifyYourAccount.class));
                  return;
               case "email":
                  Navigator.openVerifyEmail(context);
                  return;
               default:
                  Navigator.openVerifySms(context);
                  return;
            }
         }
         return;
      }

      // This ungated path checks neither for a demo account nor for a null activity.
      if (allowEmailFallback) {
         Navigator.openVerifyEmail(activity);
         return;
      }

      Navigator.openVerifySms(activity);
   }
}
