package com.pelrenor.app.models;

/**
 * Receives the verification-code plan info of a number once it is loaded.
 */
public interface VerificationCodeCallback {
    void onCodeInfo(VerificationCodeInfo info);
}
