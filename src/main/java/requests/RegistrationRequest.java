package requests;

import android.net.Uri;

/** A request to the measurement API, for the registration or action it names. */
public class RegistrationRequest {
    public final Uri uri;

    public RegistrationRequest(Uri uri) {
        this.uri = uri;
    }
}
