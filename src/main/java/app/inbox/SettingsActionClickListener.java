/*
 * Handles a click on a settings action chosen by the id fixed at construction. Id 0 shows a rating
 * prompt or opens the Play Store page, 1 opens number import, 2 routes into the foreign number
 * flow, and any other id opens multi select. Each click reads the tab's current activity, and
 * every path except id 1 does nothing when AppUtils reports that activity invalid. Action 0 also
 * uses the tab's running flag to ignore repeat taps.
 */
package app.inbox;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.tasks6.ActivityTask;
import app.callbacks.AnalyticsComponent;
import app.callbacks.AnalyticsEvent;
import app.callbacks.AppDialogs;
import app.callbacks.AppUtils;
import app.callbacks.Navigator;
import tasks.TabActionRunnable;

import com.pelrenor.app.R;
import com.pelrenor.app.feature_rating.AppRating;
import com.pelrenor.app.models.InternationalNumberInfo;
import com.pelrenor.app.models.NumberType;
import com.pelrenor.app.models.UserInfo;
import com.pelrenor.app.tabs.SettingsTab;
import com.pelrenor.app.views.ApplicationRejected;
import com.pelrenor.app.views.ForeignNumberForm;
import com.pelrenor.app.views.SelectCountry;

public final class SettingsActionClickListener implements View.OnClickListener {
    public final SettingsTab tab;
    /**
     * Selects the branch in onClick. Values other than 0, 1 and 2 all take the default branch.
     */
    public final int actionId;

    public SettingsActionClickListener(SettingsTab tab, int id) {
        this.actionId = id;
        this.tab = tab;
    }

    @Override
    public final void onClick(View v) {
        switch (actionId) {
            case 0:
                // Prevent double-tap
                if (tab.running.compareAndSet(false, true)) {
                    // While running is set, further taps on action 0 do nothing. This listener
                    // clears the flag itself only when the activity is invalid.
                    AppUtils.disableForSecond(v);
                    FragmentActivity activity = tab.getActivity();
                    if (AppUtils.isActivityInvalid(activity)) {
                        tab.running.set(false);
                    } else {
                        final int requiredVersion = 1;
                        // paid is true for every plan that is neither free nor trial.
                        boolean paid = !UserInfo.instance.isFreeOrTrialPlan();
                        // With no phone number spec, the plan is treated as not annual.
                        boolean isDomestic = UserInfo.getPhoneNumberSpec() != null
                                ? UserInfo.getPhoneNumberSpec().isAnnual() : false;
                        boolean shown = AppRating.getInstance().showRateDialogIfEligible(
                                activity,
                                requiredVersion,
                                paid,
                                null,
                                isDomestic,
                                false,
                                null,
                                "settings");
                        // The store page is opened here only when showRateDialogIfEligible reports
                        // that no dialog was shown.
                        if (!shown) {
                            AppRating.getInstance().openGooglePlayStorePage(activity);
                        }

                        // A TabActionRunnable with code 21 runs after 3000 ms when the dialog was
                        // shown, or after 1000 ms when the store page was opened instead.
                        final long delayMs = shown ? 3000 : 1000;
                        v.postDelayed(new TabActionRunnable(tab, 21), delayMs);
                    }
                }
                break;

            case 1:
                FragmentActivity activityIn = tab.getActivity();
                Navigator.showImportNumber(activityIn);
                break;

            case 2:
                FragmentActivity activityFn = tab.getActivity();
                // Nothing happens unless the activity is valid and Navigator.checkPaidPlan accepts
                // it.
                if (!AppUtils.isActivityInvalid(activityFn) && Navigator.checkPaidPlan(activityFn)) {
                    InternationalNumberInfo info = UserInfo.getInternationalNumberInfo();
                    // A spec that requires an upgrade wins over any existing foreign number.
                    // Confirming the dialog runs ActivityTask with code 4.
                    if (UserInfo.getPhoneNumberSpec() != null && UserInfo.getPhoneNumberSpec().upgradeRequired) {
                        AppDialogs.showSimpleDialog(
                                activityFn,
                                tab.getString(R.string.foreign_number_upgrade_plan_title),
                                tab.getString(R.string.foreign_number_please_upgrade_plan_message),
                                tab.getString(R.string.confirm),
                                new ActivityTask(activityFn, 4));
                    } else if (info != null && info.isEnabled() && !info.getNumber().isEmpty()) {
                        // Route by the status of the foreign number application
                        switch (util.MethodToInvoke.ordinal(UserInfo.getApplicationStatus(NumberType.FOREIGN))) {
                            // Ordinals 0 to 3 lead, in order, to the form, the pending dialog, the
                            // rejected screen with type "foreign", or country selection. Any other
                            // ordinal does nothing.
                            case 0:
                                Intent intent = new Intent(activityFn, ForeignNumberForm.class);
                                tab.startActivity(intent);
                                break;

                            case 1:
                                AppDialogs.showErrorDialog(
                                        tab.getString(R.string.import_number_status_pending_title),
                                        activityFn,
                                        tab.getString(R.string.foreign_number_status_pending_desc),
                                        tab.getString(R.string.confirm));
                                break;

                            case 2:
                                Intent rejected = new Intent(activityFn, ApplicationRejected.class);
                                rejected.putExtra("type", "foreign");
                                tab.startActivity(rejected);
                                break;

                            case 3:
                                Navigator.analytics.logEvent(
                                        AnalyticsComponent.NAVIGATION,
                                        AnalyticsEvent.goToSelectCountryPage);
                                Intent selectCountry = new Intent(activityFn, SelectCountry.class);
                                selectCountry.putExtra("isFromForeignNumberItem", true);
                                activityFn.startActivity(selectCountry);
                                break;
                        }
                    } else {
                        // With no enabled foreign number that has a non-empty value, the user goes
                        // to country selection, the same path as ordinal 3.
                        Navigator.analytics.logEvent(
                                AnalyticsComponent.NAVIGATION,
                                AnalyticsEvent.goToSelectCountryPage);
                        Intent intent = new Intent(activityFn, SelectCountry.class);
                        intent.putExtra("isFromForeignNumberItem", true);
                        activityFn.startActivity(intent);
                    }
                }
                break;

            default:
                // Reached for every actionId other than 0, 1 and 2.
                FragmentActivity activityMs = tab.getActivity();
                if (!AppUtils.isActivityInvalid(activityMs))
                    Navigator.openMultiSelect(activityMs);
                break;
        }
    }
}
