// Stand-in for a Facebook SDK app-events internal (R8 name): the stand-in SDK records no app events, so there is nothing to flush or persist.
package app.logging;

public class FlushSettings {
    /** 1 flushes automatically, 2 only on request. */
    public static int getFlushBehavior() {
        return 1;
    }
}
