// Stand-in for the TapResearch SDK's internal placement source (not served), as named by R8.
package l;

public class b {
    public Object a;

    public b() {
    }

    public b(Object a) {
        this.a = a;
    }
}
