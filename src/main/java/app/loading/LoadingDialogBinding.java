package app.loading;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.pelrenor.app.R;

/** View binding of layout dialog_loading, written by hand: its root and the views the code reads. */
public final class LoadingDialogBinding implements ViewBinding {
    public final androidx.constraintlayout.widget.ConstraintLayout rootView;
    public final androidx.constraintlayout.widget.ConstraintLayout root;
    public final android.widget.TextView titleView;
    public final android.widget.TextView messageView;
    public final android.widget.ImageView iconView;

    public LoadingDialogBinding(androidx.constraintlayout.widget.ConstraintLayout rootView, android.widget.TextView titleView, android.widget.TextView messageView, android.widget.ImageView iconView) {
        this.rootView = rootView;
        this.root = rootView;
        this.titleView = titleView;
        this.messageView = messageView;
        this.iconView = iconView;
    }

    @NonNull
    public static LoadingDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LoadingDialogBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_loading, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LoadingDialogBinding bind(@NonNull View rootView) {
        return new LoadingDialogBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, (android.widget.TextView) rootView.findViewById(R.id.loading_title), (android.widget.TextView) rootView.findViewById(R.id.loading_message), (android.widget.ImageView) rootView.findViewById(R.id.loading_icon));
    }

    @Override
    @NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }
}
