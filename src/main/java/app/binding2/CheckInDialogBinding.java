package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.pelrenor.app.R;

/** View binding of layout dialog_check_in, written by hand: its root and the views the code reads. */
public final class CheckInDialogBinding implements ViewBinding {
    public final androidx.constraintlayout.widget.ConstraintLayout rootView;
    public final androidx.constraintlayout.widget.ConstraintLayout root;
    public final android.widget.Button confirmButton;
    public final android.widget.ImageView icon;
    public final android.widget.TextView titleView;
    public final android.widget.TextView messageView;
    public final android.widget.TextView dismissTextView;
    public final android.widget.ImageView closeIcon;

    public CheckInDialogBinding(androidx.constraintlayout.widget.ConstraintLayout rootView, android.widget.Button confirmButton, android.widget.ImageView icon, android.widget.TextView titleView, android.widget.TextView messageView, android.widget.TextView dismissTextView, android.widget.ImageView closeIcon) {
        this.rootView = rootView;
        this.root = rootView;
        this.confirmButton = confirmButton;
        this.icon = icon;
        this.titleView = titleView;
        this.messageView = messageView;
        this.dismissTextView = dismissTextView;
        this.closeIcon = closeIcon;
    }

    @NonNull
    public static CheckInDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CheckInDialogBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_check_in, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CheckInDialogBinding bind(@NonNull View rootView) {
        return new CheckInDialogBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, (android.widget.Button) rootView.findViewById(R.id.check_in_confirm_button), (android.widget.ImageView) rootView.findViewById(R.id.check_in_icon), (android.widget.TextView) rootView.findViewById(R.id.check_in_title), (android.widget.TextView) rootView.findViewById(R.id.check_in_message), (android.widget.TextView) rootView.findViewById(R.id.check_in_dismiss), (android.widget.ImageView) rootView.findViewById(R.id.check_in_close));
    }

    @Override
    @NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }
}
