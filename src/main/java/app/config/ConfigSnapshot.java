package app.config;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One fetched or activated set of remote config values: the parameter values (contents), the
 * rollouts they come from and the template version they belong to.
 */
public final class ConfigSnapshot {
    /** Parameter key to value. */
    public final JSONObject contents;
    /**
     * One object per rollout: rolloutId, variantId and affectedParameterKeys (the keys of
     * contents that rollout sets).
     */
    public final JSONArray rolloutMetadata;
    public final long templateVersion;

    public ConfigSnapshot(JSONObject contents, JSONArray rolloutMetadata, long templateVersion) {
        this.contents = contents == null ? new JSONObject() : contents;
        this.rolloutMetadata = rolloutMetadata == null ? new JSONArray() : rolloutMetadata;
        this.templateVersion = templateVersion;
    }

    /** The snapshot as stored: contents, rolloutMetadata and templateVersion. */
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("contents", contents);
            json.put("rolloutMetadata", rolloutMetadata);
            json.put("templateVersion", templateVersion);
        } catch (org.json.JSONException e) {
            // The keys are fixed and the values are JSON already, so this cannot happen.
        }
        return json;
    }
}
