package reports;

import java.util.ArrayList;

/**
 * Receives the outcome of a plan list load.
 */
public interface ReportListener {
    void onFlowError(String message, Exception error);

    void onListLoaded(ArrayList<?> plans);

    void onDataLoaded(String error, ArrayList<?> plans);
}
