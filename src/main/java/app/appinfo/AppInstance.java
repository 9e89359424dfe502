package app.appinfo;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * One configured app instance of the messaging and config services: its name ("[DEFAULT]" for
 * the default app) and application id, and whether it has been deleted.
 */
public final class AppInstance {
    public final String name;
    public final String applicationId;
    public boolean deleted;

    public AppInstance(String name, String applicationId) {
        this.name = name;
        this.applicationId = applicationId;
    }

    /** Throws once the instance has been deleted; every use checks this first. */
    public void ensureActive() {
        if (deleted) {
            throw new IllegalStateException("FirebaseApp was deleted");
        }
    }

    /**
     * The prefix of this instance's stored keys: its name and application id, each URL-safe
     * Base64 without padding, joined by "+".
     */
    public String storageKey() {
        int flags = Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING;
        String encodedName = Base64.encodeToString(name.getBytes(StandardCharsets.UTF_8), flags);
        String encodedId = Base64.encodeToString(
                (applicationId == null ? "" : applicationId).getBytes(StandardCharsets.UTF_8), flags);
        return encodedName + "+" + encodedId;
    }
}
