/*
 * Creates one of seven view models for a ViewModelProvider, chosen by the mode given at
 * construction. The two stored arguments are cast to the types that view model's constructor
 * needs. Only the default branch checks the requested class; modes 0 to 5 return their fixed type
 * whatever class is asked for.
 */
package com.pelrenor.app.views;

import android.app.Application;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.cache2.TaskDispatcher;

import com.pelrenor.app.models.UserInfo;

import app.core2.TypeSwitchHolder;

import datatab.DataTabViewModel;

import app.delegate.DelegateAdapter;

import app.esim.ui.ConnectionCheckSupplier;
import app.esim.ui.EsimDetailViewModel;

import app.callflow.HybridDispatcher;

import app.rates.PackageRepository;

import app.locale.ProductFetcher;

import esim.purchase.ui.EsimPackageDetailsViewModel;

import app.verify.upgrade.UpgradeViewModel;

public final class ViewModelFactory implements ViewModelProvider.Factory {
    public final int mode;
    public final Object first;
    public final Object second;

    /**
     * first and second must match the casts of the chosen mode; for example, mode 3 needs a
     * TaskDispatcher and a UserInfo. A mismatch throws ClassCastException only when create runs,
     * not here.
     */
    public ViewModelFactory(final int mode, final Object first, final Object second) {
        this.mode = mode;
        this.first = first;
        this.second = second;
    }

    @Override
    public final ViewModel create(final Class basePackageParam) {
        final ViewModel createdModel;
        final int modeRef = this.mode;
        final Object firstArg = this.first;
        final Object secondArg = this.second;
        switch (modeRef) {
            case 0:
                createdModel = new AddOnCountryViewModel((Application) firstArg, (HybridDispatcher) secondArg);
                break;
            case 1:
                createdModel = new ItemListViewModel((Application) firstArg, (ProductFetcher) secondArg);
                break;
            case 2:
                createdModel = new AdsConsentViewModel((Application) firstArg, (TypeSwitchHolder) secondArg);
                break;
            case 3:
                // This TaskDispatcher is app.cache2.TaskDispatcher, not the app.callbacks class of
                // the same name.
                createdModel = new DataTabViewModel((TaskDispatcher) firstArg, (UserInfo) secondArg);
                break;
            case 4:
                // Each EsimDetailViewModel gets a new TaskDispatcher that wraps the shared
                // instance.
                final TaskDispatcher createdModel2 = new TaskDispatcher(28, TaskDispatcher.getInstance(), new ConnectionCheckSupplier(0));
                createdModel = new EsimDetailViewModel((String) firstArg, (PackageRepository) secondArg, createdModel2);
                break;
            case 5:
                createdModel = new UpgradeViewModel((Application) firstArg, (DelegateAdapter) secondArg);
                break;
            default:
                // isAssignableFrom lets the request pass when it names EsimPackageDetailsViewModel
                // or any supertype of it, including ViewModel itself.
                if (!basePackageParam.isAssignableFrom(EsimPackageDetailsViewModel.class)) {
                    throw new IllegalArgumentException("Unknown ViewModel class: ".concat(basePackageParam.getName()));
                }
                // The dispatcher and user info come from shared static instances, not from the
                // factory's fields.
                createdModel = new EsimPackageDetailsViewModel((String) firstArg, (String) secondArg, TaskDispatcher.getInstance(), UserInfo.instance);
                break;
        }
        return createdModel;
    }
}
