/*
 * Click handler that first passes the clicked view to AppUtils.disableForSecond and then, when an
 * intent was given, starts it from the stored context. A null intent makes the click do nothing
 * beyond that call. Both branches of the mode switch run the same steps, so the mode value does
 * not change what a click does.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.callbacks.AppUtils;

public final class IntentClickListener implements View.OnClickListener {
    public final int mode;
    public final Intent intent;
    public final Context context;

    public IntentClickListener(Intent intent, Context context, int mode) {
        this.mode = mode;
        this.intent = intent;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 0:
                AppUtils.disableForSecond(view);
                if (intent != null) {
                    context.startActivity(intent);
                    return;
                }
                return;
            default:
                AppUtils.disableForSecond(view);
                if (intent != null) {
                    context.startActivity(intent);
                    return;
                }
                return;
        }
    }
}
