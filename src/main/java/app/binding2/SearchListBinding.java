package app.binding2;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;


/**
 * Binding for a search list layout.
 * <p>
 * Root: {@link ConstraintLayout} with an included toolbar binding, an
 * {@link EditText} and a {@link RecyclerView} for results.
 */
public final class SearchListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ToolbarBinding toolbarInclude;

  @NonNull
  public final RecyclerView resultsList;

  @NonNull
  public final EditText searchInput;

  /**
   * The EditText comes before the RecyclerView here, the reverse of the field order. No null
   * checks are made, and getRoot returns the ConstraintLayout.
   */
  public SearchListBinding(@NonNull ConstraintLayout root,
      @NonNull ToolbarBinding toolbarInclude, @NonNull EditText searchInput,
      @NonNull RecyclerView resultsList) {
    this.root = root;
    this.toolbarInclude = toolbarInclude;
    this.searchInput = searchInput;
    this.resultsList = resultsList;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }
}
