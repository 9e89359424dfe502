// Stand-in for Google datatransport's TransportContext (not served), as named by R8: a the backend name, c the priority; b(p) is the same context at priority p.
package qc;

public class i_2 {
    public final String a;
    public final nc.d_2 c;

    public i_2(String backendName, nc.d_2 priority) {
        this.a = backendName;
        this.c = priority;
    }

    public i_2 b(nc.d_2 priority) {
        return new i_2(a, priority);
    }
}
