/*
 * Deferred work for the contacts view model, picked by an integer code. Code 0 clears the view
 * model's searchTask reference and sends the number for server validation with a lookup callback.
 * Any other code publishes the number as the search query and then clears debounceTask.
 */
package app.contacts2;

import app.shared.ListenerAdapter;
import app.lookup.RateLookupCallback;

import com.pelrenor.app.network.ServerSideApi;

public final class DialPadDeferredRunnable implements Runnable {

    public final ContactsViewModel dialPad;
    public final String number;
    public final int action;

    public DialPadDeferredRunnable(ContactsViewModel contactsViewModelNew, String str, int i) {
        this.action = i;
        this.dialPad = contactsViewModelNew;
        this.number = str;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                ContactsViewModel contactsListViewModelNew = this.dialPad;
                contactsListViewModelNew.searchTask = null;
                ListenerAdapter listenerAdapterNew = new ListenerAdapter(contactsListViewModelNew, 24);
                ServerSideApi.validateCall(new RateLookupCallback(20, listenerAdapterNew, this.number), this.number);
                return;
            default:
                // setValue notifies the query's observers synchronously and must run on the main
                // thread.
                this.dialPad.searchQuery.setValue(this.number);
                this.dialPad.debounceTask = null;
                return;
        }
    }
}
