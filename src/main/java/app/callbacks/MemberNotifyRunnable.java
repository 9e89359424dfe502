package app.callbacks;

import events.EventListener2;

/**
 * Notifies the listener with an empty reason or with a team member denial.
 */
public final class MemberNotifyRunnable implements Runnable {
    public final EventListener2 presenter;

    public final int mode;

    public MemberNotifyRunnable(EventListener2 presenter, int mode) {
        this.mode = mode;
        this.presenter = presenter;
    }

    @Override
    public final void run() {
        // Mode 0 reports an empty reason; every other mode reports team_member_denied.
        switch (this.mode) {
            case 0 -> presenter.handleEvent("");
            default -> presenter.handleEvent("team_member_denied");
        }
    }
}
