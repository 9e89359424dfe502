package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.pelrenor.app.R;

/** View binding of layout dialog_suggested_actions, written by hand: its root and the views the code reads. */
public final class SuggestedActionsBinding implements ViewBinding {
    public final androidx.constraintlayout.widget.ConstraintLayout rootView;
    public final androidx.constraintlayout.widget.ConstraintLayout root;
    public final android.widget.TextView titleView;
    public final android.widget.TextView messageView;
    public final androidx.appcompat.widget.AppCompatButton choiceButton1;
    public final androidx.appcompat.widget.AppCompatButton choiceButton2;
    public final androidx.appcompat.widget.AppCompatButton choiceButton3;
    public final androidx.appcompat.widget.AppCompatButton choiceButton4;
    public final android.widget.ImageView closeIcon;
    public final android.widget.TextView dismissText;

    public SuggestedActionsBinding(androidx.constraintlayout.widget.ConstraintLayout rootView, android.widget.TextView titleView, android.widget.TextView messageView, androidx.appcompat.widget.AppCompatButton choiceButton1, androidx.appcompat.widget.AppCompatButton choiceButton2, androidx.appcompat.widget.AppCompatButton choiceButton3, androidx.appcompat.widget.AppCompatButton choiceButton4, android.widget.ImageView closeIcon, android.widget.TextView dismissText) {
        this.rootView = rootView;
        this.root = rootView;
        this.titleView = titleView;
        this.messageView = messageView;
        this.choiceButton1 = choiceButton1;
        this.choiceButton2 = choiceButton2;
        this.choiceButton3 = choiceButton3;
        this.choiceButton4 = choiceButton4;
        this.closeIcon = closeIcon;
        this.dismissText = dismissText;
    }

    @NonNull
    public static SuggestedActionsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SuggestedActionsBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_suggested_actions, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SuggestedActionsBinding bind(@NonNull View rootView) {
        return new SuggestedActionsBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, (android.widget.TextView) rootView.findViewById(R.id.suggested_actions_title), (android.widget.TextView) rootView.findViewById(R.id.suggested_actions_message), (androidx.appcompat.widget.AppCompatButton) rootView.findViewById(R.id.suggested_actions_choice_1), (androidx.appcompat.widget.AppCompatButton) rootView.findViewById(R.id.suggested_actions_choice_2), (androidx.appcompat.widget.AppCompatButton) rootView.findViewById(R.id.suggested_actions_choice_3), (androidx.appcompat.widget.AppCompatButton) rootView.findViewById(R.id.suggested_actions_choice_4), (android.widget.ImageView) rootView.findViewById(R.id.suggested_actions_close), (android.widget.TextView) rootView.findViewById(R.id.suggested_actions_dismiss));
    }

    @Override
    @NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }
}
