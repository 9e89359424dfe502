package app.anr;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.appevents.g_2;

import org.json.JSONObject;

import java.io.File;
import java.util.List;

import crashlog.AnrReport;

/**
 * Hears the answer to a report upload. Kind 0: the ANR reports; once the server confirms them
 * ("success": true, no error), their files are deleted so they are not sent again.
 */
public final class AnalyticsAction implements GraphRequest.Callback {
    public final List reports;
    public final int kind;

    public AnalyticsAction(List reports, int kind) {
        this.reports = reports;
        this.kind = kind;
    }

    @Override
    public void onCompleted(GraphResponse response) {
        if (response.getError() != null) {
            return;
        }
        JSONObject body = response.getJsonObject();
        if (body == null || !body.optBoolean("success")) {
            return;
        }
        File dir = g_2.h();
        if (dir == null) {
            return;
        }
        for (Object report : reports) {
            String fileName = ((AnrReport) report).fileName;
            if (fileName != null) {
                new File(dir, fileName).delete();
            }
        }
    }
}
