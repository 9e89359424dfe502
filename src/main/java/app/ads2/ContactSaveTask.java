/*
 * Saves a contact for a phone number as an in-app contact when run. It first loads any existing
 * contact for the number into the given object. A contact still without an id gets a new one from
 * preferences, while an existing one is renamed to the given text. The number then goes into slot
 * 0, the type becomes IN_APP and linkContacts is called. Both switch branches run these same
 * steps.
 */
package app.ads2;

import app.callbacks.AppConstants;
import app.callbacks.AppleAuthManager;
import app.tasks7.ContactLookup;

import com.pelrenor.app.models.Contact;
import com.pelrenor.app.models.MobileNumber;
import com.pelrenor.app.service.MyFirebaseMessagingService;
import com.pelrenor.app.tabs.MainTabNew;

public final class ContactSaveTask implements Runnable {
    public final int type;
    public final Contact contact;
    public final String number;
    public final String text;

    public ContactSaveTask(Contact contact, String number, String text, int type) {
        this.type = type;
        this.contact = contact;
        this.number = number;
        this.text = text;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0:
                int lastCallNotificationId = MyFirebaseMessagingService.lastCallNotificationId;
                // A unifiedId still null after this lookup is treated below as a new contact.
                ContactLookup.loadContactByNumber(contact, number);
                if (contact.unifiedId == null) {
                    // in-app contacts get decreasing ids below the reserved marker
                    Long id = (Long) AppleAuthManager.getPrefsInstance().getObject(
                            "in_app_contact_id", Long.class,
                            AppConstants.inAppContactIdMarker - 1L);
                    // Stores id minus 1 so the next new contact gets a lower, distinct id. With
                    // the default, the first contact gets inAppContactIdMarker - 1 and prefs then hold
                    // inAppContactIdMarker - 2.
                    AppleAuthManager.getPrefsInstance().putObject(id - 1L, "in_app_contact_id");
                    contact.unifiedId = id;
                } else {
                    // Only a contact found by the lookup takes the text as its name; a new one
                    // keeps its current name.
                    contact.name = text;
                }
                contact.putNumber(0, new MobileNumber(number));
                contact.type = "IN_APP";
                contact.linkContacts();
                break;
            default:
                int selectedTabColor = MainTabNew.SELECTED_TAB_COLOR;
                ContactLookup.loadContactByNumber(contact, number);
                if (contact.unifiedId == null) {
                    // Same decreasing-id step as in case 0, on the same preference key, so both
                    // branches draw from one sequence.
                    Long id = (Long) AppleAuthManager.getPrefsInstance().getObject(
                            "in_app_contact_id", Long.class,
                            AppConstants.inAppContactIdMarker - 1L);
                    AppleAuthManager.getPrefsInstance().putObject(id - 1L, "in_app_contact_id");
                    contact.unifiedId = id;
                } else {
                    contact.name = text;
                }
                contact.putNumber(0, new MobileNumber(number));
                contact.type = "IN_APP";
                contact.linkContacts();
                break;
        }
    }
}
