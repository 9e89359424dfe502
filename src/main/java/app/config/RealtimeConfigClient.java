package app.config;

import java.net.HttpURLConnection;
import java.net.ProtocolException;

/**
 * Opens the realtime connection that tells this app when a new remote config template is
 * published: the URL of one config namespace and the headers the stream needs.
 */
public final class RealtimeConfigClient {
    public final String namespace;
    public final String projectNumber;
    public final String apiKey;
    public final String appId;

    public RealtimeConfigClient(String namespace, String projectNumber, String apiKey, String appId) {
        this.namespace = namespace;
        this.projectNumber = projectNumber;
        this.apiKey = apiKey;
        this.appId = appId;
    }

    /** The invalidation stream URL of namespace in this project. */
    public String buildUrl(String namespace) {
        return "https://firebaseremoteconfigrealtime.googleapis.com/v1/projects/" + projectNumber
                + "/namespaces/" + namespace + ":streamFetchInvalidations";
    }

    /**
     * Sets up connection as a POST of JSON that authenticates with the installation id and its
     * auth token.
     */
    public void configureConnection(HttpURLConnection connection, String installationId, String authToken)
            throws ProtocolException {
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("X-Goog-Api-Key", apiKey);
        connection.setRequestProperty("X-Goog-Firebase-Installations-Auth", authToken);
        connection.setRequestProperty("X-Google-GFE-Can-Retry", "yes");
        connection.setRequestProperty("X-Accept-Response-Streaming", "true");
        connection.setRequestProperty("Content-Type", "application/json");
        connection.setRequestProperty("Accept", "application/json");
        connection.setRequestProperty("X-Firebase-Installation-Id", installationId);
        connection.setRequestProperty("X-Firebase-App-Id", appId);
    }
}
