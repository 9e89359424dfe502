package app.animation;

import android.animation.ValueAnimator;

import com.pelrenor.app.feature_verify_code.ui.verify_code_channels.choose_channels.WelcomeChooseChannelsActivity;

/**
 * Follows a height animation frame by frame (kind 1): each animated value becomes the height of the
 * selected-channels section of the channel choice screen.
 */
public final class SectionHeightUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final Object target;
    public final int kind;

    public SectionHeightUpdater(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int height = (Integer) animation.getAnimatedValue();
        ((WelcomeChooseChannelsActivity) this.target).setSelectedSectionHeight(height);
    }
}
