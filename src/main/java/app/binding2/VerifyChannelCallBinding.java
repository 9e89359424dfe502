package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.pelrenor.app.R;

/** View binding of layout activity_verify_channel_call, written by hand: its root and the views the code reads. */
public final class VerifyChannelCallBinding implements ViewBinding, binding.ActivityBinding {
    public final androidx.constraintlayout.widget.ConstraintLayout rootView;
    public final androidx.constraintlayout.widget.ConstraintLayout root;
    public final android.widget.LinearLayout b;
    public final android.widget.TextView c;
    public final android.view.View d;

    public VerifyChannelCallBinding(androidx.constraintlayout.widget.ConstraintLayout rootView, android.widget.LinearLayout b, android.widget.TextView c, android.view.View d) {
        this.rootView = rootView;
        this.root = rootView;
        this.b = b;
        this.c = c;
        this.d = d;
    }

    @NonNull
    public static VerifyChannelCallBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VerifyChannelCallBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_verify_channel_call, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VerifyChannelCallBinding bind(@NonNull View rootView) {
        return new VerifyChannelCallBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, (android.widget.LinearLayout) rootView.findViewById(R.id.verify_channel_call_answer), (android.widget.TextView) rootView.findViewById(R.id.verify_channel_call_decline), rootView.findViewById(R.id.verify_channel_call_halo));
    }

    @Override
    @NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }
}
