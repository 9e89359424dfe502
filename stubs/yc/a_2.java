// Stand-in for Google datatransport's SynchronizationGuard.CriticalSection (not served), as named by R8: work run under the guard.
package yc;

public interface a_2 {
    Object execute();
}
