package rewards;

import android.app.Activity;
import android.content.DialogInterface;

import app.ads2.AdWaterfallManager;

import offerwall.OfferwallHelper;

/**
 * Choice listener of the earn-credits dialogs, one case per kind:
 * 0 the mission list: the first label opens the ad manager's offerwall, the second the
 *   outdoor-media offerwall.
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final AdWaterfallManager manager;
    public final CharSequence[] choices;
    public final String firstLabel;
    public final Activity activity;
    public final String secondLabel;
    public final int kind;

    public DialogClickListener(AdWaterfallManager manager, CharSequence[] choices, String firstLabel, Activity activity, String secondLabel, int kind) {
        this.manager = manager;
        this.choices = choices;
        this.firstLabel = firstLabel;
        this.activity = activity;
        this.secondLabel = secondLabel;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0:
                if (choices[which].equals(firstLabel)) {
                    manager.showOfferwall(activity);
                } else if (choices[which].equals(secondLabel)) {
                    OfferwallHelper.show(activity);
                }
                return;
            default:
                return;
        }
    }
}
