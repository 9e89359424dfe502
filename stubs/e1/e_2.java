// Stand-in for Google Play services measurement's deferred service task (R8-renamed internal, e1.e_2 here): c_4 is its connection (zznf).
package e1;

public class e_2 {
    public Object c_4;

    public e_2(Object connection) {
        this.c_4 = connection;
    }
}
