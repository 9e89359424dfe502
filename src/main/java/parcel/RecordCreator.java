package parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.pelrenor.app.models.MobileNumber;
import com.pelrenor.app.models.Schedule;

/** Parcel creator of Schedule (kind 14): contact id, user number, start and end time. */
public final class RecordCreator implements Parcelable.Creator {
    public final int kind;

    public RecordCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel source) {
        Schedule schedule = new Schedule();
        schedule.contactId = source.readLong();
        schedule.userNumber = source.readParcelable(MobileNumber.class.getClassLoader());
        schedule.startTime = source.readString();
        schedule.endTime = source.readString();
        return schedule;
    }

    @Override
    public Object[] newArray(int size) {
        return new Schedule[size];
    }
}
