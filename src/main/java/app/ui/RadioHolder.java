package app.ui;

import android.widget.RadioButton;

/**
 * Plain view holder for {@link SingleSelectionAdapter2}.
 * Holds a single {@link RadioButton} that represents the selectable option for a row.
 * Declared as a standalone class (not a RecyclerView view holder) because
 * {@link SingleSelectionAdapter2} extends {@code BaseAdapter}, which uses the
 * {@link android.view.View#setTag(Object)} pattern.
 */
public final class RadioHolder {
    /** The radio button that the user taps to select this value. */
    public RadioButton radioButton;
}
