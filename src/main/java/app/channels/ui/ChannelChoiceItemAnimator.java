/*
 * Adds a short slide-in to items the channel list adds, on top of DefaultItemAnimator's own
 * handling. Each added ViewHolder gets an ObjectAnimator on its translationY. The animator is kept
 * in animators so that a newer add or a removal of the same holder can cancel it first. Removal
 * cancels any running slide and snaps the view back to its resting position.
 */
package app.channels.ui;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrenor.app.R;
import com.pelrenor.app.feature_verify_code.ui.verify_code_channels.choose_channels.WelcomeChooseChannelsActivity;

import java.util.HashMap;

public final class ChannelChoiceItemAnimator extends DefaultItemAnimator {
    /**
     * Raw map from ViewHolder to the ObjectAnimator last started for it. Entries are replaced on
     * add and taken out on remove.
     */
    public final HashMap animators;
    public final WelcomeChooseChannelsActivity activity;

    public ChannelChoiceItemAnimator(WelcomeChooseChannelsActivity activity) {
        super();
        this.activity = activity;
        this.animators = new HashMap();
    }

    @Override
    public final void onRemoveStarting(RecyclerView.ViewHolder holder) {
        ObjectAnimator existing = (ObjectAnimator) this.animators.remove(holder);
        if (existing != null) {
            existing.cancel();
        }

        // Resets the offset even when no animator was found, so a holder removed mid-slide, or
        // reused later, starts at zero.
        holder.itemView.setTranslationY(0f);
    }

    @Override
    public final void onAddStarting(RecyclerView.ViewHolder holder) {
        WelcomeChooseChannelsActivity activity = this.activity;
        final int ignoredFlag = WelcomeChooseChannelsActivity.DEFAULT_FLAG;

        // With animations off, no slide is started and the item gets only the base class
        // behaviour.
        if (!activity.areAnimationsEnabled()) {
            return;
        }

        // Slide the item in from a small vertical offset
        float offset = activity.getResources().getDimension(R.dimen.choose_apps_selected_add_offset);
        View view = holder.itemView;

        // Animates from offset down to 0. For example, an offset of 24 px starts the view 24 px
        // below its slot and brings it to rest over 180 ms.
        ObjectAnimator existing = ObjectAnimator.ofFloat(
                view,
                View.TRANSLATION_Y,
                offset,
                (float) 0);
        // put returns the animator previously mapped to this holder. Cancelling it stops two
        // slides from writing translationY at once.
        ObjectAnimator previous = (ObjectAnimator) this.animators.put(holder, existing);
        if (previous != null) {
            previous.cancel();
        }
        existing.setDuration(180L);

        // Decelerate moves the item fastest at first and eases it into place.
        DecelerateInterpolator interpolator = new DecelerateInterpolator();

        existing.setInterpolator(interpolator);
        existing.start();
    }
}
