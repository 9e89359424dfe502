/*
 * Models an address-book or in-app contact whose numbers are keyed by integer id, and ties it to
 * stored records. All constructors but the int one seed empty strings, a zero id and the NORMAL
 * type. The numbers map is a HashMap, so its iteration order decides which number comes first in
 * every method that scans it. linkContacts is the write path: through the DAOs on PaywallHelper it
 * looks up links and contacts, settles contactId and unifiedId, stores the contact and records
 * each number against those ids.
 */
package com.pelrenor.app.models;

import android.content.ContentUris;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.ContactsContract;

import app.callbacks.AppConstants;
import com.pelrenor.app.db.ChooseAppItemBinding;
import com.pelrenor.app.db.MultiRoleHandler;
import com.pelrenor.app.db.PaywallHelper;
import creators.ContactParcelCreator;
import app.tasks7.ContactSyncTask;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class Contact implements Parcelable {

    public Long contactId;
    public String type;
    public String label;
    public String accountName;
    public Long unifiedId;
    public String name;
    public String note;
    public boolean starred;
    public boolean blocked;
    public String lookupKey;
    public String email;
    /** Whether notifications for this contact's thread are on; the chat screen toggles it. */
    public boolean notificationsEnabled = true;
    /**
     * Values may be null; getNumberStrings and the number-saving loops in linkContacts skip them,
     * but getNumberItems passes them on.
     */
    public HashMap<Integer, MobileNumber> numbers;

    public Contact() {
        this.numbers = new HashMap<>();
        this.contactId = 0L;
        this.label = "";
        this.name = "";
        this.note = "";
        this.lookupKey = "";
        this.accountName = "";
        this.starred = false;
        this.blocked = false;
        this.type = MessageType.NORMAL.name();
    }

    /**
     * Sets the shared defaults first, then overrides contactId, name and accountName; contactId is
     * taken as given, so a null stays null.
     */
    public Contact(
            String name,
            String accountName,
            Long contactId) {

        this.numbers = new HashMap<>();
        this.contactId = 0L;
        this.label = "";
        this.name = "";
        this.note = "";
        this.lookupKey = "";
        this.accountName = "";
        this.starred = false;
        this.blocked = false;
        this.type = MessageType.NORMAL.name();

        this.contactId = contactId;
        this.name = name;
        this.label = "";
        this.lookupKey = "";
        this.accountName = accountName;
        this.numbers = new HashMap<>();
        this.blocked = false;
        this.starred = false;
    }

    public Contact(String name) {

        this.numbers = new HashMap<>();
        this.contactId = 0L;
        this.label = "";
        this.name = "";
        this.note = "";
        this.lookupKey = "";
        this.accountName = "";
        this.starred = false;
        this.blocked = false;
        this.type = MessageType.NORMAL.name();

        this.name = name;
        this.label = "";
    }

    // Leaves every field unset, without the defaults of the other constructors.
    public Contact(int i) {
    }

    /**
     * Returns null when there is no context, when the id is absent, zero, negative or equal to
     * AppConstants.unsetId, when the provider gives no photo stream, or when opening or decoding
     * throws. The stream is closed by try-with-resources, and the true flag asks for the
     * high-resolution photo when one exists.
     */
    public Bitmap loadPhoto(Context context) {
        if (context == null) return null;
        Long contactId = this.contactId;
        if (contactId == null || contactId <= 0 || contactId.equals(AppConstants.unsetId))
            return null;

        Uri photoUri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactId);

        try (InputStream in = ContactsContract.Contacts.openContactPhotoInputStream(context.getContentResolver(), photoUri, true)) {
            if (in != null) {
                return BitmapFactory.decodeStream(in);
            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }

    /**
     * A non-empty name wins. Otherwise it returns the displayName of whichever number the HashMap
     * yields first, and "N/A" only when the map is empty.
     */
    public String getDisplayName() {
        if (this.name == null || this.name.isEmpty()) {
            // Iterate through numbers and return the first displayName found
            for (MobileNumber number : this.numbers.values()) {
                return number.displayName;
            }
            return "N/A";
        } else {
            return this.name;
        }
    }

    public void putNumber(Integer key, MobileNumber value) {
        this.numbers.put(key, value);
    }

    /**
     * Makes one ContactEntry per map entry, in HashMap order, passing this contact, the key and
     * the number together with false and an empty string; null numbers are not filtered out.
     */
    public ArrayList<ContactEntry> getNumberItems() {
        ArrayList<ContactEntry> numberList = new ArrayList<>();
        for (Integer key : this.numbers.keySet()) {
            MobileNumber mobileNumber = this.numbers.get(key);
            numberList.add(
                    new ContactEntry(
                            this,
                            key,
                            mobileNumber,
                            false,
                            ""));
        }
        return numberList;
    }

    public ArrayList<String> getNumberStrings() {
        ArrayList<String> numbers = new ArrayList<>();
        for (Integer key : this.numbers.keySet()) {
            MobileNumber mobileNumber = this.numbers.get(key);
            if (mobileNumber != null) {
                numbers.add(mobileNumber.number);
            }
        }
        return numbers;
    }

    /**
     * Only checks for a positive id; it does not test against AppConstants.unsetId the way
     * loadPhoto does.
     */
    public boolean hasContactId() {
        return this.contactId != null && this.contactId > 0;
    }

    public boolean isInApp() {
        // Enum.valueOf throws on a type that names no MessageType, and on null, which the int
        // constructor leaves in place.
        return MessageType.valueOf(this.type).equals(MessageType.IN_APP);
    }

    /** Photos go to an in-app contact without the photo messaging add-on. */
    public boolean isPhotoMessagingAllowed() {
        return isInApp();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only name and, when present, unifiedId are written. A flag before it tells the reader
        // whether it follows, as the parcel may go on with other values (ContactWithTeamMember).
        dest.writeString(this.name);
        dest.writeInt(this.unifiedId != null ? 1 : 0);
        if (this.unifiedId != null) {
            dest.writeLong(this.unifiedId);
        }
    }

    public static final Creator<com.pelrenor.app.models.Contact> CREATOR = new ContactParcelCreator(11);

    public void setLookupKey(String lookupKey) {
        this.lookupKey = lookupKey;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getLabel() {
        return label == null ? "" : label;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    /** The contact's e-mail address, or null when none is known. */
    public String getEmail() {
        // Maps a null email to an empty string, like getName and getLabel.
        return email == null ? "" : email;
    }


    /**
     * Copies fields one by one. name and label pass through their getters, so nulls become empty
     * strings. numbers is assigned by reference, so both contacts then share one map. email and
     * notificationsEnabled are not copied, and type goes through MessageType.valueOf, which throws
     * on an unknown or null name.
     */
    public void copyFrom(Contact contact) {
        this.name = contact.getName();
        this.numbers = contact.numbers;
        this.label = contact.getLabel();
        this.accountName = contact.accountName;
        this.unifiedId = contact.unifiedId;
        this.contactId = contact.contactId;
        this.lookupKey = contact.lookupKey;
        this.starred = contact.starred;
        this.blocked = contact.blocked;
        this.note = contact.note;
        this.type = MessageType.valueOf(contact.type).name();
    }


    // Resolves the unified id for this contact's numbers and stores the contact and its number links.
    public void linkContacts() {
        MultiRoleHandler contactDAO = PaywallHelper.subscriptionDao;
        ChooseAppItemBinding contactLinkDao = PaywallHelper.notificationDao;

        ContactLink link = null;

        // Nothing happens for a null or empty map; the iterator().next() call below relies on
        // there being at least one entry.
        if (numbers != null && numbers.size() > 0) {
            // Takes the link of the first number, in map order, whose link has a contactId. If
            // none has one, link ends as the last lookup's result, which the later checks treat
            // the same as no link.
            for (Integer numberId : numbers.keySet()) {
                MobileNumber mobileNumber = numbers.get(numberId);
                if (mobileNumber == null) continue;

                link = contactLinkDao.findByNumber(mobileNumber.number);
                if (link != null && link.contactId != null) break;
            }

            Set<Map.Entry<Integer, MobileNumber>> set = numbers.entrySet();

            Iterator<Map.Entry<Integer, MobileNumber>> iterator = set.iterator();
            Map.Entry<Integer, MobileNumber> first = iterator.next();
            MobileNumber firstNumber = first.getValue();

            if (unifiedId == null) {
                // A null or zero contactId is replaced by the contactId of the contact matching
                // the first number, or by AppConstants.unsetId when none matches.
                if (contactId == null || contactId == 0L) {
                    contactDAO.findContactByPhoneNumbers(firstNumber.number);

                    if (contactDAO.findContactByPhoneNumbers(firstNumber.number) != null) {
                        contactId = contactDAO.findContactByPhoneNumbers(firstNumber.number).contactId;
                    } else {
                        contactId = AppConstants.unsetId;
                    }
                }

                Long newUnifiedId;
                // The unified id is chosen in this order. First, the link's contactId. Next, the
                // unifiedId of a stored contact with the same address-book id, a step skipped for
                // unsetId. For unsetId, the value insertContact returns. Otherwise, the unifiedId
                // read back after insertContact stores the row.
                if (link != null && link.contactId != null) {
                    unifiedId = link.contactId;
                    contactDAO.insertContacts(this);
                    newUnifiedId = link.contactId;
                } else {
                    Contact existing = contactDAO.findContactByAddressBookId(contactId);
                    if (existing != null && !contactId.equals(AppConstants.unsetId)) {
                        unifiedId = existing.unifiedId;
                        contactDAO.insertContacts(this);
                        newUnifiedId = unifiedId;
                    } else if (contactId.equals(AppConstants.unsetId)) {
                        newUnifiedId = contactDAO.insertContact(this);
                    } else {
                        contactDAO.insertContact(this);
                        newUnifiedId = contactDAO.findContactByAddressBookId(contactId).unifiedId;
                    }
                }

                // Each non-null number is saved against the new unified id and contactId before
                // unifiedId itself is assigned.
                for (Integer numberId : numbers.keySet()) {
                    MobileNumber mobileNumber = numbers.get(numberId);
                    if (mobileNumber != null) {
                        ContactSyncTask.saveContactNumber(mobileNumber.number, newUnifiedId, contactId);
                    }
                }

                unifiedId = newUnifiedId;

            } else {
                // With the unified id already known, numbers are saved with the unifiedId held on
                // entry, before a link or a stored row can replace it below.
                for (Integer numberId : numbers.keySet()) {
                    MobileNumber mobileNumber = numbers.get(numberId);
                    if (mobileNumber != null) {
                        ContactSyncTask.saveContactNumber(mobileNumber.number, unifiedId, contactId);
                    }
                }

                if (link != null && link.contactId != null) {
                    unifiedId = link.contactId;
                }

                // Looks the contact up by unified id. When it is absent, a zero contactId means a
                // plain insert. Otherwise a stored row with the same address-book id lends its
                // unifiedId before insertContacts, and without such a row insertContact is used.
                Contact existing = contactDAO.findContactById(unifiedId);
                if (existing == null) {
                    if (contactId.equals(0L)) {
                        contactDAO.insertContact(this);
                    } else {
                        existing = contactDAO.findContactByAddressBookId(contactId);
                        if (existing != null) {
                            unifiedId = existing.unifiedId;
                            contactDAO.insertContacts(this);
                        } else {
                            contactDAO.insertContact(this);
                        }
                    }
                } else {
                    // A stored row wins: its unifiedId is adopted and insertContacts is called
                    // with this contact.
                    unifiedId = existing.unifiedId;
                    contactDAO.insertContacts(this);
                }
            }
        }
    }
}
