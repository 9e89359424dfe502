package com.pelrenor.app.models;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The credit rate per country code, as last loaded; a new rate for a code replaces the old one. */
public final class CreditRates {
    public static final Map<String, Double> RATES = new ConcurrentHashMap<>();

    private CreditRates() {
    }

    public static void setRate(String countryCode, double rate) {
        RATES.put(countryCode, rate);
    }
}
