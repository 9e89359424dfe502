package com.bumptech.glide;

/** Reaches a request manager's lifecycle, which the library keeps package-private. */
public final class RequestManagerAccess {
    private RequestManagerAccess() {
    }

    /** Registers the manager with its own lifecycle, as the library's addSelfToLifecycle runnable does. */
    public static void addSelfToLifecycle(RequestManager requestManager) {
        requestManager.lifecycle.addListener(requestManager);
    }
}
