// Stand-in for the Meldarex WebRTC/Verto voice SDK: the metadata of an incoming-call push (read from its JSON by Gson).
package com.meldarex.webrtc.sdk.model;

import com.google.gson.annotations.SerializedName;

public class PushMetaData {
    @SerializedName("call_id")
    private String callId;
    @SerializedName("caller_number")
    private String callerNumber;
    @SerializedName("caller_name")
    private String callerName;
    @SerializedName("voice_sdk_id")
    private String voiceSdkId;

    public PushMetaData() {}

    public PushMetaData(String callId, String callerNumber, String callerName, String voiceSdkId) {
        this.callId = callId;
        this.callerNumber = callerNumber;
        this.callerName = callerName;
        this.voiceSdkId = voiceSdkId;
    }

    public String getCallId() { return callId; }
    public String getCallerNumber() { return callerNumber; }
    public String getCallerName() { return callerName; }
    public String getVoiceSdkId() { return voiceSdkId; }

    @Override
    public String toString() { return "PushMetaData(callId=" + callId + ", callerNumber=" + callerNumber + ")"; }
}
