/*
 * Represents one row of a contact picker: either a section header carrying headerText, or a
 * contact paired with one phone number and its Android phone type. Rows sort by contact name
 * without regard to case, and getTypeLabel turns the type into a localized label through the
 * app-wide context. isSameContact decides whether two rows refer to one person, first by unified
 * id and then by their sets of number strings.
 */
package com.pelrenor.app.models;

import android.content.Context;
import android.provider.ContactsContract;

import com.pelrenor.app.R;
import com.pelrenor.app.db.AppContextHolder;

import java.util.ArrayList;
import java.util.Locale;

public final class ContactEntry implements Comparable {
    public final Contact contact;
    public boolean isActive = true;
    /**
     * An Android ContactsContract phone type. It is null on header rows and -1 on number-only
     * rows, and both give the home label.
     */
    public Integer type;
    public MobileNumber number;
    public final boolean isHeader;
    public boolean hideType = false;
    /** Ticked in the invite-friends list. */
    public boolean selected;
    public final String headerText;

    public ContactEntry(Contact contact, Integer type, MobileNumber number, boolean isHeader, String headerText) {
        this.contact     = contact;
        this.type        = type;
        this.number      = number;
        this.isHeader    = isHeader;
        this.headerText  = headerText;
    }

    /**
     * Returns -1 when the row has no contact; both short constructors always supply one.
     */
    public Long getContactId() {
        if (contact != null) return contact.contactId;
        return -1L;
    }

    /**
     * Uppercases both names in the root locale, so order ignores case and does not depend on the
     * device language. A null other compares as equal.
     */
    public int compareByName(ContactEntry other) {
        if (other != null) {
            return getName().toUpperCase(Locale.ROOT).compareTo(other.getName().toUpperCase(Locale.ROOT));
        }
        return 0;
    }

    @Override
    public int compareTo(Object other) {
        return compareByName((ContactEntry) other);
    }

    /**
     * Reads number.number, or "" when there is no number, as on header rows.
     */
    public String getFormattedNumber() {
        return ((number != null) ? number : null) != null ? ((number != null) ? number : null).number : "";
    }

    public String getRawNumber() {
        return (number != null) ? number.displayName : "";
    }

    /** Name, number and type label in one line for analytics, e.g. "Ann|+15551234567|Mobile". */
    public String getLogDescription() {
        return getName() + "|" + getFormattedNumber() + "|" + getTypeLabel();
    }

    public String getName() {
        return (contact != null) ? contact.getName() : "";
    }

    /**
     * hideType returns "" first. A null type maps to -1, and -1 or any unlisted type falls to the
     * default, which returns the home label rather than an empty string. The context is fetched
     * before that check, so it must be available even when hideType is set.
     */
    public String getTypeLabel() {
        Context context = AppContextHolder.instance.getContext();
        if (hideType) return "";
        switch (type != null ? type : -1) {
            case ContactsContract.CommonDataKinds.Phone.TYPE_HOME:
                return context.getString(R.string.contact_type_home);
            case ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE:
                return context.getString(R.string.contact_type_mobile);
            case ContactsContract.CommonDataKinds.Phone.TYPE_WORK:
                return context.getString(R.string.contact_type_work);
            case ContactsContract.CommonDataKinds.Phone.TYPE_FAX_WORK:
                return context.getString(R.string.contact_type_fax_work);
            case ContactsContract.CommonDataKinds.Phone.TYPE_FAX_HOME:
                return context.getString(R.string.contact_type_fax_home);
            case ContactsContract.CommonDataKinds.Phone.TYPE_PAGER:
                return context.getString(R.string.contact_type_pager);
            case ContactsContract.CommonDataKinds.Phone.TYPE_OTHER:
                return context.getString(R.string.contact_type_other);
            case ContactsContract.CommonDataKinds.Phone.TYPE_CALLBACK:
                return context.getString(R.string.contact_type_callback);
            case ContactsContract.CommonDataKinds.Phone.TYPE_CAR:
                return context.getString(R.string.contact_type_car);
            case ContactsContract.CommonDataKinds.Phone.TYPE_COMPANY_MAIN:
                return context.getString(R.string.contact_type_company);
            case ContactsContract.CommonDataKinds.Phone.TYPE_ISDN:
                return context.getString(R.string.contact_type_isdn);
            case ContactsContract.CommonDataKinds.Phone.TYPE_MAIN:
                return context.getString(R.string.contact_type_main);
            case ContactsContract.CommonDataKinds.Phone.TYPE_OTHER_FAX:
                return context.getString(R.string.contact_type_other_fax);
            case ContactsContract.CommonDataKinds.Phone.TYPE_RADIO:
                return context.getString(R.string.contact_type_radio);
            case ContactsContract.CommonDataKinds.Phone.TYPE_TELEX:
                return context.getString(R.string.contact_type_telex);
            case ContactsContract.CommonDataKinds.Phone.TYPE_TTY_TDD:
                return context.getString(R.string.contact_type_tty_tdd);
            case ContactsContract.CommonDataKinds.Phone.TYPE_WORK_MOBILE:
                return context.getString(R.string.contact_type_work_mobile);
            case ContactsContract.CommonDataKinds.Phone.TYPE_WORK_PAGER:
                return context.getString(R.string.contact_type_work_pager);
            case ContactsContract.CommonDataKinds.Phone.TYPE_ASSISTANT:
                return context.getString(R.string.contact_type_assistant);
            case ContactsContract.CommonDataKinds.Phone.TYPE_MMS:
                return context.getString(R.string.contact_type_mms);
            default:
                return context.getString(R.string.contact_type_home);
        }
    }

    /**
     * other must not be null, because its contact is read before the identity check. When both
     * unified ids exist they decide. Otherwise the number lists must be the same size and contain
     * each other, which ignores order and duplicate counts: ["a","a","b"] and ["a","b","b"] match.
     * A missing contact on either side gives false unless both rows are the same object.
     */
    public boolean isSameContact(ContactEntry other) {
        Contact otherContact = other.contact;
        if (this == other) return true;

        if (this.contact != null && otherContact != null) {
            Long thisId  = this.contact.unifiedId;
            Long otherId = otherContact.unifiedId;
            if (thisId != null && otherId != null) {
                return thisId.equals(otherId);
            }

            ArrayList<String> thisPhoneNumbers  = this.contact.getNumberStrings();
            ArrayList<String> otherNumbers      = otherContact.getNumberStrings();

            return thisPhoneNumbers.size() == otherNumbers.size() &&
                    thisPhoneNumbers.containsAll(otherNumbers) &&
                    otherNumbers.containsAll(thisPhoneNumbers);
        }
        return false;
    }

    /**
     * Number-only row: a Contact built from an empty string, with type -1, so getTypeLabel gives
     * the home label unless hideType is set.
     */
    public ContactEntry(MobileNumber number) {
        this.contact = new Contact("");
        this.type = -1;
        this.isHeader = false;
        this.headerText = "";
        this.number = number;
    }

    /**
     * Header row: type and number stay null, so getFormattedNumber and getRawNumber return "".
     */
    public ContactEntry(String headerText) {
        this.contact = new Contact("");
        this.isHeader = true;
        this.headerText = headerText;
    }
}
