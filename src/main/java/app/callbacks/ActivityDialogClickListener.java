package app.callbacks;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import app.ads2.AdWaterfallManager;

/**
 * A dialog button that closes its dialog and then acts on the activity, chosen by kind. Kind 2
 * (the "watch ad" button of the chat-streak claim dialog) starts the rewarded-ad flow.
 */
public final class ActivityDialogClickListener implements View.OnClickListener {
    public final Activity activity;
    public final Dialog dialog;
    public final int kind;

    public ActivityDialogClickListener(final Activity activity, final Dialog dialog, final int kind) {
        this.activity = activity;
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public final void onClick(final View view) {
        this.dialog.dismiss();
        switch (this.kind) {
            case 2:
            default:
                AdWaterfallManager.getInstance().showRewardedAd(this.activity, null, null, null);
                break;
        }
    }
}
