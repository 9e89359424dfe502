// Stand-in for ExoPlayer's internal lock object (ConditionVariable-style monitor).
package locks;

public class MonitorLock {
}
