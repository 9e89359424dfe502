package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.pelrenor.app.R;

/** View binding of layout activity_upgrade_free_plan_new, written by hand: its root and the balance text. */
public final class UpgradeFreePlanBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final TextView balanceView;

    public UpgradeFreePlanBinding(LinearLayout rootView, TextView balanceView) {
        this.rootView = rootView;
        this.balanceView = balanceView;
    }

    @NonNull
    public static UpgradeFreePlanBinding inflate(@NonNull LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_upgrade_free_plan_new, null, false));
    }

    @NonNull
    public static UpgradeFreePlanBinding bind(@NonNull View rootView) {
        return new UpgradeFreePlanBinding((LinearLayout) rootView, (TextView) rootView.findViewById(R.id.upgrade_free_plan_balance));
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
