package app.listeners;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import app.tasks6.AmountCallback;

import com.tapjoy.TJSetUserIDListener;

/**
 * Tapjoy result listeners and eSIM payment handlers, one case per kind:
 * 18 an eSIM paid by a free or trial user, who has no balance: the points purchase page opens.
 * 25 the user id given to Tapjoy after connecting: the outcome is only logged.
 */
public final class ProgressHandlerImpl implements TJSetUserIDListener, AmountCallback {
    public final int kind;

    public ProgressHandlerImpl(int kind) {
        this.kind = kind;
    }

    @Override
    public void onSetUserIDSuccess() {
        if (kind == 25) {
            Log.d("TapjoyConnectHandler", "Tapjoy user id set");
        }
    }

    @Override
    public void onSetUserIDFailure(String error) {
        if (kind == 25) {
            Log.w("TapjoyConnectHandler", "Tapjoy user id not set: " + error);
        }
    }

    @Override
    public void onAmountSelected(Activity activity, double amount) {
        if (kind == 18) {
            activity.startActivity(new Intent().setClassName(activity, "com.pelrenor.app.feature_extra_points.PointsPurchase"));
        }
    }
}
