package creators;

import android.os.Parcel;
import android.os.Parcelable;

import com.pelrenor.app.models.Contact;
import com.pelrenor.app.models.ContactWithSchedule;
import com.pelrenor.app.models.Schedule;

/** Parcel creator of ContactWithSchedule (kind 12): the contact, then the schedule. */
public final class ScheduleParcelCreator implements Parcelable.Creator {
    public final int kind;

    public ScheduleParcelCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel source) {
        ContactWithSchedule item = new ContactWithSchedule();
        item.contact = source.readParcelable(Contact.class.getClassLoader());
        item.schedule = source.readParcelable(Schedule.class.getClassLoader());
        return item;
    }

    @Override
    public Object[] newArray(int size) {
        return new ContactWithSchedule[size];
    }
}
