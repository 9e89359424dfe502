// Stand-in for the Meta Audience Network mediation native ad (R8 name bc.e_2): the ad's event callback, if any.
package bc;

public class e_2 {
    /** Native ad events of the mediation layer. */
    public interface Callback {
        void onVideoComplete();
    }

    public Callback u;
}
