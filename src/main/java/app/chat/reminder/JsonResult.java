/*
 * Immutable value that pairs a ShowState source with a JSON payload, compared, hashed and printed
 * field by field, so two results with equal parts count as equal.
 */
package app.chat.reminder;

import app.callbacks.MiscUtils;

import app.callbacks4.ShowState;

import util.Strings;

import java.util.Objects;

import org.json.JSONObject;

public final class JsonResult extends MiscUtils implements AddressTemplate {
    public final ShowState source;
    public final JSONObject payload;

    public JsonResult(ShowState source, JSONObject payload) {
        super(0);
        this.source = source;
        this.payload = payload;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof JsonResult) {
            JsonResult jsonResult = (JsonResult) obj;
            if (Objects.equals(this.source, jsonResult.source) && Objects.equals(this.payload, jsonResult.payload)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The payload hash is added to 31 times the source hash, so a source hash of 2 and a
        // payload hash of 5 give 67; null fields hash as 0.
        return Objects.hashCode(this.payload) + (Objects.hashCode(this.source) * 31);
    }

    @Override
    public final String toString() {
        // The values array and the split key list must stay the same length and order, since the
        // loop indexes both by i.
        Object[] values = {this.source, this.payload};
        String[] keys = "a;b".length() == 0 ? new String[0] : "a;b".split(";");
        Class<JsonResult> cls = JsonResult.class;
        StringBuilder sb = new StringBuilder();
        Strings.appendClassName(cls, sb, "[");
        for (int i = 0; i < keys.length; i++) {
            sb.append(keys[i]);
            sb.append("=");
            sb.append(values[i]);
            if (i != keys.length - 1) {
                sb.append(", ");
            }
        }
        sb.append("]");
        return sb.toString();
    }
}
