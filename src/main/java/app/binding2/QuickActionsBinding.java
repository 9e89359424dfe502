/*
 * Inflates the quick actions layout and checks, one ID at a time, that each required view is
 * present before building the binding. inflate walks a fixed sequence of lookups inside a labeled
 * block. Each lookup first records its ID, so a miss can break out and report exactly which view
 * was absent. Only the root, five buttons and four text views end up as fields.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import app.support2.CommonUtils;

import com.pelrenor.app.R;
import com.pelrenor.app.db.AppContextHolder;
import com.pelrenor.app.db.AdLayoutBinding;

/**
 * {@link ViewBinding} for {@code activity_quick_actions.xml}.
 *
 * <p>The layout root is a {@link ConstraintLayout}. The ad layout, toolbar and
 * scroll views are checked when inflating but not kept.
 */
public final class QuickActionsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final Button button1;

  @NonNull
  public final Button button2;

  @NonNull
  public final Button button3;

  @NonNull
  public final Button button4;

  @NonNull
  public final Button button5;

  @NonNull
  public final TextView pageTitle;

  @NonNull
  public final TextView secondNumber;

  @NonNull
  public final TextView primarySubtitle;

  @NonNull
  public final TextView secondarySubtitle;

  public QuickActionsBinding(@NonNull ConstraintLayout root, @NonNull Button button1,
      @NonNull Button button2, @NonNull Button button3, @NonNull Button button4,
      @NonNull Button button5, @NonNull TextView pageTitle, @NonNull TextView secondNumber,
      @NonNull TextView primarySubtitle, @NonNull TextView secondarySubtitle) {
    this.root = root;
    this.button1 = button1;
    this.button2 = button2;
    this.button3 = button3;
    this.button4 = button4;
    this.button5 = button5;
    this.pageTitle = pageTitle;
    this.secondNumber = secondNumber;
    this.primarySubtitle = primarySubtitle;
    this.secondarySubtitle = secondarySubtitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static QuickActionsBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToRoot false gives a detached tree, so the caller must attach
    // getRoot() itself.
    View rootView = inflater.inflate(R.layout.activity_quick_actions, null, false);
    // id holds the ID of the lookup in progress; the code after the block reads it to name the
    // missing view.
    int id;
    missingId: {
      id = R.id.ad_layout;
      View adLayout = CommonUtils.findViewByIdRecursive(R.id.ad_layout, rootView);
      if (adLayout == null) {
        break missingId;
      }
      // The returned binding is not stored, so nothing in this class refers to the included ad
      // view afterwards; the toolbar include below is handled the same way.
      AdLayoutBinding.bind(adLayout);

      id = R.id.fl_toolbar;
      View flToolbar = CommonUtils.findViewByIdRecursive(R.id.fl_toolbar, rootView);
      if (flToolbar == null) {
        break missingId;
      }
      AppContextHolder.bind(flToolbar);

      // The cast comes after both includes are found and before any button is checked. A root that
      // is not a ConstraintLayout therefore throws ClassCastException only once those two lookups
      // succeed.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.quick_actions_button_1;
      Button button1 = (Button) CommonUtils.findViewByIdRecursive(R.id.quick_actions_button_1, rootView);
      if (button1 == null) {
        break missingId;
      }

      id = R.id.quick_actions_button_2;
      Button button2 = (Button) CommonUtils.findViewByIdRecursive(R.id.quick_actions_button_2, rootView);
      if (button2 == null) {
        break missingId;
      }

      id = R.id.quick_actions_button_3;
      Button button3 = (Button) CommonUtils.findViewByIdRecursive(R.id.quick_actions_button_3, rootView);
      if (button3 == null) {
        break missingId;
      }

      id = R.id.quick_actions_button_4;
      Button button4 = (Button) CommonUtils.findViewByIdRecursive(R.id.quick_actions_button_4, rootView);
      if (button4 == null) {
        break missingId;
      }

      id = R.id.quick_actions_button_5;
      Button button5 = (Button) CommonUtils.findViewByIdRecursive(R.id.quick_actions_button_5, rootView);
      if (button5 == null) {
        break missingId;
      }

      id = R.id.scroll;
      // The scroll view must exist for inflate to succeed, but it is never passed to the
      // constructor.
      NestedScrollView scroll = (NestedScrollView) CommonUtils.findViewByIdRecursive(R.id.scroll, rootView);
      if (scroll == null) {
        break missingId;
      }

      id = R.id.tv_page_title;
      TextView pageTitle = (TextView) CommonUtils.findViewByIdRecursive(R.id.tv_page_title, rootView);
      if (pageTitle == null) {
        break missingId;
      }

      id = R.id.tv_second_number;
      TextView secondNumber = (TextView) CommonUtils.findViewByIdRecursive(R.id.tv_second_number, rootView);
      if (secondNumber == null) {
        break missingId;
      }

      id = R.id.tv_subtitle_primary;
      TextView primarySubtitle = (TextView) CommonUtils.findViewByIdRecursive(R.id.tv_subtitle_primary, rootView);
      if (primarySubtitle == null) {
        break missingId;
      }

      id = R.id.tv_subtitle_secondary;
      TextView secondarySubtitle = (TextView) CommonUtils.findViewByIdRecursive(R.id.tv_subtitle_secondary, rootView);
      if (secondarySubtitle == null) {
        break missingId;
      }

      // Reached only when all twelve lookups returned non-null. The arguments follow the
      // constructor's parameter order.
      return new QuickActionsBinding(root, button1, button2, button3, button4, button5, pageTitle, secondNumber, primarySubtitle, secondarySubtitle);
    }
    // Every break lands here. For example, if quick_actions_button_3 is absent, id still equals
    // R.id.quick_actions_button_3, and getResourceName turns it into its package:type/name form
    // for the message. The method throws NullPointerException and never returns null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
