package accessibility;

import android.view.accessibility.AccessibilityNodeInfo;

/**
 * Wraps the node info returned for a virtual view lookup.
 */
public final class LookupResult {
    public final AccessibilityNodeInfo info;

    public LookupResult(AccessibilityNodeInfo info) {
        this.info = info;
    }
}
