package requests;

import android.net.Uri;

/** A request to the measurement API, for the registration or action it names. */
public class ActionRequest {
    public final Uri uri;

    public ActionRequest(Uri uri) {
        this.uri = uri;
    }
}
