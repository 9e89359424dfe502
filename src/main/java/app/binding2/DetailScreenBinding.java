/*
 * Holds direct references to the views of a detail screen, so callers reach each one through a
 * field instead of looking it up. Every field is final and set only by the constructor, and
 * getRoot hands back the ConstraintLayout passed as the first argument.
 */
package app.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import app.layouts.ActivityRatesBinding;

import com.pelrenor.app.db.MultiRoleAdapter;

/**
 * Binding for a detail screen.
 * <p>
 * Root: {@link ConstraintLayout} with text views, icons, an included card
 * binding, a {@link LinearLayout} action row, a {@link ProgressBar}, an
 * included status binding and a {@link SwipeRefreshLayout}.
 */
public final class DetailScreenBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final LinearLayout actionRow;

  @NonNull
  public final TextView actionLabel;

  @NonNull
  public final ImageView renewIcon;

  @NonNull
  public final TextView helpText;

  @NonNull
  public final ImageView secondaryIcon;

  @NonNull
  public final ActivityRatesBinding cardContent;

  @NonNull
  public final ConstraintLayout overlayLayout;

  @NonNull
  public final ProgressBar loadingIndicator;

  @NonNull
  public final MultiRoleAdapter statusPanel;

  @NonNull
  public final TextView footerOne;

  @NonNull
  public final TextView footerTwo;

  @NonNull
  public final TextView footerThree;

  @NonNull
  public final TextView footerFour;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final ConstraintLayout bannerLayout;

  @NonNull
  public final TextView detailText;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  /**
   * Arguments come in a different order from the field declarations, so callers must follow this
   * parameter list. Ten arguments are TextViews and three are ImageViews, so swapping two of the
   * same type still compiles.
   */
  public DetailScreenBinding(@NonNull ConstraintLayout root, @NonNull TextView titleText,
      @NonNull ImageView iconView, @NonNull TextView subtitleText,
      @NonNull ConstraintLayout overlayLayout, @NonNull ActivityRatesBinding cardContent,
      @NonNull LinearLayout actionRow, @NonNull TextView actionLabel,
      @NonNull ImageView actionIcon, @NonNull TextView secondaryLabel,
      @NonNull ImageView secondaryIcon, @NonNull TextView detailText,
      @NonNull TextView statusText, @NonNull ProgressBar loadingIndicator,
      @NonNull MultiRoleAdapter statusPanel, @NonNull TextView footerOne,
      @NonNull TextView footerTwo, @NonNull TextView footerThree,
      @NonNull TextView footerFour, @NonNull SwipeRefreshLayout swipeRefresh,
      @NonNull ConstraintLayout bannerLayout) {
    this.root = root;
    this.actionRow = actionRow;
    this.actionLabel = actionLabel;
    // The ninth argument, actionIcon, is exposed as renewIcon.
    this.renewIcon = actionIcon;
    // The tenth argument, secondaryLabel, is exposed as helpText.
    this.helpText = secondaryLabel;
    this.secondaryIcon = secondaryIcon;
    // cardContent and statusPanel hold whole objects rather than single views, so anything inside
    // them is reached through those objects.
    this.cardContent = cardContent;
    this.overlayLayout = overlayLayout;
    this.loadingIndicator = loadingIndicator;
    this.statusPanel = statusPanel;
    this.footerOne = footerOne;
    this.footerTwo = footerTwo;
    this.footerThree = footerThree;
    this.footerFour = footerFour;
    this.swipeRefresh = swipeRefresh;
    this.bannerLayout = bannerLayout;
    this.detailText = detailText;
    this.iconView = iconView;
    this.statusText = statusText;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  /**
   * No lookup happens here; the same root object from the constructor comes back on every call.
   */
  @Override
  @NonNull
  public View getRoot() {
    return root;
  }
}
