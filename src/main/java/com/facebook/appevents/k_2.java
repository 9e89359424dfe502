package com.facebook.appevents;

import com.pelrenor.app.network.InboxService;
import com.pelrenor.app.network.ServerSideApi;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import retrofit2.Call;

/**
 * Merged app lambdas placed by R8 in this package, chosen by kind. Kind 26: the inbox snapshot
 * request (first page of 50 conversations, no cursor). Kind 21: what follows the topics task when
 * the push token changes (the topics are kept on the device, so nothing is left to sync). The
 * greeting recorder's audio-chunk listener (no kind of its own) draws nothing per chunk. Kind 27:
 * what follows the logout's table delete on the main thread (DeleteAllDbTask waits for it itself).
 */
public final class k_2 implements InboxService, SuccessContinuation<Void, Void>, app.tasks7.CompletionCallback {
    public final int kind;

    public k_2(int kind) {
        this.kind = kind;
    }

    public k_2(com.pelrenor.app.models.GreetingAudioRecorder recorder) {
        this.kind = -1;
    }

    @Override
    public void onComplete(Object result) {
    }

    @Override
    public Task<Void> then(Void result) {
        return Tasks.forResult(null);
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
