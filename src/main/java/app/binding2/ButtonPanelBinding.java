package app.binding2;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for a button panel container.
 * <p>
 * Root: {@link ConstraintLayout} with a {@link Button} and a
 * {@link LinearLayout} container.
 */
public final class ButtonPanelBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final Button button;

  @NonNull
  public final LinearLayout container;

  /**
   * Stores the three views as given, with no lookups or null checks. getRoot returns the
   * ConstraintLayout passed here.
   */
  public ButtonPanelBinding(@NonNull ConstraintLayout root, @NonNull Button button,
      @NonNull LinearLayout container) {
    this.root = root;
    this.button = button;
    this.container = container;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }
}
