package com.pelrenor.app.network;

import app.callbacks.AnalyticsLogger;

import java.util.function.BiConsumer;
import java.util.function.Consumer;

import org.json.JSONObject;

/**
 * Retries the inbox snapshot request for up to three attempts in total. It then passes the last
 * result to the callback, whether it failed or not.
 */
public final class SnapshotRetryConsumer implements Consumer {
    public final BiConsumer callback;
    public final int attempt;
    public final int threadId;

    public SnapshotRetryConsumer(BiConsumer biConsumer, int i, int i2) {
        this.callback = biConsumer;
        this.threadId = i;
        this.attempt = i2;
    }

    @Override
    public final void accept(Object obj) {
        ApiResult apiResult = (ApiResult) obj;
        int type = apiResult.type;
        BiConsumer biConsumer = this.callback;
        int i = this.threadId;
        if (type == 1) {
            JSONObject json = apiResult.json;
            if (json != null) {
                biConsumer.accept(apiResult, Integer.valueOf(i));
                return;
            }
        }
        int i2 = this.attempt;
        // The count starts at 0 for the first try: 0 → 1, 1 → 2, 2 stops. A negative attempt never
        // retries.
        if (i2 >= 0) {
            int i3 = i2 + 1;
            if (i3 < 3) {
                AnalyticsLogger.logLongMessage("InboxV2Api.snapshot retry attempt=" + i3 + " kind=" + com.google.android.gms.internal.ads.a_2.D(apiResult.type));
                InboxRequests.sendInboxRequest("inbox_snapshot_v2", new com.facebook.appevents.k_2(26), new SnapshotRetryConsumer(biConsumer, i, i3));
                return;
            }
        }
        // The callback also gets failed results, so it must check type and json itself.
        biConsumer.accept(apiResult, Integer.valueOf(i));
    }
}
