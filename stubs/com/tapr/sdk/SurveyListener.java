// Stand-in for the TapResearch survey SDK: the survey wall callbacks.
package com.tapr.sdk;

public interface SurveyListener {
    void onSurveyWallOpened();
    void onSurveyWallDismissed();
}
