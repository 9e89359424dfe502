package wrappers;

import com.tapr.sdk.TRPlacement;

/** A placement that could not be set up: carries the reason in its error message. */
public final class PlacementError extends TRPlacement {
    public final int kind;

    public PlacementError(String message, String placementIdentifier, int kind) {
        super(placementIdentifier, TRPlacement.PLACEMENT_CODE_SDK_NOT_READY, false, message);
        this.kind = kind;
    }

    public PlacementError(String message, String placementIdentifier) {
        this(message, placementIdentifier, 0);
    }
}
