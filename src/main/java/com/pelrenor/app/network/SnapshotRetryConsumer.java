/*
 * Retries the inbox snapshot request when a result lacks usable data. It hands the final result,
 * good or not, to a callback together with the thread id.
 */
package com.pelrenor.app.network;

import app.callbacks.AnalyticsLogger;

import java.util.function.BiConsumer;
import java.util.function.Consumer;

import org.json.JSONObject;

public final class SnapshotRetryConsumer implements Consumer {
    public final BiConsumer callback;
    public final int attempt;
    public final int threadId;

    public SnapshotRetryConsumer(BiConsumer callback, int threadId, int attempt) {
        this.callback = callback;
        this.threadId = threadId;
        this.attempt = attempt;
    }

    @Override
    public final void accept(Object result) {
        ApiResult apiResult = (ApiResult) result;
        int type = apiResult.type;
        BiConsumer biConsumer = this.callback;
        int threadId = this.threadId;
        // Only type 1 with a JSON body counts as success; anything else is a retry candidate.
        if (type == 1) {
            JSONObject json = apiResult.json;
            if (json != null) {
                biConsumer.accept(apiResult, Integer.valueOf(threadId));
                return;
            }
        }
        int attempt = this.attempt;
        // A consumer started at attempt 0 retries with 1 and then 2. When 2 fails, nextAttempt is
        // 3 and the failed result is delivered, so at most three requests run. A negative attempt
        // delivers at once.
        if (attempt >= 0) {
            int nextAttempt = attempt + 1;
            if (nextAttempt < 3) {
                AnalyticsLogger.logLongMessage("InboxV2Api.snapshot retry attempt=" + nextAttempt + " kind=" + com.google.android.gms.internal.ads.a_2.D(apiResult.type));
                InboxRequests.sendInboxRequest("inbox_snapshot_v2", new com.facebook.appevents.k_2(26), new SnapshotRetryConsumer(biConsumer, threadId, nextAttempt));
                return;
            }
        }
        biConsumer.accept(apiResult, Integer.valueOf(threadId));
    }
}
