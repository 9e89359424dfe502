/*
 * Declares the single Retrofit call used to fetch inbox data.
 */
package com.pelrenor.app.network;

import retrofit2.Call;

public interface InboxService {

    Call fetchInbox(String requestId, String deviceId, String token, String userNumber, String accountId, String selectedNumber);
}
