package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.pelrenor.app.R;

/** View binding of layout referral, written by hand: its root and the views the code reads. */
public final class ReferralBinding implements ViewBinding {
    public final androidx.constraintlayout.widget.ConstraintLayout rootView;
    public final androidx.constraintlayout.widget.ConstraintLayout root;
    public final android.widget.ImageView avatar;
    public final com.pelrenor.app.views.InputsBinding inputs;

    public ReferralBinding(androidx.constraintlayout.widget.ConstraintLayout rootView, android.widget.ImageView avatar, com.pelrenor.app.views.InputsBinding inputs) {
        this.rootView = rootView;
        this.root = rootView;
        this.avatar = avatar;
        this.inputs = inputs;
    }

    @Override
    @NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }
}
