package app.binding2;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for two {@link LinearLayout}s; the first one is the root.
 * The {@code variant} value is stored; every variant returns the same root.
 */
public final class LinearPairBinding implements ViewBinding {
  public final int variant;

  @NonNull
  public final LinearLayout leftLayout;

  @NonNull
  public final LinearLayout rightLayout;

  /**
   * Any variant is accepted without a range check. getRoot returns leftLayout for every value, so
   * rightLayout is never the root.
   */
  public LinearPairBinding(@NonNull LinearLayout leftLayout,
      @NonNull LinearLayout rightLayout, int variant) {
    this.variant = variant;
    this.leftLayout = leftLayout;
    this.rightLayout = rightLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    switch (variant) {
      case 0:
        return leftLayout;
      default:
        return leftLayout;
    }
  }
}
