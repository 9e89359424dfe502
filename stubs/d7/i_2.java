// Stand-in for Google datatransport's Uploader (not served), as named by R8: d its event store, j its client health metrics store.
package d7;

public class i_2 {
    public xc.d_2 d;
    public xc.c_2 j;

    public i_2(xc.d_2 eventStore, xc.c_2 metricsStore) {
        this.d = eventStore;
        this.j = metricsStore;
    }
}
