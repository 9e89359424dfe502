// Stand-in for Firebase Remote Config's real-time HTTP client (not served), as named by R8: holds the stream connection and its state; no updates arrive here.
package sj;

import com.google.android.gms.common.util.DefaultClock;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.Date;

public class k_2 {
    /** Stand-in for the auto-fetch reader of an open stream (ConfigAutoFetch): c starts listening. */
    public static class AutoFetch {
        public void c() {
        }
    }

    public boolean b;
    public int c;
    public boolean e;
    public HttpURLConnection f;
    public AutoFetch g;
    public DefaultClock p;
    public m_2 q;

    public k_2(m_2 metadata) {
        this.q = metadata;
    }

    /** Whether an HTTP status allows another attempt. */
    public static boolean d(int statusCode) {
        return statusCode == 408 || statusCode == 429 || statusCode == 502 || statusCode == 503 || statusCode == 504;
    }

    /** The server's error body as text, or a generic message when it can't be read. */
    public static String f(InputStream errorStream) {
        if (errorStream == null) {
            return "Unable to connect to the server.";
        }
        try {
            return new String(errorStream.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        } catch (IOException e) {
            return "Unable to connect to the server.";
        }
    }

    public AutoFetch j(HttpURLConnection connection) {
        return new AutoFetch();
    }

    /** Closes the streams of an attempt. */
    public void b(InputStream input, InputStream error) {
        for (InputStream stream : new InputStream[] {input, error}) {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /** Records a retry scheduled from now. */
    public void k(Date now) {
    }

    /** Schedules the next attempt, if any; none here. */
    public void h() {
    }

    /** Reports the stream error to listeners; none here. */
    public void g() {
    }
}
