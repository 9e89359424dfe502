// Stand-in for Firebase Crashlytics' report manager (R8 name ti.c_2): holds the persistence writer c.
package ti;

public class c_2 {
    public Object c = new a_2();
}
