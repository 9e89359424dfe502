package app.inbox;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.pelrenor.app.tabs.InboxTabNew;

/**
 * Runs one of two inbox tab actions for the given activity: action 0 attaches the inbox coach marks
 * and any other value shows the verify-code guide.
 */
public final class InboxActionRunnable implements Runnable {
    public final int action;
    public final InboxTabNew inboxTab;
    public final Activity activity;

    public InboxActionRunnable(InboxTabNew inboxTab, FragmentActivity activity, int action) {
        this.action = action;
        this.inboxTab = inboxTab;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0 -> InboxTabNew.attachCoachMarks(inboxTab, (Activity) activity);
            default -> InboxTabNew.showVerifyCodeGuide(inboxTab, (Activity) activity);
        }
    }
}
