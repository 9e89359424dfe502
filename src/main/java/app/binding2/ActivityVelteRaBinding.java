package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.pelrenor.app.R;

/** View binding of layout activity_keep_number, written by hand: its root and the views the code reads. */
public final class ActivityVelteRaBinding implements ViewBinding {
    public final androidx.constraintlayout.widget.ConstraintLayout rootView;
    public final android.widget.TextView balanceRetry;
    public final android.widget.TextView choosePlan;
    public final android.widget.LinearLayout existingNumberHeader;
    public final android.widget.TextView expiry;
    public final android.widget.LinearLayout freeNumberHeader;
    public final android.widget.TextView freeNumberPlanDescription;
    public final androidx.appcompat.widget.AppCompatButton velteRa;
    public final android.widget.TextView phoneNumber;
    public final android.widget.RadioGroup planOptions;
    public final app.layout.Column plansLoading;
    public final android.widget.TextView points;
    public final app.layout.Column snapshotLoading;
    public final android.widget.Button syncRetry;
    public final android.widget.TextView syncStatus;
    public final android.widget.TextView upgrade;
    public final android.widget.TextView watchAds;

    public ActivityVelteRaBinding(androidx.constraintlayout.widget.ConstraintLayout rootView, android.widget.TextView balanceRetry, android.widget.TextView choosePlan, android.widget.LinearLayout existingNumberHeader, android.widget.TextView expiry, android.widget.LinearLayout freeNumberHeader, android.widget.TextView freeNumberPlanDescription, androidx.appcompat.widget.AppCompatButton velteRa, android.widget.TextView phoneNumber, android.widget.RadioGroup planOptions, app.layout.Column plansLoading, android.widget.TextView points, app.layout.Column snapshotLoading, android.widget.Button syncRetry, android.widget.TextView syncStatus, android.widget.TextView upgrade, android.widget.TextView watchAds) {
        this.rootView = rootView;
        this.balanceRetry = balanceRetry;
        this.choosePlan = choosePlan;
        this.existingNumberHeader = existingNumberHeader;
        this.expiry = expiry;
        this.freeNumberHeader = freeNumberHeader;
        this.freeNumberPlanDescription = freeNumberPlanDescription;
        this.velteRa = velteRa;
        this.phoneNumber = phoneNumber;
        this.planOptions = planOptions;
        this.plansLoading = plansLoading;
        this.points = points;
        this.snapshotLoading = snapshotLoading;
        this.syncRetry = syncRetry;
        this.syncStatus = syncStatus;
        this.upgrade = upgrade;
        this.watchAds = watchAds;
    }

    @NonNull
    public static ActivityVelteRaBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityVelteRaBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_keep_number, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityVelteRaBinding bind(@NonNull View rootView) {
        return new ActivityVelteRaBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, (android.widget.TextView) rootView.findViewById(R.id.balance_retry), (android.widget.TextView) rootView.findViewById(R.id.choose_plan), (android.widget.LinearLayout) rootView.findViewById(R.id.existing_number_header), (android.widget.TextView) rootView.findViewById(R.id.expiry), (android.widget.LinearLayout) rootView.findViewById(R.id.free_number_header), (android.widget.TextView) rootView.findViewById(R.id.free_number_plan_description), (androidx.appcompat.widget.AppCompatButton) rootView.findViewById(R.id.keep_number), (android.widget.TextView) rootView.findViewById(R.id.phone_number), (android.widget.RadioGroup) rootView.findViewById(R.id.plan_options), app.layout.Column.bind(rootView.findViewById(R.id.plans_loading)), (android.widget.TextView) rootView.findViewById(R.id.points), app.layout.Column.bind(rootView.findViewById(R.id.snapshot_loading)), (android.widget.Button) rootView.findViewById(R.id.sync_retry), (android.widget.TextView) rootView.findViewById(R.id.sync_status), (android.widget.TextView) rootView.findViewById(R.id.upgrade), (android.widget.TextView) rootView.findViewById(R.id.watch_ads));
    }

    @Override
    @NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }
}
