package com.pelrenor.app.views;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import app.callbacks4.ValueHolder;
import app.core2.TypeSwitchHolder;

/**
 * Backs the upgrade-plan screen: the upgrade price list as it loads (uiState: 2 while loading, 3
 * when loaded, 4 on failure) and one-shot navigation events (errors) the screen routes to
 * points, credits or rates.
 */
public final class AdsConsentViewModel extends AndroidViewModel {
    public final TypeSwitchHolder repository;
    public final MutableLiveData<ListItemsHolder> uiState = new MutableLiveData<>();
    public final MutableLiveData<ValueHolder> errors = new MutableLiveData<>();

    public AdsConsentViewModel(Application application, TypeSwitchHolder repository) {
        super(application);
        this.repository = repository;
    }
}
