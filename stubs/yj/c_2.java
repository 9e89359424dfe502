// Stand-in for a Dagger provider of an R8-named Firebase internal (yj.c_2); the SDK is not served.
package yj;

public class c_2 {
    public Object value;

    public Object get() {
        return value;
    }
}
