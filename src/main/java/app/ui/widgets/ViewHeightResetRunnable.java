package app.ui.widgets;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Restores a view's height to wrap-content; variant 0 also hides the view and
 * resets its alpha.
 */
public final class ViewHeightResetRunnable implements Runnable {
	public final int i;
	public final TextView view;

	public ViewHeightResetRunnable(TextView view, int i) {
		this.i = i;
		this.view = view;
	}

	@Override
	public final void run() {
		switch (i) {
			case 0 -> {
				// Alpha is restored after hiding so the view is opaque when it is shown again.
				view.setVisibility(View.GONE);
				view.setAlpha(1.0f);
				ViewGroup.LayoutParams params = view.getLayoutParams();
				// setLayoutParams is needed to apply the change.
				params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
				view.setLayoutParams(params);
			}
			default -> {
				ViewGroup.LayoutParams params = view.getLayoutParams();
				params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
				view.setLayoutParams(params);
			}
		}
	}
}
