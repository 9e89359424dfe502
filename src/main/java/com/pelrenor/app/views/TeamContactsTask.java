package com.pelrenor.app.views;

import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.ContactsContract;

import app.tasks7.BackgroundTask;
import app.tasks7.ContactSyncTask;

/**
 * Type 0 hands only the newest contact on; any other type syncs all contacts.
 */
public final class TeamContactsTask implements Runnable {

    public final int type;
    public final TeamNumberInvite invite;

    public TeamContactsTask(TeamNumberInvite invite, int type) {
        this.type = type;
        this.invite = invite;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                // With no projection, selection or sort order, this returns every contact in the
                // provider's default order.
                Cursor inviteCursor = this.invite.getContentResolver().query(ContactsContract.Contacts.CONTENT_URI, (String[])null, (String)null, (String[])null, (String)null);
                if (inviteCursor != null) {
                    if (inviteCursor.getCount() > 0) {
                        // Only the last row's id is used. A null or empty cursor starts no task.
                        if (inviteCursor.moveToLast()) {
                            Long id = inviteCursor.getLong(inviteCursor.getColumnIndex("_id"));
                            (new BackgroundTask(this.invite, this.invite, this.invite.getContentResolver(), id, 3)).execute(new Void[0]);
                        }
                    }

                    // The cursor is closed whether or not a row was read.
                    inviteCursor.close();
                }
                break;
            default:
                ContentResolver contentResolver = this.invite.getContentResolver();
                (new ContactSyncTask(this.invite, this.invite, contentResolver)).execute(new Void[0]);
        }
    }

}
