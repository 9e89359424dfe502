/*
 * Handles the result of an account sync request for the inbox tab through static InboxTabNew
 * fields. Every outcome clears accountSyncStarted so a later sync can start. Success also marks
 * the account synced, picks a number from the response, and refreshes the tab's banner and list
 * when a number was picked and the view binding still exists.
 */
package app.inbox;

import com.pelrenor.app.network.ServerRequestException;
import com.pelrenor.app.network.ResponseErrorHandler;
import com.pelrenor.app.tabs.InboxTabNew;
import app.numberutil.Preconditions2;
import app.verification.ManagedNumberResponse;

import org.json.JSONObject;

public final class InboxRequestListener implements ResponseErrorHandler {
    public final InboxTabNew tab;

    public InboxRequestListener(InboxTabNew tab2) {
        this.tab = tab2;
    }

    @Override
    public final void logError(String str, Exception exc) {
        // The interface's default logging runs before the flag is cleared.
        ResponseErrorHandler.super.logError(str, exc);
        InboxTabNew.accountSyncStarted = false;
    }

    @Override
    public final void onConnectionError(ServerRequestException serverRequestException) {
        InboxTabNew.accountSyncStarted = false;
    }

    @Override
    public final void handleRevenue(JSONObject jSONObject) {
        InboxTabNew.accountSyncStarted = false;
        InboxTabNew.accountSynced = true;
        // Overwritten on every success, so a response with no selectable number sets it to null
        // and skips the UI refresh.
        InboxTabNew.verifyCodeNumber = Preconditions2.selectNumber(ManagedNumberResponse.fromJson(jSONObject).numbers);
        if (InboxTabNew.verifyCodeNumber != null) {
            InboxTabNew inboxTabNew = this.tab;
            // A null binding means the tab's view is gone; the static state above is still
            // updated.
            if (InboxTabNew.getBinding(inboxTabNew) != null) {
                inboxTabNew.updateBanner();
                inboxTabNew.refreshList();
            }
        }
    }
}
