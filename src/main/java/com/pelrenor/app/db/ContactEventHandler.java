package com.pelrenor.app.db;

import contacts.ContactsHelper;

/** Reacts to contact events (e.g. "CONTACT_SAVED") of a screen through its contacts helper. */
public class ContactEventHandler {
    public final Object contactsHelper;

    public ContactEventHandler(ContactsHelper contactsHelper) {
        this.contactsHelper = contactsHelper;
    }
}
