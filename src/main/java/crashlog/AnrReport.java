package crashlog;

import com.facebook.FacebookSdk;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** One stored crash, ANR or analysis log, read from or written to its JSON file. */
public final class AnrReport {
    public LogType logType = LogType.Unknown;
    public String fileName;
    public String appVersion;
    public String reason;
    public String callstack;
    /** Seconds since the epoch; null when the log had none. */
    public Long timestamp;
    public JSONArray featureNames;

    /** A log is sent only when it has what its kind needs, and always a timestamp. */
    public boolean isValid() {
        if (timestamp == null) {
            return false;
        }
        switch (logType) {
            case Analysis:
                return featureNames != null;
            case AnrReport:
                return callstack != null && reason != null;
            case CrashReport:
            case CrashShield:
            case ThreadCheck:
                return callstack != null;
            default:
                return false;
        }
    }

    /**
     * Queues a valid report for sending: its JSON is written as fileName in the app's instrument
     * folder (cache/instrument), where the report sender reads it from. A failed write is dropped.
     */
    public void send() {
        if (!isValid() || fileName == null) {
            return;
        }
        File dir = new File(FacebookSdk.getApplicationContext().getCacheDir(), "instrument");
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        try (FileOutputStream out = new FileOutputStream(new File(dir, fileName))) {
            out.write(toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException ignored) {
        }
    }

    /** The report as the JSON text that is stored and sent; absent values are left out. */
    @Override
    public String toString() {
        JSONObject json = new JSONObject();
        try {
            json.put("app_version", appVersion);
            json.put("timestamp", timestamp);
            json.put("reason", reason);
            json.put("callstack", callstack);
            json.put("feature_names", featureNames);
            json.put("type", logType.name());
        } catch (JSONException e) {
            return "";
        }
        return json.toString();
    }
}
