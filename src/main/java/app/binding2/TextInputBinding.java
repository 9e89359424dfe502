/*
 * Wraps a ConstraintLayout root and its EditText; the constructor takes both views ready-made and
 * performs no lookup, and getRoot returns the root as given.
 */
package app.binding2;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class TextInputBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final EditText input;

    public TextInputBinding(@NonNull ConstraintLayout rootView,
                            @NonNull EditText input) {
        this.rootView = rootView;
        this.input = input;
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.rootView;
    }
}
