// Stand-in for the Twilio Voice SDK: an incoming call offer read from its push data; accepting it gives a call that fails to connect.
package com.twilio.voice;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

public class CallInvite implements Parcelable {
    private final String callSid;
    private final String from;
    private final String to;
    private final Map<String, String> customParameters;

    public CallInvite(String callSid, String from, String to, Map<String, String> customParameters) {
        this.callSid = callSid;
        this.from = from;
        this.to = to;
        this.customParameters = customParameters == null ? new HashMap<>() : customParameters;
    }

    public String getCallSid() { return callSid; }
    public String getFrom() { return from; }
    public String getTo() { return to; }
    public Map<String, String> getCustomParameters() { return customParameters; }

    public Call accept(Context context, Call.Listener listener) { return new Call(callSid, from, to, listener); }

    public void reject(Context context) {}

    @Override public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(callSid);
        dest.writeString(from);
        dest.writeString(to);
        Bundle b = new Bundle();
        for (Map.Entry<String, String> e : customParameters.entrySet()) b.putString(e.getKey(), e.getValue());
        dest.writeBundle(b);
    }

    public static final Creator<CallInvite> CREATOR = new Creator<CallInvite>() {
        @Override
        public CallInvite createFromParcel(Parcel in) {
            String sid = in.readString();
            String from = in.readString();
            String to = in.readString();
            Bundle b = in.readBundle(CallInvite.class.getClassLoader());
            Map<String, String> params = new HashMap<>();
            if (b != null) for (String k : b.keySet()) params.put(k, b.getString(k));
            return new CallInvite(sid, from, to, params);
        }

        @Override
        public CallInvite[] newArray(int size) { return new CallInvite[size]; }
    };
}
