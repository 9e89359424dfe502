package requests;

import android.net.Uri;

/** A request to the measurement API, for the registration or action it names. */
public class TriggerRequest {
    public final Uri uri;

    public TriggerRequest(Uri uri) {
        this.uri = uri;
    }
}
