/*
 * Turns each telephony display-info change into one of two state values and reports it to a
 * CameraController through notifyStateChanged. Both kind branches do the same work: override
 * network types 3, 4 and 5 report 10, and every other type reports 5.
 */
package app.camera;

import android.telephony.TelephonyCallback;
import android.telephony.TelephonyDisplayInfo;

/**
 * Forwards display-info changes to a CameraController (the network-type monitor) for every kind.
 */
public final class NetworkTypeCallback extends TelephonyCallback implements TelephonyCallback.DisplayInfoListener {
    public final int kind;
    public final Object target;

    /**
     * Kind only selects a switch branch; target must be a CameraController, or the cast in
     * onDisplayInfoChanged throws.
     */
    public NetworkTypeCallback(Object target, int kind) {
        super();
        this.kind = kind;
        this.target = target;
    }

    @Override // android.telephony.TelephonyCallback.DisplayInfoListener
    public final void onDisplayInfoChanged(TelephonyDisplayInfo telephonyDisplayInfo) {
        switch (this.kind) {
            case 0:
                int overrideNetworkType = telephonyDisplayInfo.getOverrideNetworkType();
                boolean isAdvanced = true;
                // For example, override type 4 leaves isAdvanced true and reports 10, while type 0
                // sets it false and reports 5.
                if (overrideNetworkType != 3 && overrideNetworkType != 4 && overrideNetworkType != 5) {
                    isAdvanced = false;
                }
                CameraController.notifyStateChanged((CameraController) this.target, isAdvanced ? 10 : 5);
                break;
            default:
                int networkType = telephonyDisplayInfo.getOverrideNetworkType();
                boolean advanced = true;
                if (networkType != 3 && networkType != 4 && networkType != 5) {
                    advanced = false;
                }
                CameraController.notifyStateChanged((CameraController) this.target, advanced ? 10 : 5);
                break;
        }
    }
}
