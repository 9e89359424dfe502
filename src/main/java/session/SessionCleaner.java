package session;

import com.pelrenor.app.network.ServerSideApi;

import app.ui.DialogUtils;

/**
 * Clears what a closing screen's requests left behind: the loading dialog shown for the screen
 * named by the tag (ServerSideApi.getRequestTag) is closed and forgotten.
 */
public final class SessionCleaner {
    private SessionCleaner() {
    }

    public static void clear(String tag) {
        if (tag == null || ServerSideApi.activeContext == null) {
            return;
        }
        if (tag.equals(ServerSideApi.getRequestTag(ServerSideApi.activeContext))) {
            DialogUtils.dismissSafely(ServerSideApi.loadingDialog);
            ServerSideApi.loadingDialog = null;
            ServerSideApi.activeContext = null;
        }
    }
}
