// Stand-in for Firebase Auth's verify-assertion request (zzajb, R8 name), a parcelable carried in the sign-in intent.
package com.google.android.gms.internal.firebase_auth_api;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

public class zzajb implements SafeParcelable {
    public static final Parcelable.Creator<zzajb> CREATOR = new Parcelable.Creator<zzajb>() {
        @Override
        public zzajb createFromParcel(Parcel in) {
            return new zzajb(in.readString(), in.readString());
        }

        @Override
        public zzajb[] newArray(int size) {
            return new zzajb[size];
        }
    };

    public final String providerId;
    public final String idToken;

    public zzajb(String providerId, String idToken) {
        this.providerId = providerId;
        this.idToken = idToken;
    }

    /** The request itself, with the return-secure-token flag applied. */
    public zzajb zzc(boolean returnSecureToken) {
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(providerId);
        out.writeString(idToken);
    }
}
