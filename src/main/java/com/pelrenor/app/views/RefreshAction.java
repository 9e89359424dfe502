package com.pelrenor.app.views;

/** Work a screen runs once fresh data has arrived; the case id picks the screen. */
public final class RefreshAction implements Runnable {
    public final Object target;
    public final int caseId;

    public RefreshAction(Object target, int caseId) {
        this.target = target;
        this.caseId = caseId;
    }

    @Override
    public void run() {
        switch (caseId) {
            case 18: {
                // The instruction list is redrawn from the refreshed account.
                VerificationInstructionActivity activity = (VerificationInstructionActivity) target;
                if (activity.adapter != null) {
                    activity.adapter.notifyDataSetChanged();
                }
                return;
            }
            default:
                return;
        }
    }
}
