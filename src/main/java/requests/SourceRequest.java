package requests;

import android.net.Uri;

/** A request to the measurement API, for the registration or action it names. */
public class SourceRequest {
    public final Uri uri;

    public SourceRequest(Uri uri) {
        this.uri = uri;
    }
}
