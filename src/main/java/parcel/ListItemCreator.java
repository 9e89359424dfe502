package parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.pelrenor.app.models.InboxItem;
import com.pelrenor.app.models.InboxItemWithContact;

/** Parcel creator of InboxItemWithContact (kind 14): only the inbox item is parceled. */
public final class ListItemCreator implements Parcelable.Creator {
    public final int kind;

    public ListItemCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel source) {
        InboxItemWithContact item = new InboxItemWithContact();
        item.item = source.readParcelable(InboxItem.class.getClassLoader());
        return item;
    }

    @Override
    public Object[] newArray(int size) {
        return new InboxItemWithContact[size];
    }
}
