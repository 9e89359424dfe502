/*
 * Callback that hands two lists of results to one method at once.
 */
package app.ui;

import java.util.ArrayList;

public interface ResultCallback {
    void onResult(ArrayList arrayList, ArrayList arrayList2);
}
