/*
 * Adapts Animator callbacks to four behaviors picked by i, casting target and receiver as each
 * behavior needs. Variant 0 runs a Runnable when the handler's current secondary animator ends.
 * Variant 1 forwards start, end and cancel to a ViewPropertyAnimatorListener for a view. Variant 2
 * acts on the receiver and the view at the end. Variant 3 adds the animator to the target's n on
 * start and drops it from there and from the receiver ArrayMap on end.
 */
package app.ui.widgets;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;

import com.pelrenor.app.models.MultiPurposeHandler;

import androidx.core.view.ViewPropertyAnimatorListener;
import k2.h1_2;
import k2.m1_2;

import k6.s_2;

import androidx.collection.ArrayMap;

public final class AnimatorCallbackAdapter extends AnimatorListenerAdapter {
	public final int i;
	public final Object target;
	public final Object receiver;

	public AnimatorCallbackAdapter(int i, Object target, Object receiver) {
		this.i = i;
		this.target = target;
		this.receiver = receiver;
	}

	/**
	 * Same fields as the other constructor, with the view taken first.
	 */
	public AnimatorCallbackAdapter(View target, int i, Object receiver) {
		this.i = i;
		this.receiver = receiver;
		this.target = target;
	}

	@Override
	public void onAnimationCancel(Animator animator) {
		switch (this.i) {
			case 1 -> ((ViewPropertyAnimatorListener) this.receiver).onAnimationCancel((View) this.target);
			default -> super.onAnimationCancel(animator);
		}
	}

	@Override
	public final void onAnimationEnd(Animator animator) {
		switch (this.i) {
			case 0 -> {
				MultiPurposeHandler handler = (MultiPurposeHandler) this.target;
				// If secondary already points to a newer animator, the old one ending neither
				// clears it nor runs the Runnable.
				if ((ValueAnimator) handler.secondary == animator) {
					handler.secondary = null;
					((Runnable) this.receiver).run();
				}
			}
			case 1 -> ((ViewPropertyAnimatorListener) this.receiver).onAnimationEnd((View) this.target);
			case 2 -> {
				((m1_2) this.receiver).a.d(1.0f);
				h1_2.e((View) this.target);
			}
			default -> {
				((ArrayMap) this.receiver).remove(animator);
				((s_2) this.target).n.remove(animator);
			}
		}
	}

	@Override
	public void onAnimationStart(Animator animator) {
		int i = this.i;
		if (i == 1) {
			((ViewPropertyAnimatorListener) this.receiver).onAnimationStart((View) this.target);
			return;
		}
		// For any variant other than 1 or 3, start falls through to the empty adapter method.
		if (i != 3) {
			super.onAnimationStart(animator);
			return;
		}
		((s_2) this.target).n.add(animator);
	}
}
