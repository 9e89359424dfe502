/*
 * Shows each plan option as a card in a RecyclerView list of PlanSelection items, with item
 * differences judged by the shared ChannelDiffCallback. onCreateViewHolder looks up the card's
 * required child views and wraps them in a CheckInDialogBinding held by a PlanViewHolder, throwing
 * a NullPointerException that names the first one not found. onBindViewHolder fills name, cost,
 * description, selection look and optional until date from the item and routes taps, with the
 * tapped plan, to the ResponseConsumer passed at construction.
 */
package app.alverel;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.bindings.CheckInDialogBinding;
import app.channels.ui.ChannelDiffCallback;
import app.diagnostics.DateUtils2;
import app.feature.FeatureUtils;
import app.finance.Datapoint;
import app.handlers.ResponseConsumer;
import app.ui.ActionClickListener;
import app.support2.CommonUtils;

import com.pelrenor.app.R;
import com.pelrenor.app.models.UserInfo;

import java.text.NumberFormat;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

public final class PlanAdapter extends ListAdapter {
    /**
     * Formats the until date with an English abbreviated month, an unpadded day and a four-digit
     * year, whatever the device locale.
     */
    public static final DateTimeFormatter DATE_FORMAT = DateTimeFormatter.ofPattern("MMM d, yyyy", Locale.US);
    public static final ChannelDiffCallback DIFF_CALLBACK = new ChannelDiffCallback(6);
    public final ResponseConsumer planClickListener;

    public PlanAdapter(ResponseConsumer consumer) {
        super(DIFF_CALLBACK);
        this.planClickListener = consumer;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        PlanViewHolder holder = (PlanViewHolder) viewHolder;
        PlanSelection planSelection = (PlanSelection) getItem(position);
        int viewType = PlanViewHolder.VIEW_TYPE_PLAN;
        Datapoint plan = planSelection.plan;
        LocalDate until = planSelection.until;
        boolean selected = planSelection.selected;
        // The display name is computed once from the plan key and reused in the description text.
        String planName = DateUtils2.formatPlanName(holder.itemView.getContext(), plan.key);
        CheckInDialogBinding binding = holder.binding;
        TextView name = (TextView) binding.planName;
        TextView planUntil = (TextView) binding.planUntil;
        name.setText(planName);
        TextView planCost = (TextView) binding.planCost;
        Context context = holder.itemView.getContext();
        double value = plan.value;
        // Free-plan users see points: the FeatureUtils.toRoundedCents result formatted with US
        // grouping, so 1500 shows as "1,500"; others see dollars with two decimals, so 4.5 becomes
        // "$4.50 (USD)". Either string fills the plan cost template.
        planCost.setText(context.getString(R.string.secure_my_channels_plan_cost, UserInfo.instance.isFreePlan() ? holder.itemView.getContext().getString(R.string.welcome_channels_item_points, NumberFormat.getIntegerInstance(Locale.US).format(FeatureUtils.toRoundedCents(value))) : String.format(Locale.US, "$%.2f (USD)", Double.valueOf(value))));
        ((TextView) binding.planDescription).setText(holder.itemView.getContext().getString(R.string.secure_my_channels_plan_description, planName));
        ((ConstraintLayout) binding.planCard).setBackgroundResource(selected ? R.drawable.bg_secure_my_channels_plan_selected : R.drawable.bg_secure_my_channels_plan);
        ((ImageView) binding.planRadio).setImageResource(selected ? R.drawable.bg_secure_my_channels_radio_on : R.drawable.bg_secure_my_channels_radio_off);
        // A null date hides the line and leaves no gap.
        if (until != null) {
            planUntil.setVisibility(View.VISIBLE);
            planUntil.setText(holder.itemView.getContext().getString(R.string.secure_my_channels_plan_until, DATE_FORMAT.format(until)));
        } else {
            planUntil.setVisibility(View.GONE);
        }
        // A new listener is attached on every bind so a recycled card reports the plan of its
        // current item, not one bound earlier.
        holder.itemView.setOnClickListener(new ActionClickListener(19, this.planClickListener, plan));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = com.google.android.gms.internal.ads.a_2.i(viewGroup, R.layout.list_item_secure_plan_card, viewGroup, false);
        ConstraintLayout layout = (ConstraintLayout) view;
        // missingId always holds the ID of the view looked up next, so a null lookup names that
        // view; a found cost view with an absent description view reports the description ID.
        int missingId = R.id.secure_my_channels_plan_cost;
        TextView costView = (TextView) CommonUtils.findViewByIdRecursive(R.id.secure_my_channels_plan_cost, view);
        if (costView != null) {
            missingId = R.id.secure_my_channels_plan_description;
            TextView descriptionView = (TextView) CommonUtils.findViewByIdRecursive(R.id.secure_my_channels_plan_description, view);
            if (descriptionView != null) {
                missingId = R.id.secure_my_channels_plan_duration;
                TextView durationView = (TextView) CommonUtils.findViewByIdRecursive(R.id.secure_my_channels_plan_duration, view);
                if (durationView != null) {
                    missingId = R.id.secure_my_channels_plan_heading;
                    // The heading view is only checked for presence and is not passed to the
                    // binding.
                    if ((LinearLayout) CommonUtils.findViewByIdRecursive(R.id.secure_my_channels_plan_heading, view) != null) {
                        missingId = R.id.secure_my_channels_plan_radio;
                        ImageView radioView = (ImageView) CommonUtils.findViewByIdRecursive(R.id.secure_my_channels_plan_radio, view);
                        if (radioView != null) {
                            missingId = R.id.secure_my_channels_plan_until;
                            TextView untilView = (TextView) CommonUtils.findViewByIdRecursive(R.id.secure_my_channels_plan_until, view);
                            if (untilView != null) {
                                CheckInDialogBinding binding = new CheckInDialogBinding(layout, layout, costView, descriptionView, durationView, radioView, untilView, 5);
                                return new PlanViewHolder(binding);
                            }
                        }
                    }
                }
            }
        }
        // getResourceName gives the full package:type/entry name of the ID for the exception
        // message.
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
        throw new NullPointerException(message);
    }
}
