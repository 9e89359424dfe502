package app.listeners;

import android.util.Log;

import com.tapjoy.TJSetUserIDListener;

/**
 * Tapjoy result listeners, one case per kind:
 * 25 the user id given to Tapjoy after connecting: the outcome is only logged.
 */
public final class ProgressHandlerImpl implements TJSetUserIDListener {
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
}
