package com.pelrenor.app.db;

import app.delegate.CacheResult;
import app.verify.upgrade.UpgradeViewModel;

import op.UpgradeProductsCallback;

/**
 * Callback object whose kind tells which view model (target) it reports to. Kind 23: the upgrade
 * products request of an UpgradeViewModel; the products found and their source, or the error
 * code, are posted to the model's live data and loading ends.
 */
public class DispatchWrapper implements UpgradeProductsCallback {
    public final Object target;
    public final int kind;

    /** The survey tracker's cache of the request payload; kind 24 has no callback role. */
    public DispatchWrapper(data.Payload payload) {
        this(payload, 24);
    }

    public DispatchWrapper(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    private static volatile DispatchWrapper instance;

    /**
     * The one shared repository (kind 25) of the verification code inbox; its view models all
     * hold this same object. It is never handed out as a callback.
     */
    public static DispatchWrapper getInstance() {
        DispatchWrapper shared = instance;
        if (shared == null) {
            synchronized (DispatchWrapper.class) {
                shared = instance;
                if (shared == null) {
                    shared = new DispatchWrapper(null, 25);
                    instance = shared;
                }
            }
        }
        return shared;
    }

    @Override
    public void accept(Object result) {
        switch (kind) {
            case 23:
            default: {
                UpgradeViewModel model = (UpgradeViewModel) target;
                CacheResult found = (CacheResult) result;
                model.loading.postValue(false);
                model.dataSource.postValue(found.source);
                model.products.postValue(found.products);
                return;
            }
        }
    }

    @Override
    public void onError(String code, Exception exception) {
        switch (kind) {
            case 23:
            default: {
                UpgradeViewModel model = (UpgradeViewModel) target;
                model.loading.postValue(false);
                model.error.postValue(code);
                return;
            }
        }
    }
}
