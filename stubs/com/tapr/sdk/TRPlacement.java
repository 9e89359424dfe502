// Stand-in for the TapResearch survey SDK: a survey placement (none has surveys here).
package com.tapr.sdk;

public class TRPlacement {
    public static final int PLACEMENT_CODE_SDK_NOT_READY = -1;

    private final String placementIdentifier;
    private final int placementCode;
    private final boolean surveyWallAvailable;
    private final String placementErrorMessage;

    public TRPlacement(String placementIdentifier, int placementCode, boolean surveyWallAvailable, String placementErrorMessage) {
        this.placementIdentifier = placementIdentifier;
        this.placementCode = placementCode;
        this.surveyWallAvailable = surveyWallAvailable;
        this.placementErrorMessage = placementErrorMessage;
    }

    public String getPlacementIdentifier() { return placementIdentifier; }
    public int getPlacementCode() { return placementCode; }
    public boolean isSurveyWallAvailable() { return surveyWallAvailable; }
    public boolean hasHotSurvey() { return false; }
    public String getPlacementErrorMessage() { return placementErrorMessage; }

    /** Nothing to show: the wall is never available here. */
    public void showSurveyWall(SurveyListener listener) {}
}
