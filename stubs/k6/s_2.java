// Stand-in for androidx.transition's Transition (R8 name k6.s_2; its animator list is package-private in the library): n holds the animators currently running.
package k6;

import android.animation.Animator;

import java.util.ArrayList;

public class s_2 {
    public final ArrayList<Animator> n = new ArrayList<>();

    /** Cancels the running animators (Transition.cancel). */
    public void cancel() {
        for (Animator animator : new ArrayList<>(n)) {
            animator.cancel();
        }
    }
}
