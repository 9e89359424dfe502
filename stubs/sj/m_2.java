// Stand-in for Firebase Remote Config's ConfigMetadataClient (not served), as named by R8: a the preferences holding fetch metadata, b their lock, f the "no backoff" time.
package sj;

import android.content.SharedPreferences;

import java.util.Date;

public class m_2 {
    public static final Date f = new Date(-1L);

    public final SharedPreferences a;
    public final Object b = new Object();

    public m_2(SharedPreferences preferences) {
        this.a = preferences;
    }

    /** Stores the real-time backoff: the failed stream attempts and the time until which to wait. */
    public void e(int numFailedStreams, Date backoffEndTime) {
        synchronized (b) {
            a.edit().putInt("num_failed_realtime_streams", numFailedStreams)
                    .putLong("realtime_backoff_end_time_in_millis", backoffEndTime.getTime()).apply();
        }
    }
}
