package app.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelrenor.app.R;

/**
 * View binding of layout list_item_secure_plan_card, written by hand: one plan card. value carries
 * the result an activity-result parse hands back (a URL to open).
 */
public final class CheckInDialogBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final ConstraintLayout planCard;
    public final TextView planCost;
    public final TextView planDescription;
    public final TextView planName;
    public final ImageView planRadio;
    public final TextView planUntil;
    public final int kind;
    public Object value;

    public CheckInDialogBinding(ConstraintLayout root, ConstraintLayout planCard, TextView planCost, TextView planDescription,
            TextView planName, ImageView planRadio, TextView planUntil, int kind) {
        this.root = root;
        this.planCard = planCard;
        this.planCost = planCost;
        this.planDescription = planDescription;
        this.planName = planName;
        this.planRadio = planRadio;
        this.planUntil = planUntil;
        this.kind = kind;
    }

    /** A parse result: only value is set. */
    public CheckInDialogBinding(Object value, int kind) {
        this(null, null, null, null, null, null, null, kind);
        this.value = value;
    }

    @NonNull
    public static CheckInDialogBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.list_item_secure_plan_card, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static CheckInDialogBinding bind(@NonNull View view) {
        ConstraintLayout layout = (ConstraintLayout) view;
        return new CheckInDialogBinding(layout, layout, (TextView) view.findViewById(R.id.secure_my_channels_plan_cost),
                (TextView) view.findViewById(R.id.secure_my_channels_plan_description),
                (TextView) view.findViewById(R.id.secure_my_channels_plan_duration),
                (ImageView) view.findViewById(R.id.secure_my_channels_plan_radio),
                (TextView) view.findViewById(R.id.secure_my_channels_plan_until), 5);
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
