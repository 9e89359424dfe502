package layouts;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.pelrenor.app.R;

/** View binding of layout earn_credits, written by hand: its root and the views the code reads. */
public final class EarnCreditsBinding implements ViewBinding {
    public final android.widget.LinearLayout rootView;
    public final android.widget.LinearLayout root;

    public EarnCreditsBinding(android.widget.LinearLayout rootView) {
        this.rootView = rootView;
        this.root = rootView;
    }

    @NonNull
    public static EarnCreditsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EarnCreditsBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.earn_credits, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EarnCreditsBinding bind(@NonNull View rootView) {
        return new EarnCreditsBinding((android.widget.LinearLayout) rootView);
    }

    @Override
    @NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }
}
