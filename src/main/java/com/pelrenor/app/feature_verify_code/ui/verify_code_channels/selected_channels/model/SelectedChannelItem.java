package com.pelrenor.app.feature_verify_code.ui.verify_code_channels.selected_channels.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/** A verification channel the user picked, with its options; handed to the next screen. */
public final class SelectedChannelItem implements Parcelable {
    public final String id;
    public final List options;

    public SelectedChannelItem(String id, List options) {
        this.id = id;
        this.options = options == null ? new ArrayList() : options;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SelectedChannelItem)) {
            return false;
        }
        SelectedChannelItem item = (SelectedChannelItem) other;
        return Objects.equals(id, item.id) && Objects.equals(options, item.options);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, options);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeList(options);
    }

    public static final Creator<SelectedChannelItem> CREATOR = new Creator<SelectedChannelItem>() {
        @Override
        public SelectedChannelItem createFromParcel(Parcel source) {
            String id = source.readString();
            ArrayList options = new ArrayList();
            source.readList(options, SelectedChannelItem.class.getClassLoader());
            return new SelectedChannelItem(id, options);
        }

        @Override
        public SelectedChannelItem[] newArray(int size) {
            return new SelectedChannelItem[size];
        }
    };
}
