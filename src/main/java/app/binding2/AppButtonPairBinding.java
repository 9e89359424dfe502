package app.binding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for two {@link AppCompatButton}s; the first button is the root.
 * The {@code variant} value is stored; every variant returns the same root.
 */
public final class AppButtonPairBinding implements ViewBinding {
  public final int variant;

  @NonNull
  public final AppCompatButton primaryButton;

  @NonNull
  public final AppCompatButton secondaryButton;

  /**
   * Any variant value is stored unchecked. getRoot returns primaryButton for every value, 0 and
   * negatives included, so secondaryButton is never the root.
   */
  public AppButtonPairBinding(@NonNull AppCompatButton primaryButton,
      @NonNull AppCompatButton secondaryButton, int variant) {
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
