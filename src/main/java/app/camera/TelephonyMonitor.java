/*
 * Registers a kind-0 NetworkTypeCallback for the CameraController on the context's main executor,
 * then immediately unregisters it; any runtime failure reports state 5 instead.
 */
package app.camera;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.util.Objects;

public abstract class TelephonyMonitor {

    public static void observeNetworkType(Context context, CameraController cameraController) {
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            Objects.requireNonNull(telephonyManager);
            NetworkTypeCallback networkTypeCallback = new NetworkTypeCallback(cameraController, 0);
            telephonyManager.registerTelephonyCallback(context.getMainExecutor(), networkTypeCallback);
            telephonyManager.unregisterTelephonyCallback(networkTypeCallback);
        } catch (RuntimeException e) {
            CameraController.notifyStateChanged(cameraController, 5);
        }
    }
}
