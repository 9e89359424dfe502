// Stand-in for a permission-result listener of the permissions SDK, as named by R8: A() when the
// request was answered, v() when it was denied.
package eu;

public interface b {
    void A();

    void v();
}
