package app.verify.upgrade;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.o0_2;

import app.delegate.DelegateAdapter;

import java.util.ArrayList;

public final class UpgradeViewModel extends AndroidViewModel {

    public final DelegateAdapter repository;
    /**
     * Initial values are an empty product list, loading false, and no source or error.
     * UpgradeDataObserver ignores the empty list and both nulls.
     */
    public final o0_2 products = new o0_2(new ArrayList());
    public final o0_2 loading = new o0_2(Boolean.FALSE);
    public final o0_2 dataSource = new o0_2(null);
    public final o0_2 error = new o0_2(null);

    public UpgradeViewModel(Application application, DelegateAdapter repository) {
        super(application);
        this.repository = repository;
    }
}
