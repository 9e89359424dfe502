// Stand-in for an R8-named SDK internal result (cb.v_2) that wraps a cb.f0_2; its SDK is not served.
package cb;

public class v_2 {
    public final f0_2 a;

    public v_2(f0_2 value) {
        this.a = value;
    }
}
