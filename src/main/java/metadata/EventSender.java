package metadata;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

/** Writes a session's user metadata (user id, custom keys, rollouts) as JSON files under its folder. */
public class EventSender {
    private final File directory;

    public EventSender(File directory) {
        this.directory = directory;
    }

    public File fileFor(String sessionId, String kind) {
        return new File(new File(directory, sessionId), kind + ".meta");
    }

    public void writeValue(String sessionId, String userId) {
        JSONObject json = new JSONObject();
        try {
            json.put("userId", userId);
        } catch (JSONException ignored) {
        }
        write(fileFor(sessionId, "user"), json.toString());
    }

    public void writeEntries(String sessionId, Map<String, String> keys, boolean internal) {
        write(fileFor(sessionId, internal ? "internal-keys" : "keys"), new JSONObject(keys).toString());
    }

    public void writeItems(String sessionId, List<String> items) {
        JSONObject json = new JSONObject();
        try {
            json.put("rolloutsState", new JSONArray(items));
        } catch (JSONException ignored) {
        }
        write(fileFor(sessionId, "rollouts-state"), json.toString());
    }

    private static void write(File file, String text) {
        File parent = file.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        } catch (IOException ignored) {
            // Metadata is best effort: a failed write leaves the previous file.
        }
    }
}
