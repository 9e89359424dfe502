package com.pelrenor.app.network;

import retrofit2.Call;

/**
 * Builds one of five user calls; userId and pin stay fixed per factory while p1 to p5 vary per
 * call.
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
                return ServerSideApi.apiService.postUserRequest("", p1, "YOUR_API_SECRET", "android", p2, p3, p4, p5, userId, pin);
            case 1:
                // Only the page request adds paging arguments: page 1 with 20 items.
                return ServerSideApi.apiService.postUserPageRequest("", p1, "YOUR_API_SECRET", "android", p2, p3, p4, p5, userId, pin, 1, 20);
            case 2:
                return ServerSideApi.apiService.postUserUpdate("", p1, "YOUR_API_SECRET", "android", p2, p3, p4, p5, userId, pin);
            case 3:
                return ServerSideApi.apiService.postUserQuery("", p1, "YOUR_API_SECRET", "android", p2, p3, p4, p5, userId, pin);
            // Any kind outside 0 to 3 falls back to the check request.
            default:
                return ServerSideApi.apiService.postUserCheck("", p1, "YOUR_API_SECRET", "android", p2, p3, p4, p5, userId, pin);
        }
    }
}
