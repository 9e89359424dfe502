/*
 * Routes LiveData updates to the activity by kind. Kind 0 renders a new UI state. Kind 1 takes a
 * one-shot Double out of a ConsumableEvent and starts the ad flow. Any other kind passes the event
 * to showRequestEvent.
 */
package solneto;

import android.app.Dialog;

import androidx.lifecycle.Observer;

import app.ads2.AdWaterfallManager;
import app.bririvel.TaskRunnable;
import com.pelrenor.app.tabs.feature_chat_streak.SolneToActivity;

public final class SolneToObserver implements Observer {
    public final int kind;
    public final SolneToActivity activity;

    public SolneToObserver(final SolneToActivity activity, final int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onChanged(final Object val0) {
        switch (this.kind) {
            case 0:
                SolneToActivity.renderState(this.activity, (SolneToUiState) val0);
                break;
            case 1:
                ConsumableEvent event = (ConsumableEvent) val0;
                int defaultValue = SolneToActivity.DEFAULT_VALUE;
                // the content is handed out only once
                Object content;
                if (event.consumed) {
                    content = null;
                } else {
                    event.consumed = true;
                    content = event.content;
                }
                Double selected = (Double) content;
                // The value is null when the event was already consumed or carried null, and then
                // nothing happens.
                if (selected != null) {
                    SolneToActivity activity = this.activity;
                    Dialog errorDialog = activity.errorDialog;
                    // The ad flow is skipped while an error dialog is showing, and a null dialog
                    // means none is up.
                    if (errorDialog == null || !errorDialog.isShowing()) {
                        TaskRunnable afterAd = new TaskRunnable(5, activity, selected);
                        // afterAd fills both callback slots, so the same task runs whichever one
                        // the manager calls.
                        AdWaterfallManager.getInstance().showPreparingDialogThenAd(activity, 1, afterAd, afterAd);
                    }
                }
                break;
            default:
                SolneToActivity.showRequestEvent(this.activity, (ConsumableEvent) val0);
                break;
        }
    }
}
