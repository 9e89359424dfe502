package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.pelrenor.app.R;

/** View binding of layout activity_points_purchase, written by hand: its root and the views the code reads. */
public final class ActivityRatesBinding implements ViewBinding {
    public final androidx.constraintlayout.widget.ConstraintLayout rootView;
    public final androidx.constraintlayout.widget.ConstraintLayout root;
    public final android.widget.Button continueButton;
    public final androidx.recyclerview.widget.RecyclerView countryList;
    public final android.widget.LinearLayout debugTestSkuRow;
    public final androidx.appcompat.widget.SwitchCompat debugTestSkuSwitch;
    public final android.widget.LinearLayout purchaseOption1;
    public final android.widget.LinearLayout purchaseOption2;
    public final android.widget.LinearLayout purchaseOption3;
    public final android.widget.LinearLayout purchaseOption4;
    public final android.widget.TextView ctaHelperText;
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    public ActivityRatesBinding(androidx.constraintlayout.widget.ConstraintLayout rootView, android.widget.Button continueButton, androidx.recyclerview.widget.RecyclerView countryList, android.widget.LinearLayout debugTestSkuRow, androidx.appcompat.widget.SwitchCompat debugTestSkuSwitch, android.widget.LinearLayout purchaseOption1, android.widget.LinearLayout purchaseOption2, android.widget.LinearLayout purchaseOption3, android.widget.LinearLayout purchaseOption4, android.widget.TextView ctaHelperText) {
        this.rootView = rootView;
        this.root = rootView;
        this.continueButton = continueButton;
        this.countryList = countryList;
        this.debugTestSkuRow = debugTestSkuRow;
        this.debugTestSkuSwitch = debugTestSkuSwitch;
        this.purchaseOption1 = purchaseOption1;
        this.purchaseOption2 = purchaseOption2;
        this.purchaseOption3 = purchaseOption3;
        this.purchaseOption4 = purchaseOption4;
        this.ctaHelperText = ctaHelperText;
        this.recyclerView = this.countryList;
    }

    @NonNull
    public static ActivityRatesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityRatesBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_points_purchase, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityRatesBinding bind(@NonNull View rootView) {
        return new ActivityRatesBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, (android.widget.Button) rootView.findViewById(R.id.btn_continue), (androidx.recyclerview.widget.RecyclerView) rootView.findViewById(R.id.country_list), (android.widget.LinearLayout) rootView.findViewById(R.id.debug_test_sku_row), (androidx.appcompat.widget.SwitchCompat) rootView.findViewById(R.id.debug_test_sku_switch), (android.widget.LinearLayout) rootView.findViewById(R.id.purchase_option_1), (android.widget.LinearLayout) rootView.findViewById(R.id.purchase_option_2), (android.widget.LinearLayout) rootView.findViewById(R.id.purchase_option_3), (android.widget.LinearLayout) rootView.findViewById(R.id.purchase_option_4), (android.widget.TextView) rootView.findViewById(R.id.tv_cta_helper));
    }

    @Override
    @NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }
}
