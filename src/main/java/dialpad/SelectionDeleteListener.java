package dialpad;

/**
 * Set on the dial pad's number views: when one is set, deleting a selection edits the dial pad's
 * number (DialPadObserver for DialPadNumberEditText, DialPadListener for DialPadSelectableTextView)
 * instead of the view's text.
 */
public interface SelectionDeleteListener {
}
