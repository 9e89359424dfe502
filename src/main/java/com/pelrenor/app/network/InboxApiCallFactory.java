package com.pelrenor.app.network;

import app.lines.AccountNumberStore;

import retrofit2.Call;

/**
 * Builds inbox Retrofit calls tied to one user id, token and source.
 */
public final class InboxApiCallFactory implements InboxService, CallFactoryWithFive {
    public final String userId;
    public final String source;

    public final String token;

    public InboxApiCallFactory(String str, String str2, String str3) {
        this.userId = str;
        this.token = str2;
        this.source = str3;
    }

    @Override
    public Call fetchInbox(String numberV2, String cursor, String limit, String filter, String deliverableTypesV2, String conversationDisplayNumber) {
        // A non-empty display number is replaced by this user's stored conversation number, and an
        // empty one is sent as is. A null value would throw on isEmpty.
        String numberToUse = conversationDisplayNumber;
        if (!conversationDisplayNumber.isEmpty()) {
            numberToUse = AccountNumberStore.getConversationNumber(this.userId);
        }
        // fetchInbox sends a null token or source as an empty string. createCall passes both
        // unchanged.
        String s = this.token;
        if (s == null) {
            s = "";
        }
        String s2 = this.source;
        if (s2 == null) {
            s2 = "";
        }
        return ServerSideApi.apiService
                .getInboxThread("", numberV2, "API_SECRET_PLACEHOLDER",
                        "android", cursor, limit, filter, deliverableTypesV2,
                        numberToUse, this.userId, null, s, s2);
    }

    @Override
    public Call createCall(String cursor, String limit, String filter, String deliverableTypesV2, String notificationToken) {
        return ServerSideApi.apiService.restoreVerificationNumber(
                "", cursor, "API_SECRET_PLACEHOLDER", "android",
                limit, filter, deliverableTypesV2, notificationToken, this.userId, this.token, this.source);
    }
}
