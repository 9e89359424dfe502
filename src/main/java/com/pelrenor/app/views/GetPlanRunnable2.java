/*
 * Runs product-button actions on the plan screen, chosen by kind. Kind 0 either applies the tapped
 * selection directly or, the first time for the current number type, shows an explanatory dialog
 * whose two choices go to DialogClickHandler with the same entry. The localDialogShown and
 * tollFreeDialogShown flags it sets, together with the decided flags, make that prompt appear at
 * most once per number type. Other kinds forward the entry to onProductButtonClicked.
 */
package com.pelrenor.app.views;

import android.view.View;

import app.callbacks.AnalyticsLogger;
import app.callbacks.AppDialogs;
import app.callbacks.DialogClickHandler;
import amazon.AmazonIapUtils;
import com.pelrenor.app.R;
import com.pelrenor.app.models.MobileNumber;
import androidx.appcompat.app.AlertDialog;

import java.util.Map;

public final class GetPlanRunnable2 implements Runnable {
    public final GetPlan plan;
    public final Map.Entry entry;
    public final int kind;

    public GetPlanRunnable2(GetPlan plan, Map.Entry entry, int kind) {
        this.kind = kind;
        this.plan = plan;
        this.entry = entry;
    }

    @Override
    public final void run() {
        int kind1 = this.kind;
        Map.Entry entry = this.entry;
        GetPlan plan = this.plan;
        switch (kind1) {
            case 0:
                {
                    GetPlan p = this.plan;
                    boolean alreadyAsked = p.localDecided || p.localDialogShown;
                    // True when the current type needs no prompt. Example: LOCAL with neither
                    // localDecided nor localDialogShown gives false and shows the dialog; once
                    // localDialogShown is set, both halves are true. A type that is neither LOCAL
                    // nor TOLLFREE always gives true.
                    boolean alreadyHandledLocal = (alreadyAsked || p.numberType != MobileNumber.Type.LOCAL) && (p.tollFreeDecided || p.tollFreeDialogShown || p.numberType != MobileNumber.Type.TOLLFREE);
                    Map.Entry entry2 = this.entry;
                    if (alreadyHandledLocal || p.isPlanSelected()) {
                        // The entry key must be the tapped View.
                        int plan3 = p.resolveSelection((View) entry2.getKey());
                        p.applySelection(plan3);
                    } else {
                        String title = p.getString(R.string.get_plan_dialog_title);
                        String text1 = p.getString(R.string.get_plan_dialog_toll_free_message);
                        String text2 = p.getString(R.string.get_plan_dialog_local_message);
                        String text3 = p.getString(R.string.get_plan_dialog_button1);
                        String text4 = p.getString(R.string.get_plan_dialog_button2);
                        CharSequence[] items = (CharSequence[]) new CharSequence[]{text3, text4}.clone();

                        // The message is the title, a blank line, then the local or the toll-free
                        // text.
                        String message = p.numberType == MobileNumber.Type.LOCAL ? AmazonIapUtils.concatThree(title, "\n\n", text2) : AmazonIapUtils.concatThree(title, "\n\n", text1);
                        AlertDialog.Builder builder = AppDialogs.createCenteredMessageDialog(p, message);
                        builder.setItems(items, new DialogClickHandler(p, items, text3, text4, entry2, 3));
                        builder.create().show();

                        // Set after showing, so the next tap for this type skips the prompt.
                        if (p.numberType == MobileNumber.Type.LOCAL) {
                            p.localDialogShown = true;
                        } else {
                            p.tollFreeDialogShown = true;
                        }
                    }
                    break;
                }
            case 1:
                {
                    AnalyticsLogger logger = GetPlan.analytics;
                    plan.onProductButtonClicked(entry);
                    break;
                }
            default:
                {
                    AnalyticsLogger logger2 = GetPlan.analytics;
                    plan.onProductButtonClicked(entry);
                    break;
                }
        }
    }
}
