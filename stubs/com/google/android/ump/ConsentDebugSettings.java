// Stand-in for Google's consent SDK (UMP): debug geography settings (kept, unused).
package com.google.android.ump;

import android.content.Context;

public class ConsentDebugSettings {
    public @interface DebugGeography {
        int DEBUG_GEOGRAPHY_DISABLED = 0;
        int DEBUG_GEOGRAPHY_EEA = 1;
        int DEBUG_GEOGRAPHY_NOT_EEA = 2;
    }

    private final int debugGeography;
    private ConsentDebugSettings(int geography) { this.debugGeography = geography; }
    public int getDebugGeography() { return debugGeography; }

    public static class Builder {
        private int geography;
        public Builder(Context context) {}
        public Builder setDebugGeography(int geography) { this.geography = geography; return this; }
        public Builder addTestDeviceHashedId(String id) { return this; }
        public ConsentDebugSettings build() { return new ConsentDebugSettings(geography); }
    }
}
