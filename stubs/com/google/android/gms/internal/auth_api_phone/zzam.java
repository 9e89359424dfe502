// Stand-in for Play services SMS Retriever (its client under the published internal name): no Play services here, so starting it fails.
package com.google.android.gms.internal.auth_api_phone;

import android.content.Context;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class zzam {
    /** CommonStatusCodes.API_NOT_CONNECTED. */
    private static final int API_NOT_CONNECTED = 17;

    public zzam(Context context) {}

    public Task<Void> startSmsRetriever() {
        return Tasks.forException(new ApiException(new Status(API_NOT_CONNECTED, "SmsRetriever.API is not available on this device")));
    }

    public Task<Void> startSmsUserConsent(String senderPhoneNumber) { return startSmsRetriever(); }
}
