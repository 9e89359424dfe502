/*
 * Handles the string event raised on the insufficient-balance path. "earn_free_points" opens the
 * EarnPoints activity and passes the stored points as the required amount. "purchase_points" opens
 * the points purchase screen, "upgrade" calls the activity's openUpgrade, and any other string
 * does nothing.
 */
package app.bririvel;

import android.content.Intent;

import app.callbacks.AnalyticsLogger;
import app.callbacks.Navigator;

import com.pelrenor.app.feature_expired_plan.ui.VelteRaActivity;
import com.pelrenor.app.feature_extra_points.EarnPoints;

import java.util.function.Consumer;

public final class VelteRaEventConsumer implements Consumer {
    public final VelteRaActivity activity;
    /**
     * Sent unchanged as the "required_points" extra when the earn-free-points screen is opened.
     */
    public final double points;

    public VelteRaEventConsumer(VelteRaActivity activity, double points) {
        this.activity = activity;
        this.points = points;
    }

    @Override
    public final void accept(Object event) {
        int tempMode = VelteRaActivity.defaultMode;
        int eventInt = -1;
        // The cast throws ClassCastException for a non-String event, and switching on a null
        // String throws NullPointerException.
        String eventStr = (String) event;
        switch (eventStr){
            case "earn_free_points":eventInt=0;
                break;
            case "purchase_points":eventInt=1;
                break;
            case "upgrade":eventInt=2;
                break;
        }

        VelteRaActivity ctx = this.activity;

        // An unmatched string leaves eventInt at -1, so it reaches the empty default and nothing
        // happens.
        switch (eventInt){
            case 0:
                AnalyticsLogger logger = Navigator.logger;
                Intent intent = new Intent(ctx, EarnPoints.class);
                // These extras tell EarnPoints that it was opened from the insufficient-balance
                // path, in the "channel" context.
                intent.putExtra("from_insufficient_balance", true);
                intent.putExtra("earn_free_points_context", "channel");
                intent.putExtra("required_points", this.points);
                ctx.startActivity(intent);
                return;
            case 1:
                Navigator.openPointsPurchase(ctx);
                return;
            case 2:
                ctx.openUpgrade();
                return;
            default:

        }


    }
}
