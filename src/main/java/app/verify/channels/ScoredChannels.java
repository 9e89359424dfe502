package app.verify.channels;

import app.callbacks.MiscUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A value with an unmodifiable copy of a list of channels.
 */
public record ScoredChannels(
    double verifiable,
    List channels
) {
    /**
     * Copies the list into an unmodifiable list.
     */
    public ScoredChannels {
        // Unlike ChannelState, a null list is not mapped to empty; size() throws.
        ArrayList copy = new ArrayList<>(channels.size());
        int size = channels.size();
        Object item;
        for (int i = 0; i < size; i = MiscUtils.addAndAdvance(i, 1, item, item, copy)) {
            item = channels.get(i);
        }
        channels = Collections.unmodifiableList(copy);
    }

    public ScoredChannels(double verifiable, ArrayList channels) {
        // The cast selects the canonical constructor instead of this overload.
        this(verifiable, (List) channels);
    }
}
