package app.binding2;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for a search input field.
 * <p>
 * Root: {@link ConstraintLayout} containing a single {@link EditText}.
 */
public final class SearchFieldBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final EditText searchInput;

  /**
   * Stores both views as given, with no null checks. getRoot returns the ConstraintLayout, never
   * the EditText.
   */
  public SearchFieldBinding(@NonNull ConstraintLayout root, @NonNull EditText searchInput) {
    this.root = root;
    this.searchInput = searchInput;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }
}
