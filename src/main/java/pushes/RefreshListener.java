package pushes;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pelrenor.app.tabs.InboxTabNew;

/** Pull-to-refresh of a screen; kind 9 is the inbox, which fetches its messages again. */
public final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final Object target;
    public final int kind;

    public RefreshListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onRefresh() {
        if (kind == 9) {
            ((InboxTabNew) target).fetchMessages();
        }
    }
}
