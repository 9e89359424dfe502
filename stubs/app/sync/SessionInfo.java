// Stand-in for the Facebook SDK app-events session bookkeeping (the SDK is not served).
package app.sync;

import java.util.UUID;

/** One app session: start and end time, interruptions, opener and id. */
public class SessionInfo {
    public final long sessionStartTime;
    public long sessionEndTime;
    public int interruptionCount;
    public SourceAppInfo sourceApplicationInfo;
    public long restoreTime;
    public UUID sessionId = UUID.randomUUID();

    public SessionInfo(long sessionStartTime, long sessionEndTime) {
        this.sessionStartTime = sessionStartTime;
        this.sessionEndTime = sessionEndTime;
    }
}
