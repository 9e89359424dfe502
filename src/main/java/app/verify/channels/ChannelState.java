/*
 * Holds a channel list, an action type, a count and a warnings list in a record whose compact
 * constructor replaces a null list with the shared empty list and otherwise builds a fresh
 * ArrayList that is then wrapped read-only.
 */
package app.verify.channels;

import app.finance.ActionType;

import app.callbacks.MiscUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Channel list state with its action, count and a second list.
 */
public record ChannelState(
    List channels,
    ActionType action,
    int count,
    List warnings
) {
    /**
     * Null lists become empty; other lists are copied into unmodifiable lists.
     */
    public ChannelState {
        if (channels == null) {
            channels = Collections.EMPTY_LIST;
        } else {
            ArrayList copy = new ArrayList<>(channels.size());
            Iterator iterator = channels.iterator();
            // The loop ends only once the iterator is exhausted, so it relies on each addNext call
            // advancing the iterator it is given.
            while (iterator.hasNext()) {
                MiscUtils.addNext(iterator, copy);
            }
            channels = Collections.unmodifiableList(copy);
        }
            
        // The warnings list goes through the same null check and copy as channels, each into its
        // own new ArrayList.
        if (warnings == null) {
            warnings = Collections.EMPTY_LIST;
        } else {
            ArrayList copy = new ArrayList<>(warnings.size());
            Iterator iterator = warnings.iterator();
            while (iterator.hasNext()) {
                MiscUtils.addNext(iterator, copy);
            }
            warnings = Collections.unmodifiableList(copy);
        }
    }
}
