package app.dispatch3;

import app.rates.RatesCallback2;
import app.rates.RatesManager;

import com.pelrenor.app.db.AppContextHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the stored rates of one type off the main thread: countries not stored yet are asked of
 * the server; otherwise the lists are rebuilt from the database, the callback is told and the
 * rate pages not stored yet are fetched.
 */
public final class LoadRatesTask implements Runnable {
    public final RatesManager manager;
    public final AppContextHolder dao;
    public final String typeKey;
    public final List countryCodes;
    public final boolean forCalls;
    public final RatesCallback2 callback;

    public LoadRatesTask(RatesManager manager, AppContextHolder dao, String typeKey, List countryCodes, boolean forCalls, RatesCallback2 callback) {
        this.manager = manager;
        this.dao = dao;
        this.typeKey = typeKey;
        this.countryCodes = countryCodes;
        this.forCalls = forCalls;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (dao == null) {
            return;
        }
        if (countryCodes != null && !countryCodes.isEmpty()) {
            final ArrayList missing = manager.filterMissingCountries(countryCodes, forCalls);
            if (!missing.isEmpty()) {
                manager.handler.post(() -> manager.requestRatesForCountries(forCalls, missing, callback));
                return;
            }
        }
        String currencyUnit = dao.getCurrencyUnit(typeKey);
        if (currencyUnit != null) {
            manager.usdCurrency = "USD".equals(currencyUnit);
        }
        manager.rebuildLists(forCalls);
        manager.markComplete(forCalls);
        // Then the rate pages not stored yet (all countries) are fetched; the listeners hear when they are in.
        manager.executor.execute(new app.rates.RatesTask(manager, forCalls ? 2 : 3));
        if (callback != null) {
            manager.handler.post(callback::onSuccess);
        }
    }
}
