/*
 * Lets a tap on blank list space close the list tip. While the tip flag is true, a press that
 * lands on no row is claimed, and its release calls dismissTipFromScrim. Presses on rows are never
 * claimed and reach the list as usual.
 */
package app.verify.channels;

import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import com.pelrenor.app.feature_verify_code.ui.verify_code_channels.my_channels.MyChannelsActivity;

public final class MyChannelsTouchListener implements RecyclerView.OnItemTouchListener {
    public final MyChannelsActivity activity;

    public MyChannelsTouchListener(MyChannelsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    // Takes over touches on empty list space while the list tip is showing
    @Override
    public final boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
        return Boolean.TRUE.equals(activity.viewModel.listTipVisible.getValue())
                && motionEvent.getActionMasked() == MotionEvent.ACTION_DOWN
                && recyclerView.findChildViewUnder(motionEvent.getX(), motionEvent.getY()) == null;
    }

    @Override
    public final void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
        // Only reached after the intercept has returned true, so ACTION_UP here ends a gesture
        // that began on empty space.
        if (motionEvent.getActionMasked() == MotionEvent.ACTION_UP) {
            activity.dismissTipFromScrim();
        }
    }
}
