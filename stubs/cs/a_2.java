// Stand-in for a Dagger provider (R8 name cs.a_2) of an R8-named Firebase internal; the SDK is not served.
package cs;

public class a_2 {
    public Object value;

    public Object get() {
        return value;
    }
}
