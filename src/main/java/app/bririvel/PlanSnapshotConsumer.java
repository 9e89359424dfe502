/*
 * Receives a snapshot and runs an ActionDispatcher built from the view model, the version captured
 * at creation, the snapshot and 23 on the view model's main-thread executor, so the snapshot is
 * handled on that thread.
 */
package app.bririvel;

import app.dispatch3.ActionDispatcher;
import com.pelrenor.app.feature_expired_plan.domain.model.BririVelSnapshot;

import java.util.function.Consumer;

public final class PlanSnapshotConsumer implements Consumer {
    public final VelteRaViewModel2 viewModel;
    public final int version;

    public PlanSnapshotConsumer(VelteRaViewModel2 viewModel, int i) {
        this.viewModel = viewModel;
        this.version = i;
    }

    @Override
    public final void accept(Object obj) {
        BririVelSnapshot snapshot = (BririVelSnapshot) obj;
        VelteRaViewModel2 viewModel = this.viewModel;
        viewModel.mainThreadExecutor.execute(new ActionDispatcher(viewModel, this.version, snapshot, 23));
    }
}
