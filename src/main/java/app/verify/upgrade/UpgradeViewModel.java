/*
 * AndroidViewModel that holds the upgrade screen's LiveData and the DelegateAdapter passed in at
 * construction. products starts as an empty list, loading as false, and dataSource and error as
 * null. These are the same values UpgradeDataObserver passes over without changing the activity.
 */
package app.verify.upgrade;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import app.delegate.DelegateAdapter;

import java.util.ArrayList;

public final class UpgradeViewModel extends AndroidViewModel {

    public final DelegateAdapter repository;
    public final MutableLiveData products = new MutableLiveData(new ArrayList());
    public final MutableLiveData loading = new MutableLiveData(Boolean.FALSE);
    public final MutableLiveData dataSource = new MutableLiveData(null);
    public final MutableLiveData error = new MutableLiveData(null);

    public UpgradeViewModel(Application application, DelegateAdapter repository) {
        super(application);
        this.repository = repository;
    }
}
