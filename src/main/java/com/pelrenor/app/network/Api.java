package com.pelrenor.app.network;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs refresh work off the main thread. */
public final class Api {
    private static final ExecutorService BACKGROUND = Executors.newSingleThreadExecutor();

    private Api() {
    }

    public static void refreshInBackground(Runnable refresh) {
        BACKGROUND.execute(refresh);
    }
}
