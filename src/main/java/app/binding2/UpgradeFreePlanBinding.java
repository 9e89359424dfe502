package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.pelrenor.app.R;

/**
 * View binding of layout activity_upgrade_free_plan_new, written by hand: its root, the balance
 * text, the two offer buttons, the see-rates link and the keep-ads button.
 */
public final class UpgradeFreePlanBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final TextView balanceView;
    public final Button offerButton1;
    public final Button offerButton2;
    public final TextView seeRates;
    public final Button keepAdsButton;

    public UpgradeFreePlanBinding(LinearLayout rootView, TextView balanceView, Button offerButton1, Button offerButton2,
                                  TextView seeRates, Button keepAdsButton) {
        this.rootView = rootView;
        this.balanceView = balanceView;
        this.offerButton1 = offerButton1;
        this.offerButton2 = offerButton2;
        this.seeRates = seeRates;
        this.keepAdsButton = keepAdsButton;
    }

    @NonNull
    public static UpgradeFreePlanBinding inflate(@NonNull LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_upgrade_free_plan_new, null, false));
    }

    @NonNull
    public static UpgradeFreePlanBinding bind(@NonNull View rootView) {
        return new UpgradeFreePlanBinding((LinearLayout) rootView, (TextView) rootView.findViewById(R.id.upgrade_free_plan_balance),
                (Button) rootView.findViewById(R.id.upgrade_free_plan_offer_1), (Button) rootView.findViewById(R.id.upgrade_free_plan_offer_2),
                (TextView) rootView.findViewById(R.id.tv_see_rates), (Button) rootView.findViewById(R.id.upgrade_free_plan_keep_ads));
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
