// Stand-in for a CameraX shutdown step (R8 name a1.n_2; CameraX is not served): kind 1 shuts the
// given instance down.
package a1;

public class n_2 {
    public final r_2 a;
    public final int kind;

    public n_2(r_2 instance, int kind) {
        this.a = instance;
        this.kind = kind;
    }
}
