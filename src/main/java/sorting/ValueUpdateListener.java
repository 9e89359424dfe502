package sorting;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

import com.pelrenor.app.db.WelcomeFaqItemBinding;
import com.pelrenor.app.models.MultiPurposeHandler;

/**
 * Kind 2: each frame of a FAQ item's height animation sets the answer text's height to the
 * animated value.
 */
public final class ValueUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final Object owner;
    public final int kind;

    public ValueUpdateListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        WelcomeFaqItemBinding binding = (WelcomeFaqItemBinding) ((MultiPurposeHandler) owner).primary;
        View contentView = (View) binding.file;
        ViewGroup.LayoutParams params = contentView.getLayoutParams();
        params.height = (Integer) animation.getAnimatedValue();
        contentView.setLayoutParams(params);
    }
}
