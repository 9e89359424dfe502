/*
 * Groups a form's views into typed final fields that the constructor fills once. getRoot returns
 * the LinearLayout passed as the first argument.
 */
package app.binding2;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for a form layout.
 * <p>
 * Root: {@link LinearLayout} with three {@link EditText} inputs, four
 * {@link LinearLayout} containers and four {@link TextView} labels.
 */
public final class FormBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final EditText nameInput;

  @NonNull
  public final EditText emailInput;

  @NonNull
  public final EditText phoneInput;

  @NonNull
  public final LinearLayout containerOne;

  @NonNull
  public final LinearLayout containerTwo;

  @NonNull
  public final LinearLayout containerThree;

  @NonNull
  public final LinearLayout containerFour;

  @NonNull
  public final TextView labelOne;

  @NonNull
  public final TextView labelTwo;

  @NonNull
  public final TextView labelThree;

  @NonNull
  public final TextView labelFour;

  /**
   * Parameters follow the field order. The three EditTexts share a type, as do the four containers
   * and the four labels, and the root is a LinearLayout too. A swapped pair of arguments within
   * any of these groups still compiles.
   */
  public FormBinding(@NonNull LinearLayout root, @NonNull EditText nameInput,
      @NonNull EditText emailInput, @NonNull EditText phoneInput,
      @NonNull LinearLayout containerOne, @NonNull LinearLayout containerTwo,
      @NonNull LinearLayout containerThree, @NonNull LinearLayout containerFour,
      @NonNull TextView labelOne, @NonNull TextView labelTwo, @NonNull TextView labelThree,
      @NonNull TextView labelFour) {
    this.root = root;
    this.nameInput = nameInput;
    this.emailInput = emailInput;
    this.phoneInput = phoneInput;
    this.containerOne = containerOne;
    this.containerTwo = containerTwo;
    this.containerThree = containerThree;
    this.containerFour = containerFour;
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
    this.labelThree = labelThree;
    this.labelFour = labelFour;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }
}
