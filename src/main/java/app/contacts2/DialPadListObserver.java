/*
 * Observer for the contacts view model that refreshes the displayed contacts whenever the observed
 * value changes. Both action codes do the same thing, and the emitted value is ignored.
 */
package app.contacts2;

import androidx.lifecycle.Observer;

public final class DialPadListObserver implements Observer {

    public final ContactsViewModel dialPad;
    public final int action;

    public DialPadListObserver(ContactsViewModel contactsViewModelNew, int i) {
        this.action = i;
        this.dialPad = contactsViewModelNew;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.action) {
            case 0:
                this.dialPad.refreshDisplayedContacts();
                return;
            default:
                this.dialPad.refreshDisplayedContacts();
                return;
        }
    }
}
