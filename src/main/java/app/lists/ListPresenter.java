package app.lists;

import java.util.ArrayList;

/** Shows a new list of items under the tag it belongs to. */
public interface ListPresenter {
    void update(String tag, ArrayList items);
}
