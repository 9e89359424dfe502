// Stand-in for the Facebook SDK's app-event text-field listener installer (R8 name ta.d_2): it
// attaches nothing here.
package ta;

import android.view.View;

public class d_2 {
    /** Attaches the listener to an edit field. */
    public void b(View view) {
    }
}
