// Stand-in for an R8-named Firebase internal (wj.l_2); Firebase is not served.
package wj;

public class l_2 {

    /** The store client it wraps, if any. */
    public jj.b storeClient;

    public l_2() {
    }

    public l_2(jj.b storeClient) {
        this.storeClient = storeClient;
    }
}
