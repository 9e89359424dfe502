package restore;

import app.finance.Statement;
import app.pricing.LoadCallback;
import app.recovery.PlanSelection;
import app.recovery.RecoveryDraft;
import app.recovery.RestoreNumberViewModel;

/**
 * The final state request of a restore (kind 16): once the statement arrives, the pending channels are
 * checked against it and the selection is published to the view model that made the request. If the
 * request ends without a statement, the selection is published with the counts gathered so far.
 */
public class Column implements LoadCallback {
    public final Object viewModel;
    public final Object draft;
    public final boolean flag;
    public final int kind;
    private boolean loaded;

    public Column(Object viewModel, Object draft, boolean flag, int kind) {
        this.viewModel = viewModel;
        this.draft = draft;
        this.flag = flag;
        this.kind = kind;
    }

    @Override
    public void onLoaded(Statement statement) {
        loaded = true;
        new com.meldarex.webrtc.lib.v_2(this, statement, draft, 19).run();
    }

    @Override
    public void onDone() {
        if (loaded) return;
        RecoveryDraft d = (RecoveryDraft) draft;
        ((RestoreNumberViewModel) viewModel).onPlanSelected(
                new PlanSelection(d.selectedId, d.selectedCount, d.maxCount, d.pageIndex, d.isExpanded));
    }
}
