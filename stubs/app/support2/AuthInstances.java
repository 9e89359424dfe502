// Stand-in for the Firebase app instance (FirebaseApp): its name, options and context; nothing is deleted here.
package app.support2;

import android.content.Context;

public class AuthInstances {
    /** The app's Firebase options: ids and keys (none are configured here). */
    public static final class Options {
        public String applicationId = "";
        public String apiKey = "";
    }

    public final String name;
    public final Options options = new Options();
    public final Context context;

    public AuthInstances(Context context, String name) {
        this.context = context;
        this.name = name;
    }

    public void ensureInitialized() {
    }

    public void checkNotDeleted() {
    }
}
