package listing;

import java.util.List;

/** Receives a loaded list of items. */
public interface ItemsListener {
    void onItems(List<Object> items);
}
