package dialogbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.pelrenor.app.R;

/** View binding of layout dialog_alert, written by hand: its root and the views the code reads. */
public final class DialogAlertBinding implements ViewBinding {
    public final androidx.constraintlayout.widget.ConstraintLayout rootView;
    public final androidx.constraintlayout.widget.ConstraintLayout root;
    public final android.widget.Button actionButton;
    public final android.widget.TextView messageText;
    public final android.widget.TextView titleText;

    public DialogAlertBinding(androidx.constraintlayout.widget.ConstraintLayout rootView, android.widget.Button actionButton, android.widget.TextView messageText, android.widget.TextView titleText) {
        this.rootView = rootView;
        this.root = rootView;
        this.actionButton = actionButton;
        this.messageText = messageText;
        this.titleText = titleText;
    }

    @NonNull
    public static DialogAlertBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogAlertBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_alert, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogAlertBinding bind(@NonNull View rootView) {
        return new DialogAlertBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, (android.widget.Button) rootView.findViewById(R.id.dialog_alert_action), (android.widget.TextView) rootView.findViewById(R.id.dialog_alert_message), (android.widget.TextView) rootView.findViewById(R.id.dialog_alert_title));
    }

    @Override
    @NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }
}
