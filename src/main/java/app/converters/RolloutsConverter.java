package app.converters;

import app.config.ConfigSnapshot;
import app.rollouts.RolloutsSnapshot;

import com.google.firebase.remoteconfig.FirebaseRemoteConfigClientException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** Turns a config into the rollouts it carries. */
public final class RolloutsConverter {
    /**
     * One assignment per rollout and affected parameter key; a parameter missing from the
     * contents gets an empty value. Rollout metadata that is not well formed (an entry that is no
     * object, or one without rolloutId, variantId or affectedParameterKeys) fails the whole
     * conversion.
     */
    public RolloutsSnapshot convert(ConfigSnapshot config) throws FirebaseRemoteConfigClientException {
        List<RolloutsSnapshot.Assignment> assignments = new ArrayList<>();
        JSONArray rollouts = config.rolloutMetadata;
        try {
            for (int i = 0; i < rollouts.length(); i++) {
                JSONObject rollout = rollouts.getJSONObject(i);
                String rolloutId = rollout.getString("rolloutId");
                String variantId = rollout.getString("variantId");
                JSONArray keys = rollout.getJSONArray("affectedParameterKeys");
                for (int j = 0; j < keys.length(); j++) {
                    String key = keys.getString(j);
                    String value = config.contents.optString(key, "");
                    assignments.add(new RolloutsSnapshot.Assignment(rolloutId, variantId, key, value,
                            config.templateVersion));
                }
            }
        } catch (JSONException e) {
            throw new FirebaseRemoteConfigClientException("Exception parsing rollouts metadata to create RolloutsState.", e);
        }
        return new RolloutsSnapshot(assignments);
    }
}
