// Stand-in for the Java-futures adapter of androidx.privacysandbox.ads MeasurementManager (R8 name t5.b); ad measurement is not available here.
package t5;

import android.net.Uri;
import android.view.InputEvent;

public final class b {
    public final Manager a = new Manager();

    /** The wrapped measurement manager. */
    public static final class Manager {
        /** Registers an attribution source; nothing is registered here. */
        public void q(Uri attributionSource, InputEvent inputEvent) {
        }
    }
}
