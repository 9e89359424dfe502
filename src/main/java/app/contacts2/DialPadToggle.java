package app.contacts2;

/**
 * Forwards a toggle to onContactsLoaded. Mode 0 passes false as the last argument, and any other
 * mode passes true.
 */
public final class DialPadToggle {

    public final int position;
    public final ContactsViewModel dialPad;
    public final int mode;

    public DialPadToggle(ContactsViewModel contactsViewModelNew, int i, int i2) {
        this.mode = i2;
        this.dialPad = contactsViewModelNew;
        this.position = i;
    }

    public final void applyToggle(boolean z) {
        switch (this.mode) {
            case 0:
                this.dialPad.onContactsLoaded(this.position, z, false);
                return;
            default:
                this.dialPad.onContactsLoaded(this.position, z, true);
                return;
        }
    }
}
