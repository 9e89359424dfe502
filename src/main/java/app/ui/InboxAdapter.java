/*
 * Builds the inbox list. Message rows come from InboxData and are followed by two trailing rows
 * that are always present, plus optional chat, check-in and demo rows. An optional retention
 * prompt and an optional scheduled action sit ahead of the messages. loadState sets the flags and
 * the prompt, and getItemCount, getRowType and getInboxIndex all derive positions from those same
 * fields, so the fields have to change together and the adapter has to be notified afterwards.
 * onBindViewHolder maps each position to a row type and fills the shared row layout, while
 * buildRows makes a keyed snapshot of the same positions.
 */
package app.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.AnalyticsEvent;
import app.callbacks.AnalyticsLogger;
import app.callbacks.AppConstants;
import app.callbacks.AppHelpers;
import app.callbacks.AppPreferences;
import app.callbacks.AppUtils;
import app.callbacks.MiscUtils;
import app.callbacks.MultiActionClickListener;
import app.callbacks.AnalyticsComponent;
import app.enumnames.EnumNames;
import util.MethodToInvoke;
import app.priredex.RetentionAction;
import app.priredex.RetentionPrompt;

import com.pelrenor.app.R;
import com.pelrenor.app.feature_expired_plan.domain.model.BririVelSnapshot;
import com.pelrenor.app.models.Contact;
import com.pelrenor.app.models.ContactWithInboxItem;
import com.pelrenor.app.models.InboxData;
import com.pelrenor.app.models.InboxItem;
import com.pelrenor.app.models.MessageType;
import com.pelrenor.app.models.StreakSnapshot;
import com.pelrenor.app.models.UserInfo;
import com.pelrenor.app.network.ServerSideApi;

import java.lang.ref.WeakReference;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public final class InboxAdapter extends RecyclerView.Adapter {

    /**
     * Held weakly so the adapter does not keep the activity alive. get() can return null once the
     * activity is collected, and that value is passed straight to bind.
     */
    public final WeakReference contextRef;
    /**
     * Set to 2 by the constructor; the prompt, the check-in row and message unread handling are
     * each gated on this value.
     */
    public final int mode;
    /**
     * Retention prompt; when it is non-null it takes position 0 and shifts every other row down by
     * one.
     */
    public RetentionPrompt numberRequest;
    /**
     * True only when a prompt exists and its inboxRead flag is set; the prompt row then drops its
     * unread dot.
     */
    public boolean hasActiveDemo;
    public boolean showPromoRow;
    /**
     * Makes the check-in impression event fire once per adapter instance instead of on every
     * rebind.
     */
    public boolean checkInShown;
    public boolean showChatRow;
    public boolean showDemoRow;
    public InboxData inboxData;
    public List rows = Collections.EMPTY_LIST;

    /**
     * These four hold the views last bound for the verification, tips, welcome and chat rows. Each
     * rebind overwrites them, so they point at whichever recycled view last showed that row.
     */
    public View verificationView;
    public View tipsView;
    public View welcomeView;
    public View chatView;
    /**
     * Optional scheduled action. When non-null it sits right after the prompt, or at position 0
     * when there is no prompt. loadState does not set it.
     */
    public ScheduledAction tipItem;

    public BririVelSnapshot bririVel;

    public InboxAdapter(FragmentActivity context, InboxData inboxData) {
        contextRef = new WeakReference(context);
        this.inboxData = inboxData;
        this.mode = 2;
        loadState();
    }

    /**
     * Recomputes the visibility flags and the prompt, then rebuilds rows. The flags must be set
     * first because buildRows walks getItemCount and getRowType, which read them.
     */
    public final void loadState() {
        // True for free-plan users and for users who already have the verification code number and
        // plan; for everyone else it depends on AnalyticsLogger.canShowVerifyChannels.
        showChatRow = !UserInfo.instance.isFreePlan()
                && !UserInfo.hasVerificationCodeNumberAndPlan()
                ? AnalyticsLogger.canShowVerifyChannels() : true;
        showDemoRow = !UserInfo.instance.isFreePlan();
        showPromoRow = mode == 2 && UserInfo.isCheckInEnabled();

        numberRequest = (mode == 2) ? RetentionPrompt.load() : null;
        hasActiveDemo = numberRequest != null && numberRequest.inboxRead;

        rows = buildRows();
    }

    /**
     * Produces one NamedList per adapter position, in position order. Message rows are keyed by
     * "MESSAGE:" plus the other party's number. They carry preview, time, today's date, read flag,
     * streak, contact name, note and message type. Prompt rows carry the option key and the read
     * flag, scheduled-action rows carry the action's three fields, and every other row carries
     * only its type name with an empty value list.
     */
    public final List buildRows() {
        List rows = new ArrayList();
        // Taken once, so every message row in one build shares the same date value.
        String dateToCompare = LocalDate.now().toString();
        for (int i = 0; i < getItemCount(); i++) {
            int type = getRowType(i);
            if (type == 1) {
                int j = getInboxIndex(i);
                ContactWithInboxItem contactWithInboxItem = (ContactWithInboxItem) inboxData.items.get(j);
                Contact contact = contactWithInboxItem.contact;
                InboxItem inboxItem = contactWithInboxItem.inboxItem;
                String key = "MESSAGE:" + inboxItem.otherNumber;
                String preview = inboxItem.preview;
                String latestTime = inboxItem.latestTime;
                InboxData inboxData = this.inboxData;
                ContactWithInboxItem flagKey = (ContactWithInboxItem) inboxData.items.get(j);
                HashMap flags = inboxData.readStates;
                // A message counts as read unless readStates holds an entry for it; a missing
                // entry or a null item defaults to read.
                boolean read = flags.containsKey(flagKey) && flagKey != null ? ((Boolean) flags.get(flagKey)).booleanValue() : true;
                StreakSnapshot streakInfo = inboxItem.getStreakInfo();
                // A message with no matching contact gets a null name, note and type.
                String name = contact == null ? null : contact.getName();
                String note = contact == null ? null : contact.note;
                MessageType type2 = contact == null ? null : MessageType.valueOf(contact.type);
                List values = Collections.unmodifiableList(Arrays.asList(new Object[]{preview, latestTime, dateToCompare, Boolean.valueOf(read), streakInfo, name, note, type2}));
                rows.add(new NamedList(key, values));
            } else if (type == 8) {
                String key2 = EnumNames.nameOf(type);
                // Needs numberRequest to be non-null, which getRowType guarantees whenever it
                // returns 8.
                Object[] parts = {numberRequest.option.key, Boolean.valueOf(this.hasActiveDemo)};
                ArrayList arrayList = new ArrayList(2);
                Object part;
                // copies the parts into the list one by one
                for (int k = 0; k < 2; k = MiscUtils.addAndAdvance(k, 1, part, part, arrayList)) {
                    part = parts[k];
                }
                List values2 = Collections.unmodifiableList(arrayList);
                rows.add(new NamedList(key2, values2));
            } else {
                if (type == 10) {
                    String key3 = EnumNames.nameOf(type);
                    // Needs tipItem to be non-null, which getRowType guarantees whenever it
                    // returns 10.
                    Object[] parts3 = {tipItem.primary, tipItem.secondary, tipItem.tertiary};
                    ArrayList arrayList2 = new ArrayList(3);
                    Object part3;
                    for (int k = 0; k < 3; k = MiscUtils.addAndAdvance(k, 1, part3, part3, arrayList2)) {
                        part3 = parts3[k];
                    }
                    List values4 = Collections.unmodifiableList(arrayList2);
                    rows.add(new NamedList(key3, values4));
                } else {
                    String key4 = EnumNames.nameOf(type);
                    List emptyList = Collections.EMPTY_LIST;
                    rows.add(new NamedList(key4, emptyList));
                }
            }
        }
        return Collections.unmodifiableList(rows);
    }

    @Override
    public final int getItemCount() {
        // Two trailing rows always follow the messages, and check-in, chat and demo each add one
        // more. Example: 5 messages, a prompt, no scheduled action, check-in and demo on, chat off
        // gives 1 + 0 + 5 + 4 = 10.
        int i = showPromoRow ? 3 : 2;
        if (showChatRow) {
            i++;
        }
        if (showDemoRow) {
            i++;
        }
        return (numberRequest == null ? 0 : 1) + (tipItem == null ? 0 : 1)
                + (inboxData.items.size() + i);
    }

    @Override
    public final int getItemViewType(int position) {
        // The keep-number prompt uses its own layout id as the view type, which onCreateViewHolder
        // checks for; every other row type goes through MethodToInvoke.ordinal.
        int i = getRowType(position);
        RetentionPrompt prompt = numberRequest;
        return (i == 8 && prompt != null && prompt.option == RetentionAction.KEEP_NUMBER) ? R.layout.item_inbox_keep_number : MethodToInvoke.ordinal(i);
    }

    // Row types: 1 message, 2 tips, 3 welcome, 6 verification code, 7 chat,
    // 8 retention prompt, 9 check-in, 10 scheduled action.
    public final int getRowType(int position) {
        // The checks follow the same order as getItemCount: prompt first, then the scheduled
        // action, then messages, then the trailing rows. Any position past the messages that
        // matches no trailing slot falls through to 1.
        RetentionPrompt prompt = numberRequest;
        if (prompt != null && position == 0) {
            return 8;
        }
        int tipIndex = prompt == null ? 0 : 1;
        if (tipItem != null && position == tipIndex) {
            return 10;
        }
        // An index inside the message range returns 1; only indices at or past the message count
        // are trailing rows. Example: with a prompt, a scheduled action and 4 messages, position 6
        // gives index 4 and offset 0, so type 2.
        int index = getInboxIndex(position);
        int size = inboxData.items.size();
        if (index >= size) {
            int offset = index - size;
            // nextOffset tracks the next free trailing offset as optional rows are added. Example:
            // with the chat row off and check-in on, offset 2 is check-in and offset 3 is demo.
            int nextOffset = 2;
            if (offset == 0) {
                return 2;
            }
            if (offset == 1) {
                return 7;
            }
            if (showChatRow) {
                if (offset == 2) {
                    return 6;
                }
                nextOffset = 3;
            }
            if (showPromoRow) {
                int next = nextOffset + 1;
                if (offset == nextOffset) {
                    return 9;
                }
                nextOffset = next;
            }
            if (showDemoRow && offset == nextOffset) {
                return 3;
            }
        }
        return 1;
    }

    /**
     * Converts an adapter position to an index into inboxData.items by subtracting one for each
     * leading row present. Negative positions come back unchanged, and indices at or past the item
     * count stand for trailing rows rather than messages.
     */
    public final int getInboxIndex(int position) {
        if (position >= 0) {
            RetentionPrompt prompt = this.numberRequest;
            int i = 0;
            position -= prompt == null ? 0 : 1;
            ScheduledAction action = this.tipItem;
            if (action != null) {
                i = 1;
            }
            position -= i;
        }
        return position;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row except the keep-number prompt shares this layout, so binding has to reset
        // anything another row type may have set.
        int layoutId = R.layout.list_view_inbox_items_new;
        if (viewType == R.layout.item_inbox_keep_number) {
            layoutId = R.layout.item_inbox_keep_number;
        }
        return new InboxRowHolder(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Streak text, unread state, bold title and the flagged mark are cleared first, because a
        // recycled holder may still carry them from a different row.
        InboxRowHolder inboxHolder = (InboxRowHolder) holder;
        View view = inboxHolder.rowView;
        ImageView imageView = inboxHolder.thumbnailView;
        View view2 = inboxHolder.readIndicator;
        TextView textView = inboxHolder.dateText;
        TextView textView2 = inboxHolder.lastActionText;
        TextView textView3 = inboxHolder.streakText;
        textView3.setVisibility(View.GONE);
        textView3.setText((CharSequence) null);
        textView3.setContentDescription((CharSequence) null);
        inboxHolder.setUnread(false);
        TextView textView4 = inboxHolder.nameText;
        textView4.setTypeface(null, Typeface.NORMAL);
        inboxHolder.flagged = false;
        AnalyticsComponent viewDef = AnalyticsComponent.INBOX_ITEMS_LIST_VIEW_ADAPTER;
        // The branches below test the value MethodToInvoke.ordinal returns for the row type, not
        // getRowType's own numbers; 0 is the message branch at the end.
        int rowType = MethodToInvoke.ordinal(getRowType(position));
        if (rowType == 1) {
            inboxHolder.resetThumbnail();
            AppUtils.parseDateTime(AppPreferences.getInstance().getString("user_created_time"), false);
            textView4.setText(R.string.inbox_item_tips_of_my_second_line);
            textView2.setText(R.string.inbox_item_tips_desc);
            textView.setVisibility(View.GONE);
            imageView.setBackgroundResource(R.drawable.bg_gradient_blue_circle);
            imageView.setImageResource(R.drawable.ic_useful_tips);
            int minPad8 = AppUtils.dpToPx(imageView.getContext(), 8.0f);
            imageView.setPadding(minPad8, minPad8, minPad8, minPad8);
            view2.setVisibility(View.INVISIBLE);
            this.tipsView = view;
        } else if (rowType != 0) {
            boolean unread = true;
            if (rowType == 5) {
                inboxHolder.resetThumbnail();
                textView4.setText(R.string.inbox_item_receive_verification_code);
                textView2.setText(R.string.inbox_item_get_otp_sms_codes_securely);
                textView.setVisibility(View.GONE);
                imageView.setBackgroundResource(R.drawable.bg_inbox_verification_icon);
                imageView.setImageResource(R.drawable.ic_inbox_receive_verification_code_web);
                int minPad82 = AppUtils.dpToPx(imageView.getContext(), 8.0f);
                imageView.setPadding(minPad82, minPad82, minPad82, minPad82);
                view2.setVisibility(View.INVISIBLE);
                this.verificationView = view;
            } else if (rowType == 4) {
                inboxHolder.resetThumbnail();
                // The date label shows the account creation time from preferences, formatted,
                // parsed again and then passed to formatDate.
                String dateTime = AppUtils.formatDateTime(AppUtils.parseDateTime(AppPreferences.getInstance().getString("user_created_time"), false), true);
                textView4.setText(R.string.inbox_item_upgrade);
                textView2.setText(R.string.inbox_item_upgrade_desc);
                textView.setText(AppUtils.formatDate(AppUtils.parseDateTime(dateTime, true), Boolean.TRUE));
                imageView.setBackgroundResource(R.drawable.ic_unlock);
                view2.setVisibility(View.INVISIBLE);
            } else if (rowType == 2) {
                inboxHolder.resetThumbnail();
                textView4.setText(R.string.inbox_item_welcome);
                textView2.setText(R.string.inbox_item_welcome_desc);
                textView.setVisibility(View.GONE);
                imageView.setBackgroundResource(R.drawable.ic_launcher_round);
                view2.setVisibility(View.INVISIBLE);
                this.welcomeView = view;
            } else if (rowType == 3) {
                inboxHolder.resetThumbnail();
                // Logged on every bind of this row, including rebinds while scrolling.
                AnalyticsLogger.getInstance().logEvent(viewDef, AnalyticsEvent.showRequestDemoItem);
                String dateTime = AppUtils.formatDateTime(AppUtils.parseDateTime(AppPreferences.getInstance().getString("user_created_time"), false), true);
                textView4.setText(R.string.inbox_item_request_demo);
                textView2.setText(R.string.inbox_item_request_demo_desc);
                textView.setText(AppUtils.formatDate(AppUtils.parseDateTime(dateTime, true), Boolean.TRUE));
                imageView.setBackgroundResource(R.drawable.ic_launcher_round);
                view2.setVisibility(View.INVISIBLE);
            } else if (rowType == 6) {
                inboxHolder.resetThumbnail();
                textView4.setText(R.string.inbox_item_start_chat);
                textView2.setText(R.string.inbox_item_start_chat_desc);
                textView.setVisibility(View.GONE);
                imageView.setBackgroundResource(R.drawable.bg_gradient_purple_circle);
                imageView.setImageResource(R.drawable.ic_chat);
                imageView.setImageTintList(ColorStateList.valueOf(imageView.getContext().getColor(R.color.white)));
                int minPad83 = AppUtils.dpToPx(imageView.getContext(), 8.0f);
                imageView.setPadding(minPad83, minPad83, minPad83, minPad83);
                view2.setVisibility(View.INVISIBLE);
                this.chatView = view;
            } else if (rowType == 7) {
                // The prompt's option key chooses the title, the description and the icon. The
                // choices are the free-number, paid keep-number and reactivate texts, with the
                // plain keep-number text for any other key.
                RetentionPrompt prompt = this.numberRequest;
                String option = prompt.option.key;
                boolean promptRead = this.hasActiveDemo;
                View view3 = inboxHolder.rowView;
                boolean option_reactivate = "to_reactivate_number".equals(option);
                boolean option_free = "to_get_free_number".equals(option);
                boolean option_paid = "to_keep_number_paid".equals(option);
                textView4.setText(option_free ? R.string.get_free_number_title
                        : (option_paid ? R.string.keep_my_number_title
                        : (option_reactivate ? R.string.inbox_reactivate_your_number : R.string.keep_number_inbox_title)));
                // For the paid option the holder is flagged. If applyNumberPurchaseHint returns
                // false, an offer fetch starts, and its reply comes back through ServerCallback
                // mode 0. The static sEnabled flag means that once one holder has started a fetch,
                // no other bind starts another from here.
                if (option_paid) {
                    inboxHolder.flagged = true;
                    if (!inboxHolder.applyNumberPurchaseHint() && !InboxRowHolder.sEnabled) {
                        InboxRowHolder.sEnabled = true;
                        view3.getContext();
                        ServerSideApi.fetchSecondNumberIaps(2, UserInfo.getAccountCountryCode(),
                                UserInfo.getAccountMobileType().getKey(), false, new ServerCallback(inboxHolder, 0));
                    }
                }
                textView4.setTypeface(null, Typeface.BOLD);
                textView2.setText(option_free ? R.string.get_free_number_inbox_description
                        : (option_paid ? R.string.paid_keep_number_inbox_description
                        : (option_reactivate ? R.string.keep_number_reactivate_description : R.string.keep_number_inbox_description)));
                textView.setVisibility(View.GONE);
                view2.setVisibility(promptRead ? View.INVISIBLE : View.VISIBLE);
                if (option_free) {
                    inboxHolder.resetThumbnail();
                    imageView.setImageResource(R.drawable.ic_get_free_number_gift);
                    // Scales the gift image against a reference width of 142 and shifts it by
                    // (-24, -15) in those units. Example: a 284 px wide view gives a scale of 2
                    // and a shift of (-48, -30) px.
                    float width = ((float) imageView.getLayoutParams().width) / 142.0f;
                    Matrix matrix = new Matrix();
                    matrix.setScale(width, width);
                    matrix.postTranslate(-24.0f * width, -15.0f * width);
                    imageView.setScaleType(ImageView.ScaleType.MATRIX);
                    imageView.setImageMatrix(matrix);
                } else if (!"to_keep_number".equals(option)) {
                    inboxHolder.resetThumbnail();
                    imageView.setBackgroundResource(R.drawable.bg_check_in_circle);
                    imageView.setImageResource(R.drawable.ic_shield);
                    imageView.setImageTintList(ColorStateList.valueOf(Color.WHITE));
                    // Converts 9 dp to pixels and rounds to a whole pixel. Example: a density of
                    // 2.5 gives 22.5, which rounds to 23.
                    int round = Math.round(view3.getResources().getDisplayMetrics().density * 9.0f);
                    imageView.setPadding(round, round, round, round);
                }
                // The unread state is the inverse of the prompt's read flag.
                if (promptRead) {
                    unread = false;
                }
                inboxHolder.setUnread(unread);
            } else if (rowType == 8) {
                inboxHolder.resetThumbnail();
                textView4.setText(R.string.daily_check_in_title);
                textView2.setText(R.string.get_rewards_on_day_7);
                textView.setVisibility(View.GONE);
                imageView.setImageResource(R.drawable.ic_check_in);
                view2.setVisibility(View.INVISIBLE);
                if (!this.checkInShown) {
                    this.checkInShown = true;
                    AnalyticsLogger.getInstance().logEventWithLabel(viewDef, AnalyticsEvent.userAction, "inbox_check_in_row_show");
                }
            } else if (rowType == 9) {
                // The title, description and icon come from the scheduled action's secondary,
                // tertiary and primary fields, and this row is always marked unread.
                ScheduledAction action = this.tipItem;
                inboxHolder.resetThumbnail();
                textView4.setText(action.secondary);
                textView4.setTypeface(null, Typeface.BOLD);
                textView2.setText(action.tertiary);
                textView.setVisibility(View.GONE);
                view2.setVisibility(View.INVISIBLE);
                imageView.setBackgroundResource(R.drawable.bg_gradient_purple_circle);
                imageView.setImageResource(action.primary);
                imageView.setImageTintList(ColorStateList.valueOf(Color.WHITE));
                int minPad9 = AppUtils.dpToPx(imageView.getContext(), 9.0f);
                imageView.setPadding(minPad9, minPad9, minPad9, minPad9);
                inboxHolder.setUnread(true);
            }
        } else {
            // Message branch. The read flag follows the same readStates rule as buildRows. In mode
            // 2 the row shows as unread only when it is unread and its number is not one of
            // AppConstants.testPhoneNumbers.
            int index = getInboxIndex(position);
            try {
                ContactWithInboxItem contactWithInboxItem = (ContactWithInboxItem) this.inboxData.items.get(index);
                InboxData inboxData = this.inboxData;
                Object flagKey = inboxData.items.get(index);
                boolean read = inboxData.readStates.containsKey(flagKey) && flagKey != null ? ((Boolean) inboxData.readStates.get(flagKey)).booleanValue() : true;
                inboxHolder.bind((Context) contextRef.get(), contactWithInboxItem, read);
                InboxItem inboxItem = contactWithInboxItem.inboxItem;
                if (mode == 2) {
                    boolean isTestNumber = AppHelpers.containsEquivalentContact(inboxItem.otherNumber, AppConstants.testPhoneNumbers);
                    inboxHolder.setUnread(!(read || isTestNumber));
                    inboxHolder.bindSolneTo(inboxItem);
                }
            } catch (IndexOutOfBoundsException e) {
                String message = String.format("position: %d, getInboxIndex(position): %d", Integer.valueOf(position), Integer.valueOf(getInboxIndex(position)));
                AnalyticsLogger.getInstance().logEventWithLabel(viewDef, AnalyticsEvent.onBindViewHolder, message);
                AnalyticsLogger.getInstance().reportError(e);
            }
        }
        // Every row type, messages included, gets a click listener built from action 28, this
        // adapter and the holder.
        view.setOnClickListener(new MultiActionClickListener(28, this, inboxHolder));
    }

}
