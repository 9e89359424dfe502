package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.pelrenor.app.R;

/** View binding of layout activity_verify_channel_answer, written by hand: its root and the views the code reads. */
public final class VerifyChannelAnswerBinding implements ViewBinding, binding.ActivityBinding {
    public final androidx.constraintlayout.widget.ConstraintLayout rootView;
    public final androidx.constraintlayout.widget.ConstraintLayout root;
    public final android.widget.LinearLayout b;
    public final android.widget.TextView c;
    public final android.widget.TextView d;
    public final android.widget.TextView e;
    public final android.widget.LinearLayout f;

    public VerifyChannelAnswerBinding(androidx.constraintlayout.widget.ConstraintLayout rootView, android.widget.LinearLayout b, android.widget.TextView c, android.widget.TextView d, android.widget.TextView e, android.widget.LinearLayout f) {
        this.rootView = rootView;
        this.root = rootView;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
    }

    @NonNull
    public static VerifyChannelAnswerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VerifyChannelAnswerBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_verify_channel_answer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VerifyChannelAnswerBinding bind(@NonNull View rootView) {
        return new VerifyChannelAnswerBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, (android.widget.LinearLayout) rootView.findViewById(R.id.verify_channel_answer_end_call), (android.widget.TextView) rootView.findViewById(R.id.verify_channel_answer_status), (android.widget.TextView) rootView.findViewById(R.id.verify_channel_answer_subtitle), (android.widget.TextView) rootView.findViewById(R.id.verify_channel_answer_timer), (android.widget.LinearLayout) rootView.findViewById(R.id.verify_channel_call_connecting));
    }

    @Override
    @NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }
}
