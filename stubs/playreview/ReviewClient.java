// Stand-in for Play Core's in-app review service client (R8-renamed; Play Core is not served): there is no Play Store service to bind, so serviceConnection stays null and every review request fails.
package playreview;

import android.content.Context;

import playlog.PlayCoreLogger;
import playservice.ServiceConnectionManager;

public class ReviewClient {
    public static final PlayCoreLogger logger = new PlayCoreLogger("ReviewService");

    public final String packageName;
    /** The connection to the Play Store review service; none here. */
    public final ServiceConnectionManager serviceConnection = null;

    public ReviewClient(Context context) {
        this.packageName = context.getPackageName();
    }
}
