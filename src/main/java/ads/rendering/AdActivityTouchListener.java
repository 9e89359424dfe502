/*
 * Touch listener that forwards each touch on a view to one of four static handlers on the ad
 * activity, picked by the index given at construction.
 */
package ads.rendering;

import android.view.MotionEvent;
import android.view.View;

import com.inmobi.ads.rendering.InMobiAdActivity;

public final class AdActivityTouchListener implements View.OnTouchListener {
    public final int index;
    public final InMobiAdActivity activity;

    public AdActivityTouchListener(InMobiAdActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // Indexes 0 to 2 pick a, b and c; any other index, negative included, falls through to d.
        switch (this.index) {
            case 0:
                return InMobiAdActivity.a(this.activity, view, event);
            case 1:
                return InMobiAdActivity.b(this.activity, view, event);
            case 2:
                return InMobiAdActivity.c(this.activity, view, event);
            default:
                return InMobiAdActivity.d(this.activity, view, event);
        }
    }
}
