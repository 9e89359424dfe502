package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.pelrenor.app.R;

/** View binding of layout activity_expired_plan_new, written by hand: its root and the views the code reads. */
public final class CounterBinding implements ViewBinding {
    public final android.widget.LinearLayout rootView;
    public final android.widget.LinearLayout root;
    public final android.widget.TextView labelText;
    public final int kind;

    public CounterBinding(android.widget.LinearLayout rootView, android.widget.TextView labelText, int kind) {
        this.rootView = rootView;
        this.root = rootView;
        this.labelText = labelText;
        this.kind = kind;
    }

    @NonNull
    public static CounterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CounterBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_expired_plan_new, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CounterBinding bind(@NonNull View rootView) {
        return new CounterBinding((android.widget.LinearLayout) rootView, (android.widget.TextView) rootView.findViewById(R.id.tvLockCount), 0);
    }

    @Override
    @NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }
}
