package app.ads2;

import com.twilio.voice.Call;
import com.twilio.voice.CallInvite;

/// Pairs a {@link CallInvite} with its active {@link Call}, if any, and two state counters.
///
public final class CallInviteHolder
{
    public final CallInvite callInvite;
    /// The active Twilio voice {@link Call}, or {@code null} if there is none yet.
    public Call activeCall;
    public int pendingCount;
    public int callState;

    /**
     * pendingCount keeps its int default of zero. callState starts at zero and activeCall starts
     * at null.
     */
    public CallInviteHolder(CallInvite callInvite)
    {
        this.callInvite = callInvite;
        this.activeCall = null;
        this.callState = 0;
    }
}
