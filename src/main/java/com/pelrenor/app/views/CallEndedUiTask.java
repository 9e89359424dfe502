package com.pelrenor.app.views;

/**
 * The UI-thread step after a call's balance check (CallEndedTask mode 0): the end-of-call flow
 * (insufficient-balance dialog when insufficient is true, else the summary and post-call chain)
 * runs on the current activity, or on the next one once the call screen has gone.
 */
public final class CallEndedUiTask implements Runnable {
    public final Boolean insufficient;
    public final boolean usePoints;
    public final int scrambleFlag;
    public final boolean obfuscationId;
    public final boolean ratingFlag;
    public final String apiBaseUrl;
    public final boolean hasNotified;
    public final boolean showEndedSurface;
    public final String currentPhoneNumber;

    public CallEndedUiTask(Boolean insufficient, boolean usePoints, int scrambleFlag, boolean obfuscationId, boolean ratingFlag, String apiBaseUrl, boolean hasNotified, boolean showEndedSurface, String currentPhoneNumber) {
        this.insufficient = insufficient;
        this.usePoints = usePoints;
        this.scrambleFlag = scrambleFlag;
        this.obfuscationId = obfuscationId;
        this.ratingFlag = ratingFlag;
        this.apiBaseUrl = apiBaseUrl;
        this.hasNotified = hasNotified;
        this.showEndedSurface = showEndedSurface;
        this.currentPhoneNumber = currentPhoneNumber;
    }

    @Override
    public void run() {
        PhoneCallScreen.runWhenActivityReady(new CallEndedTask(insufficient, usePoints, scrambleFlag, obfuscationId, ratingFlag, apiBaseUrl, hasNotified, showEndedSurface, currentPhoneNumber, 1));
    }
}
