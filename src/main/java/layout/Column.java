package layout;

import app.callbacks3.BatchListener;

import com.pelrenor.app.views.ResultConsumer;

import datatab.DataTabViewModel;
import datatab.LoadState;

import java.util.ArrayList;

/**
 * Results of a data-plan search for the data tab (kind 3). A result is shown only while its query
 * is still the current one; a query replaced in the meantime is dropped. append adds the items to
 * the shown list instead of replacing it.
 */
public final class Column implements BatchListener {
    public final DataTabViewModel viewModel;
    public final String query;
    public final boolean append;
    public final int kind;

    public Column(DataTabViewModel viewModel, String query, boolean append, int kind) {
        this.viewModel = viewModel;
        this.query = query;
        this.append = append;
        this.kind = kind;
    }

    private boolean isCurrent() {
        return query != null && query.equals(viewModel.currentQuery);
    }

    /** The search was answered without running (nothing is known for this keyword). */
    @Override
    public void onStatus(String msg) {
        if (isCurrent()) {
            viewModel.publishState(LoadState.EMPTY_SEARCH, new ArrayList(), query, msg);
        }
    }

    @Override
    public void onItems(ArrayList items, int total) {
        if (!isCurrent()) {
            return;
        }
        ArrayList shown = new ArrayList();
        if (append) {
            Object current = viewModel.listData.getValue();
            if (current instanceof ArrayList) {
                shown.addAll((ArrayList) current);
            }
        }
        if (items != null) {
            // The packages found become the tab's rows, as the browse list's are.
            items.forEach(new ResultConsumer(shown, viewModel.dataModel.isPointsUser()));
        }
        viewModel.hasMore = total > shown.size();
        // With nothing found, the query is the no-results message's subject.
        viewModel.publishState(shown.isEmpty() ? LoadState.EMPTY_SEARCH : LoadState.CONTENT, shown, query, query);
    }

    /** The request has ended; whatever onItems delivered stays shown. */
    @Override
    public void onComplete() {
    }
}
