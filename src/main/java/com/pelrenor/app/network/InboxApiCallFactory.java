/*
 * Builds, without running them, the Retrofit calls for fetching an inbox thread and for the
 * restore-verification-number request. It fills in the user id, token and source given at
 * construction, so callers pass only paging and filter values.
 */
package com.pelrenor.app.network;

import app.lines.AccountNumberStore;

import retrofit2.Call;

public final class InboxApiCallFactory implements InboxService, CallFactoryWithFive {
    public final String userId;
    public final String source;

    public final String token;

    public InboxApiCallFactory(String userId, String token, String source) {
        this.userId = userId;
        this.token = token;
        this.source = source;
    }

    @Override
    public Call fetchInbox(String numberV2, String cursor, String limit, String filter, String deliverableTypesV2, String conversationDisplayNumber) {
        String numberToUse = conversationDisplayNumber;
        // A null display number throws here; a non-empty one is replaced by the number stored for
        // userId, while an empty one is sent as is.
        if (!conversationDisplayNumber.isEmpty()) {
            numberToUse = AccountNumberStore.getConversationNumber(this.userId);
        }
        // fetchInbox sends a null token or source as an empty string. createCall passes both
        // unchanged.
        String token = this.token;
        if (token == null) {
            token = "";
        }
        String source = this.source;
        if (source == null) {
            source = "";
        }
        // The returned call has not run yet; the caller must enqueue or execute it.
        return ServerSideApi.apiService
                .getInboxThread("", numberV2, "API_SECRET_PLACEHOLDER",
                        "android", cursor, limit, filter, deliverableTypesV2,
                        numberToUse, this.userId, null, token, source);
    }

    @Override
    public Call createCall(String cursor, String limit, String filter, String deliverableTypesV2, String notificationToken) {
        return ServerSideApi.apiService.restoreVerificationNumber(
                "", cursor, "API_SECRET_PLACEHOLDER", "android",
                limit, filter, deliverableTypesV2, notificationToken, this.userId, this.token, this.source);
    }
}
