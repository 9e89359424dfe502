package app.channels;

import java.util.ArrayList;

/** Told when a list of items has loaded or failed to load. */
public interface ChannelCallbacks {
    void onItemsLoaded(ArrayList items);

    void onItemsFailed(String message, Exception exception);
}
