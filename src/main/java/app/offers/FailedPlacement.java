package app.offers;

import com.tapr.sdk.TRPlacement;

/** A survey placement that could not be had: no survey wall, the error message says why. */
public class FailedPlacement extends TRPlacement {
    /** A placement the SDK could not set up (code PLACEMENT_CODE_SDK_NOT_READY). */
    public FailedPlacement(String errorMessage, String placementIdentifier) {
        this(errorMessage, placementIdentifier, PLACEMENT_CODE_SDK_NOT_READY);
    }

    public FailedPlacement(String errorMessage, String placementIdentifier, int placementCode) {
        super(placementIdentifier, placementCode, false, errorMessage);
    }
}
