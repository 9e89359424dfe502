/*
 * Binds a list of ScheduleDraft items into row cards, each showing a status badge, a usage bar, a
 * bottom action button, a day-pass note, a time line, a flag and a name. RecyclerView calls
 * onCreateViewHolder to inflate a row and cache its views in a DataSubViewHolder, then calls
 * onBindViewHolder to fill those views from items. Each item's author field is its status, and it
 * drives almost every choice made during a bind. Clicks leave through the three
 * EsimManagementObserver fields: the whole card goes to detailListener, install and retry go to
 * installListener, and renew, buy again and repurchase go to renewListener. updateStatus changes
 * one row's status in place, and onViewRecycled stops a row's running spinner.
 */
package app.esim;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.datastore.preferences.protobuf.n1_2;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.pelrenor.app.R;

import app.ui.ActionClickListener;
import app.schedule.model.ScheduleDraft;
import app.display.FlagDisplay;
import app.display.SpinnerDrawable;
import modelasset.ChannelLimits;
import products.ProductStatus;
import products.ProductType;
import textutil.Strings;

import java.util.ArrayList;
import java.util.List;

public final class DataSubAdapter extends RecyclerView.Adapter {
    /**
     * Row data read at bind time. It is public, and only updateStatus notifies the adapter, so a
     * caller that replaces or edits the list must call a RecyclerView notify method itself before
     * rows redraw.
     */
    public List<ScheduleDraft> items = new ArrayList<>();
    public final EsimManagementObserver detailListener;
    public final EsimManagementObserver installListener;
    public final EsimManagementObserver renewListener;
    /**
     * Text colours of the remaining-data label as inflated, captured once in onCreateViewHolder.
     * Binds for rows that are neither active nor installed restore these colours, because a
     * recycled row may still hold the fixed highlight colour from an earlier bind.
     */
    private ColorStateList defaultRemainColors;

    public DataSubAdapter(
            EsimManagementObserver detailListener,
            EsimManagementObserver installListener,
            EsimManagementObserver renewListener
    ) {
        this.detailListener = detailListener;
        this.installListener = installListener;
        this.renewListener = renewListener;
    }

    /**
     * Finds the first item whose text equals the given text, sets its status and redraws only that
     * row. For example, a match at index 3 calls notifyItemChanged(3) and stops searching. No
     * match changes nothing. Each item's text must be non-null, since equals is called on it.
     */
    public final void updateStatus(String text, ProductStatus productStatus) {
        for (int index = 0; index < this.items.size(); index++) {
            if (this.items.get(index).text.equals(text)) {
                this.items.get(index).author = productStatus;
                notifyItemChanged(index);
                return;
            }
        }
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int currentTextResId;
        int colorResId;
        int bgResId;
        int circleResId;
        DataSubViewHolder dataSubViewHolder = (DataSubViewHolder) holder;
        ScheduleDraft scheduleDraft = this.items.get(position);
        ImageView imageView = dataSubViewHolder.icon;
        TextView txtName = dataSubViewHolder.flagName;
        View rootLayout = dataSubViewHolder.rootLayout;
        ProductStatus status = scheduleDraft.author;
        TextView statusText = dataSubViewHolder.statusText;
        // The status's ordinal picks one of four badge styles (green, orange, or grey with its own
        // label). Where several ordinals share a style, an equality check picks the label: active
        // vs installed, throttled vs pending. An ordinal outside the listed cases leaves all four
        // ids at -1, so the badge keeps whatever the recycled row last showed.
        switch (status.ordinal()) {
            case 0:
            case 7:
                currentTextResId = scheduleDraft.author.equals(ProductStatus.ACTIVE) ? R.string.esim_data_sub_status_active : R.string.esim_data_sub_status_installed;
                bgResId = R.drawable.bg_r12_fill_green_mint_border_d9f9e6_1;
                circleResId = R.drawable.bg_data_sub_status_active_circle;
                colorResId = R.color.green_dark;
                break;
            case 1:
            case 5:
            case 6:
            case 8:
                currentTextResId = scheduleDraft.author.equals(ProductStatus.THROTTLED) ? R.string.esim_data_sub_status_throttled : R.string.esim_data_sub_status_pending;
                bgResId = R.drawable.bg_data_sub_status_pending;
                circleResId = R.drawable.bg_data_sub_status_pending_circle;
                colorResId = R.color.orange_carrot;
                break;
            case 2:
                currentTextResId = R.string.esim_data_sub_status_used;
                bgResId = R.drawable.bg_data_sub_status_used_expired_refunded;
                circleResId = R.drawable.bg_data_sub_status_used_expired_circle;
                colorResId = R.color.gray_cool;
                break;
            case 3:
                currentTextResId = R.string.esim_data_sub_status_expired;
                bgResId = R.drawable.bg_data_sub_status_used_expired_refunded;
                circleResId = R.drawable.bg_data_sub_status_used_expired_circle;
                colorResId = R.color.gray_cool;
                break;
            case 4:
                currentTextResId = R.string.esim_data_sub_status_refunded;
                bgResId = R.drawable.bg_data_sub_status_used_expired_refunded;
                circleResId = R.drawable.bg_data_sub_status_used_expired_circle;
                colorResId = R.color.gray_cool;
                break;
            default:
                currentTextResId = -1;
                colorResId = -1;
                bgResId = -1;
                circleResId = -1;
                break;
        }
        if (bgResId != -1) {
            dataSubViewHolder.statusBackground.setBackgroundResource(bgResId);
        }
        if (circleResId != -1) {
            dataSubViewHolder.statusCircle.setBackgroundResource(circleResId);
        }
        if (currentTextResId != -1) {
            statusText.setText(currentTextResId);
        }
        if (colorResId != -1) {
            statusText.setTextColor(statusText.getContext().getColor(colorResId));
        }
        TextView remainText = dataSubViewHolder.remainText;
        LinearProgressIndicator progressIndicator = dataSubViewHolder.processBar;
        View processbarSection = dataSubViewHolder.processSection;
        // Day passes without a usage cap have no progress to show
        if (scheduleDraft.location == ProductType.DAYPASS
                && (scheduleDraft.note == null || scheduleDraft.note.isEmpty() || "unlimited".equals(scheduleDraft.note))) {
            processbarSection.setVisibility(View.GONE);
        } else {
            // Rows waiting to install, installing, or failed to install have no usage yet, so the
            // bar section is hidden for them.
            if (scheduleDraft.author == ProductStatus.PENDING || scheduleDraft.author == ProductStatus.INSTALLING || scheduleDraft.author == ProductStatus.INSTALL_FAILED) {
                processbarSection.setVisibility(View.GONE);
            } else {
                processbarSection.setVisibility(View.VISIBLE);
                // Only active rows get the active bar colour; every other row that shows the bar,
                // including installed and used rows, gets the used colour.
                int progressColorRes = scheduleDraft.author == ProductStatus.ACTIVE ? R.color.esim_management_active_process_bar_color : R.color.esim_management_used_process_bar_color;
                progressIndicator.setIndicatorColor(progressIndicator.getContext().getColor(progressColorRes));
                double latitude = scheduleDraft.latitude;
                double longitude = scheduleDraft.longitude;
                // Progress runs on a 0–1000 scale, which gives finer steps than whole percent.
                // latitude is the amount and longitude the total shown in the label. For example,
                // 250 of 1000 gives 0.25 and progress 250, while 1500 of 1000 clamps to 1.0 and
                // gives 1000. A total of 0 or less gives 0 rather than dividing by it.
                progressIndicator.setMax(1000);
                double percent = longitude <= 0.0d ? 0.0d : latitude / longitude;
                progressIndicator.setProgress((int) Math.round(Math.max(0.0d, Math.min(1.0d, percent)) * 1000.0d));
                if (scheduleDraft.author == ProductStatus.ACTIVE || scheduleDraft.author == ProductStatus.INSTALLED) {
                    remainText.setTextColor(Color.parseColor("#a593d6"));
                } else if (this.defaultRemainColors != null) {
                    remainText.setTextColor(this.defaultRemainColors);
                }
                // The label reads amount, a slash, total, a space, then the unit label.
                // ChannelLimits formats the two numbers.
                remainText.setText(ChannelLimits.formatAmount(scheduleDraft.latitude) + "/" + ChannelLimits.formatTotal(scheduleDraft.longitude) + " " + scheduleDraft.label);
            }
        }
        View failedText = dataSubViewHolder.installFailedText;
        View actionLayout = dataSubViewHolder.bottomAction;
        TextView actionText = dataSubViewHolder.bottomText;
        View button = dataSubViewHolder.pendingButton;
        ImageView actionIcon = dataSubViewHolder.bottomIcon;
        // A recycled row may come from an installing item whose spinner is still animating. The
        // spinner is stopped here unless this item is itself installing.
        if (scheduleDraft.author != ProductStatus.INSTALLING && dataSubViewHolder.progressDrawable != null) {
            dataSubViewHolder.progressDrawable.stop();
        }
        // The status's ordinal picks the bottom action: install, renew or buy again, repurchase,
        // an installing spinner, or retry with the failure note. Ordinals not listed hide the
        // whole action area. Each shown case sets the failure note, button background, text, text
        // size and click handler afresh, because the row may last have been bound to a different
        // status.
        switch (scheduleDraft.author.ordinal()) {
            case 1:
                actionLayout.setVisibility(View.VISIBLE);
                failedText.setVisibility(View.GONE);
                button.setBackgroundResource(R.drawable.bg_data_usage_btn);
                actionIcon.setVisibility(View.VISIBLE);
                actionIcon.setImageResource(R.drawable.ic_data_sub_install);
                DataSubViewHolder.setIconSizeDp(actionIcon, 16);
                actionText.setText(R.string.esim_data_sub_install);
                actionText.setTextSize(15.0f);
                button.setClickable(true);
                // Install (mode 0) and retry (mode 1) both end in the same installListener request
                // for this item.
                button.setOnClickListener(new InstallClickListener(this.installListener, scheduleDraft, 0));
                break;
            case 2:
            case 3:
                actionLayout.setVisibility(View.VISIBLE);
                failedText.setVisibility(View.GONE);
                button.setBackgroundResource(R.drawable.bg_data_usage_btn);
                // sent decides between a renew action with its icon and a buy-again action with
                // the icon hidden. Both go through the same renewListener call.
                if (scheduleDraft.sent) {
                    actionIcon.setVisibility(View.VISIBLE);
                    actionIcon.setImageResource(R.drawable.ic_data_sub_renew);
                    DataSubViewHolder.setIconSizeDp(actionIcon, 18);
                    actionText.setText(R.string.esim_data_sub_renew);
                } else {
                    actionIcon.setVisibility(View.GONE);
                    actionText.setText(R.string.esim_data_sub_buy_again);
                }
                actionText.setTextSize(15.0f);
                button.setClickable(true);
                button.setOnClickListener(new RenewClickListener(this.renewListener, scheduleDraft, 0));
                break;
            case 4:
                actionLayout.setVisibility(View.VISIBLE);
                failedText.setVisibility(View.GONE);
                button.setBackgroundResource(R.drawable.bg_data_usage_btn);
                actionIcon.setVisibility(View.VISIBLE);
                actionIcon.setImageResource(R.drawable.ic_data_sub_renew);
                DataSubViewHolder.setIconSizeDp(actionIcon, 18);
                actionText.setText(R.string.esim_data_sub_repurchase);
                actionText.setTextSize(15.0f);
                button.setClickable(true);
                // Mode 1 marks the repurchase path; RenewClickListener gives both modes the same
                // call.
                button.setOnClickListener(new RenewClickListener(this.renewListener, scheduleDraft, 1));
                break;
            case 5:
                actionLayout.setVisibility(View.VISIBLE);
                failedText.setVisibility(View.GONE);
                button.setBackgroundResource(R.drawable.bg_data_usage_btn);
                actionIcon.setVisibility(View.VISIBLE);
                DataSubViewHolder.setIconSizeDp(actionIcon, 16);
                // The spinner is built once per holder and reused on later binds, so repeated
                // binds of an installing row do not create new drawables.
                if (dataSubViewHolder.progressDrawable == null) {
                    // White spinner arc shown while the install runs
                    dataSubViewHolder.progressDrawable = new SpinnerDrawable();
                    dataSubViewHolder.progressDrawable.paint.setColor(Color.WHITE);
                    dataSubViewHolder.progressDrawable.invalidateSelf();
                    // Math.min caps the sweep just below a full circle; here it yields 300
                    // degrees.
                    dataSubViewHolder.progressDrawable.sweepAngle = Math.min(300.0f, 359.9f);
                    dataSubViewHolder.progressDrawable.invalidateSelf();
                    dataSubViewHolder.progressDrawable.strokeWidth = 6.0f;
                    dataSubViewHolder.progressDrawable.paint.setStrokeWidth(6.0f);
                    dataSubViewHolder.progressDrawable.updateArcBounds(dataSubViewHolder.progressDrawable.getBounds());
                    dataSubViewHolder.progressDrawable.invalidateSelf();
                }
                // The spinner is swapped in only when the icon shows something else, such as a
                // renew icon left by an earlier bind.
                if (actionIcon.getDrawable() != dataSubViewHolder.progressDrawable) {
                    actionIcon.setImageDrawable(dataSubViewHolder.progressDrawable);
                }
                dataSubViewHolder.progressDrawable.start();
                actionText.setText(R.string.esim_data_sub_installing);
                actionText.setTextSize(18.0f);
                // While installing, the button takes no clicks and its listener is cleared, so a
                // tap cannot start a second install.
                button.setClickable(false);
                button.setOnClickListener(null);
                break;
            case 6:
                actionLayout.setVisibility(View.VISIBLE);
                // Retry is the only case that shows the failure text and uses the failed-button
                // background.
                failedText.setVisibility(View.VISIBLE);
                button.setBackgroundResource(R.drawable.bg_data_usage_failed_btn);
                actionIcon.setVisibility(View.VISIBLE);
                actionIcon.setImageResource(R.drawable.ic_data_sub_renew);
                DataSubViewHolder.setIconSizeDp(actionIcon, 22);
                actionText.setText(R.string.esim_data_sub_install_retry);
                actionText.setTextSize(18.0f);
                button.setClickable(true);
                button.setOnClickListener(new InstallClickListener(this.installListener, scheduleDraft, 1));
                break;
            default:
                actionLayout.setVisibility(View.GONE);
                break;
        }
        View unlimitedLabel = dataSubViewHolder.unlimitedLabel;
        TextView unlimitedDesc = dataSubViewHolder.unlimitedDesc;
        // The day-pass note depends on the product type. A null type hides it, ordinal 0 shows it,
        // ordinal 1 hides it, and other ordinals leave both views as they were.
        if (scheduleDraft.location == null) {
            unlimitedDesc.setVisibility(View.GONE);
            unlimitedLabel.setVisibility(View.GONE);
        } else {
            int typeOrdinal = scheduleDraft.location.ordinal();
            if (typeOrdinal != 0) {
                if (typeOrdinal == 1) {
                    unlimitedDesc.setVisibility(View.GONE);
                    unlimitedLabel.setVisibility(View.GONE);
                }
            } else {
                unlimitedDesc.setVisibility(View.VISIBLE);
                unlimitedLabel.setVisibility(View.VISIBLE);
                // An empty, missing or "unlimited" note means no usage cap, so the no-cap text is
                // used. Otherwise the note and the formatted limit fill the capped template.
                if (scheduleDraft.note == null || scheduleDraft.note.isEmpty() || "unlimited".equals(scheduleDraft.note)) {
                    unlimitedDesc.setText(rootLayout.getContext().getString(R.string.esim_data_detail_forth_desc_daypass_unlimited_no_fup));
                } else {
                    // The limit text is the formatted total followed directly by the unit label,
                    // with no space between them.
                    String limitText = ChannelLimits.formatAmount(scheduleDraft.longitude) + scheduleDraft.label;
                    String fullText = rootLayout.getContext().getString(R.string.esim_data_detail_forth_desc_daypass_unlimited_fup, scheduleDraft.note, limitText);
                    SpannableString spannableString = new SpannableString(fullText);
                    // Bolds the limit text only if the formatted string contains it; a translation
                    // that drops it shows unstyled.
                    int boldStart = fullText.indexOf(limitText);
                    if (boldStart >= 0) {
                        // The span covers the first occurrence only. For example, limit text of
                        // length 4 found at index 20 bolds indices 20 through 23, with end 24
                        // exclusive.
                        spannableString.setSpan(new StyleSpan(Typeface.BOLD), boldStart, limitText.length() + boldStart, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    unlimitedDesc.setText(spannableString);
                }
            }
        }
        // Tapping anywhere on the card sends this item to detailListener through
        // ActionClickListener with the code 23.
        rootLayout.setOnClickListener(new ActionClickListener(23, this.detailListener, scheduleDraft));
        TextView timeText = dataSubViewHolder.time;
        Context context = imageView.getContext();
        ProductStatus timeStatus = scheduleDraft.author;
        // The prefix is one text for expired or used rows, another for pending, install failed,
        // installed or installing rows, and the active text for every other status. The sender
        // follows the prefix, or "-" when the sender is null.
        StringBuilder timeBuilder = Strings.builderOf((timeStatus == ProductStatus.EXPIRED || timeStatus == ProductStatus.USED) ? context.getString(R.string.esim_data_sub_time_desc_used_expired) : (timeStatus == ProductStatus.PENDING || timeStatus == ProductStatus.INSTALL_FAILED || timeStatus == ProductStatus.INSTALLED || timeStatus == ProductStatus.INSTALLING) ? context.getString(R.string.esim_data_sub_time_desc_pending) : context.getString(R.string.esim_data_sub_time_desc_active));
        String text = scheduleDraft.sender;
        timeBuilder.append(text == null ? "-" : text);
        timeText.setText(timeBuilder.toString());
        // The flag image comes from the item's status and type fields, and the name passes through
        // n1_2.h before display.
        FlagDisplay.loadEsimFlag(scheduleDraft.status, imageView, scheduleDraft.type);
        txtName.setText(n1_2.h(scheduleDraft.name));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Builds a holder from the inflated row layout; the holder's constructor throws if any
        // required view is absent.
        DataSubViewHolder dataSubViewHolder = new DataSubViewHolder(com.google.android.gms.internal.ads.a_2.i(viewGroup, R.layout.list_view_data_sub_items, viewGroup, false));
        // Only the first holder's colours are kept. Every row comes from the same layout, so later
        // holders would give the same colours.
        if (this.defaultRemainColors == null) {
            this.defaultRemainColors = dataSubViewHolder.remainText.getTextColors();
        }
        return dataSubViewHolder;
    }

    @Override
    public final void onViewRecycled(RecyclerView.ViewHolder holder) {
        // Stops the spinner when a row is recycled, so an installing row that has left the screen
        // does not keep animating.
        DataSubViewHolder dataSubViewHolder = (DataSubViewHolder) holder;
        if (dataSubViewHolder.progressDrawable != null) {
            dataSubViewHolder.progressDrawable.stop();
        }
    }
}
