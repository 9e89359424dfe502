// Stand-in for a Dagger module holder (R8 name xq.a_2) of an R8-named Firebase internal; the SDK is not served.
package xq;

public class a_2 {
    /** The module instance. */
    public Object b;
}
