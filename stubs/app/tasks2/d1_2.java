// Stand-in for Google Play services measurement's audit store (R8-renamed internal, app.tasks2.d1_2 here): it stores nothing.
package app.tasks2;

public class d1_2 {
    /** The upload controller (zzpg) this component serves. */
    public final Object owner;

    public d1_2(Object owner) {
        this.owner = owner;
    }

    /** Marks the component initialized. */
    public void p() {
    }
}
