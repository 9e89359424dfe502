package com.pelrenor.app.network;

import retrofit2.Call;

/**
 * Builds one of five verification-channel calls; the two values fixed per factory (userId, pin)
 * are the call's own fields, while p1 to p5 (request id, device, token, number, account) vary per
 * call. Kinds: 0 request a voice code (phone number, app slug), 1 the messages page (phone number,
 * app slug), 2 checkout (apps, duration), 3 refresh the texts (phone number, app slug), other kinds
 * change the number (app slug, phone number).
 */
public final class ApiCallFactory implements CallFactoryWithFive {

    public final int kind;
    public final String userId;
    public final String pin;

    public ApiCallFactory(String userId, String pin, int kind) {
        this.kind = kind;
        this.userId = userId;
        this.pin = pin;
    }

    @Override
    public final Call createCall(String p1, String p2, String p3, String p4,
                                 String p5) {
        // kind selects which endpoint of the API service is called
        switch (kind) {
            case 0:
                return ServerSideApi.apiService.requestVerificationVoiceCode("", p1, "YOUR_API_SECRET", "android", p2, p3, p4, p5, userId, pin);
            case 1:
                // Only the page request adds paging arguments: page 1 with 20 items.
                return ServerSideApi.apiService.getVerificationChannelMessages("", p1, "YOUR_API_SECRET", "android", p2, p3, p4, p5, userId, pin, 1, 20);
            case 2:
                return ServerSideApi.apiService.checkoutVerificationChannel("", p1, "YOUR_API_SECRET", "android", p2, p3, p4, p5, userId, pin);
            case 3:
                return ServerSideApi.apiService.refreshVerificationSms("", p1, "YOUR_API_SECRET", "android", p2, p3, p4, p5, userId, pin);
            // Any kind outside 0 to 3 falls back to the check request.
            default:
                return ServerSideApi.apiService.changeVerificationNumber("", p1, "YOUR_API_SECRET", "android", p2, p3, p4, p5, userId, pin);
        }
    }
}
