/*
 * Holds the injected ProductFetcher, the shared AnalyticsLogger instance and a LiveData of
 * ItemListState.
 */
package com.pelrenor.app.views;

import android.app.Application;

import java.util.ArrayList;

import app.callbacks.AnalyticsLogger;
import app.locale.ProductFetcher;

public final class ItemListViewModel extends androidx.lifecycle.AndroidViewModel {
    public final AnalyticsLogger helper = AnalyticsLogger.getInstance();
    public final ProductFetcher repository;

    public ItemListViewModel(Application application, ProductFetcher repository) {
        super(application);
        this.repository = repository;
    }

    /**
     * Observers start with index 1, an empty list and enabled false until a new state is set.
     */
    public final androidx.lifecycle.MutableLiveData itemsLiveData = new androidx.lifecycle.MutableLiveData(new ItemListState(
            1, new ArrayList(), false));
}
