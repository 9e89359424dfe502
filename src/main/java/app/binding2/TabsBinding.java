package app.binding2;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

/**
 * Binding for a tabbed screen.
 * <p>
 * Root: {@link ConstraintLayout} with a title {@link TextView}, a
 * {@link TabLayout}, a {@link ViewPager2} and a {@link ConstraintLayout}
 * content container.
 */
public final class TabsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ConstraintLayout contentContainer;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final TextView titleView;

  /**
   * The title comes second and the content container last, unlike the field order. The compiler
   * cannot tell the two ConstraintLayout arguments apart, so they must not be swapped.
   */
  public TabsBinding(@NonNull ConstraintLayout root, @NonNull TextView titleView,
      @NonNull TabLayout tabs, @NonNull ViewPager2 pager,
      @NonNull ConstraintLayout contentContainer) {
    this.root = root;
    this.contentContainer = contentContainer;
    this.tabs = tabs;
    this.pager = pager;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }
}
