// Stand-in for Firebase Messaging's NotificationParams (firebase-messaging is not served), as named
// by R8: the "gcm.n.*" values of a message's data bundle.
package r7;

import android.os.Bundle;

public class c_2 {
    public final Bundle a;

    public c_2(Bundle data) {
        this.a = new Bundle(data);
    }

    /** getBoolean: "1" or "true" (any case). */
    public boolean f(String key) {
        String value = l(key);
        return "1".equals(value) || Boolean.parseBoolean(value);
    }

    /** getString, also under the "gcm.notification." prefix. */
    public String l(String key) {
        String value = a.getString(key);
        if (value == null && key.startsWith("gcm.n.")) {
            value = a.getString(key.replace("gcm.n.", "gcm.notification."));
        }
        return value;
    }
}
