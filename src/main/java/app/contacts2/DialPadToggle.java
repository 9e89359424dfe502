/*
 * Holds a request position and a mode for the contacts view model and reports a load result back
 * through applyToggle. applyToggle forwards the position and the success flag to onContactsLoaded.
 * The third argument is false for mode 0 and true for any other mode.
 */
package app.contacts2;

public final class DialPadToggle {

    public final int position;
    public final ContactsViewModel dialPad;
    public final int mode;

    public DialPadToggle(ContactsViewModel contactsViewModelNew, int requestId, int mode) {
        this.mode = mode;
        this.dialPad = contactsViewModelNew;
        this.position = requestId;
    }

    public final void applyToggle(boolean success) {
        switch (this.mode) {
            case 0:
                this.dialPad.onContactsLoaded(this.position, success, false);
                return;
            default:
                this.dialPad.onContactsLoaded(this.position, success, true);
                return;
        }
    }
}
