package app.activityresult;

import android.app.Activity;
import android.content.Intent;

import app.bindings.CheckInDialogBinding;

/**
 * Reads the link a finished screen hands back to the main tab: the result's data URI, or else its
 * "url" extra. Null when the result was not OK or carries no link.
 */
public final class ActivityResultParser {
    private ActivityResultParser() {
    }

    public static CheckInDialogBinding parse(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK || data == null) {
            return null;
        }
        String url = data.getDataString();
        if (url == null) {
            url = data.getStringExtra("url");
        }
        return url == null ? null : new CheckInDialogBinding(url, requestCode);
    }
}
