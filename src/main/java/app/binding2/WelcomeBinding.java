package app.binding2;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** Binding of activity_main_new (the welcome landing page): its root and the two buttons. */
public final class WelcomeBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final Button selectPlan;
    @NonNull
    public final Button signIn;

    public WelcomeBinding(@NonNull ConstraintLayout rootView, @NonNull Button selectPlan, @NonNull Button signIn) {
        this.rootView = rootView;
        this.selectPlan = selectPlan;
        this.signIn = signIn;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
