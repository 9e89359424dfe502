package app.bririvel;

import androidx.lifecycle.Observer;

import app.callbacks.AppDialogs;
import app.callbacks.AppUtils;

import com.pelrenor.app.R;
import com.pelrenor.app.feature_expired_plan.ui.VelteRaActivity;

/**
 * Kind 0 renders each new PlanViewState; any other kind shows the one-off PurchaseError effects.
 */
public final class VelteRaObserver implements Observer<Object> {
    public final VelteRaActivity activity;
    public final int kind;

    public VelteRaObserver(VelteRaActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onChanged(Object obj) {
        if (kind == 0) {
            if (obj != null) {
                activity.renderState((PlanViewState) obj);
            }
            return;
        }
        NavigationEvent event = (NavigationEvent) obj;
        // Each effect is shown once; a redelivery after recreation finds it handled.
        if (event == null || event.handled || AppUtils.isActivityInvalid(activity) || activity.isFinishing()) {
            return;
        }
        event.handled = true;
        int message;
        switch ((PurchaseError) event.payload) {
            case BALANCE_ERROR:
                message = R.string.keep_number_balance_error;
                break;
            case SYNC_ERROR:
                message = R.string.keep_number_sync_error;
                break;
            case SNAPSHOT_ERROR:
                message = R.string.keep_number_snapshot_error;
                break;
            case INSUFFICIENT_POINTS:
                message = R.string.keep_number_insufficient_points;
                break;
            case KEEP_LIMIT:
                message = R.string.keep_number_limit;
                break;
            default:
                message = R.string.keep_number_purchase_error;
                break;
        }
        AppDialogs.showWarningDialog(activity, activity.getString(R.string.keep_number_error_title),
                activity.getString(message), activity.getString(android.R.string.ok), null);
    }
}
