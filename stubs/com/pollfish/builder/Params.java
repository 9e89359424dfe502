// Stand-in for the Pollfish survey SDK: its start-up parameters.
package com.pollfish.builder;

import com.pollfish.callback.PollfishSurveyNotAvailableListener;
import com.pollfish.callback.PollfishUserNotEligibleListener;

public class Params {
    public final String apiKey;
    public final String requestUUID;
    public final boolean releaseMode;
    public final boolean rewardMode;
    public final boolean offerwallMode;
    public final PollfishSurveyNotAvailableListener surveyNotAvailableListener;
    public final PollfishUserNotEligibleListener userNotEligibleListener;

    private Params(Builder b) {
        apiKey = b.apiKey;
        requestUUID = b.requestUUID;
        releaseMode = b.releaseMode;
        rewardMode = b.rewardMode;
        offerwallMode = b.offerwallMode;
        surveyNotAvailableListener = b.notAvailable;
        userNotEligibleListener = b.notEligible;
    }

    public static class Builder {
        private final String apiKey;
        private String requestUUID;
        private boolean releaseMode;
        private boolean rewardMode;
        private boolean offerwallMode;
        private PollfishSurveyNotAvailableListener notAvailable;
        private PollfishUserNotEligibleListener notEligible;

        public Builder(String apiKey) { this.apiKey = apiKey; }
        public Builder requestUUID(String uuid) { this.requestUUID = uuid; return this; }
        public Builder releaseMode(boolean release) { this.releaseMode = release; return this; }
        public Builder rewardMode(boolean reward) { this.rewardMode = reward; return this; }
        public Builder offerwallMode(boolean offerwall) { this.offerwallMode = offerwall; return this; }
        public Builder pollfishSurveyNotAvailableListener(PollfishSurveyNotAvailableListener l) { this.notAvailable = l; return this; }
        public Builder pollfishUserNotEligibleListener(PollfishUserNotEligibleListener l) { this.notEligible = l; return this; }
        public Params build() { return new Params(this); }
    }
}
