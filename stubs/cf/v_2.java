// Stand-in for an R8-named SDK internal source (cf.v_2) whose value a merged SDK callback hands on; its SDK is not served.
package cf;

public class v_2 {
    public Object f() {
        return null;
    }
}
