/*
 * Callback contract for batch loading: status messages, item pages with a total, and completion.
 */
package app.callbacks3;

import java.util.ArrayList;

public interface BatchListener {
    void onStatus(String msg);
    void onItems(ArrayList items, int total);
    void onComplete();
}
