/*
 * Holds a ConstraintLayout root with a label, a ButtonPairBinding header and an AppContextHolder
 * details view, all passed in ready-made; getRoot returns the root.
 */
package app.binding2;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelrenor.app.db.AppContextHolder;

public final class PlanStatusBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppContextHolder detailsView;

    @NonNull
    public final ButtonPairBinding header;

    @NonNull
    public final TextView label;

    /** As the e-mail sign-up binding: the inline error under the field, and the e-mail field. */
    public TextView errorLabel;
    /**
     * Neither errorLabel nor emailLayout is final or set by the constructor, so both stay null
     * until a caller assigns them.
     */
    public com.google.android.material.textfield.TextInputLayout emailLayout;


    public PlanStatusBinding(@NonNull ConstraintLayout rootView, @NonNull TextView label, @NonNull ButtonPairBinding header, @NonNull AppContextHolder detailsView) {
        this.rootView = rootView;
        this.label = label;
        this.header = header;
        this.detailsView = detailsView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
