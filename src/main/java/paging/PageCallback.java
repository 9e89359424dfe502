package paging;

import java.util.ArrayList;

/** Told how a request for one page of products ended. */
public interface PageCallback {
    /** The page arrived; totalCount is the number of products the server holds. */
    void onPageLoaded(ArrayList<?> products, int totalCount);

    /** The server answered without products, with a message. */
    void onUnavailable(String message);

    /** The request failed. */
    void onFailed();
}
