/*
 * Handles one page of an inbox thread request. A successful JSON page is split into two item
 * arrays and queued on a background executor as a message sync task. Its completion is reported
 * through a SyncRequest carrying the page's next cursor and has-more flag. Failed pages are
 * requested again with the same arguments until the attempt limit, after which the callback, if
 * any, gets an empty cursor with both flags false.
 */
package com.pelrenor.app.network;

import app.callbacks.AnalyticsLogger;
import app.callbacks.TaskDispatcher;
import app.support.CallbackHub;
import app.tasks7.TextMessageSyncTask;

import org.json.JSONArray;
import org.json.JSONObject;

import background.CallableTaskHolder;

import java.util.function.Consumer;

public final class ThreadRetryConsumer implements Consumer {
    public final String threadId;
    public final String cursor;
    public final String filter;
    public final int requestId;
    public final Consumer callback;
    public final boolean includeDeleted;
    /**
     * Attempt number of this request; each retry passes it on increased by one.
     */
    public final int retryCount;

    public ThreadRetryConsumer(int retryCount, int requestId, String threadId, String cursor, String filter, Consumer consumer, boolean includeDeleted) {
        this.retryCount = retryCount;
        this.threadId = threadId;
        this.cursor = cursor;
        this.filter = filter;
        this.includeDeleted = includeDeleted;
        this.requestId = requestId;
        this.callback = consumer;
    }

    @Override
    public final void accept(Object result) {
        ApiResult apiResult = (ApiResult) result;
        int type = apiResult.type;
        String threadId = this.threadId;
        String cursor = this.cursor;
        String filter = this.filter;
        boolean includeDeleted = this.includeDeleted;
        int requestId = this.requestId;
        Consumer callback = this.callback;
        if (type == 1) {
            JSONObject json = apiResult.json;
            if (json != null) {
                CallableTaskHolder taskHolder = InboxHelper.executor;
                // Absent keys default to an empty cursor and no further pages.
                String nextCursor = json.optString("next_cursor", "");
                boolean hasMore = json.optBoolean("has_more", false);
                boolean noCursor = cursor == null || cursor.isEmpty();
                boolean noFilter = filter == null || filter.isEmpty();
                // Only a request with neither a cursor nor a filter is treated as the first page.
                boolean firstPage = noCursor && noFilter;
                SyncRequest pageCallback = new SyncRequest(requestId, callback, nextCursor, hasMore);
                JSONArray items = json.optJSONArray("items");
                InboxHelper.logDiagnostics(threadId, items, true, null);
                // The two parts go, in order, as the two arrays of the sync task.
                JSONArray[] parts = InboxHelper.splitItems(items);
                TextMessageSyncTask syncTask = new TextMessageSyncTask(parts[0], parts[1], includeDeleted);
                taskHolder.submit(new TaskDispatcher(13), new SyncMessageTask(requestId, firstPage, json, threadId, syncTask), new CallbackHub(pageCallback, 25));
                return;
            }
        }
        int retryCount = this.retryCount;
        // Up to three attempts in total
        if (retryCount >= 0 && retryCount + 1 < 3) {
            // The retry reuses the same cursor and filter, so it asks for the same page again.
            int nextAttempt = retryCount + 1;
            AnalyticsLogger.logLongMessage("InboxV2Api.thread retry attempt=" + nextAttempt + " kind=" + com.google.android.gms.internal.ads.a_2.D(type));
            InboxRequests.fetchThread(nextAttempt, requestId, threadId, cursor, filter, callback, includeDeleted);
            return;
        }
        AnalyticsLogger.logLongMessage("InboxV2Api.thread failed after retries kind=".concat(com.google.android.gms.internal.ads.a_2.D(type)));
        InboxHelper.logDiagnostics(threadId, null, false, com.google.android.gms.internal.ads.a_2.D(type));
        // A null callback gets nothing, so the failure shows only in the logs.
        if (callback != null) {
            callback.accept(new SyncCursor("", false, false));
        }
    }
}
