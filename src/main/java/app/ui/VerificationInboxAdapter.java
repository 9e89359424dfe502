/*
 * Shows verification messages grouped by sender number, one RecyclerView item per group.
 * buildGroups reads messagesByNumber and the per-number maps, turns each non-empty group into a
 * ListItemState holding the number, the formatted display name, the visible messages and the
 * expand flags, and then calls notifyDataSetChanged. onBindViewHolder rebuilds each group's child
 * views from that state: a header with a view-more chip, one row per visible message with a
 * relative date, and an optional footer. ToggleClickListener objects, each built from the adapter
 * and a group state, handle the chip and footer taps.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.AppUtils;
import app.callbacks.PhoneNumberUtils;
import app.sorting.SortComparator;

import com.pelrenor.app.R;
import com.pelrenor.app.models.ChatMessage;
import com.pelrenor.app.views.VerificationCodeInboxActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/** Collapsible verification rows with per-group pagination. */
public final class VerificationInboxAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** Newest first (created time, then message id); null messages last. */
    public static final SortComparator MESSAGE_COMPARATOR = new SortComparator(21);

    public final ArrayList<ListItemState> groups = new ArrayList<>();
    /**
     * Insertion-ordered, so groups appear in the order numbers were first put in. Each list is
     * read in its stored order, and its first message names the group.
     */
    public final LinkedHashMap<String, List<ChatMessage>> messagesByNumber = new LinkedHashMap<>();
    public final VerificationCodeInboxActivity activity;
    /** Visible rows per number; defaults to one. */
    public final LinkedHashMap<String, Integer> visibleCounts = new LinkedHashMap<>();
    /** Group expanded states. */
    public final LinkedHashMap<String, Boolean> expandedGroups = new LinkedHashMap<>();
    /** Group footer visibility states. */
    public final LinkedHashMap<String, Boolean> footerVisible = new LinkedHashMap<>();

    public VerificationInboxAdapter(VerificationCodeInboxActivity activity) {
        this.activity = activity;
    }

    public void buildGroups() {
        // groups is rebuilt from scratch on each call, so changes to the maps show only after
        // buildGroups runs again.
        groups.clear();

        for (Map.Entry<String, List<ChatMessage>> entry : messagesByNumber.entrySet()) {
            String number = entry.getKey();
            List<ChatMessage> messages = entry.getValue();
            if (messages == null || messages.isEmpty()) continue;

            ChatMessage first = messages.get(0);
            // The display name falls back from accountId to recipient to address, and to an empty
            // string when all of them are null or empty.
            String displayName = first.accountId != null && !first.accountId.isEmpty()
                    ? first.accountId
                    : first.recipient;
            if (displayName == null || displayName.isEmpty()) {
                displayName = first.address != null ? first.address : "";
            }
            String secondInfo = PhoneNumberUtils.formatNumber(displayName);

            int total = messages.size();
            // visible is the stored count capped at total, with a default of 1; e.g. 3 messages
            // with no stored count show 1, and a stored 5 shows all 3.
            int visible = Math.min(
                    Math.min(total, visibleCounts.getOrDefault(number, 1)),
                    total);
            // selected records that every message is shown and picks the footer text; enabled,
            // meaning more than one message, is required before any footer is shown.
            boolean isExpanded = visible >= total;
            boolean canExpand = total > 1;
            boolean isExpandedGroup = expandedGroups.getOrDefault(number, false);
            boolean isFooterVisible = footerVisible.getOrDefault(number, false);

            ArrayList<ChatMessage> visibleMessages = new ArrayList<>();
            for (int i = 0; i < visible; i++) {
                visibleMessages.add(messages.get(i));
            }

            ListItemState state = new ListItemState();
            // ListItemState fields are reused here: title and subtitle both hold the number, value
            // holds the formatted name, and visible and expanded carry the expandedGroups and
            // footerVisible flags.
            state.title = number;
            state.subtitle = number;
            state.value = secondInfo;
            state.options = visibleMessages;
            state.selected = isExpanded;
            state.count = total;
            state.enabled = canExpand;
            state.visible = isExpandedGroup;
            state.expanded = isFooterVisible;
            groups.add(state);
        }

        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() { return groups.size(); }

    @Override
    public int getItemViewType(int position) { return 0; }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        ContactRowHolder contactRowHolder = new ContactRowHolder(
                inflater.inflate(R.layout.item_verify_inbox_group, parent, false));
        contactRowHolder.rowParent = contactRowHolder.itemView.findViewById(R.id.llGroupContainer);
        return contactRowHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only ContactRowHolder is created by this adapter, so this guard just returns for any
        // other holder.
        if (!(holder instanceof ContactRowHolder)) return;
        ContactRowHolder rowHolder = (ContactRowHolder) holder;

        ListItemState item = groups.get(position);

        LayoutInflater inflater = LayoutInflater.from(rowHolder.itemView.getContext());
        LinearLayout rowParent = rowHolder.rowParent;
        // Children are rebuilt on every bind because a recycled container may have held another
        // group with a different number of messages.
        rowParent.removeAllViews();

        // topDivider (Header)
        rowHolder.topDivider = inflater.inflate(R.layout.item_verify_inbox_header, rowParent, false);
        rowHolder.titleText = rowHolder.topDivider.findViewById(R.id.tvSource);
        rowHolder.subtitleText = rowHolder.topDivider.findViewById(R.id.tvNumber);
        rowHolder.chipBox = rowHolder.topDivider.findViewById(R.id.tvActionTop);
        rowHolder.chipText = rowHolder.topDivider.findViewById(R.id.tvActionTopText);
        rowHolder.avatar = rowHolder.topDivider.findViewById(R.id.ivActionTopIcon);

        // The header shows the number on top and the formatted display name below it.
        rowHolder.titleText.setText(item.subtitle);
        rowHolder.subtitleText.setText(item.value);

        // Set chip visibility and text
        if (item.count > 1) {
            rowHolder.chipBox.setVisibility(View.VISIBLE);
            if (item.visible) {
                rowHolder.chipText.setText(R.string.verification_inbox_collapse_all);
                rowHolder.avatar.setRotation(180);
            } else {
                rowHolder.chipText.setText(R.string.verification_inbox_view_more);
                rowHolder.avatar.setRotation(0);
            }
            rowHolder.chipBox.setOnClickListener(new ToggleClickListener(this, item));
        } else {
            rowHolder.chipBox.setVisibility(View.GONE);
        }

        rowParent.addView(rowHolder.topDivider);

        // Message rows
        for (ChatMessage msg : (java.util.List<ChatMessage>) item.options) {
            View messageView = inflater.inflate(R.layout.item_verify_inbox_message, rowParent, false);

            TextView tvBody = messageView.findViewById(R.id.tvBody);
            TextView tvDate = messageView.findViewById(R.id.tvDate);
            TextView tvTimeOnly = messageView.findViewById(R.id.tvTimeOnly);

            // Set message body
            tvBody.setText(msg == null ? "" : msg.payload);

            // Set date and time
            String dateText = "";
            String timeText = "";
            // Dates come from serverId; when it is null or empty, both date and time stay blank.
            if (msg != null && msg.serverId != null && !msg.serverId.isEmpty()) {
                try {
                    Date parsed = AppUtils.parseDateTime(msg.serverId, false);
                    if (parsed != null) {
                        // The parsed date passes through formatDateTime and parseDateTime with the
                        // true flag before it is compared.
                        parsed = AppUtils.parseDateTime(AppUtils.formatDateTime(parsed, true), true);
                        if (parsed != null) {
                            Date now = new Date();
                            Date startOfToday = AppUtils.getStartOfDay(now);
                            long diffTime = now.getTime() - startOfToday.getTime();
                            // elapsed reduces to startOfToday minus the message time: it is
                            // negative for a message after midnight today, and is truncated to
                            // whole days for older ones. Example: a message 30 hours before
                            // midnight gives 1 day and reaches the weekday branch, while one 5
                            // hours before midnight gives 0 days with a positive elapsed and is
                            // shown as yesterday.
                            long elapsed = now.getTime() - parsed.getTime() - diffTime;
                            long diffDays = TimeUnit.DAYS.convert(elapsed, TimeUnit.MILLISECONDS);
                            String formatted = AppUtils.formatTime(parsed);
                            timeText = formatted != null ? formatted : "";
                            if (diffDays == 0 && elapsed < 0) {
                                dateText = activity.getString(com.tapjoy.sdk.R.string.today);
                                timeText = timeText.toLowerCase();
                            } else if (diffDays < 1) {
                                dateText = activity.getString(com.tapjoy.sdk.R.string.yesterday);
                                timeText = timeText.toLowerCase();
                            } else if (diffDays < 6) {
                                Calendar cal = Calendar.getInstance();
                                cal.setTime(parsed);
                                switch (cal.get(Calendar.DAY_OF_WEEK)) {
                                    case Calendar.SUNDAY: dateText = activity.getString(R.string.sunday); break;
                                    case Calendar.MONDAY: dateText = activity.getString(R.string.monday); break;
                                    case Calendar.TUESDAY: dateText = activity.getString(R.string.tuesday); break;
                                    case Calendar.WEDNESDAY: dateText = activity.getString(R.string.wednesday); break;
                                    case Calendar.THURSDAY: dateText = activity.getString(R.string.thursday); break;
                                    case Calendar.FRIDAY: dateText = activity.getString(R.string.friday); break;
                                    case Calendar.SATURDAY: dateText = activity.getString(R.string.saturday); break;
                                }
                                timeText = timeText.toLowerCase();
                            } else {
                                dateText = AppUtils.formatDate(parsed, true);
                                timeText = timeText.toLowerCase();
                            }
                        }
                    }
                } catch (Exception ignored) {
                    // Any failure while parsing or formatting blanks both fields rather than
                    // leaving partial text.
                    dateText = timeText = "";
                }
            }
            tvDate.setText(dateText);
            tvTimeOnly.setText(timeText);

            rowParent.addView(messageView);
        }

        // bottomDivider (Footer)
        if (item.enabled && item.expanded) {
            rowHolder.bottomDivider = inflater.inflate(R.layout.item_verify_inbox_footer, rowParent, false);
            rowHolder.badgeText = rowHolder.bottomDivider.findViewById(R.id.tvAction);
            rowHolder.actionIcon = rowHolder.bottomDivider.findViewById(R.id.ivActionIcon);

            if (item.selected) {
                rowHolder.badgeText.setText(R.string.verification_inbox_collapse_all);
                rowHolder.actionIcon.setRotation(180);
            } else {
                rowHolder.badgeText.setText(R.string.verification_inbox_view_more);
                rowHolder.actionIcon.setRotation(0);
            }

            // Built from the same group state as the header chip's listener, with the adapter and
            // item arguments in the other order.
            rowHolder.bottomDivider.setOnClickListener(new ToggleClickListener(item, this));
            rowParent.addView(rowHolder.bottomDivider);
        }
    }
}
