package solneto;

import com.pelrenor.app.tabs.feature_chat_streak.SolneToActivity;

/**
 * Follow-up work of the chat-streak screen, chosen by kind. Kind 1 runs when the claim dialog
 * goes away: it drops the screen's reference to it, so the next claim result may show a new one.
 */
public final class SolneToCallback implements Runnable {
    public final int kind;
    public final SolneToActivity activity;

    public SolneToCallback(final SolneToActivity activity, final int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 1:
            default:
                this.activity.errorDialog = null;
                break;
        }
    }
}
