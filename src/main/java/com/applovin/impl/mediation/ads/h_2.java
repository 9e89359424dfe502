package com.applovin.impl.mediation.ads;

import app.callbacks.AnalyticsLogger;
import app.rates.RatesCallback2;
import app.rates.RatesManager;
import app.rates.RatesResponseHandler;

import java.util.List;

import org.json.JSONObject;

/**
 * Stores the rates fetched for some countries, on the rates manager's executor: the rows are
 * merged into the rate table, the lists are rebuilt, the load ends and the callback hears how it
 * went.
 */
public final class h_2 implements Runnable {
    public final RatesResponseHandler owner;
    public final boolean forCalls;
    public final JSONObject response;
    public final List countryCodes;
    public final RatesCallback2 callback;

    public h_2(RatesResponseHandler owner, boolean forCalls, JSONObject response, List countryCodes, RatesCallback2 callback) {
        this.owner = owner;
        this.forCalls = forCalls;
        this.response = response;
        this.countryCodes = countryCodes;
        this.callback = callback;
    }

    @Override
    public final void run() {
        RatesManager manager = owner.manager;
        try {
            RatesManager.mergeRates(manager, forCalls, response);
            manager.rebuildLists(forCalls);
            manager.setLoaded(forCalls, false);
            if (callback != null) {
                callback.onSuccess();
            }
        } catch (Exception e) {
            AnalyticsLogger.getInstance().reportError(e);
            manager.setLoaded(forCalls, false);
            if (callback != null) {
                callback.onError(e);
            }
        }
    }
}
