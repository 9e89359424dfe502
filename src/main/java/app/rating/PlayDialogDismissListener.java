package app.rating;

import android.content.DialogInterface;

import com.pelrenor.app.feature_rating.AppRating;

/**
 * Runs the dismiss task; when {@code afterDismiss} is set also ends the prompt orchestration and
 * runs the deferred Play step.
 */
public final class PlayDialogDismissListener implements DialogInterface.OnDismissListener {
    public final AppRating rating;
    public final DeferredTask deferredTask;
    public final boolean afterDismiss;

    public PlayDialogDismissListener(AppRating rating, DeferredTask deferredTask, boolean afterDismiss) {
        this.rating = rating;
        this.deferredTask = deferredTask;
        this.afterDismiss = afterDismiss;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface unused) {
        // The dismiss task runs on every dismiss. Only with afterDismiss is the orchestration
        // ended and then the deferred Play step run.
        deferredTask.run();
        if (afterDismiss) {
            rating.endPlayPromptOrchestrator();
            rating.runDeferredPlayOnce();
        }
        AppRating.logDebug("showRateUsOnGooglePlayDialogInternal|onDismiss");
    }
}
