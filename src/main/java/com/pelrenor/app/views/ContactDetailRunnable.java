/*
 * Runs one of two actions on a ContactDetail screen, chosen by kind. Kind 0 passes the contact's
 * favorite and blocked flags to a background ContactUpdateTask. Any other kind opens the system
 * contacts editor for the contact. Both branches read addressBookId from the shared ContactDetail,
 * so it must be set before run is called.
 */
package com.pelrenor.app.views;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.provider.ContactsContract;

import com.pelrenor.app.R;

import app.callbacks.AnalyticsEvent;
import app.callbacks.AnalyticsLogger;
import app.callbacks.AppDialogs;
import app.tasks7.ContactUpdateTask;

public final class ContactDetailRunnable implements Runnable {
    public final int kind;
    public final ContactDetail detail;

    public ContactDetailRunnable(ContactDetail contactDetail, int i) {
        this.kind = i;
        this.detail = contactDetail;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                ContactDetail contactDetail = this.detail;
                // Marks the screen for reload before the task starts. The same ContactDetail fills
                // both of the task's first two constructor arguments.
                contactDetail.needsReload = true;
                new ContactUpdateTask(contactDetail, contactDetail, contactDetail.getContentResolver(), this.detail.addressBookId, this.detail.favorite, this.detail.blocked).execute(new Void[0]);
                return;
            default:
                int initialValue = ContactDetail.initialValue;
                AnalyticsLogger.getInstance().logEventWithLabel(this.detail.getScreen(), AnalyticsEvent.editContact, this.detail.addressBookId.toString());
                // The lookup URI is built from the numeric contact id with contactName as the
                // lookup key. The EDIT intent with the contact item MIME type targets the system
                // editor, and the finishActivityOnSaveCompleted extra asks it to close once saved.
                Uri lookupUri = ContactsContract.Contacts.getLookupUri(this.detail.addressBookId.longValue(), this.detail.contactName);
                Intent intent = new Intent("android.intent.action.EDIT");
                intent.setDataAndType(lookupUri, "vnd.android.cursor.item/contact");
                intent.putExtra("finishActivityOnSaveCompleted", true);
                try {
                    // Request code 110 is what ContactDetail receives with the editor's result. If
                    // no activity handles the intent, the error is printed and reported, and a
                    // dialog says the contact was removed from the system address book.
                    this.detail.startActivityForResult(intent, 110);
                    return;
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                    AnalyticsLogger.getInstance().reportError(e);
                    AppDialogs.showSimpleDialogNoCallback(this.detail.getString(R.string.contact_removed_from_system_address_book), this.detail, "", this.detail.getString(R.string.okay_got_it));
                    return;
                }
        }
    }
}
