// Stand-in for an R8 static-helper bucket of bundled libraries (camera logger, app-indexing request builder) under this name.
package android.support.v4.media.session;

import android.os.Bundle;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;

public final class b {
    private b() {
    }

    /** Debug log. */
    public static void i(String tag, String message, Throwable error) {
        Log.d(tag, message, error);
    }

    /** Warning log. */
    public static void j(String tag, String message, Throwable error) {
        Log.w(tag, message, error);
    }

    /** Error log. */
    public static void B(String tag, String message, Throwable error) {
        Log.e(tag, message, error);
    }

    /** The app-indexing request carrying a view tree. */
    public static GraphRequest c(String tree, AccessToken accessToken, String applicationId) {
        GraphRequest request = new GraphRequest(accessToken, applicationId + "/app_indexing");
        Bundle parameters = new Bundle();
        parameters.putString("tree", tree);
        parameters.putString("platform", "android");
        request.setParameters(parameters);
        return request;
    }

    /** AppSearch prefix helper: strips the "package$database/" prefix from the document's schema and returns it. */
    public static String v(proto.DocumentMessageBuilder document) {
        String schema = document.getSchema();
        int end = schema.indexOf('/');
        if (end < 0) {
            return "";
        }
        document.setSchema(schema.substring(end + 1));
        return schema.substring(0, end + 1);
    }

    /** AppSearch prefix helper: the package name of a "package$database/" prefix. */
    public static String l(String prefix) {
        int end = prefix.indexOf('$');
        return end < 0 ? "" : prefix.substring(0, end);
    }

    /** AppSearch prefix helper: the database name of a "package$database/" prefix. */
    public static String k(String prefix) {
        int start = prefix.indexOf('$');
        int end = prefix.indexOf('/');
        return start < 0 || end < start ? "" : prefix.substring(start + 1, end);
    }

    /** AppSearch prefix helper: the name without its "package$database/" prefix. */
    public static String u(String prefixed) {
        int end = prefixed.indexOf('/');
        return end < 0 ? prefixed : prefixed.substring(end + 1);
    }
}
