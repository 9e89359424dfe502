/*
 * Keeps a screen's item and selection lists in LiveData, owns a single worker thread for
 * background work and holds the shared DispatchWrapper instance. The worker is stopped once the
 * view model is cleared.
 */
package com.pelrenor.app.views;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.pelrenor.app.db.DispatchWrapper;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class BackgroundViewModel extends ViewModel {
    public final MutableLiveData items = new MutableLiveData(new ArrayList());
    public final MutableLiveData selectedItems = new MutableLiveData(new ArrayList());
    public final AtomicInteger requestCounter = new AtomicInteger(0);
    public final ExecutorService executor;
    public final MutableLiveData result;
    public final DispatchWrapper repository;

    public BackgroundViewModel() {
        new AtomicInteger(0);
        // A single thread runs submitted tasks one at a time, in the order they were submitted.
        this.executor = Executors.newSingleThreadExecutor();
        new Handler(Looper.getMainLooper());
        this.result = new MutableLiveData();
        this.repository = DispatchWrapper.getInstance();
    }

    @Override
    public final void onCleared() {
        // shutdownNow interrupts a running task and discards queued ones, and later submissions
        // are rejected.
        this.executor.shutdownNow();
    }
}
