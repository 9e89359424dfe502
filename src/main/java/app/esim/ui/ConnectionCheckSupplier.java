/*
 * Answers whether usable eSIM products are stored. getAsBoolean returns true only when the product
 * data store singleton exists and the products it loads pass its validity check. Any exception
 * raised while loading or checking is logged and counts as false.
 */
package app.esim.ui;

import app.callbacks.AnalyticsLogger;
import app.esim2.EsimProductsDataStoreManager;

import java.util.function.BooleanSupplier;

public final class ConnectionCheckSupplier implements BooleanSupplier {
    /**
     * Picks the branch in getAsBoolean: 0 takes the first case and every other value takes the
     * default.
     */
    public final int mode;

    public ConnectionCheckSupplier(int mode) {
        this.mode = mode;
    }

    @Override
    public final boolean getAsBoolean() {
        // Both modes run the same check against the stored products.
        switch (this.mode) {
            case 0:
                {
                    // A null singleton gives false without loading anything, so callers get false
                    // until the store instance has been set.
                    EsimProductsDataStoreManager instance = EsimProductsDataStoreManager.instance;
                    boolean result = false;
                    if (instance != null) {
                        boolean hasProducts;
                        // An exception from loading or validating goes to the analytics logger and
                        // becomes false instead of propagating out of getAsBoolean.
                        try {
                            hasProducts = EsimProductsDataStoreManager.hasValidProducts(
                                    EsimProductsDataStoreManager.loadProducts());
                        } catch (Exception e) {
                            AnalyticsLogger.logException(e);
                            hasProducts = false;
                        }
                        if (hasProducts) {
                            result = true;
                        }
                    }
                    return result;
                }
            default:
                {
                    EsimProductsDataStoreManager instance = EsimProductsDataStoreManager.instance;
                    boolean result = false;
                    if (instance != null) {
                        boolean hasProducts;
                        try {
                            hasProducts = EsimProductsDataStoreManager.hasValidProducts(
                                    EsimProductsDataStoreManager.loadProducts());
                        } catch (Exception e) {
                            AnalyticsLogger.logException(e);
                            hasProducts = false;
                        }
                        if (hasProducts) {
                            result = true;
                        }
                    }
                    return result;
                }
        }
    }
}
