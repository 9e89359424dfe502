package app.binding2;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding with a {@link LinearLayout} root and a {@link TextView}.
 * The {@code variant} value is stored; every variant returns the same root.
 */
public final class DualViewBinding implements ViewBinding {
  public final int variant;

  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextView labelText;

  /**
   * The variant is stored with no range check. Every value, negative ones too, makes getRoot
   * return the same LinearLayout.
   */
  public DualViewBinding(@NonNull LinearLayout rootLayout, @NonNull TextView labelText,
      int variant) {
    this.variant = variant;
    this.rootLayout = rootLayout;
    this.labelText = labelText;
  }

  @Override
  @NonNull
  public View getRoot() {
    switch (variant) {
      case 0:
        return rootLayout;
      default:
        return rootLayout;
    }
  }
}
