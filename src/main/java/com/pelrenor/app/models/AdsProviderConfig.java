package com.pelrenor.app.models;

/**
 * Which ad provider serves the ads. The server's ads_mode, uppercased, names the constant;
 * AB_TEST splits devices between GOOGLE and FACEBOOK.
 */
public enum AdsProviderConfig {
    OPTIMIZED,
    AB_TEST,
    GOOGLE,
    FACEBOOK
}
