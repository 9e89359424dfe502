package com.pelrenor.app.models;

import java.util.ArrayList;
import java.util.HashMap;

/** The inbox as shown: its threads in order and the read state of each. */
public final class InboxData {
    /** The threads (ContactWithInboxItem), newest first. */
    public final ArrayList items;
    /** Same list as items. */
    public final ArrayList threads;
    /** Read state by thread. */
    public final HashMap readStates;
    /** Same map as readStates. */
    public final HashMap flags;

    /** An empty inbox. */
    public InboxData(int kind) {
        this(new HashMap(), new ArrayList());
    }

    public InboxData(HashMap readStates, ArrayList items) {
        this.items = items;
        this.threads = items;
        this.readStates = readStates;
        this.flags = readStates;
    }
}
