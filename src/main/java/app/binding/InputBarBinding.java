package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.pelrenor.app.R;

/** View binding of layout input_bar, written by hand: its root and the views the code reads. */
public final class InputBarBinding implements ViewBinding {
    public final android.widget.LinearLayout rootView;
    public final android.widget.LinearLayout root;
    public final android.widget.EditText messageInput;

    public InputBarBinding(android.widget.LinearLayout rootView, android.widget.EditText messageInput) {
        this.rootView = rootView;
        this.root = rootView;
        this.messageInput = messageInput;
    }

    @NonNull
    public static InputBarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static InputBarBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.input_bar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static InputBarBinding bind(@NonNull View rootView) {
        return new InputBarBinding((android.widget.LinearLayout) rootView, (android.widget.EditText) rootView.findViewById(R.id.message_input));
    }

    @Override
    @NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }
}
