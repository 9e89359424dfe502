package app.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import app.dialogs.CheckInDialogBinding;

/**
 * Binding for a main list screen.
 * <p>
 * Root: {@link ConstraintLayout} with two {@link ImageView}s, an included
 * {@link ToolbarBinding}, a {@link LinearLayout} header row, another included
 * binding and the item {@link RecyclerView}.
 */
public final class MainListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageView badgeView;

  @NonNull
  public final CheckInDialogBinding bottomNav;

  @NonNull
  public final LinearLayout headerRow;

  @NonNull
  public final RecyclerView itemList;

  /**
   * This binding's own getRoot returns its LinearLayout, not this screen's root.
   */
  @NonNull
  public final ToolbarBinding toolbarBinding;

  @NonNull
  public final ImageView logoView;

  /**
   * The order differs from the fields: the logo comes second, the toolbar binding fourth and the
   * list last. badgeView and logoView are both ImageViews, so swapping them still compiles.
   */
  public MainListBinding(@NonNull ConstraintLayout root, @NonNull ImageView badgeView,
      @NonNull ImageView logoView, @NonNull ToolbarBinding toolbarBinding,
      @NonNull LinearLayout headerRow, @NonNull CheckInDialogBinding bottomNav,
      @NonNull RecyclerView itemList) {
    this.root = root;
    this.badgeView = badgeView;
    this.bottomNav = bottomNav;
    this.headerRow = headerRow;
    this.itemList = itemList;
    this.toolbarBinding = toolbarBinding;
    this.logoView = logoView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }
}
