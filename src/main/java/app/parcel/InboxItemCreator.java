package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.pelrenor.app.models.InboxItem;

/**
 * Kind 13: rebuilds an InboxItem from what writeToParcel wrote, in the same order: rowId,
 * lastActivity, otherNumber, latestTime, lastType. The other fields start empty, as for a new
 * thread.
 */
public final class InboxItemCreator implements Parcelable.Creator<InboxItem> {
    public final int kind;

    public InboxItemCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public InboxItem createFromParcel(Parcel source) {
        long rowId = source.readLong();
        long lastActivity = source.readLong();
        InboxItem item = new InboxItem(source.readString());
        item.rowId = rowId;
        item.lastActivity = lastActivity;
        item.latestTime = source.readString();
        item.lastType = source.readString();
        return item;
    }

    @Override
    public InboxItem[] newArray(int size) {
        return new InboxItem[size];
    }
}
