package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.pelrenor.app.R;

/** View binding of layout activity_select_country, written by hand: its root and the views the code reads. */
public final class CountryListBinding implements ViewBinding {
    public final android.widget.LinearLayout rootView;
    public final android.widget.LinearLayout root;
    public final com.weigan.loopview.LoopView countryPicker;
    public final widgets.Column column;

    public CountryListBinding(android.widget.LinearLayout rootView, com.weigan.loopview.LoopView countryPicker, widgets.Column column) {
        this.rootView = rootView;
        this.root = rootView;
        this.countryPicker = countryPicker;
        this.column = column;
    }

    @Override
    @NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }
}
