/*
 * Pairs a ConstraintLayout root with the LinearLayout row inside it; with no lookup method, the
 * caller supplies both views and getRoot returns the root unchanged.
 */
package app.binding2;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ConfirmDialog implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout buttonRow;


    public ConfirmDialog(@NonNull ConstraintLayout rootView, @NonNull LinearLayout buttonRow) {
        this.rootView = rootView;
        this.buttonRow = buttonRow;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
