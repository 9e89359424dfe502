package app.binding2;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for two buttons; the first button is the root.
 * The {@code variant} value is stored; every variant returns the same root.
 */
public final class ButtonPairBinding implements ViewBinding {
  public final int variant;

  @NonNull
  public final Button primaryButton;

  @NonNull
  public final Button secondaryButton;

  /**
   * Any variant value is accepted. getRoot returns primaryButton for every value, so
   * secondaryButton is never the root.
   */
  public ButtonPairBinding(@NonNull Button primaryButton, @NonNull Button secondaryButton,
      int variant) {
    this.variant = variant;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    switch (variant) {
      case 0:
        return primaryButton;
      default:
        return primaryButton;
    }
  }
}
