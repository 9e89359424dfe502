package app.callbacks;

import android.content.DialogInterface;

import com.pelrenor.app.models.PhoneNumberProduct;
import com.pelrenor.app.views.GetPlan;

/**
 * Choice listener of GetPlan's dialogs, by kind. Kind 1: the "switch to a registration-free plan"
 * choice for a toll-free number, whose only option (calls only) buys the weekly plan for the
 * chosen number. Any other choice only closes the dialog.
 */
public final class DialogClickListener4 implements DialogInterface.OnClickListener {
    public final Object host;
    public final CharSequence[] choices;
    public final String label;
    public final Object extra;
    public final int kind;

    public DialogClickListener4(Object host, CharSequence[] choices, String label, Object extra, int kind) {
        this.host = host;
        this.choices = choices;
        this.label = label;
        this.extra = extra;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 1:
            default:
                if (choices[which].equals(label)) {
                    ((GetPlan) extra).purchaseProduct(PhoneNumberProduct.phoneNumberWeek);
                } else {
                    dialog.dismiss();
                }
        }
    }
}
