package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.pelrenor.app.R;

/** View binding of layout list_view_item_message_action_received, written by hand: its root and the views the code reads. */
public final class ReminderBinding implements ViewBinding {
    public final androidx.constraintlayout.widget.ConstraintLayout rootView;
    public final androidx.constraintlayout.widget.ConstraintLayout root;
    public final android.widget.Button actionButton;
    public final android.widget.ImageView iconView;
    public final android.widget.TextView actionTextView;
    public final android.widget.TextView dateView;
    public final android.widget.TextView timeView;
    public final android.widget.TextView summaryView;

    public ReminderBinding(androidx.constraintlayout.widget.ConstraintLayout rootView, android.widget.Button actionButton, android.widget.ImageView iconView, android.widget.TextView actionTextView, android.widget.TextView dateView, android.widget.TextView timeView, android.widget.TextView summaryView) {
        this.rootView = rootView;
        this.root = rootView;
        this.actionButton = actionButton;
        this.iconView = iconView;
        this.actionTextView = actionTextView;
        this.dateView = dateView;
        this.timeView = timeView;
        this.summaryView = summaryView;
    }

    @NonNull
    public static ReminderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ReminderBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.list_view_item_message_action_received, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ReminderBinding bind(@NonNull View rootView) {
        return new ReminderBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, (android.widget.Button) rootView.findViewById(R.id.button_message_action), (android.widget.ImageView) rootView.findViewById(R.id.image_message_profile), (android.widget.TextView) rootView.findViewById(R.id.text_message_body), (android.widget.TextView) rootView.findViewById(R.id.text_message_name), (android.widget.TextView) rootView.findViewById(R.id.text_message_time), (android.widget.TextView) rootView.findViewById(R.id.text_message_title));
    }

    @Override
    @NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }
}
