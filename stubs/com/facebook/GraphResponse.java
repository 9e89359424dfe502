// Stand-in for the Facebook SDK (core): a Graph API response.
package com.facebook;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.HttpURLConnection;

public class GraphResponse {
    private final GraphRequest request;
    private final HttpURLConnection connection;
    private final String rawResponse;
    private final JSONObject jsonObject;
    private final JSONArray jsonArray;
    private final FacebookRequestError error;

    public GraphResponse(GraphRequest request, HttpURLConnection connection, String rawResponse,
                         JSONObject jsonObject, JSONArray jsonArray, FacebookRequestError error) {
        this.request = request;
        this.connection = connection;
        this.rawResponse = rawResponse;
        this.jsonObject = jsonObject;
        this.jsonArray = jsonArray;
        this.error = error;
    }

    public GraphResponse(GraphRequest request, HttpURLConnection connection, String rawResponse, JSONObject graphObject) {
        this(request, connection, rawResponse, graphObject, null, null);
    }

    public GraphResponse(GraphRequest request, HttpURLConnection connection, String rawResponse, JSONArray graphObjects, FacebookRequestError error) {
        this(request, connection, rawResponse, null, graphObjects, error);
    }

    public GraphResponse(GraphRequest request, HttpURLConnection connection, FacebookRequestError error) {
        this(request, connection, null, null, null, error);
    }

    public GraphRequest getRequest() { return request; }
    public HttpURLConnection getConnection() { return connection; }
    public String getRawResponse() { return rawResponse; }
    public JSONObject getJsonObject() { return jsonObject; }
    public JSONArray getJsonArray() { return jsonArray; }
    public FacebookRequestError getError() { return error; }

    @Override
    public String toString() {
        return "{Response:  responseCode: " + (error != null ? error.getRequestStatusCode() : 200) + ", graphObject: " + jsonObject + ", error: " + error + "}";
    }
}
