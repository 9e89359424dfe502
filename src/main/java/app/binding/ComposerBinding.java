package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.pelrenor.app.R;

/** View binding of layout composer, written by hand: its root and the views the code reads. */
public final class ComposerBinding implements ViewBinding {
    public final android.widget.LinearLayout rootView;
    public final android.widget.LinearLayout root;
    public final android.widget.EditText inputField;

    public ComposerBinding(android.widget.LinearLayout rootView, android.widget.EditText inputField) {
        this.rootView = rootView;
        this.root = rootView;
        this.inputField = inputField;
    }

    @NonNull
    public static ComposerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ComposerBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.composer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ComposerBinding bind(@NonNull View rootView) {
        return new ComposerBinding((android.widget.LinearLayout) rootView, (android.widget.EditText) rootView.findViewById(R.id.input_field));
    }

    @Override
    @NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }
}
