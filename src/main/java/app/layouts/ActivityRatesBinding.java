package app.layouts;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.pelrenor.app.R;

/** View binding of layout activity_data_sub_detail, written by hand: its root and the views the code reads. */
public final class ActivityRatesBinding implements ViewBinding {
    public final androidx.constraintlayout.widget.ConstraintLayout rootView;
    public final androidx.constraintlayout.widget.ConstraintLayout root;
    public final android.widget.TextView firstText;
    public final android.widget.TextView secondText;
    public final android.widget.ImageView firstIcon;
    public final android.widget.ImageView secondIcon;
    public final androidx.constraintlayout.widget.ConstraintLayout refundedLayout;
    public final android.widget.TextView thirdText;
    public final android.widget.TextView fourthText;
    public final android.widget.TextView fifthText;
    public final int kind;
    public final androidx.constraintlayout.widget.ConstraintLayout contentLayout;

    public ActivityRatesBinding(androidx.constraintlayout.widget.ConstraintLayout rootView, android.widget.TextView firstText, android.widget.TextView secondText, android.widget.ImageView firstIcon, android.widget.ImageView secondIcon, androidx.constraintlayout.widget.ConstraintLayout refundedLayout, android.widget.TextView thirdText, android.widget.TextView fourthText, android.widget.TextView fifthText, int kind) {
        this.rootView = rootView;
        this.root = rootView;
        this.firstText = firstText;
        this.secondText = secondText;
        this.firstIcon = firstIcon;
        this.secondIcon = secondIcon;
        this.refundedLayout = refundedLayout;
        this.thirdText = thirdText;
        this.fourthText = fourthText;
        this.fifthText = fifthText;
        this.kind = kind;
        this.contentLayout = this.rootView;
    }

    @Override
    @NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }
}
