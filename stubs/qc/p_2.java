// Stand-in for the Firebase transport runtime (TransportRuntime; not served), as named by R8: it
// holds its clocks, scheduler, uploader and work initializer and sends nothing.
package qc;

public class p_2 {
    public final Object a;
    public final Object b;
    public final Object c;
    public final Object d;
    public final Object e;

    public p_2(Object eventClock, Object uptimeClock, Object scheduler, Object uploader, Object initializer) {
        this.a = eventClock;
        this.b = uptimeClock;
        this.c = scheduler;
        this.d = uploader;
        this.e = initializer;
    }
}
