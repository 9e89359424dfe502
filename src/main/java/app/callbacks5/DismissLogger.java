/*
 * Logs a dismiss event only when a sheet closes while the shared done flag is still false. Kind 0
 * logs choose_country_dismiss and any other kind logs confirm_phone_dismiss.
 */
package app.callbacks5;

import android.app.Activity;
import android.content.DialogInterface;

import modelasset.ChannelLimits;

import java.util.concurrent.atomic.AtomicBoolean;

public final class DismissLogger implements DialogInterface.OnDismissListener {
    public final int kind;
    public final AtomicBoolean done;
    public final Activity activity;

    public DismissLogger(AtomicBoolean obj, Activity activity, int n) {
        this.kind = n;
        this.done = obj;
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        switch (this.kind) {
            case 0: {
                // Buttons that finish the flow set done before dismissing, so their closes are not
                // counted.
                if (this.done.get()) return;
                ChannelLimits.logEvent(this.activity, "choose_country_dismiss");
                return;
            }
            default: 
        }
        if (this.done.get()) return;
        ChannelLimits.logEvent(this.activity, "confirm_phone_dismiss");
    }
}
