/*
 * Ends a hide animation on a message holder's view. When the animation ends, the listener is
 * removed from the view's animator. The view is set gone and fully transparent only if the
 * holder's animationCounter still equals the token given when this listener was created; otherwise
 * the view is left as it is.
 */
package app.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class ViewHideAnimatorListener extends AnimatorListenerAdapter {

    public final View owner;
    public final MessageViewHolder target;
    public final int token;

    public ViewHideAnimatorListener(MessageViewHolder messageViewHolder, View view, int token) {
        this.target = messageViewHolder;
        this.owner = view;
        this.token = token;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        View view = owner;
        view.animate().setListener(null);
        if (target.animationCounter == token) {
            view.setVisibility(View.GONE);
            view.setAlpha(0.0f);
        }
    }
}
