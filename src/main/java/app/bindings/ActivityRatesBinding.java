package app.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.pelrenor.app.R;

/** View binding of layout activity_international_rates, written by hand: its root and the views the code reads. */
public final class ActivityRatesBinding implements ViewBinding {
    public final androidx.constraintlayout.widget.ConstraintLayout rootView;
    public final androidx.constraintlayout.widget.ConstraintLayout root;
    public final android.widget.TextView othersEmpty;
    public final androidx.recyclerview.widget.RecyclerView othersList;
    public final android.widget.LinearLayout recentlyContactedCard;
    public final android.widget.TextView recentlyContactedEmpty;
    public final androidx.recyclerview.widget.RecyclerView recentlyContactedList;
    public final android.widget.TextView tabCallRates;
    public final android.widget.TextView tabTextRates;
    public final android.widget.TextView titleRate;
    public final int kind;
    public final android.widget.TextView smsTab;
    public final android.widget.TextView callTab;

    public ActivityRatesBinding(androidx.constraintlayout.widget.ConstraintLayout rootView, android.widget.TextView othersEmpty, androidx.recyclerview.widget.RecyclerView othersList, android.widget.LinearLayout recentlyContactedCard, android.widget.TextView recentlyContactedEmpty, androidx.recyclerview.widget.RecyclerView recentlyContactedList, android.widget.TextView tabCallRates, android.widget.TextView tabTextRates, android.widget.TextView titleRate, int kind) {
        this.rootView = rootView;
        this.root = rootView;
        this.othersEmpty = othersEmpty;
        this.othersList = othersList;
        this.recentlyContactedCard = recentlyContactedCard;
        this.recentlyContactedEmpty = recentlyContactedEmpty;
        this.recentlyContactedList = recentlyContactedList;
        this.tabCallRates = tabCallRates;
        this.tabTextRates = tabTextRates;
        this.titleRate = titleRate;
        this.kind = kind;
        this.smsTab = this.tabTextRates;
        this.callTab = this.tabCallRates;
    }

    @Override
    @NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }
}
