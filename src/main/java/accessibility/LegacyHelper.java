package accessibility;

import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

import com.pelrenor.app.db.BririVelState;

/**
 * Platform node provider that forwards node lookups and actions to a BririVelState.
 */
public class LegacyHelper extends AccessibilityNodeProvider {
    public final BririVelState provider;

    public LegacyHelper(BririVelState provider) {
        this.provider = provider;
    }

    @Override
    public AccessibilityNodeInfo createAccessibilityNodeInfo(int virtualViewId) {
        LookupResult result = provider.lookupCodec(virtualViewId);
        return result == null ? null : result.info;
    }

    @Override
    public boolean performAction(int virtualViewId, int action, Bundle arguments) {
        return provider.onBundleCommand(virtualViewId, action, arguments);
    }

    @Override
    public AccessibilityNodeInfo findFocus(int focus) {
        LookupResult result = provider.lookupTrackFormat(focus);
        return result == null ? null : result.info;
    }
}
