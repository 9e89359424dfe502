// Stand-in for Firebase Crashlytics' MetadataStore (R8-renamed; not served): per-session files on disk.
package crashdata;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.json.JSONArray;

public class MetadataStore {
    public final File root;

    public MetadataStore(File root) { this.root = root; }

    /** Writes the values as a JSON array to the session's "rollouts-state" file. */
    public void write(String sessionId, List<String> values) {
        File dir = new File(root, sessionId);
        if (!dir.isDirectory() && !dir.mkdirs()) return;
        try (FileOutputStream out = new FileOutputStream(new File(dir, "rollouts-state"))) {
            out.write(new JSONArray(values).toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            android.util.Log.w("FirebaseCrashlytics", "Error serializing rollouts state.", e);
        }
    }

    /** Writes the user id as {"userId": ...} to the session's "user-data" file. */
    public void writeUserId(String sessionId, String userId) {
        File dir = new File(root, sessionId);
        if (!dir.isDirectory() && !dir.mkdirs()) return;
        try (FileOutputStream out = new FileOutputStream(new File(dir, "user-data"))) {
            out.write(new org.json.JSONObject().put("userId", userId == null ? org.json.JSONObject.NULL : userId)
                    .toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException | org.json.JSONException e) {
            android.util.Log.w("FirebaseCrashlytics", "Error serializing user metadata.", e);
        }
    }
}
