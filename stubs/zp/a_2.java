// Stand-in for the permissions SDK's event tracker (R8 name zp.a_2): logs one named event.
package zp;

public interface a_2 {
    void F(String event);
}
