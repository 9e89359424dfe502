/*
 * Turns a list of ChannelOption items into history rows of two kinds: a call row when the item's
 * delivery method is PHONE_CALL, and an SMS row for every other method. getItemViewType picks the
 * kind. onCreateViewHolder inflates the matching layout and wraps its child views in a binding
 * held by CallHistoryViewHolder or SmsHistoryViewHolder, and onBindViewHolder fills that binding
 * from the item at the position. Both row kinds show their time through formatTimestamp, which
 * tries ISO-8601 parsing before falling back to AppUtils; call rows also replace a time less than
 * one minute old with a just-now string.
 */
package app.dispatch4;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.AppUtils;
import app.callbacks.PhoneNumberUtils;
import app.channels.ui.ChannelDiffCallback;
import app.support2.CommonUtils;

import amazon.AmazonIapUtils;

import com.pelrenor.app.R;
import com.pelrenor.app.db.ContactInboxDao;
import com.pelrenor.app.db.MessageRecordDao;

import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.format.DateTimeParseException;
import java.util.Date;

/**
 * {@link androidx.recyclerview.widget.ListAdapter} for the verification call and SMS history.
 *
 * <ul>
 *   <li>{@link #getItemViewType(int)} - VIEW_TYPE_CALL (1) for PHONE_CALL, VIEW_TYPE_SMS (0)
 *       otherwise (based on {@link DeliveryMethod})</li>
 *   <li>{@link #onCreateViewHolder(ViewGroup, int)} - inflates
 *       R.layout.list_item_verify_code_channel_call or list_item_verify_code_channel_sms</li>
 *   <li>{@link #onBindViewHolder(androidx.recyclerview.widget.RecyclerView.ViewHolder, int)}
 *       - binds the call or SMS history row</li>
 * </ul>
 */
public final class CallHistoryAdapter extends ListAdapter {

    private static final int VIEW_TYPE_SMS = 0;
    private static final int VIEW_TYPE_CALL = 1;

    /**
     * Shared static diff callback; the constructor does not read it and uses whatever callback it
     * is given.
     */
    public static final ChannelDiffCallback itemCallback = new ChannelDiffCallback(3);

    public CallHistoryAdapter(DiffUtil.ItemCallback itemCallback) {
        super(itemCallback);
    }

    @Override
    public final int getItemViewType(int position) {
        // The cast assumes every submitted item is a ChannelOption, and anything else throws
        // ClassCastException. Only PHONE_CALL maps to the call layout, so a null or any other
        // delivery method falls to SMS.
        ChannelOption item = (ChannelOption) getItem(position);
        return item.deliveryMethod == DeliveryMethod.PHONE_CALL
                ? VIEW_TYPE_CALL : VIEW_TYPE_SMS;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Child views are looked up one at a time, and id is reassigned before each lookup, so
        // when one is absent the exception names the first missing view. The call layout's root
        // must be a LinearLayout for the cast below.
        if (viewType == VIEW_TYPE_CALL) {
            View view = inflater.inflate(R.layout.list_item_verify_code_channel_call, parent, false);
            int id = R.id.verify_code_channel_call_body;
            TextView body = (TextView) CommonUtils.findViewByIdRecursive(id, view);
            if (body != null) {
                id = R.id.verify_code_channel_call_brand;
                TextView brand = (TextView) CommonUtils.findViewByIdRecursive(id, view);
                if (brand != null) {
                    id = R.id.verify_code_channel_call_recipient;
                    TextView recipient = (TextView) CommonUtils.findViewByIdRecursive(id, view);
                    if (recipient != null) {
                        id = R.id.verify_code_channel_call_sender;
                        TextView sender = (TextView) CommonUtils.findViewByIdRecursive(id, view);
                        if (sender != null) {
                            id = R.id.verify_code_channel_call_time;
                            TextView time = (TextView) CommonUtils.findViewByIdRecursive(id, view);
                            if (time != null) {
                                return new CallHistoryViewHolder(
                                        new MessageRecordDao((LinearLayout) view, body, brand,
                                                recipient, sender, time, 3));
                            }
                        }
                    }
                }
            }
            throw new NullPointerException("Missing required view with ID: "
                    + view.getResources().getResourceName(id));
        }
        // Any view type other than VIEW_TYPE_CALL inflates the SMS layout, whose root must be a
        // ConstraintLayout; the divider is the one child kept as a plain View.
        View view = inflater.inflate(R.layout.list_item_verify_code_channel_sms, parent, false);
        int id = R.id.verify_code_channel_sms_body;
        TextView smsBody = (TextView) CommonUtils.findViewByIdRecursive(id, view);
        if (smsBody != null) {
            id = R.id.verify_code_channel_sms_divider;
            View smsDivider = CommonUtils.findViewByIdRecursive(id, view);
            if (smsDivider != null) {
                id = R.id.verify_code_channel_sms_recipient;
                TextView smsRecipient = (TextView) CommonUtils.findViewByIdRecursive(id, view);
                if (smsRecipient != null) {
                    id = R.id.verify_code_channel_sms_sender;
                    TextView smsSender = (TextView) CommonUtils.findViewByIdRecursive(id, view);
                    if (smsSender != null) {
                        id = R.id.verify_code_channel_sms_separator;
                        TextView smsSeparator = (TextView) CommonUtils.findViewByIdRecursive(id, view);
                        if (smsSeparator != null) {
                            id = R.id.verify_code_channel_sms_time;
                            TextView smsTime = (TextView) CommonUtils.findViewByIdRecursive(id, view);
                            if (smsTime != null) {
                                return new SmsHistoryViewHolder(
                                        new ContactInboxDao((ConstraintLayout) view, smsBody, smsDivider,
                                                smsRecipient, smsSender, smsTime));
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: "
                + view.getResources().getResourceName(id));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ChannelOption item = (ChannelOption) getItem(position);
        // Any holder that is not a CallHistoryViewHolder is cast to SmsHistoryViewHolder, which
        // holds because onCreateViewHolder creates only these two holder types.
        if (holder instanceof CallHistoryViewHolder) {
            MessageRecordDao binding = ((CallHistoryViewHolder) holder).binding;
            Context context = ((LinearLayout) binding.database).getContext();
            // The note appears twice: on its own, and inside the call-history body format string.
            String note = item.note;
            ((TextView) binding.auth).setText(item.description);
            ((TextView) binding.settings).setText(context.getString(R.string.verification_inbox_to_format,
                    PhoneNumberUtils.formatNumber(item.phoneNumber)));
            ((TextView) binding.client).setText(note);
            ((TextView) binding.pendingTasks).setText(context.getString(
                    R.string.verify_code_channel_call_history_body, new Object[]{note}));
            // This repeats the parse chain of formatTimestamp because the Instant itself is needed
            // for the just-now check; a string that none of the three parsers accept leaves
            // instant null and keeps the formatted text.
            String extra = item.extra;
            Instant instant;
            try {
                instant = Instant.parse(extra);
            } catch (DateTimeParseException e) {
                try {
                    instant = OffsetDateTime.parse(extra).toInstant();
                } catch (DateTimeParseException e2) {
                    try {
                        instant = LocalDateTime.parse(extra).toInstant(ZoneOffset.UTC);
                    } catch (DateTimeParseException e3) {
                        instant = null;
                    }
                }
            }
            // The formatted time is computed first and only replaced afterwards, so rows that fail
            // the just-now test still show it.
            String timeText = formatTimestamp(context, extra);
            boolean sameDay = instant != null && LocalDate.ofInstant(instant, ZoneId.systemDefault()).equals(LocalDate.now());
            // Just now requires the instant to fall on today's date in the device zone, to not lie
            // in the future, and to be less than a whole minute old. For example, 45 seconds ago
            // gives toMinutes 0, which passes; 90 seconds ago gives 1, which fails; an instant 10
            // seconds ahead fails the isAfter test.
            if (sameDay && !instant.isAfter(Instant.now()) && Duration.between(instant, Instant.now()).toMinutes() < 1) { timeText = context.getString(R.string.verify_code_channel_call_today_just_now); }
            ((TextView) binding.tokenStore).setText(timeText);
        } else {
            // SMS rows show the item's hint where call rows show the note, and they get no
            // just-now replacement.
            ContactInboxDao binding = ((SmsHistoryViewHolder) holder).binding;
            ((TextView) binding.updateStatement).setText(item.description);
            Context context = ((ConstraintLayout) binding.database).getContext();
            TextView recipientView = (TextView) binding.deleteStatement;
            Object[] args = new Object[1];
            String formattedNumber = PhoneNumberUtils.formatNumber(item.phoneNumber);
            args[0] = formattedNumber;
            recipientView.setText(context.getString(R.string.verification_inbox_to_format, args));
            ((TextView) binding.insertionAdapter).setText(item.hint);
            ((TextView) binding.dependencies).setText(formatTimestamp(((ConstraintLayout) binding.database).getContext(), item.extra));
        }
    }

    /**
     * Formats a timestamp for display, putting the time on its own line.
     * Blank input gives an empty string; unparseable input is returned as is.
     */
    public static String formatTimestamp(Context context, String extra) {
        // extra must be non-null, since its length is read first. The loop advances by whole code
        // points, so surrogate pairs are skipped together; an empty or all-whitespace string ends
        // with index equal to length.
        int length = extra.length();
        int index = 0;
        while (index < length && Character.isWhitespace(extra.codePointAt(index))) {
            index += Character.charCount(extra.codePointAt(index));
        }
        if (index >= length) {
            return "";
        }
        Instant instant = null;
        // Parsers run from strictest to loosest: a UTC instant ending in Z, then a date-time with
        // an explicit offset, then a date-time with no zone, which is taken as UTC rather than
        // local time.
        try {
            instant = Instant.parse(extra);
        } catch (DateTimeParseException e) {
            try {
                instant = OffsetDateTime.parse(extra).toInstant();
            } catch (DateTimeParseException e2) {
                try {
                    instant = LocalDateTime.parse(extra).toInstant(ZoneOffset.UTC);
                } catch (DateTimeParseException e3) {
                    instant = null;
                }
            }
        }
        // AppUtils.parseDateTime is tried only when all three ISO parsers fail; if it also yields
        // null, the original string is returned unchanged, including any leading whitespace.
        Date date = instant == null ? AppUtils.parseDateTime(extra, false) : Date.from(instant);
        if (date == null) {
            return extra;
        }
        // The date is formatted twice, here as the full message timestamp and below as the time
        // alone, so the time can be located inside the full text.
        String formatted = AppUtils.formatMessageTimestamp(context, AppUtils.formatDateTime(date, true));
        if (formatted == null || formatted.isEmpty()) {
            return "";
        }
        String time = AppUtils.formatTime(date);
        // The split happens only when the time text is non-empty and differs from the full text.
        // If the full text ends with the time, as in Yesterday 10:30 with time 10:30, the part
        // before it, Yesterday, goes on the first line and the time on the next. If it starts with
        // the time, the remainder goes first. A full text with the time in the middle is returned
        // as is.
        if (time != null && !time.isEmpty() && !formatted.equals(time)) {
            if (formatted.endsWith(time)) {
                String datePart = formatted.substring(0, (formatted.length() - time.length())).trim();
                // Whitespace followed only by the time leaves datePart empty, and formatted is
                // then kept as is.
                if (!datePart.isEmpty()) {
                    formatted = AmazonIapUtils.concatThree(datePart, "\n", time);
                }
            } else if (formatted.startsWith(time)) {
                String rest = formatted.substring(time.length()).trim();
                formatted = !rest.isEmpty()
                        ? AmazonIapUtils.concatThree(rest, "\n", time)
                        : formatted;
            }
        }
        return formatted;
    }

}
