package ui;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

import com.pelrenor.app.feature_verify_code_upgrade.VerificationUpgradeActivity;

/**
 * Animation step listener; kind tells which view the animated value drives. Kind 5: the height
 * of the number dropdown of VerificationUpgradeActivity follows the animated int.
 */
public final class DropdownUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final Object target;
    public final int kind;

    public DropdownUpdateListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        switch (kind) {
            case 5:
            default:
                VerificationUpgradeActivity activity = (VerificationUpgradeActivity) target;
                ViewGroup layout = activity.numberDropdownLayout;
                if (layout == null) {
                    return;
                }
                layout.getLayoutParams().height = (Integer) animation.getAnimatedValue();
                layout.requestLayout();
                break;
        }
    }
}
