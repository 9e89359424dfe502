/*
 * Consumer that turns a request result into a boolean and passes it on to next. Mode 0 records the
 * time of a successful settings sync and delivers the flag on the main thread through a
 * BackgroundJob of kind 4. Other modes log an analytics event on failure and call next directly on
 * the current thread. A null next is allowed in both modes.
 */
package com.pelrenor.app.models;

import android.os.Handler;
import android.os.Looper;

import com.pelrenor.app.network.ApiResult;
import app.callbacks.AnalyticsEvent;
import app.callbacks.AnalyticsComponent;
import app.callbacks.AnalyticsLogger;
import app.callbacks.AppleAuthManager;
import app.jobs.BackgroundJob;

import java.util.function.Consumer;

public final class ResultConsumer implements Consumer {
    public ResultConsumer(final Consumer cb, final int mode) {
        this.mode = mode;
        this.next = cb;
    }

    public final int mode;

    public final Consumer next;

    @Override
    public final void accept(Object obj) {
        switch (mode) {
            case 0: {
                        // Mode 0 requires an ApiResult; type 1 counts as success, and any other
                        // type counts as failure.
                        final boolean ok = ((ApiResult) obj).type == 1;
                        if (ok) {
                            // The timestamp is written only on success, so it keeps the time of
                            // the last successful call.
                            AppleAuthManager.getPrefsInstance().putLong2("user_settings_v2_last_success_ms", System.currentTimeMillis());
                        }
                        final Consumer cb = next;
                        if (cb != null) {
                            new Handler(Looper.getMainLooper()).post(new BackgroundJob(cb, ok, 4));
                        }
                        break;
                    }

            default: {
                        Boolean reported;
                        // The report request answers with an ApiResult; type 1 is success.
                        reported = obj instanceof ApiResult ? ((ApiResult) obj).type == 1 : (Boolean) obj;
                        // A null obj reaches this line as a null Boolean and throws
                        // NullPointerException on unboxing, so obj must be an ApiResult or a
                        // non-null Boolean.
                        if (!reported) {
                            AnalyticsLogger logger2 = AnalyticsLogger.getInstance();
                            logger2.logEventWithLabel(AnalyticsComponent.SERVER_SIDE_API, AnalyticsEvent.debugLog, "report_app_info_failed");
                        }
                        final Consumer consumer = next;
                        if (consumer != null) {
                            consumer.accept(reported);
                        }
                        return;
                    }
        }
    }
}
