package com.pelrenor.app.network;

import java.util.function.Consumer;

/**
 * One page of an inbox sync: the load generation it belongs to, the cursor to go on from, whether
 * more pages follow, and who gets the next cursor.
 */
public final class SyncRequest {
    public final int generation;
    public final Consumer<Object> callback;
    public final String cursor;
    public final boolean hasMore;

    public SyncRequest(int generation, Consumer<Object> callback, String cursor, boolean hasMore) {
        this.generation = generation;
        this.callback = callback;
        this.cursor = cursor;
        this.hasMore = hasMore;
    }
}
