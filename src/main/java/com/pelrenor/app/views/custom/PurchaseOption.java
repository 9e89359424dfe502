/*
 * Composite purchase row that inflates its layout into itself and exposes each child view through
 * public fields and getters. Either constructor runs initViews once; the XML constructor then
 * obtains and recycles the styled attributes without reading any. Two getters change visibility as
 * a side effect, and setSelectedState moves the row's selected state and its radio button
 * together.
 */
package com.pelrenor.app.views.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.pelrenor.app.R;
import com.pelrenor.app.views.IAPActivity;

import app.resources.ResourceIds;

public class PurchaseOption extends LinearLayout {

    public LinearLayout descriptionLinearLayout;

    public TextView descriptionTextView;

    public LinearLayout trailingBadgeLinearLayout;

    public TextView trailingBadgeTextView;

    public TextView introTextView;

    public TextView footerIntroTextView;

    public TextView priceTextView;

    public RadioButton radioButton;

    /**
     * Made visible by getOffTextView.
     */
    public TextView offTextView;

    /**
     * Made visible, together with offPercentTextView, by getOffPercentTextView.
     */
    public View numberStatusView;

    public TextView offPercentTextView;

    public TextView normalDescTextView;

    public PurchaseOption(IAPActivity activity) {
        super(activity);
        initViews(activity);
    }

    public PurchaseOption(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
        context.getTheme().obtainStyledAttributes(attrs, ResourceIds.purchaseButton, 0, 0).recycle();
    }

    /**
     * Public and callable again, but a second call inflates another copy of the layout into this
     * view before rebinding the fields.
     */
    public final void initViews(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View root = inflater.inflate(R.layout.view_purchase_option, this);
        descriptionLinearLayout = root.findViewById(R.id.purchase_option_description_linear_layout);
        descriptionTextView = root.findViewById(R.id.purchase_option_description_text_view);
        trailingBadgeLinearLayout = root.findViewById(R.id.purchase_option_trailing_badge);
        trailingBadgeTextView = root.findViewById(R.id.purchase_option_trailing_badge_text);
        normalDescTextView = root.findViewById(R.id.tv_purchase_option_normal_desc);
        priceTextView = root.findViewById(R.id.purchase_option_text_view);
        // The intro text is the view with id clock_counter, and the off-percent text below is
        // data_sub_status_text.
        introTextView = root.findViewById(R.id.clock_counter);
        footerIntroTextView = root.findViewById(R.id.purchase_option_footer_intro);
        radioButton = root.findViewById(R.id.radio);
        offTextView = root.findViewById(R.id.purchase_option_text_view_off);
        numberStatusView = root.findViewById(R.id.tvNumberStatus);
        offPercentTextView = root.findViewById(R.id.data_sub_status_text);
        // The status dot is hidden at creation and nothing in this class shows it again.
        root.findViewById(R.id.data_sub_status_dot).setVisibility(GONE);
    }

    public LinearLayout getDescriptionLinearLayout() {
        return descriptionLinearLayout;
    }

    public TextView getDescriptionTextView() {
        return descriptionTextView;
    }

    public TextView getFooterIntroTextView() {
        return footerIntroTextView;
    }

    public TextView getIntroTextView() {
        return introTextView;
    }

    public TextView getNormalDescTextView() {
        return normalDescTextView;
    }

    /**
     * Not a plain getter: each call makes both the status view and this text visible, so call it
     * only when that text should appear.
     */
    public TextView getOffPercentTextView() {
        numberStatusView.setVisibility(View.VISIBLE);
        offPercentTextView.setVisibility(View.VISIBLE);
        return offPercentTextView;
    }

    public TextView getOffTextView() {
        offTextView.setVisibility(View.VISIBLE);
        return offTextView;
    }

    public TextView getPriceTextView() {
        return priceTextView;
    }

    public LinearLayout getTrailingBadgeLinearLayout() {
        return trailingBadgeLinearLayout;
    }

    public TextView getTrailingBadgeTextView() {
        return trailingBadgeTextView;
    }

    /**
     * Sets the row's selected state and the radio button's checked state in one step, so both
     * agree whenever selection changes through this method.
     */
    public final void setSelectedState(boolean state) {
        setSelected(state);
        radioButton.setChecked(state);
    }

}
