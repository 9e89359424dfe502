/*
 * On each lifecycle start, unless the activity is finishing, refreshes its view model and requests
 * a sync when the current state holds no purchase.
 */
package app.bririvel;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.pelrenor.app.feature_expired_plan.ui.BririVelNew;

public final class BririVelStartObserver implements DefaultLifecycleObserver {

    public final BririVelNew activity;

    public BririVelStartObserver(BririVelNew bririVelNew) {
        this.activity = bririVelNew;
    }

    @Override
    public final void onStart(LifecycleOwner owner) {
        BririVelNew bririVelNew = this.activity;
        // A finishing activity is skipped so no refresh or sync starts for a screen that is going
        // away.
        if (!bririVelNew.isFinishing()) {
            VelteRaViewModel2 viewModel = bririVelNew.viewModel;
            viewModel.refresh(null, false);
            if (viewModel.currentState.purchase == null) {
                viewModel.requestSync();
            }
        }
    }
}
