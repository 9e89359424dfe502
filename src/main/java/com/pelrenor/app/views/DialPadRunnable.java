/*
 * Runnable for a DialPad that acts on kind: 0 asks the DialPad to update its number, and any other
 * value reads the device contacts table and starts a BackgroundTask for the last contact's id.
 */
package com.pelrenor.app.views;

import android.database.Cursor;
import android.provider.ContactsContract;

import app.tasks7.BackgroundTask;

public final class DialPadRunnable implements Runnable {
    public final int kind;
    public final DialPad dialPad;

    public DialPadRunnable(DialPad dialPad, int kind) {
        this.kind = kind;
        this.dialPad = dialPad;
    }

    @Override
    public final void run() {
        // Only 0 is handled on its own; every other kind, negatives included, takes the contacts
        // branch.
        switch(this.kind) {
            case 0: {
                int defaultIndex = DialPad.DEFAULT_INDEX;
                this.dialPad.updateNumber();
                return;
            }
            default: {
                int defaultIndex = DialPad.DEFAULT_INDEX;
                DialPad dialPad = this.dialPad;
                // With a null projection, selection and sort order, every column of every contact
                // comes back in the provider's default order, so which contact is last depends on
                // that order.
                Cursor query = dialPad.getContentResolver().query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);
                if (query != null) {
                    // On an empty cursor, moveToLast returns false, and the count check guards the
                    // same case, so no task is started when there are no contacts.
                    if (query.getCount() > 0 && query.moveToLast()) {
                        Long contactId = query.getLong(query.getColumnIndex(ContactsContract.Contacts._ID));
                        BackgroundTask getContactPhone = new BackgroundTask(dialPad, dialPad, dialPad.getContentResolver(), contactId, 3);
                        getContactPhone.execute(new Void[0]);
                    }
                    // The cursor is closed whether or not a task was started, because the task is
                    // handed only the id and the resolver, never the cursor.
                    query.close();
                }
                return;
            }
        }
    }
}
