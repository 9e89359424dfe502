package creators;

import android.os.Parcel;
import android.os.Parcelable;

import com.pelrenor.app.models.CallForwardingItem;
import com.pelrenor.app.models.ContactWithInboxItem;
import com.pelrenor.app.models.Country;
import com.pelrenor.app.models.InboxItem;

/**
 * Parcel creator of several models, chosen by kind: 11 CallForwardingItem, 12 ContactWithInboxItem,
 * 13 Country. Each reads back what the model's writeToParcel wrote, in the same order.
 */
public final class ModelParcelCreator implements Parcelable.Creator {
    public final int kind;

    public ModelParcelCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel source) {
        switch (kind) {
            case 11: {
                CallForwardingItem item = new CallForwardingItem();
                item.transferMember = source.readString();
                item.transferMode = source.readString();
                item.memberName = source.readString();
                item.transferOrder = source.readInt();
                return item;
            }
            case 12: {
                ContactWithInboxItem item = new ContactWithInboxItem();
                item.inboxItem = source.readParcelable(InboxItem.class.getClassLoader());
                return item;
            }
            default:
                return new Country(source.readString());
        }
    }

    @Override
    public Object[] newArray(int size) {
        switch (kind) {
            case 11:
                return new CallForwardingItem[size];
            case 12:
                return new ContactWithInboxItem[size];
            default:
                return new Country[size];
        }
    }
}
