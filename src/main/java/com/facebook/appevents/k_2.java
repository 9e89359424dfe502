package com.facebook.appevents;

import com.pelrenor.app.network.InboxService;
import com.pelrenor.app.network.ServerSideApi;

import retrofit2.Call;

/**
 * Merged app lambdas placed by R8 in this package, chosen by kind. Kind 26: the inbox snapshot
 * request (first page of 50 conversations, no cursor).
 */
public final class k_2 implements InboxService {
    public final int kind;

    public k_2(int kind) {
        this.kind = kind;
    }

    @Override
    public Call fetchInbox(String requestId, String deviceId, String userToken, String userNumber, String accountId, String selectedNumber) {
        switch (kind) {
            case 26:
            default:
                return ServerSideApi.apiService.getInboxSnapshot("", requestId, ServerSideApi.API_TOKEN, ServerSideApi.CHANNEL,
                        deviceId, userToken, userNumber, accountId, selectedNumber, 50, "");
        }
    }
}
