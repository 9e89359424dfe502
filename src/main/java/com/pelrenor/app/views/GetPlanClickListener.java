/*
 * Routes three kinds of taps on the plan screen. Kind 0 goes back, and kind 1 opens the
 * registration overview and records that the current number type has been decided. Every other
 * kind shows a dialog of plan options for the current number type. The decided flags set by kind 1
 * are among those GetPlanRunnable2 reads to skip its prompt.
 */
package com.pelrenor.app.views;

import android.view.View;

import app.callbacks.AnalyticsLogger;
import app.callbacks.AppDialogs;
import app.callbacks.AppUtils;
import app.callbacks.DialogClickListener4;
import com.pelrenor.app.R;
import com.pelrenor.app.models.MobileNumber;
import com.pelrenor.app.models.PhoneNumberProduct;
import androidx.appcompat.app.AlertDialog;

public final class GetPlanClickListener implements View.OnClickListener {
    public final GetPlan plan;
    public final int kind;

    public GetPlanClickListener(GetPlan plan, int kind) {
        this.kind = kind;
        this.plan = plan;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        GetPlan plan = this.plan;
        switch (kind) {
            case 0:
                {
                    AnalyticsLogger logger = GetPlan.analytics;
                    AppUtils.disableForSecond(view);
                    plan.onBackPressed();
                    break;
                }
            case 1:
                {
                    AnalyticsLogger logger = GetPlan.analytics;
                    plan.openRegistrationOverview();
                    // Any type other than LOCAL, not only TOLLFREE, is recorded as a toll-free
                    // decision.
                    if (plan.numberType == MobileNumber.Type.LOCAL) {
                        plan.localDecided = true;
                    } else {
                        plan.tollFreeDecided = true;
                    }
                    break;
                }
            default:
                {
                    AnalyticsLogger logger = GetPlan.analytics;
                    GetPlan gp = this.plan;
                    String noTrial = gp.getString(R.string.you_can_switch_to_a_registration_free_plan);
                    // The weekly number's price tag is the only argument of the calls-only label;
                    // the toll-free weekly label is given the fixed text 9.99.
                    Object[] labelArgs = {String.valueOf(PhoneNumberProduct.phoneNumberWeek.getPriceTag())};
                    String registration = gp.getString(R.string.canadian_number_text_call);
                    String confirmMsg = gp.getString(R.string.calls_Only_money, labelArgs);
                    String otherCalls = gp.getString(R.string.toll_free_calls_texts_week, "9.99");

                    // LOCAL lists three options, TOLLFREE lists only the calls-only one, and any
                    // other type shows no dialog.
                    if (gp.numberType == MobileNumber.Type.LOCAL) {
                        CharSequence[] location = (CharSequence[]) new CharSequence[]{registration, confirmMsg, otherCalls}.clone();
                        AlertDialog.Builder tollFree = AppDialogs.createCenteredMessageDialog(gp, noTrial);
                        // The handler receives the screen twice, along with the option array and
                        // each label.
                        tollFree.setItems(location, new com.facebook.login.g_2(gp, location, confirmMsg, gp, otherCalls, registration));
                        tollFree.show();
                    } else if (gp.numberType == MobileNumber.Type.TOLLFREE) {
                        CharSequence[] both = (CharSequence[]) new CharSequence[]{confirmMsg}.clone();
                        AlertDialog.Builder calls = AppDialogs.createCenteredMessageDialog(gp, noTrial);
                        calls.setItems(both, new DialogClickListener4(gp, both, confirmMsg, gp, 1));
                        calls.show();
                    }
                    break;
                }
        }
    }
}
