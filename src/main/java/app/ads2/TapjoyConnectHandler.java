package app.ads2;

import app.listeners.ProgressHandlerImpl;
import app.shared.NoOpProgressHandler;

import com.pelrenor.app.models.UserInfo;
import com.tapjoy.TJConnectListener;
import com.tapjoy.Tapjoy;

/// {@link TJConnectListener} for Tapjoy SDK initialization. On success, creates the "EarnCredit" placement and
/// requests its content.
///
public final class TapjoyConnectHandler extends TJConnectListener
{
    /**
     * The Tapjoy placement is stored on this manager, and later code reads it from there.
     */
    public final AdWaterfallManager adManager;

    public TapjoyConnectHandler(AdWaterfallManager manager)
    {
        this.adManager = manager;
    }

    @Override
    public void onConnectSuccess()
    {
        // Associate the current user's device ID with Tapjoy.
        Tapjoy.setUserID(UserInfo.instance.getDeviceId(), new ProgressHandlerImpl(25));

        // The placement is stored on the manager whether or not the connection check below passes.
        // Content is requested only while Tapjoy reports itself connected.
        adManager.tapjoyPlacement = Tapjoy.getPlacement("EarnCredit", new NoOpProgressHandler());

        // Request the placement's content if Tapjoy is connected.
        if (Tapjoy.isConnected())
        {
            adManager.tapjoyPlacement.requestContent();
        }
    }

    @Override
    public void onConnectFailure(int code, String error)
    {
        // Connection failures are ignored.
    }
}
