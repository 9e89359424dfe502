/*
 * Holds final references to a list screen's views and included objects, set once by the
 * constructor; getRoot returns the ConstraintLayout passed first. Nothing is inflated or looked up
 * here. A caller that already has every view builds the binding and then works through its fields.
 */
package app.binding2;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import app.dispatch.ParamsBuilder;

import com.pelrenor.app.db.ChooseAppItemBinding;
import com.pelrenor.app.db.MessageRecordDao;
import com.pelrenor.app.db.MultiRoleAdapter;

/**
 * Binding for a list screen.
 * <p>
 * Root: {@link ConstraintLayout} with included bindings, two buttons, a
 * {@link RecyclerView}, a divider, a {@link LinearLayout} and a
 * {@link SwipeRefreshLayout}.
 */
public final class ListScreenBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ChooseAppItemBinding adContainer;

  @NonNull
  public final Button refreshButton;

  @NonNull
  public final Button retryButton;

  /**
   * divider is typed as a plain View, so any view subclass is accepted in this slot.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final LinearLayout progressContainer;

  @NonNull
  public final ParamsBuilder toolbarLayout;

  @NonNull
  public final MessageRecordDao emptyStateLayout;

  @NonNull
  public final MultiRoleAdapter errorStateLayout;

  @NonNull
  public final RecyclerView itemList;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final StatusIconBinding bannerOne;

  @NonNull
  public final StatusIconBinding bannerTwo;

  /**
   * Arguments come in a different order from the fields: itemList is fifth, emptyStateLayout is
   * sixth, and the banner pair closes the list. refreshButton and retryButton are both Buttons,
   * and bannerOne and bannerTwo are both StatusIconBinding, so swapping either pair compiles.
   */
  public ListScreenBinding(@NonNull ConstraintLayout root,
      @NonNull ChooseAppItemBinding adContainer, @NonNull Button refreshButton,
      @NonNull Button retryButton, @NonNull RecyclerView itemList,
      @NonNull MessageRecordDao emptyStateLayout, @NonNull View divider,
      @NonNull LinearLayout progressContainer, @NonNull MultiRoleAdapter errorStateLayout,
      @NonNull SwipeRefreshLayout swipeRefresh, @NonNull ParamsBuilder toolbarLayout,
      @NonNull StatusIconBinding bannerOne, @NonNull StatusIconBinding bannerTwo) {
    this.root = root;
    this.adContainer = adContainer;
    this.refreshButton = refreshButton;
    this.retryButton = retryButton;
    this.divider = divider;
    this.progressContainer = progressContainer;
    this.toolbarLayout = toolbarLayout;
    this.emptyStateLayout = emptyStateLayout;
    this.errorStateLayout = errorStateLayout;
    this.itemList = itemList;
    this.swipeRefresh = swipeRefresh;
    this.bannerOne = bannerOne;
    this.bannerTwo = bannerTwo;
  }

  /**
   * Returns the root given at construction, which cannot change because the field is final.
   */
  @Override
  @NonNull
  public View getRoot() {
    return root;
  }
}
