package app.extrapoints;

import java.util.ArrayList;

/**
 * Callback for product list fetch operations.
 */
public interface ListCallback {
    /**
     * When no data is available, ListCallbackTask delivers an empty list here.
     */
    void onResult(ArrayList points);
}
