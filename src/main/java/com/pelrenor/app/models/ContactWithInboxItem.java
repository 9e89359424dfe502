/*
 * Pairs a contact with its inbox item so lists can be sorted newest first; only the inbox item is
 * written to a Parcel.
 */
package com.pelrenor.app.models;

import android.os.Parcel;
import android.os.Parcelable;

import app.callbacks.AppUtils;
import creators.ModelParcelCreator;

public class ContactWithInboxItem implements Comparable, Parcelable {
    public Contact contact;
    public InboxItem inboxItem;

    public ContactWithInboxItem() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.inboxItem, flags);
    }

    /**
     * Identical latestTime strings give 0. Otherwise it returns 1 when the other item's time is
     * after this one's, so later items sort first: with t1 before t2, the t2 item comes first.
     */
    @Override
    public int compareTo(Object o) {
        ContactWithInboxItem other = (ContactWithInboxItem) o;
        String otherLatestTime = other.inboxItem.latestTime;
        if (otherLatestTime.equals(this.inboxItem.latestTime)) return 0;
        if (AppUtils.isTimeAfter(other.inboxItem.latestTime, this.inboxItem.latestTime)) {
            return 1;
        } else {
            return -1;
        }
    }

    public static final Creator<ContactWithInboxItem> CREATOR = new ModelParcelCreator(12);
}
