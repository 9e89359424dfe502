/*
 * Hides the balance popover on every scroll callback the list reports, ignoring the direction and
 * distance in dx and dy.
 */
package app.verify.channels;

import androidx.recyclerview.widget.RecyclerView;

import com.pelrenor.app.feature_verify_code.ui.verify_code_channels.my_channels.MyChannelsActivity;

public final class MyChannelsScrollListener extends RecyclerView.OnScrollListener {
    public final MyChannelsActivity activity;

    public MyChannelsScrollListener(MyChannelsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        activity.hideBalancePopover();
    }
}
