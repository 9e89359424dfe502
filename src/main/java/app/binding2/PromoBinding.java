package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.pelrenor.app.R;

/** View binding of layout list_view_item_reminder, written by hand: its root and the views the code reads. */
public final class PromoBinding implements ViewBinding {
    public final androidx.constraintlayout.widget.ConstraintLayout rootView;
    public final androidx.constraintlayout.widget.ConstraintLayout root;
    public final android.widget.TextView noteView;
    public final android.widget.TextView reminderView;
    public final android.view.View noteDivider;

    public PromoBinding(androidx.constraintlayout.widget.ConstraintLayout rootView, android.widget.TextView noteView, android.widget.TextView reminderView, android.view.View noteDivider) {
        this.rootView = rootView;
        this.root = rootView;
        this.noteView = noteView;
        this.reminderView = reminderView;
        this.noteDivider = noteDivider;
    }

    @NonNull
    public static PromoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PromoBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.list_view_item_reminder, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PromoBinding bind(@NonNull View rootView) {
        return new PromoBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, (android.widget.TextView) rootView.findViewById(R.id.text_reminder_note), (android.widget.TextView) rootView.findViewById(R.id.text_reminder_summary), rootView.findViewById(R.id.view_reminder_divider));
    }

    @Override
    @NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }
}
