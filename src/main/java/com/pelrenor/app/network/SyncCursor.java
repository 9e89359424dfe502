/*
 * One page of an inbox sync. fetchRecentMessages keeps paging only while success and hasMore are
 * set and the cursor is non-empty.
 */
package com.pelrenor.app.network;

public final class SyncCursor {

	public final boolean success;
	public final String cursor;
	public final boolean hasMore;

	public SyncCursor(String cursor, boolean success, boolean hasMore) {
		this.success = success;
		this.cursor = cursor;
		this.hasMore = hasMore;
	}
}
