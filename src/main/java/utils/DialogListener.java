package utils;

import android.app.Activity;
import android.content.Intent;

import com.pelrenor.app.feature_credits.InternationalServiceUsage;

/** Dialog button of the chat screen, by kind: 0 opens the international service settings. */
public final class DialogListener implements Runnable {
    public final Activity activity;
    public final int kind;

    public DialogListener(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        activity.startActivity(new Intent(activity, InternationalServiceUsage.class));
    }
}
