/*
 * Collects the views of a list screen with header, navigation and empty-state parts into final
 * fields that the constructor assigns. getRoot returns the LinearLayout passed first. The
 * RecyclerView and SwipeRefreshLayout are only stored as references; no adapter or listener is set
 * here.
 */
package app.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.pelrenor.app.db.AppContextHolder;

/**
 * Binding for a list/detail layout.
 * <p>
 * Root: {@link LinearLayout} with several containers, an image button, icons,
 * text views, an included header binding, a {@link RecyclerView} and a
 * {@link SwipeRefreshLayout}.
 */
public final class ListDetailBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final LinearLayout firstContainer;

  @NonNull
  public final LinearLayout secondContainer;

  @NonNull
  public final ImageView emptyIcon;

  @NonNull
  public final LinearLayout emptyContainer;

  @NonNull
  public final AppCompatTextView emptyMessage;

  @NonNull
  public final AppContextHolder headerInclude;

  @NonNull
  public final AppCompatImageButton backButton;

  @NonNull
  public final ImageView leadingIcon;

  @NonNull
  public final RecyclerView itemList;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final LinearLayout thirdContainer;

  @NonNull
  public final ImageView trailingIcon;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  /**
   * The parameter order differs from the field declarations: the back button is fourth, and the
   * empty-state views sit near the end. Five LinearLayouts, three ImageViews and two TextViews
   * share types, so a swap among them compiles. emptyMessage is an AppCompatTextView, which is
   * itself a TextView, so it would also fit either TextView slot.
   */
  public ListDetailBinding(@NonNull LinearLayout root, @NonNull LinearLayout firstContainer,
      @NonNull LinearLayout secondContainer, @NonNull AppCompatImageButton backButton,
      @NonNull LinearLayout thirdContainer, @NonNull ImageView leadingIcon,
      @NonNull ImageView trailingIcon, @NonNull TextView titleText,
      @NonNull AppContextHolder headerInclude, @NonNull RecyclerView itemList,
      @NonNull ImageView emptyIcon, @NonNull LinearLayout emptyContainer,
      @NonNull SwipeRefreshLayout swipeRefresh,
      @NonNull AppCompatTextView emptyMessage, @NonNull TextView subtitleText) {
    this.root = root;
    this.firstContainer = firstContainer;
    this.secondContainer = secondContainer;
    this.backButton = backButton;
    this.thirdContainer = thirdContainer;
    this.leadingIcon = leadingIcon;
    this.trailingIcon = trailingIcon;
    this.titleText = titleText;
    this.headerInclude = headerInclude;
    this.itemList = itemList;
    this.emptyIcon = emptyIcon;
    this.emptyContainer = emptyContainer;
    this.swipeRefresh = swipeRefresh;
    this.emptyMessage = emptyMessage;
    this.subtitleText = subtitleText;
  }

  /**
   * Returns the stored root. headerInclude is a separate object, and its views are not reached
   * through this method.
   */
  @Override
  @NonNull
  public View getRoot() {
    return root;
  }
}
