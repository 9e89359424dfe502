/*
 * Replaces the phone-confirmation sheet with a searchable country-choice sheet. The tap marks the
 * old sheet done, logs the event and dismisses it. It then bundles the stored title, country,
 * index, candidate list, selection and callback into a ChannelPayload for the new sheet's
 * handlers. The new sheet gets its own done flag, shared by the row handler, the back button and
 * the dismiss logger, so only a close without a choice or back tap logs choose_country_dismiss.
 */
package app.callbacks5;

import app.dispatch.CountrySelectionHandler;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.DialogButtonListener;
import app.callbacks.AppUtils;

import app.offers.CountryListBuilder;

import app.rating.FilterTextWatcher;

import com.pelrenor.app.R;
import com.pelrenor.app.views.MultiTypeListAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import modelasset.ChannelLimits;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import com.hbb20.CCPCountry;
import com.hbb20.CountryCodePicker;

public final class MoreOptionsClickListener
implements View.OnClickListener {
    public final Activity activity;
    public final AtomicBoolean done;
    public final BottomSheetDialog dialog;
    public final List countries;
    public final int index;
    public final String country;
    public final String title;
    public final CountrySelectionHandler callback;
    public final String selected;

    public MoreOptionsClickListener(AtomicBoolean done, Activity activity, BottomSheetDialog dialog, String title, String country, int index, List countries, String selected, CountrySelectionHandler callback) {
        this.done = done;
        this.activity = activity;
        this.dialog = dialog;
        this.title = title;
        this.country = country;
        this.index = index;
        this.countries = countries;
        this.selected = selected;
        this.callback = callback;
    }

    @Override
    public final void onClick(View view) {
        // Set before dismiss so the old sheet's dismiss listener, if it shares this flag, skips
        // logging a plain dismissal.
        this.done.set(true);
        Activity activity = this.activity;
        ChannelLimits.logEvent(activity, "confirm_phone_more_options");
        this.dialog.dismiss();
        String title = this.title;
        ChannelPayload runnable = new ChannelPayload(activity, title, this.country, this.index, this.countries, this.selected, this.callback);
        // This check comes after the dismiss. With an invalid activity the old sheet is already
        // closed and no new one appears.
        if (AppUtils.isActivityInvalid(activity)) return;
        View root = LayoutInflater.from(activity).inflate(R.layout.sheet_choose_country, null, false);
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(activity);
        bottomSheetDialog.setContentView(root);
        ((TextView)root.findViewById(R.id.tv_title)).setText((CharSequence)activity.getString(R.string.choose_country_title, new Object[]{title}));
        AtomicBoolean atomicBoolean = new AtomicBoolean(false);
        MultiTypeListAdapter adapter = new MultiTypeListAdapter(new CountrySelectionHandler(atomicBoolean, activity, bottomSheetDialog, runnable, 7));
        RecyclerView recyclerView = (RecyclerView)root.findViewById(R.id.rv_countries);
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        // The adapter receives a copy of these references, so clearing or refilling adapter.items
        // later leaves list, which the search watcher gets, unchanged.
        ArrayList list = CountryListBuilder.build(CCPCountry.getLibraryMasterCountryList(activity, CountryCodePicker.Language.ENGLISH));
        ArrayList arrayList = adapter.items;
        arrayList.clear();
        arrayList.addAll(list);
        // The adapter's list was changed directly, so this call is what makes the RecyclerView
        // redraw its rows.
        adapter.notifyDataSetChanged();
        ((EditText)root.findViewById(R.id.et_search)).addTextChangedListener(new FilterTextWatcher(adapter, list, recyclerView));
        ((ImageView)root.findViewById(R.id.iv_back)).setOnClickListener(new DialogButtonListener(atomicBoolean, activity, bottomSheetDialog, runnable));
        // All listeners are attached before show so the sizing in SheetShowListener runs on the
        // first display.
        bottomSheetDialog.setOnDismissListener(new DismissLogger(atomicBoolean, activity, 0));
        bottomSheetDialog.setOnShowListener(new SheetShowListener(bottomSheetDialog, root));
        bottomSheetDialog.show();
    }
}
