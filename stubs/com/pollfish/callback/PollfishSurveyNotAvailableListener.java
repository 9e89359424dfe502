// Stand-in for the Pollfish survey SDK: the "no survey" callback.
package com.pollfish.callback;

public interface PollfishSurveyNotAvailableListener {
    void onPollfishSurveyNotAvailable();
}
