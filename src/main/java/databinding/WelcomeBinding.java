package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.pelrenor.app.R;

/** View binding of layout welcome, written by hand: its root and the views the code reads. */
public final class WelcomeBinding implements ViewBinding {
    public final androidx.constraintlayout.widget.ConstraintLayout rootView;
    public final android.widget.Button btnSignIn;
    public final android.widget.Button btnSignUp;
    public final android.widget.TextView btnLearnMore;

    public WelcomeBinding(androidx.constraintlayout.widget.ConstraintLayout rootView, android.widget.Button btnSignIn, android.widget.Button btnSignUp, android.widget.TextView btnLearnMore) {
        this.rootView = rootView;
        this.btnSignIn = btnSignIn;
        this.btnSignUp = btnSignUp;
        this.btnLearnMore = btnLearnMore;
    }

    @NonNull
    public static WelcomeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WelcomeBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.welcome, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WelcomeBinding bind(@NonNull View rootView) {
        return new WelcomeBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, (android.widget.Button) rootView.findViewById(R.id.btn_sign_in), (android.widget.Button) rootView.findViewById(R.id.btn_sign_up), (android.widget.TextView) rootView.findViewById(R.id.btn_learn_more));
    }

    @Override
    @NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }
}
