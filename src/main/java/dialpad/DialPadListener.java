package dialpad;

import com.pelrenor.app.feature_call.DialPadNew;

/** Connects a DialPadSelectableTextView to the dial pad whose number it shows. */
public final class DialPadListener implements SelectionDeleteListener {
    public final DialPadNew dialPad;

    public DialPadListener(DialPadNew dialPad) {
        this.dialPad = dialPad;
    }
}
