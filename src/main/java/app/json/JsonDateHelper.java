package app.json;

import app.finance.Trend;

import java.util.Collections;

import org.json.JSONObject;

/** Reads the channel rows cached under "verify_code_channels_json" (see VerifyChannelsRepository.saveChannelsJson). */
public final class JsonDateHelper {
    private JsonDateHelper() {
    }

    /**
     * One cached row {"slug": ...}: the slug is both symbol and name, the period is the default
     * "3mo" and no per-period values are stored.
     */
    public static Trend parseChannel(JSONObject object) {
        String slug = object.optString("slug", "");
        return new Trend(slug, slug, "3mo", Collections.emptyMap());
    }
}
