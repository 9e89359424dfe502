// Stand-in for AppSearch's PropertyConfig (R8 name e0.j_2; AppSearch is not served): a holds its config data.
package e0;

public class j_2 {
    public final k0.i_2 a;

    public j_2(k0.i_2 config) {
        this.a = config;
    }
}
