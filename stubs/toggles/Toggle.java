// Stand-in for a Facebook SDK feature toggle (the SDK is not served): only the switch itself.
package toggles;

import java.util.concurrent.atomic.AtomicBoolean;

public class Toggle {
    public static final AtomicBoolean enabled = new AtomicBoolean(false);
}
