/*
 * Shows a vertical list of eSIM FAQ entries, and provides a static toolbar setup that the
 * management and purchase screens also call. onCreate inflates the layout and requires the list
 * and the toolbar views to be present. It then installs the content view, toolbar titles and
 * insets, and fills the list from FaqData through a DiffUtil pass.
 */
package com.pelrenor.app.feature_esim.ui.esim_faq;

import android.os.Bundle;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.ToolbarClickListener;
import app.callbacks.ToolbarHelper;

import app.faq.FaqData;

import app.recovery.RecoveryListAdapter;

import app.support2.CommonUtils;

import theme.ActivityThemeHelper;

import app.ui.ListDiffCallback;

import com.pelrenor.app.R;
import com.pelrenor.app.db.AppContextHolder;
import com.pelrenor.app.views.TrackableActivity;

import java.util.ArrayList;

public class EsimFaqActivity extends TrackableActivity {

    /**
     * Other activities call this with their own title, while the back label and the FAQ entry
     * label stay fixed. A layout without a toolbar_right view gets the titles only and no click
     * handler.
     */
    public static void setupToolbar(TrackableActivity host, int titleResId) {
        ToolbarHelper.setToolbarTitles(host, titleResId, R.string.back, R.string.esim_faq_entry);
        View rightBtn = host.findViewById(R.id.toolbar_right);
        if (rightBtn == null) return;
        String activityName = host.getClass().getSimpleName();
        // The listener receives the calling activity's simple class name, so a click from
        // EsimManagementActivity passes "EsimManagementActivity".
        rightBtn.setOnClickListener(new ToolbarClickListener(1, host, activityName));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityThemeHelper.apply(this);

        View rootView = getLayoutInflater().inflate(R.layout.activity_esim_faq, null, false);
        // missingId is moved to each view just before it is looked up, so if a view is absent the
        // exception below names that view.
        int missingId = R.id.esim_faq_rv;
        RecyclerView faqRv = (RecyclerView) CommonUtils.findViewByIdRecursive(R.id.esim_faq_rv, rootView);
        if (faqRv != null) {
            missingId = R.id.esim_faq_toolbar;
            View toolbar = CommonUtils.findViewByIdRecursive(R.id.esim_faq_toolbar, rootView);
            if (toolbar != null) {
                AppContextHolder.bind(toolbar);
                ConstraintLayout rootView_binding = (ConstraintLayout) rootView;
                setContentView(rootView_binding);
                ToolbarHelper.setBackTitle(this, R.string.esim_checkout_faq_title);
                ToolbarHelper.applyInsets(rootView_binding);
                ToolbarHelper.setupToolbarTitle(this);

                RecoveryListAdapter rvAdapter = new RecoveryListAdapter(2);
                faqRv.setLayoutManager(new LinearLayoutManager(faqRv.getContext(), LinearLayoutManager.VERTICAL, false));
                faqRv.setAdapter(rvAdapter);

                ArrayList items = FaqData.buildFaqItems();
                // The diff runs from the adapter's current list to the new one. The new list must
                // be assigned before dispatching, because the change notifications make the
                // adapter bind rows from its items field.
                DiffUtil.DiffResult result = DiffUtil.calculateDiff(new ListDiffCallback(3, rvAdapter.items, items));
                rvAdapter.items = items;
                result.dispatchUpdatesTo(rvAdapter);
                return;
            }
        }
        String resourceName = rootView.getResources().getResourceName(missingId);
        // Reached only when a lookup returned null; getResourceName gives the name in
        // package:type/entry form, for example ending in id/esim_faq_toolbar.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
