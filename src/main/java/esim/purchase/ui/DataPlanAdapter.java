/*
 * Shows purchasable data plans as selectable cards in a RecyclerView and keeps at most one card
 * selected. setItems diffs the old and new lists, picks the first selection (the first best-value
 * plan, else the first plan) and reports it to the view model through selectedCallback's activity.
 * onBindViewHolder fills a card from its PlanItem. A tap goes through PlanItemClickListener, which
 * moves selectedIndex and notifies both affected positions with SELECTION_PAYLOAD, so the payload
 * bind only restyles those cards. checkoutCallback receives the product id when checkout is
 * requested.
 */
package esim.purchase.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.support2.CommonUtils;
import app.ui.ListDiffCallback;
import com.pelrenor.app.R;
import search.data.PlanItem;

import java.util.List;

public final class DataPlanAdapter extends RecyclerView.Adapter {
    /**
     * Marker payload: when an update carries this object, the three-argument bind refreshes only
     * the selected state instead of rebinding the whole card.
     */
    public static final Object SELECTION_PAYLOAD = new Object();
    public List items;
    /**
     * Position of the selected card, or -1 when there is none; setItems resets it and
     * PlanItemClickListener moves it.
     */
    public int selectedIndex;
    /**
     * Only its activity's view model is used here, to report which product is selected.
     */
    public EsimPurchaseCallback selectedCallback;
    /**
     * Receives the product id when the user asks to check out a plan.
     */
    public EsimPurchaseCallback checkoutCallback;

    public final void setItems(List list) {
        // The diff is computed against the old list before this.items is replaced, because
        // ListDiffCallback needs both lists. The updates are dispatched only at the end, once
        // items and selectedIndex already hold the new state that the rebinds read.
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new ListDiffCallback(4, this.items, list));
        this.items = list;
        this.selectedIndex = -1;
        int index = 0;
        // Stops at the first plan flagged bestValue; for flags [false, true, true] selectedIndex
        // becomes 1.
        while (true) {
            if (index >= list.size()) {
                break;
            } else if (((PlanItem) list.get(index)).bestValue) {
                this.selectedIndex = index;
                break;
            } else {
                index++;
            }
        }
        // With no best-value plan the first card is selected. An empty list keeps -1, so nothing
        // is reported and no card is selected.
        if (this.selectedIndex == -1 && !list.isEmpty()) {
            this.selectedIndex = 0;
        }
        int selected = this.selectedIndex;
        if (selected != -1) {
            EsimPurchaseCallback esimPurchaseCallback = this.selectedCallback;
            if (esimPurchaseCallback != null) {
                // The view model looks this id up in its own filtered list and sets the selected
                // plan from the match, or null if the id is not there.
                esimPurchaseCallback.activity.viewModel.selectProduct(((PlanItem) list.get(selected)).id);
            }
        }
        diffResult.dispatchUpdatesTo(this);
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    /**
     * Full bind: fills every field of the card from the PlanItem at this position, then applies
     * the selected state and new click listeners. Cards are recycled, so each branch sets
     * visibility both ways instead of only showing views.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        boolean selected;
        PlanViewHolder planViewHolder = (PlanViewHolder) viewHolder;
        PlanItem planItem = (PlanItem) this.items.get(position);
        // The badge and its helper view are shown together, and only for best-value plans.
        if (planItem.bestValue) {
            planViewHolder.bestValueBadge.setVisibility(View.VISIBLE);
            planViewHolder.helperView.setVisibility(View.VISIBLE);
        } else {
            planViewHolder.bestValueBadge.setVisibility(View.GONE);
            planViewHolder.helperView.setVisibility(View.GONE);
        }
        String currency = planItem.currency;
        // Currencies containing "US" show the symbol view and the default-currency resource in
        // parentheses. Any other currency hides the symbol and is appended with a leading space,
        // so "EUR" becomes " EUR" and null gives an empty unit.
        if (currency != null && currency.contains("US")) {
            planViewHolder.currencySymbol.setVisibility(View.VISIBLE);
            TextView textView = planViewHolder.currencyUnit;
            textView.setText("(" + planViewHolder.cardView.getContext().getString(R.string.esim_price_default_currency) + ")");
        } else {
            planViewHolder.currencySymbol.setVisibility(View.GONE);
            TextView textView2 = planViewHolder.currencyUnit;
            textView2.setText(currency == null ? "" : " ".concat(currency));
        }
        // days is compared as a string. Exactly "1" takes the singular unit; anything else, such
        // as "7", becomes "7 " followed by the plural unit.
        String string = "1".equals(planItem.days) ? planViewHolder.cardView.getContext().getString(R.string.esim_day_unit_singular) : planViewHolder.cardView.getContext().getString(R.string.esim_day_unit);
        TextView textView3 = planViewHolder.totalDays;
        textView3.setText(planItem.days + " " + string);
        planViewHolder.priceText.setText(planItem.price);
        // Ordinal 0 shows the description row with data-cap details. Ordinal 1 hides that row and
        // shows only the formatted data amount. Any other type leaves these views as they were
        // last bound.
        int ordinal = planItem.type.ordinal();
        if (ordinal != 0) {
            if (ordinal == 1) {
                planViewHolder.descContainer.setVisibility(View.GONE);
                planViewHolder.descText.setVisibility(View.GONE);
                planViewHolder.descIcon.setVisibility(View.GONE);
                planViewHolder.divider.setVisibility(View.GONE);
                planViewHolder.totalData.setText(planItem.formattedData());
            }
        } else {
            planViewHolder.descContainer.setVisibility(View.VISIBLE);
            planViewHolder.descText.setVisibility(View.VISIBLE);
            planViewHolder.descIcon.setVisibility(View.VISIBLE);
            planViewHolder.divider.setVisibility(View.VISIBLE);
            String dataCap = planItem.dataCap;
            // A real cap puts the formatted data in totalData and fills the description with both
            // the cap and the formatted data. A null, empty or "unlimited" cap shows the unlimited
            // label and the other unlimited description resource.
            if (dataCap != null && !dataCap.isEmpty() && !"unlimited".equals(planItem.dataCap)) {
                planViewHolder.totalData.setText(planItem.formattedData());
                planViewHolder.descText.setText(planViewHolder.cardView.getContext().getString(R.string.esim_data_detail_forth_desc_daypass_unlimited_fup, planItem.dataCap, planItem.formattedData()));
            } else {
                planViewHolder.totalData.setText(planViewHolder.cardView.getContext().getString(R.string.esim_data_unlimited));
                planViewHolder.descText.setText(planViewHolder.cardView.getContext().getString(R.string.esim_data_detail_forth_desc_daypass_unlimited_no_fup));
            }
        }
        // Selection is read from selectedIndex at bind time, so a rebind after setItems or a tap
        // shows the current choice.
        if (position == this.selectedIndex) {
            selected = true;
        } else {
            selected = false;
        }
        FrameLayout frameLayout = planViewHolder.cardView;
        frameLayout.setSelected(selected);
        planViewHolder.applySelection(selected);
        // New listeners are attached on every bind. They read the holder's position when the click
        // happens, so they stay correct after the item moves. Kind 0 handles the card tap and kind
        // 1 the checkout arrow.
        frameLayout.setOnClickListener(new PlanItemClickListener(this, planViewHolder, 0));
        planViewHolder.goCheckoutIcon.setOnClickListener(new PlanItemClickListener(this, planViewHolder, 1));
    }

    /**
     * Inflates one card and looks up each required child view in turn. id always holds the id of
     * the lookup that just ran, so the first missing view ends the chain and its resource name
     * goes into the NullPointerException. The card's ConstraintLayout is only checked for
     * presence. The root view must be a FrameLayout because it is cast to one.
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = com.google.android.gms.internal.ads.a_2.i(viewGroup, R.layout.list_view_data_plan_purchase_items, viewGroup, false);
        int id = R.id.data_plan_purchase_best_value;
        TextView textView = (TextView) CommonUtils.findViewByIdRecursive(id, view);
        if (textView != null) {
            id = R.id.data_plan_purchase_card;
            if (((ConstraintLayout) CommonUtils.findViewByIdRecursive(id, view)) != null) {
                id = R.id.data_plan_purchase_desc;
                TextView textView2 = (TextView) CommonUtils.findViewByIdRecursive(id, view);
                if (textView2 != null) {
                    id = R.id.data_plan_purchase_desc_container;
                    LinearLayout linearLayout = (LinearLayout) CommonUtils.findViewByIdRecursive(id, view);
                    if (linearLayout != null) {
                        id = R.id.data_plan_purchase_desc_icon;
                        ImageView imageView = (ImageView) CommonUtils.findViewByIdRecursive(id, view);
                        if (imageView != null) {
                            id = R.id.data_plan_purchase_divider;
                            View dividerView = CommonUtils.findViewByIdRecursive(id, view);
                            if (dividerView != null) {
                                id = R.id.data_plan_purchase_go_to_check_out;
                                ImageView imageView2 = (ImageView) CommonUtils.findViewByIdRecursive(id, view);
                                if (imageView2 != null) {
                                    id = R.id.data_plan_purchase_helper;
                                    View helperView = CommonUtils.findViewByIdRecursive(id, view);
                                    if (helperView != null) {
                                        id = R.id.data_plan_purchase_total_data;
                                        TextView textView3 = (TextView) CommonUtils.findViewByIdRecursive(id, view);
                                        if (textView3 != null) {
                                            id = R.id.data_plan_purchase_total_days;
                                            TextView textView4 = (TextView) CommonUtils.findViewByIdRecursive(id, view);
                                            if (textView4 != null) {
                                                id = R.id.esim_data_plan_purchase_money;
                                                TextView textView5 = (TextView) CommonUtils.findViewByIdRecursive(id, view);
                                                if (textView5 != null) {
                                                    id = R.id.esim_data_plan_purchase_symbol;
                                                    TextView textView6 = (TextView) CommonUtils.findViewByIdRecursive(id, view);
                                                    if (textView6 != null) {
                                                        id = R.id.esim_data_plan_purchase_unit;
                                                        TextView textView7 = (TextView) CommonUtils.findViewByIdRecursive(id, view);
                                                        if (textView7 != null) {
                                                            // The fields are assigned after construction, and
                                                            // applySelection and onBindViewHolder read all of
                                                            // them, so the holder is usable only once every
                                                            // assignment here has run.
                                                            PlanViewHolder planViewHolder = new PlanViewHolder(view);
                                                            planViewHolder.cardView = (FrameLayout) view;
                                                            planViewHolder.bestValueBadge = textView;
                                                            planViewHolder.totalData = textView3;
                                                            planViewHolder.totalDays = textView4;
                                                            planViewHolder.goCheckoutIcon = imageView2;
                                                            planViewHolder.priceText = textView5;
                                                            planViewHolder.currencySymbol = textView6;
                                                            planViewHolder.currencyUnit = textView7;
                                                            planViewHolder.descText = textView2;
                                                            planViewHolder.divider = dividerView;
                                                            planViewHolder.descContainer = linearLayout;
                                                            planViewHolder.descIcon = imageView;
                                                            planViewHolder.helperView = helperView;
                                                            return planViewHolder;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Partial bind: when the payloads include SELECTION_PAYLOAD, only the card's selected state is
     * refreshed and its texts stay as they are. Otherwise the base implementation runs the full
     * bind.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position, List list) {
        boolean selected;
        PlanViewHolder planViewHolder = (PlanViewHolder) viewHolder;
        if (list.isEmpty() || !list.contains(SELECTION_PAYLOAD)) {
            super.onBindViewHolder(planViewHolder, position, list);
            return;
        }
        if (position == this.selectedIndex) {
            selected = true;
        } else {
            selected = false;
        }
        planViewHolder.cardView.setSelected(selected);
        planViewHolder.applySelection(selected);
    }
}
