/*
 * Holds a screen's live UI state and a separate event stream, along with the repository passed in
 * by whoever creates it.
 */
package com.pelrenor.app.views;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import app.core2.TypeSwitchHolder;

import java.util.ArrayList;

public final class UiStateViewModel extends AndroidViewModel {

    public final MutableLiveData uiState;
    public final MutableLiveData events;
    public final TypeSwitchHolder repository;

    public UiStateViewModel(Application application, TypeSwitchHolder repository) {
        super(application);

        // Initialize mutable LiveData objects
        uiState = new MutableLiveData(new ListItemsHolder(1,new ArrayList(), null, false)); // Start with empty data
        events = new MutableLiveData();
        this.repository = repository;
    }
}
