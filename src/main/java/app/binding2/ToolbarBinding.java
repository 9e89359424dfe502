/*
 * Wraps a toolbar layout whose root is a LinearLayout and exposes its title view and its
 * right-side text and image views. bind checks ten IDs in a fixed order and fails on the first one
 * missing. Of the views it finds, it keeps only three plus the root, passing them to the
 * constructor whose TextView-before-ImageView order sets variant to 1.
 */
package app.binding2;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;

import app.support2.CommonUtils;

/**
 * Binding for the toolbar layout.
 * <p>
 * Root: {@link LinearLayout} containing a search bar {@link EditText}, its
 * container, a {@link MaterialToolbar}, and title and right-side views.
 */
public final class ToolbarBinding implements ViewBinding {
  /**
   * 0 or 1, depending on which constructor ran.
   */
  public final int variant;

  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final ImageView rightImageView;

  @NonNull
  public final TextView rightTextView;

  @NonNull
  public final TextView titleTextView;

  /**
   * The two constructors differ only in whether the ImageView or the TextView comes second, so
   * Java picks one by argument types, and each records a different variant. This one records 0.
   */
  public ToolbarBinding(@NonNull LinearLayout rootLayout, @NonNull ImageView rightImageView,
      @NonNull TextView rightTextView, @NonNull TextView titleTextView) {
    variant = 0;
    this.rootLayout = rootLayout;
    this.rightImageView = rightImageView;
    this.rightTextView = rightTextView;
    this.titleTextView = titleTextView;
  }

  /**
   * Chosen when a TextView comes second. bind always calls this one, so bound toolbars have
   * variant 1.
   */
  public ToolbarBinding(@NonNull LinearLayout rootLayout, @NonNull TextView rightTextView,
      @NonNull ImageView rightImageView, @NonNull TextView titleTextView) {
    variant = 1;
    this.rootLayout = rootLayout;
    this.rightTextView = rightTextView;
    this.rightImageView = rightImageView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Both variants share the same root view.
    switch (variant) {
      case 0:
        return rootLayout;
      default:
        return rootLayout;
    }
  }

  @NonNull
  public static ToolbarBinding bind(@NonNull View rootView) {
    // The cast runs before any lookup, so a root that is not a LinearLayout throws
    // ClassCastException instead of the missing-view exception.
    LinearLayout rootLayout = (LinearLayout) rootView;
    int id;
    missingId: {
      // This ID and the IDs below use
      // com.pelrenor.app.R.
      id = com.pelrenor.app.R.id.search_bar;
      // Each result is cast to the expected widget type. A view with the right ID but another type
      // ends in ClassCastException, while a null result breaks out with id naming this view.
      EditText searchBar = (EditText) CommonUtils.findViewByIdRecursive(com.pelrenor.app.R.id.search_bar, rootView);
      if (searchBar == null) {
        break missingId;
      }

      id = com.pelrenor.app.R.id.search_bar_container;
      LinearLayout searchBarContainer = (LinearLayout) CommonUtils.findViewByIdRecursive(com.pelrenor.app.R.id.search_bar_container, rootView);
      if (searchBarContainer == null) {
        break missingId;
      }

      id = com.pelrenor.app.R.id.toolbar;
      MaterialToolbar toolbar = (MaterialToolbar) CommonUtils.findViewByIdRecursive(com.pelrenor.app.R.id.toolbar, rootView);
      if (toolbar == null) {
        break missingId;
      }

      id = com.pelrenor.app.R.id.toolbar_left;
      TextView toolbarLeft = (TextView) CommonUtils.findViewByIdRecursive(com.pelrenor.app.R.id.toolbar_left, rootView);
      if (toolbarLeft == null) {
        break missingId;
      }

      id = com.pelrenor.app.R.id.toolbar_right;
      TextView toolbarRight = (TextView) CommonUtils.findViewByIdRecursive(com.pelrenor.app.R.id.toolbar_right, rootView);
      if (toolbarRight == null) {
        break missingId;
      }

      id = com.pelrenor.app.R.id.toolbar_right_group;
      LinearLayout toolbarRightGroup = (LinearLayout) CommonUtils.findViewByIdRecursive(com.pelrenor.app.R.id.toolbar_right_group, rootView);
      if (toolbarRightGroup == null) {
        break missingId;
      }

      id = com.pelrenor.app.R.id.toolbar_right_image;
      ImageView toolbarRightImage = (ImageView) CommonUtils.findViewByIdRecursive(com.pelrenor.app.R.id.toolbar_right_image, rootView);
      if (toolbarRightImage == null) {
        break missingId;
      }

      id = com.pelrenor.app.R.id.toolbar_subtitle;
      TextView toolbarSubtitle = (TextView) CommonUtils.findViewByIdRecursive(com.pelrenor.app.R.id.toolbar_subtitle, rootView);
      if (toolbarSubtitle == null) {
        break missingId;
      }

      id = com.pelrenor.app.R.id.toolbar_title;
      TextView toolbarTitle = (TextView) CommonUtils.findViewByIdRecursive(com.pelrenor.app.R.id.toolbar_title, rootView);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = com.pelrenor.app.R.id.toolbar_title_container;
      LinearLayout toolbarTitleContainer = (LinearLayout) CommonUtils.findViewByIdRecursive(com.pelrenor.app.R.id.toolbar_title_container, rootView);
      if (toolbarTitleContainer == null) {
        break missingId;
      }

      // Seven of the ten views checked are discarded here. toolbarRight becomes rightTextView and
      // toolbarRightImage becomes rightImageView, and the TextView-first argument order selects
      // the variant-1 constructor.
      return new ToolbarBinding(rootLayout, toolbarRight, toolbarRightImage, toolbarTitle);
    }
    // For example, if toolbar_right_group is absent, the five lookups before it succeeded, id
    // holds toolbar_right_group, and its resource name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
