/*
 * Pairs an inbox item with its contact and orders pairs by the item's latestTime.
 */
package com.pelrenor.app.models;

import android.os.Parcel;
import android.os.Parcelable;

import app.callbacks.AppUtils;

import parcel.ListItemCreator;

public class InboxItemWithContact  implements Comparable, Parcelable {

    public InboxItem item;

    public Contact contact;

    @Override
    public final int compareTo(Object o) {
        InboxItemWithContact item2 = (InboxItemWithContact) o;
        if ((item2.item.latestTime).equals(this.item.latestTime)) {
            return 0;
        } else if (AppUtils.isTimeAfter(item2.item.latestTime, this.item.latestTime)) {
            return 1;
        } else {
            return -1;
        }
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // Only item is written to the parcel; contact is not.
        dest.writeParcelable(item, flags);
    }

    public static final Creator<InboxItemWithContact> CREATOR = new ListItemCreator(14);

    public InboxItemWithContact() {
    }

}
