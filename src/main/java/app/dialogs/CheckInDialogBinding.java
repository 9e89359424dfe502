package app.dialogs;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.pelrenor.app.R;

/** View binding of layout banner_check_in, written by hand: its root and the views the code reads. */
public final class CheckInDialogBinding implements ViewBinding {
    public final android.widget.LinearLayout rootView;
    public final android.widget.LinearLayout root;
    public final android.widget.TextView titleText;

    public CheckInDialogBinding(android.widget.LinearLayout rootView, android.widget.TextView titleText) {
        this.rootView = rootView;
        this.root = rootView;
        this.titleText = titleText;
    }

    @NonNull
    public static CheckInDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CheckInDialogBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.banner_check_in, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CheckInDialogBinding bind(@NonNull View rootView) {
        return new CheckInDialogBinding((android.widget.LinearLayout) rootView, (android.widget.TextView) rootView.findViewById(R.id.banner_check_in_title));
    }

    @Override
    @NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }
}
