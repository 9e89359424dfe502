// Stand-in for Google Play services measurement's remote-config registry (R8-renamed internal, bg.c_2 here): it holds no config.
package bg;

public class c_2 {
    /** The upload controller (zzpg) this component serves. */
    public final Object owner;

    public c_2(Object owner) {
        this.owner = owner;
    }

    /** Marks the component initialized. */
    public void p() {
    }
}
