package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.pelrenor.app.R;

/** View binding of layout user_referral, written by hand: its root and the views the code reads. */
public final class UserReferralBinding implements ViewBinding {
    public final androidx.constraintlayout.widget.ConstraintLayout rootView;
    public final androidx.constraintlayout.widget.ConstraintLayout root;
    public final com.ndroid.CoolButton primaryButton;
    public final com.ndroid.CoolButton secondaryButton;

    public UserReferralBinding(androidx.constraintlayout.widget.ConstraintLayout rootView, com.ndroid.CoolButton primaryButton, com.ndroid.CoolButton secondaryButton) {
        this.rootView = rootView;
        this.root = rootView;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
    }

    @NonNull
    public static UserReferralBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UserReferralBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.user_referral, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UserReferralBinding bind(@NonNull View rootView) {
        return new UserReferralBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, (com.ndroid.CoolButton) rootView.findViewById(R.id.user_referral_invite_button), (com.ndroid.CoolButton) rootView.findViewById(R.id.user_referral_share_button));
    }

    @Override
    @NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }
}
