/*
 * Bundles a header's title and subtitle views with a nested ButtonPairBinding, all fixed at
 * construction. getRoot returns the outer ConstraintLayout, not buttonPair.getRoot(), which would
 * give the pair's primaryButton.
 */
package app.binding2;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding with a {@link ConstraintLayout} root, an included
 * {@link ButtonPairBinding} and two {@link TextView}s.
 */
public final class TwoLineHeaderBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ButtonPairBinding buttonPair;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView subtitleView;

  /**
   * titleView and subtitleView are both TextViews, so passing them in swapped order still
   * compiles.
   */
  public TwoLineHeaderBinding(@NonNull ConstraintLayout root,
      @NonNull ButtonPairBinding buttonPair, @NonNull TextView titleView,
      @NonNull TextView subtitleView) {
    this.root = root;
    this.buttonPair = buttonPair;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }
}
