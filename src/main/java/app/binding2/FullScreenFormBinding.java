/*
 * Gives typed access to every view of a full-screen form: plain widgets, inputs and several whole
 * objects, such as two ButtonPairBinding instances that carry their own views. Everything is set
 * once in the constructor and never changes. getRoot returns the ConstraintLayout passed first,
 * not the root of any nested binding.
 */
package app.binding2;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.columns.Column;
import app.delegate2.CacheHelper;

import com.pelrenor.app.db.MultiRoleAdapter;
import com.pelrenor.app.db.MultiRoleHandler;
import com.pelrenor.app.views.EditTextAutoClear;

/**
 * Binding for a full-screen form with included bindings, panels, inputs and
 * labels, rooted in a {@link ConstraintLayout}.
 */
public final class FullScreenFormBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final Button submitButton;

  /**
   * primaryButtons.getRoot() yields that pair's primaryButton whatever its variant, because
   * ButtonPairBinding returns the same view from both switch branches.
   */
  @NonNull
  public final ButtonPairBinding primaryButtons;

  @NonNull
  public final ButtonPairBinding secondaryButtons;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final CacheHelper listOne;

  @NonNull
  public final CacheHelper listTwo;

  @NonNull
  public final MultiRoleAdapter statusInclude;

  @NonNull
  public final MultiRoleHandler toolbarInclude;

  @NonNull
  public final Column columnInclude;

  @NonNull
  public final LinearLayout columnOne;

  @NonNull
  public final LinearLayout columnTwo;

  @NonNull
  public final LinearLayout footerRow;

  @NonNull
  public final LinearLayout rowOne;

  @NonNull
  public final LinearLayout rowTwo;

  @NonNull
  public final LinearLayout rowThree;

  @NonNull
  public final EditTextAutoClear searchInput;

  @NonNull
  public final ConstraintLayout panelOne;

  @NonNull
  public final ConstraintLayout panelTwo;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final TextView labelEight;

  @NonNull
  public final TextView labelFive;

  @NonNull
  public final TextView labelFour;

  @NonNull
  public final TextView labelOne;

  @NonNull
  public final TextView labelSeven;

  @NonNull
  public final TextView labelSix;

  @NonNull
  public final TextView labelThree;

  @NonNull
  public final TextView labelTwo;

  @NonNull
  public final TextView summaryText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final EditText nameInput;

  @NonNull
  public final EditText emailInput;

  @NonNull
  public final EditText phoneInput;

  /**
   * The thirty-four arguments arrive in an order unlike the field declarations. For instance,
   * cardView sits between the two ButtonPairBinding arguments, and the three EditTexts come after
   * submitButton. Callers must follow this list, not the fields. The twelve TextViews, six
   * LinearLayouts, three ConstraintLayouts, two CacheHelpers and two ButtonPairBindings each share
   * a type, so a swap within any group compiles.
   */
  public FullScreenFormBinding(@NonNull ConstraintLayout root,
      @NonNull ButtonPairBinding primaryButtons, @NonNull CardView cardView,
      @NonNull ButtonPairBinding secondaryButtons, @NonNull LinearLayout rowOne,
      @NonNull LinearLayout rowTwo, @NonNull LinearLayout rowThree,
      @NonNull TextView headerText, @NonNull Column columnInclude,
      @NonNull CacheHelper listOne, @NonNull CacheHelper listTwo,
      @NonNull ConstraintLayout panelOne, @NonNull LinearLayout columnOne,
      @NonNull LinearLayout columnTwo, @NonNull ConstraintLayout panelTwo,
      @NonNull EditTextAutoClear searchInput, @NonNull TextView summaryText,
      @NonNull MultiRoleAdapter statusInclude, @NonNull MultiRoleHandler toolbarInclude,
      @NonNull TextView titleText, @NonNull TextView subtitleText,
      @NonNull Button submitButton, @NonNull EditText nameInput,
      @NonNull EditText emailInput, @NonNull EditText phoneInput,
      @NonNull LinearLayout footerRow, @NonNull TextView labelOne,
      @NonNull TextView labelTwo, @NonNull TextView labelThree,
      @NonNull TextView labelFour, @NonNull TextView labelFive,
      @NonNull TextView labelSix, @NonNull TextView labelSeven,
      @NonNull TextView labelEight) {
    this.root = root;
    // Nested objects are stored as given, so their own views stay reachable only through them.
    this.primaryButtons = primaryButtons;
    this.cardView = cardView;
    this.secondaryButtons = secondaryButtons;
    this.rowOne = rowOne;
    this.rowTwo = rowTwo;
    this.rowThree = rowThree;
    this.headerText = headerText;
    this.columnInclude = columnInclude;
    this.listOne = listOne;
    this.listTwo = listTwo;
    this.panelOne = panelOne;
    this.columnOne = columnOne;
    this.columnTwo = columnTwo;
    this.panelTwo = panelTwo;
    this.searchInput = searchInput;
    this.summaryText = summaryText;
    this.statusInclude = statusInclude;
    this.toolbarInclude = toolbarInclude;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.submitButton = submitButton;
    this.nameInput = nameInput;
    this.emailInput = emailInput;
    this.phoneInput = phoneInput;
    this.footerRow = footerRow;
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
    this.labelThree = labelThree;
    this.labelFour = labelFour;
    this.labelFive = labelFive;
    this.labelSix = labelSix;
    this.labelSeven = labelSeven;
    this.labelEight = labelEight;
  }

  /**
   * Returns the outer ConstraintLayout. The roots of the nested bindings are separate views, and
   * this method never yields them.
   */
  @Override
  @NonNull
  public View getRoot() {
    return root;
  }
}
