/*
 * Finishes a height animation of the activity's selected-channels section once its ValueAnimator
 * ends. The activity keeps the running animator in expandAnimator. This listener acts only if that
 * field still holds the animator it was built with. It then clears the field, sets the final
 * visibility of the section and of a companion layout, and hands the section's height back to
 * wrap-content.
 */
package app.channels.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.binding2.ChooseChannelsBinding;

import com.pelrenor.app.feature_verify_code.ui.verify_code_channels.choose_channels.WelcomeChooseChannelsActivity;

public final class ChannelChoiceAnimationEndListener extends AnimatorListenerAdapter {

    public final ValueAnimator animator;

    public final WelcomeChooseChannelsActivity activity;
    /**
     * Visibility applied to layout at the end, filled from the constructor's layoutVisible
     * argument.
     */
    public final boolean finalVisible;
    /**
     * Visibility applied to the selectedSection view, filled from the sectionVisible argument.
     */
    public final boolean visible;
    public final LinearLayout layout;

    public ChannelChoiceAnimationEndListener(WelcomeChooseChannelsActivity activity, ValueAnimator valueAnimator,
                                             boolean sectionVisible, LinearLayout linearLayout, boolean layoutVisible) {
        this.activity = activity;
        this.animator = valueAnimator;
        this.visible = sectionVisible;
        this.layout = linearLayout;
        this.finalVisible = layoutVisible;
    }


    @Override
    public final void onAnimationEnd(Animator animator) {
        WelcomeChooseChannelsActivity activity = this.activity;
        // Ignore the end of an animator that has since been replaced
        if (activity.expandAnimator != this.animator) {
            return;
        }

        // Cleared before the views change, so a later animation start sees no animator running.
        activity.expandAnimator = null;
        View selectedSection =
                ((ChooseChannelsBinding) WelcomeChooseChannelsActivity.binding(activity)).selectedSection;

        // Both views end as VISIBLE or GONE, never INVISIBLE, so a hidden section takes no space.
        selectedSection.setVisibility(visible ? View.VISIBLE : View.GONE);
        int target = finalVisible ? View.VISIBLE : View.GONE;
        layout.setVisibility(target);
        // Drops any fixed height left on the section, so it sizes to its content again.
        activity.setSelectedSectionHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
