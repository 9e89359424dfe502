// Stand-in for an R8-named SDK internal callback (cb.w_2); its SDK is not served, so results go nowhere.
package cb;

public class w_2 {
    public void a(v_2 result) {
    }
}
