// Stand-in for the crash reporter's analytics event receiver (R8-renamed).
package analytics;

import android.os.Bundle;

public interface AnalyticsEventListener {
    void onBreadcrumb(Bundle params, String name);
}
