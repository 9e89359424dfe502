// Stand-in for the TapResearch survey SDK: custom parameters sent with a placement request.
package com.tapr.sdk;

import java.util.ArrayList;
import java.util.List;

public class PlacementCustomParameters {
    private final List<String[]> parameters = new ArrayList<>();

    public PlacementCustomParameters addParameter(String key, String value) {
        parameters.add(new String[]{key, value});
        return this;
    }

    public List<String[]> getParameters() { return new ArrayList<>(parameters); }
}
