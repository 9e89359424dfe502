package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.pelrenor.app.R;

/** View binding of layout activity_new_message, written by hand: its root and the views the code reads. */
public final class NewMessageBinding implements ViewBinding {
    public final android.widget.LinearLayout rootView;
    public final android.widget.LinearLayout root;
    public final app.binding.InputBarBinding inputBar;
    public final app.binding.ComposerBinding composer;

    public NewMessageBinding(android.widget.LinearLayout rootView, app.binding.InputBarBinding inputBar, app.binding.ComposerBinding composer) {
        this.rootView = rootView;
        this.root = rootView;
        this.inputBar = inputBar;
        this.composer = composer;
    }

    @NonNull
    public static NewMessageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NewMessageBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_new_message, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NewMessageBinding bind(@NonNull View rootView) {
        return new NewMessageBinding((android.widget.LinearLayout) rootView, app.binding.InputBarBinding.bind(rootView.findViewById(R.id.input_bar)), app.binding.ComposerBinding.bind(rootView.findViewById(R.id.composer)));
    }

    @Override
    @NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }
}
