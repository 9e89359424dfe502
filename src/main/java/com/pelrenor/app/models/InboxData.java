package com.pelrenor.app.models;

import java.util.ArrayList;
import java.util.HashMap;

/** The inbox page as loaded: its rows (ContactWithInboxItem) and, per row, whether it is read. */
public class InboxData {
    public ArrayList items = new ArrayList();
    public HashMap readStates = new HashMap();

    public InboxData(int initialCapacity) {
        this.items = new ArrayList(initialCapacity);
    }
}
