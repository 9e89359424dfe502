// Stand-in for the Meldarex WebRTC/Verto voice SDK: an incoming call invite.
package com.meldarex.webrtc.sdk.verto.receive;

import java.util.UUID;

public class InviteResponse {
    private final UUID callId;
    private final String sdp;
    private final String callerIdName;
    private final String callerIdNumber;
    private final String sessionId;

    public InviteResponse(UUID callId, String sdp, String callerIdName, String callerIdNumber, String sessionId) {
        this.callId = callId;
        this.sdp = sdp;
        this.callerIdName = callerIdName;
        this.callerIdNumber = callerIdNumber;
        this.sessionId = sessionId;
    }

    public UUID getCallId() { return callId; }
    public String getSdp() { return sdp; }
    public String getCallerIdName() { return callerIdName; }
    public String getCallerIdNumber() { return callerIdNumber; }
    public String getSessionId() { return sessionId; }
}
