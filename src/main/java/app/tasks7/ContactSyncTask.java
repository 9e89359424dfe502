/*
 * Copies the device address book into the app's local contact store and keeps a table of
 * number-to-contact link rows in step with it. doInBackground first decides whether a full pass is
 * due from a stored last-save time and a one-week window, which forceSave overrides. Every run
 * then rewrites the built-in system contacts. If READ_CONTACTS is granted, it walks every
 * address-book contact, gathering its numbers, organization and photo, and keeps the starred,
 * blocked and unifiedId values of any stored copy. saveContactNumber is shared by both paths and
 * writes one link row per number, and the status string reaches the screen through onPostExecute.
 */
package app.tasks7;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.ContactsContract;

import app.callbacks.AnalyticsComponent;
import app.callbacks.AnalyticsEvent;
import app.callbacks.AnalyticsLogger;
import app.callbacks.AppConstants;
import app.callbacks.AppUtils;
import app.callbacks.ContactUtils;
import app.callbacks.NumberFilters;
import events.EventListener2;

import com.pelrenor.app.R;
import com.pelrenor.app.feature_sms.NewMessageNew;
import com.pelrenor.app.db.AppContextHolder;
import com.pelrenor.app.db.ChooseAppItemBinding;
import com.pelrenor.app.db.PaywallHelper;
import com.pelrenor.app.models.Contact;
import com.pelrenor.app.models.ContactLink;
import com.pelrenor.app.models.MobileNumber;
import com.pelrenor.app.models.UserInfo;
import com.pelrenor.app.views.TeamNumberInvite;
import com.pelrenor.app.views.TrackableActivity;


import java.lang.ref.WeakReference;

public final class ContactSyncTask extends AsyncTask<Void, Integer, Object> {

    /**
     * Held weakly so the background run does not keep the screen alive. It is read only for the
     * permission check, where get() returns null once the screen has been collected.
     */
    public final WeakReference<Context> activityRef;
    /**
     * When true, the weekly throttle is ignored. Only the TeamNumberInvite constructor sets it.
     */
    public final boolean forceSave;
    /**
     * Strong reference to the screen that receives the status string in onPostExecute.
     */
    public final TrackableActivity activity;
    public final ContentResolver resolver;
    /**
     * The first argument is kept only weakly, for the permission check. The second is kept
     * strongly, for delivering the result. forceSave stays false, so the weekly throttle applies.
     */
    public ContactSyncTask(NewMessageNew context, NewMessageNew activity, ContentResolver resolver) {
        this.activity = activity;
        activityRef = new WeakReference<>(context);
        forceSave = false;
        this.resolver = resolver;
    }

    /** Built from the older new-message screen: keeps the weekly throttle like NewMessageNew. */
    public ContactSyncTask(com.pelrenor.app.views.NewMessage context, com.pelrenor.app.views.NewMessage activity, ContentResolver resolver) {
        this.activity = activity;
        activityRef = new WeakReference<>(context);
        forceSave = false;
        this.resolver = resolver;
    }

    /** Built from the dial pad: keeps the weekly throttle like NewMessageNew. */
    public ContactSyncTask(com.pelrenor.app.feature_call.DialPadNew context, com.pelrenor.app.feature_call.DialPadNew activity, ContentResolver resolver) {
        this.activity = activity;
        activityRef = new WeakReference<>(context);
        forceSave = false;
        this.resolver = resolver;
    }

    /**
     * From the team invite screen forceSave is true, so the address book is read on every run
     * whatever the last save time is.
     */
    public ContactSyncTask(TeamNumberInvite context, TeamNumberInvite activity, ContentResolver resolver) {
        this.activity = activity;
        activityRef = new WeakReference<>(context);
        forceSave = true;
        this.resolver = resolver;
    }

    @Override
    public final Object doInBackground(Void... voids) {
        //Save all the Contacts
        boolean needToSaveContacts = false;
        // Only the first stored contact that has a contact id decides the throttle. If no stored
        // contact has one, for example on the very first sync, the loop ends without returning and
        // a full pass follows.
        for (Contact contact : PaywallHelper.subscriptionDao.getAllContacts()) {
            if (contact.hasContactId()) {
                String lastSaveTimeStr = UserInfo.instance.getString("last_save_contact_time");
                //Save contact at most once a week
                String currentTime = AppUtils.getCurrentDateTime(true);
                // 7 * 24 * 60 = 10080, the number of minutes in a week, passed as the threshold
                // for the time difference.
                int hour = 7 * 24 * 60; //a week
                needToSaveContacts = AppUtils.isTimeDifferenceAtLeast(currentTime, lastSaveTimeStr, hour,true);
                // Less than a week since the last full pass and not forced: only the system
                // contacts are refreshed, and the screen gets a status saying the full save was
                // skipped.
                if (!needToSaveContacts && !forceSave) {
                    saveSystemSupportContacts();
                    return "no_need_to_save_all_contacts";
                }
                break;
            }
        }
        // System contacts are written before the permission check, so they exist even when
        // READ_CONTACTS is denied.
        saveSystemSupportContacts();

        // Both permission exits leave last_save_contact_time untouched, so the next run tries the
        // full pass again.
        if (!ContactUtils.INSTANCE.hasPermissions(activityRef.get(), new String[]{Manifest.permission.READ_CONTACTS})) {
            AnalyticsLogger.getInstance().logEvent(AnalyticsComponent.SAVE_ALL_CONTACTS_TASK, AnalyticsEvent.noReadContactsPermission);
            return "no_permission_to_save_all_contacts";
        }

        Cursor cursor;
        // The query can still throw SecurityException if the permission is revoked after the
        // check. It is reported with the same status as a missing permission.
        try {
            cursor = resolver.query(ContactsContract.Contacts.CONTENT_URI,
                    null, null, null, "upper(display_name) ASC");
        } catch (SecurityException se) {
            return "no_permission_to_save_all_contacts";
        }
        // A null or empty cursor skips the loop, but the save time below is still recorded.
        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                // The same _ID column is read twice: as text for the selection arguments, and as a
                // Long for the address-book id.
                String unifiedId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                Long addressBookId = cursor.getLong(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                String lookupKey = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.LOOKUP_KEY));
                String displayName = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                int hasPhoneNumber = cursor.getInt(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));

                if (hasPhoneNumber < 0) continue;

                Cursor phoneCursor = null;
                // Numbers are queried only when the provider flags some. Otherwise phoneCursor
                // stays null and the contact gets the placeholder number below.
                if (hasPhoneNumber > 0) {
                    phoneCursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                            null,
                            ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                            new String[]{unifiedId}, null);
                }

                Contact contact = new Contact(displayName, lookupKey, addressBookId);

                if (phoneCursor != null) {
                    while (phoneCursor.moveToNext()) {
                        int type = phoneCursor.getInt(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE));

                        // The provider's normalized number is preferred. The fallback keeps only
                        // digits and plus signs, so "(555) 123-4567" becomes "5551234567". A row
                        // with neither value adds no number.
                        String phoneNormalized = phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NORMALIZED_NUMBER));
                        if (phoneNormalized == null) {
                            String phoneNumber = phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                            phoneNormalized = phoneNumber == null ? null : phoneNumber.replaceAll("[^0-9+]", "");
                        }

                        if (phoneNormalized != null) {
                            MobileNumber mobileNumber = new MobileNumber(phoneNormalized);
                            contact.putNumber(type, mobileNumber);
                            // The link row is written here, with the unifiedId the Contact
                            // constructor set, before a stored copy's unifiedId is carried over
                            // further down.
                            saveContactNumber(mobileNumber.number, contact.unifiedId, contact.contactId);
                        }
                    }
                    phoneCursor.close();
                }else{
                    //Create an extremely unique number to avoid conflicts
                    String newNumber = "+122333444455555666666777777788888888999999999" + addressBookId;
                    // A contact without phone numbers still gets one number, so it also gets a
                    // link row. The contact id suffix keeps the number the same on every sync.
                    MobileNumber mobileNumber = new MobileNumber(newNumber);
                    contact.putNumber(ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE, mobileNumber);
                    saveContactNumber(mobileNumber.number, contact.unifiedId, contact.contactId);
                }

                // Get note (organization)
                Cursor noteCursor = resolver.query(ContactsContract.Data.CONTENT_URI,
                        null,
                        ContactsContract.Data.CONTACT_ID + " = ?" + " AND " + ContactsContract.Data.MIMETYPE + " = ?",
                        new String[]{unifiedId, ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE},
                        null);
                // Only the first organization row is used. Its DATA value replaces the lookup key
                // passed to the constructor; with no such row the constructor's value stays.
                if (noteCursor != null) {
                    if (noteCursor.moveToFirst()) {
                        String note = noteCursor.getString(noteCursor.getColumnIndex(ContactsContract.CommonDataKinds.Organization.DATA));
                        contact.setLookupKey(note);
                    }
                    noteCursor.close();
                }

                // Get image
                String contact_id = ContactsContract.Data.CONTACT_ID + " = ";
                Uri profilePicUri = Uri.parse("content://com.android.contacts/data");
                // The contact id and the photo MIME type are written into the selection text
                // itself, and no selection arguments are passed.
                String selection = contact_id + unifiedId + " AND " + ContactsContract.Data.MIMETYPE + " ='" + ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE + "'";
                Cursor imageCursor = resolver.query(profilePicUri, null, selection, null, null);
                // The empty string is what setNote receives when the contact has no photo row.
                String pic_uri = "";
                if (imageCursor != null) {
                    if (imageCursor.moveToFirst()) {
                        pic_uri = imageCursor.getString(imageCursor.getColumnIndex(ContactsContract.CommonDataKinds.Photo.PHOTO_URI));
                    }
                    imageCursor.close();
                }
                contact.setNote(pic_uri);

                // A stored copy with the same address-book id keeps the user's starred and blocked
                // flags and its local unifiedId across the resync. A contact seen for the first
                // time keeps the constructor's values.
                Contact savedContact = PaywallHelper.subscriptionDao.findContactByAddressBookId(contact.contactId);
                if (savedContact != null) {
                    contact.starred = savedContact.starred;
                    contact.blocked = savedContact.blocked;
                    contact.unifiedId = savedContact.unifiedId;
                }
                // Runs after the merge above, so linkContacts sees the preserved flags and id.
                contact.linkContacts();
            }
        }
        if (cursor != null) cursor.close();

        // The time is stored only after a completed pass, so the weekly window counts from the
        // last full sync.
        String currentTime = AppUtils.getCurrentDateTime(true);
        UserInfo.instance.setString("last_save_contact_time", currentTime);
        return "load_all_contacts";
    }

    /**
     * Static and free of instance state, so it can run without a task. It builds one contact per
     * entry of the test number list, all sharing the affiliate lookup key. The name and picture
     * come from the first group the number matches: support numbers, then sender ids, then
     * reserved numbers. An entry that matches none gets an empty name and picture.
     */
    public static void saveSystemSupportContacts() {
        AnalyticsLogger.getInstance().logEvent(AnalyticsComponent.SAVE_ALL_CONTACTS_TASK, AnalyticsEvent.saveSystemSupportToDB);

        Context _this = AppContextHolder.INSTANCE.getContext();
        String lookUpKey = _this.getResources().getString(R.string.system_number_affiliate);

        for (int i = 0; i < AppConstants.getTestNumberList().size(); i++) {
            String phoneNormalized = AppConstants.getTestNumberList().get(i);
            // Ids are derived from list positions, so reordering the list moves ids between
            // entries. For example, the third entry gets the in-app contact id marker plus 2.
            Long addressBookId = AppConstants.INSTANCE.getInAppContactIdMarker() + i; //Address book ID
            String displayName = "";
            String url = "";
            // The checks run in order and the first match wins, so a number in two groups takes
            // the earlier group's name.
            if (NumberFilters.containsEquivalentContact(phoneNormalized, AppConstants.INSTANCE.getTestPhoneNumbers())) {
                url = "https://cdn.example/static/common/resources/pictures/logo.png";
                displayName = _this.getResources().getString(R.string.pelrenor_support);
            } else if (NumberFilters.containsEquivalentContact(phoneNormalized, AppConstants.testSenderIds)) {
                url = "https://cdn.example/static/common/resources/pictures/ai.png";
                displayName = _this.getResources().getString(R.string.chatbot_number_name);
            } else if (NumberFilters.containsEquivalentContact(phoneNormalized, AppConstants.reservedNumbers)) {
                displayName = _this.getResources().getString(R.string.activation_assistant_name);
            }

            AnalyticsLogger.getInstance().logEventWithLabel(AnalyticsComponent.SAVE_ALL_CONTACTS_TASK, AnalyticsEvent.saveSystemSupportToDB, String.format("Number: %s;Name: %s;Url: %s;Contact ID: %d", phoneNormalized, displayName, url, addressBookId));

            MobileNumber mobileNumber = new MobileNumber(phoneNormalized);
            Contact contact = new Contact(displayName);
            contact.putNumber(ContactsContract.CommonDataKinds.Phone.TYPE_CUSTOM, mobileNumber);
            contact.setNote(url);
            // The derived id serves as the contact's unifiedId and, below, as both ids of its link
            // row.
            contact.unifiedId = addressBookId;
            contact.setLookupKey(lookUpKey);

            // An id that is already stored is written through insertContacts, which the log labels
            // an update. A new id goes through insertContact.
            if (PaywallHelper.subscriptionDao.findContactById(addressBookId) != null) {
                AnalyticsLogger.getInstance().logEventWithLabel(AnalyticsComponent.SAVE_ALL_CONTACTS_TASK, AnalyticsEvent.saveSystemSupportToDB, "Update existing contact");
                PaywallHelper.subscriptionDao.insertContacts(contact);
            } else {
                AnalyticsLogger.getInstance().logEventWithLabel(AnalyticsComponent.SAVE_ALL_CONTACTS_TASK, AnalyticsEvent.saveSystemSupportToDB, "Insert new contact");
                PaywallHelper.subscriptionDao.insertContact(contact);
            }
            saveContactNumber(mobileNumber.number, addressBookId, addressBookId);

            for (Contact debugCheck : PaywallHelper.subscriptionDao.getAllContacts()) {
                // Stored contacts are only read here
            }
        }
    }

    /**
     * Looks for a link row with exactly this number and address-book id; if one exists, only its
     * contact id is replaced. Otherwise it claims a row with the same number whose address-book id
     * is still AppConstants.unsetId, or inserts a new row. Example with number "+15551234567" and
     * id 42: a row (number, 42) gets its contact id updated; else a row (number, unset) becomes
     * (number, 42, unifiedId); else a new row is added.
     */
    public static void saveContactNumber(String number, Long unifiedId, Long addressBookId) {
        ChooseAppItemBinding contactPhoneNumberDao = PaywallHelper.notificationDao;
        ContactLink enrolledNumber = new ContactLink(number, unifiedId, addressBookId);
        String enrolledNumberText = enrolledNumber.getNumber();
        androidx.room.RoomDatabase db = contactPhoneNumberDao.database;
        // Look up the stored link for this number and address book id
        androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM ContactPhoneNumberTable WHERE number = ? and address_book_id = ?", 2);
        if (enrolledNumberText == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, enrolledNumberText);
        }
        if (addressBookId == null) {
            query.bindNull(2);
        } else {
            query.bindLong(2, addressBookId);
        }
        // Room's guard against running this blocking query inside a suspending transaction.
        db.assertNotSuspendingTransaction();
        Cursor cursor = db.query(query);
        ContactLink storedPhone;
        // The finally block closes the cursor and returns the pooled query even when
        // getColumnIndexOrThrow fails on a missing column.
        try {
            int idIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "mId");
            int numberIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "number");
            int addressBookIdIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "address_book_id");
            int contactIdIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "contact_id");
            storedPhone = null;
            // Only the first matching row is read. The address_book_id column is stored through
            // setScheduleId.
            if (cursor.moveToFirst()) {
                storedPhone = new ContactLink();
                storedPhone.setId(cursor.getInt(idIndex));
                storedPhone.setNumber(cursor.isNull(numberIndex) ? null : cursor.getString(numberIndex));
                storedPhone.setScheduleId(cursor.isNull(addressBookIdIndex) ? null : cursor.getLong(addressBookIdIndex));
                storedPhone.setContactId(cursor.isNull(contactIdIndex) ? null : cursor.getLong(contactIdIndex));
            }
        } finally {
            cursor.close();
            query.release();
        }
        if (storedPhone == null) {
            ContactLink checkExistingNumber = contactPhoneNumberDao.findByNumber(enrolledNumber.getNumber());
            // Only a row whose address-book id is still the unset marker is taken over. A row
            // already tied to another contact is left alone and a second row is inserted.
            if (checkExistingNumber != null && checkExistingNumber.getScheduleId().equals(AppConstants.unsetId)) {
                checkExistingNumber.setScheduleId(addressBookId);
                checkExistingNumber.setContactId(unifiedId);
                contactPhoneNumberDao.update(checkExistingNumber);
            } else {
                contactPhoneNumberDao.insert(enrolledNumber);
            }
        } else {
            storedPhone.setContactId(unifiedId);
            contactPhoneNumberDao.update(storedPhone);
        }
    }

    @Override
    public final void onPostExecute(Object o) {
        if (activity != null) {
            ((EventListener2) activity).handleEvent((String) o);
        }
    }
}
