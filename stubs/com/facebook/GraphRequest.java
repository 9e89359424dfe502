// Stand-in for the Facebook SDK (core): a Graph API request (never sent here).
package com.facebook;

import android.os.Bundle;

public class GraphRequest {
    /** Hears the response of a sent request. */
    public interface Callback {
        void onCompleted(GraphResponse response);
    }

    private final AccessToken accessToken;
    private final String graphPath;
    private Bundle parameters;
    private org.json.JSONObject graphObject;
    private Object tag;
    private Callback callback;

    public GraphRequest(AccessToken accessToken, String graphPath) {
        this.accessToken = accessToken;
        this.graphPath = graphPath;
        this.parameters = new Bundle();
    }

    public AccessToken getAccessToken() { return accessToken; }
    public String getGraphPath() { return graphPath; }
    public Bundle getParameters() { return parameters; }
    public void setParameters(Bundle parameters) { this.parameters = parameters; }
    public org.json.JSONObject getGraphObject() { return graphObject; }
    public void setGraphObject(org.json.JSONObject graphObject) { this.graphObject = graphObject; }
    public Object getTag() { return tag; }
    public void setTag(Object tag) { this.tag = tag; }
    public void setCallback(Callback callback) { this.callback = callback; }
}
