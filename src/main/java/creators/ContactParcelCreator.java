package creators;

import android.os.Parcel;
import android.os.Parcelable;

import com.pelrenor.app.models.Contact;
import com.pelrenor.app.models.ContactWithTeamMember;
import com.pelrenor.app.models.TeamMember;

/**
 * Parcel creator chosen by kind: 11 Contact (name, then unifiedId when its flag says one was written),
 * 12 ContactWithTeamMember (contact, then team member).
 */
public final class ContactParcelCreator implements Parcelable.Creator {
    public final int kind;

    public ContactParcelCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel source) {
        if (kind == 11) {
            Contact contact = new Contact();
            contact.name = source.readString();
            if (source.readInt() != 0) {
                contact.unifiedId = source.readLong();
            }
            return contact;
        }
        ContactWithTeamMember item = new ContactWithTeamMember();
        item.contact = source.readParcelable(Contact.class.getClassLoader());
        item.teamMember = source.readParcelable(TeamMember.class.getClassLoader());
        return item;
    }

    @Override
    public Object[] newArray(int size) {
        return kind == 11 ? new Contact[size] : new ContactWithTeamMember[size];
    }
}
