package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.pelrenor.app.R;

/** View binding of layout activity_data_plan_checkout, written by hand: its root and the views the code reads. */
public final class DataPlanCheckoutBinding implements ViewBinding {
    public final androidx.constraintlayout.widget.ConstraintLayout rootView;
    public final androidx.constraintlayout.widget.ConstraintLayout root;
    public final Object bottomButton;
    public final androidx.recyclerview.widget.RecyclerView faqRecycler;
    public final android.widget.ImageView flagImage;
    public final android.widget.TextView flagName;
    public final Object packageDetail;
    public final android.widget.TextView validity;
    public final android.widget.TextView windowValue;
    public final android.widget.TextView pointUnit;
    public final android.widget.TextView price;
    public final android.widget.TextView priceSymbol;
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    public final int kind;

    public DataPlanCheckoutBinding(androidx.constraintlayout.widget.ConstraintLayout rootView, Object bottomButton, androidx.recyclerview.widget.RecyclerView faqRecycler, android.widget.ImageView flagImage, android.widget.TextView flagName, Object packageDetail, android.widget.TextView validity, android.widget.TextView windowValue, android.widget.TextView pointUnit, android.widget.TextView price, android.widget.TextView priceSymbol, androidx.constraintlayout.widget.ConstraintLayout rootLayout, int kind) {
        this.rootView = rootView;
        this.root = rootView;
        this.bottomButton = bottomButton;
        this.faqRecycler = faqRecycler;
        this.flagImage = flagImage;
        this.flagName = flagName;
        this.packageDetail = packageDetail;
        this.validity = validity;
        this.windowValue = windowValue;
        this.pointUnit = pointUnit;
        this.price = price;
        this.priceSymbol = priceSymbol;
        this.rootLayout = rootLayout;
        this.kind = kind;
    }

    @Override
    @NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }
}
