/*
 * Serves as the single dismiss listener for popups owned by four kinds of screen, with kind
 * choosing how target is cast. Kinds 0 and 1 clear the owner's stored popup reference. Kinds 2 and
 * higher hand the dismissal to a static handler on the welcome screen.
 */
package app.callbacks5;

import android.widget.PopupWindow;

import com.pelrenor.app.feature_call.DialPadNew;
import com.pelrenor.app.feature_welcome.WelcomeGetTollFreeNumber;
import com.pelrenor.app.feature_welcome.vanity_number.WelcomeGetVanityNumber;

public final class DismissHandler implements PopupWindow.OnDismissListener {
    public final Object target;
    public final int kind;

    public DismissHandler(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public final void onDismiss() {
        switch (this.kind) {
            case 0:
                ((ContactFilter) this.target).popupWindow = null;
                return;
            case 1:
                ((DialPadNew) this.target).popupMenu = null;
                return;
            case 2:
                WelcomeGetTollFreeNumber.onPopupDismissed((WelcomeGetTollFreeNumber) this.target);
                return;
            // Covers every kind other than 0, 1 and 2, so target must then be a
            // WelcomeGetVanityNumber or the cast fails.
            default:
                WelcomeGetVanityNumber.onPopupDismissed((WelcomeGetVanityNumber) this.target);
                return;
        }
    }
}
