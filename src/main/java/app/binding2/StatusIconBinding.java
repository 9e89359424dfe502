/*
 * Holds a ConstraintLayout root, its ImageView and a kind number chosen by the caller; getRoot
 * returns the root for every kind.
 */
package app.binding2;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class StatusIconBinding implements ViewBinding {
    /** Which layout variant this binding was created from. */
    @NonNull
    public final int kind;

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView icon;

    /**
     * kind is stored as given; nothing here limits its range.
     */
    public StatusIconBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView icon, @NonNull int kind) {
        this.kind = kind;
        this.rootView = rootView;
        this.icon = icon;
    }

    @Override
    @NonNull
    public View getRoot() {
        // Both branches return rootView, so kind has no effect on the result.
        switch (this.kind) {
            case 0 -> {
                return this.rootView;
            }
            default -> {
                return this.rootView;
            }
        }
    }
}
