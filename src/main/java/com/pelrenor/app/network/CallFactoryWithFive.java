/*
 * Declares a factory that builds a Retrofit Call from five string arguments.
 */
package com.pelrenor.app.network;

import retrofit2.Call;

public interface CallFactoryWithFive {
    Call createCall(
        String a, String b, String c,
        String d, String e
    );
}
