// Stand-in for an R8-named SDK internal listener (bf.q_2); its SDK is not served, so values go nowhere.
package bf;

public class q_2 {
    public void a(Object value) {
    }
}
