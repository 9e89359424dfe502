// Stand-in for Firebase's component Dependency (firebase-components is not served), as named by R8.
package hi;

public final class i_2 {
    /** The key depended on. */
    public final o_2 a;
    /** Kind: 0 optional, 1 required, 2 set. */
    public final int b_3;
    /** Injection: 0 direct, 1 provider, 2 deferred. */
    public final int c;

    public i_2(o_2 key, int kind, int injection) {
        this.a = key;
        this.b_3 = kind;
        this.c = injection;
    }
}
