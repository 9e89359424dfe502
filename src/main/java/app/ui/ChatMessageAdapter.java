/*
 * Builds the rows of one contact's conversation in a RecyclerView from a list of Message2 records.
 * getItemViewType sorts each message into a row kind from its fields. onCreateViewHolder inflates
 * that kind's layout and wraps the views it requires in a binding held by a MessageViewHolder.
 * bindMessage then fills the row and attaches the avatar, error, thumbnail and footer click
 * handlers. setMessages swaps the contents of the shared messages list in place and dispatches a
 * DiffUtil result, so adapter positions always index that list. A delivery indicator is tracked by
 * stable item id: setDeliveredPosition posts "show" and "hide" payloads, and the payload overload
 * of onBindViewHolder fades the indicator instead of rebinding the row.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.binding2.AudioMessageBinding;
import app.binding2.CallBinding;
import app.binding2.SolneToBinding;
import app.binding2.CompactMessageBinding;
import app.binding2.FileMessageBinding;
import app.binding2.ImageMessageBinding;
import app.binding2.MissedCallBinding;
import app.binding2.PromoBinding;
import app.binding2.RecordingBinding;
import app.binding2.ReminderBinding;
import app.binding2.ScheduledMessageBinding;
import app.binding2.TextMessageBinding;
import app.binding2.VideoMessageBinding;
import app.binding2.VoicemailBinding;
import app.callbacks.AnalyticsComponent;
import app.callbacks.AnalyticsLogger;
import app.callbacks.AppConstants;
import app.callbacks.AppHelpers;
import app.callbacks.AppUtils;
import app.callbacks.AppleAuthManager;
import app.callbacks.ContactUtils;
import app.callbacks.SwitchingClickListener;
import app.callbacks4.ChatStreaks;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import app.support2.CommonUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.pelrenor.app.R;
import com.pelrenor.app.models.Contact;
import com.pelrenor.app.models.Message2;
import com.pelrenor.app.models.StreakRecord;
import com.pelrenor.app.models.StreakSnapshot;
import com.pelrenor.app.models.UserInfo;
import com.pelrenor.app.views.TrackableActivity;

import esim.action.DetailActionListener;

import java.lang.ref.WeakReference;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONException;

/**
 * Adapter whose item ids are the messages' composite ids. Every lookup by id, including the
 * delivery indicator, depends on those ids staying the same for a message across list
 * replacements.
 */
public final class ChatMessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The hosting activity is held weakly. bindMessage calls get() on every bind; once the
     * activity has been collected that returns null, and the null is then passed as the context to
     * the holder, the click listeners and the image loaders.
     */
    public final WeakReference<Context> activityRef;
    /**
     * Conversation partner, possibly null. loadContactAvatar reads its note as the image model and
     * returns early without a contact or note. The incoming-row branches of bindMessage pass it to
     * ContactUtils.loadContactPhoto.
     */
    public final Contact contact;
    /**
     * Backing list in display order. The field is final and setMessages only clears and refills
     * it, so any holder of this reference sees the current rows. Positions handed in by
     * RecyclerView index straight into it.
     */
    public final ArrayList<Message2> messages = new ArrayList<>();
    
    /**
     * Each bind of a row whose holder has a player view appends that view's Player here. A row
     * that is bound several times adds its player each time, so entries can repeat.
     */
    public final ArrayList<Player> players = new ArrayList<>();
    /**
     * Stable id of the one row whose delivery indicator is visible, or -1 for none. Keeping an id
     * instead of a position keeps the mark on the right message when setMessages inserts or
     * removes rows above it. findPositionById turns it back into a position when needed.
     */
    public long deliveredItemId = -1L;
    
    /**
     * The detail listener, cast to TrackableActivity in the constructor. bindMessage passes it to
     * ContactDetailAction for streak rows and, cast back to DetailActionListener, to holder.bind
     * for every other row.
     */
    public final TrackableActivity hostActivity;
    /**
     * Second activity, handed unchanged to holder.bind together with the host on every non-streak
     * bind.
     */
    public final TrackableActivity screenActivity;
    /** The screen's action listener; the avatar click dismisses through it. */
    public final DetailActionListener listener;
    
    /**
     * Computed once in the constructor from the listener's visibility at that moment; later
     * visibility changes of the listener do not update it.
     */
    public boolean isInteractive;

    /**
     * View type codes produced by getItemViewType and matched in onCreateViewHolder, each naming
     * one layout and one binding class. Code 3 has no constant: getItemViewType returns it for an
     * outgoing message that reaches its last check with isRead false, and onCreateViewHolder's
     * default branch gives it the failed-send layout. All codes, 3 included, must stay distinct,
     * or RecyclerView would hand a holder with one binding type to a row that expects another.
     */
    private static final int TYPE_OUTGOING_SENT = 1;
    private static final int TYPE_INCOMING_TEXT = 2;
    private static final int TYPE_OUTGOING_PICTURE = 4;
    private static final int TYPE_INCOMING_PICTURE = 5;
    private static final int TYPE_INCOMING_VOICE = 6;
    private static final int TYPE_INCOMING_ACTION = 7;
    private static final int TYPE_INCOMING_REMINDER = 8;
    private static final int TYPE_INCOMING_SCHEDULE = 9;
    private static final int TYPE_OUTGOING_PHONE_CALL = 10;
    private static final int TYPE_INCOMING_PHONE_CALL = 11;
    private static final int TYPE_OUTGOING_PICTURE_LOCKED = 12;
    private static final int TYPE_INCOMING_PICTURE_LOCKED = 13;
    /**
     * Returned for any message that carries a streak attachment. That check runs first in
     * getItemViewType and mirrors the attachment test at the top of bindMessage, which casts the
     * holder's binding to SolneToBinding on that basis.
     */
    private static final int TYPE_CHAT_STREAK = 14;

    /**
     * The first activity is kept only through activityRef. The detail listener doubles as the host
     * activity, so both are null together when no listener is given.
     */
    public ChatMessageAdapter(TrackableActivity activity, Contact contact, DetailActionListener detailActionListener, TrackableActivity screenActivity) {
        // Must run before the adapter is attached to a RecyclerView, because RecyclerView.Adapter
        // throws IllegalStateException if stable ids are changed while observers are registered.
        // getItemId supplies the ids.
        setHasStableIds(true);
        activityRef = new WeakReference<>(activity);
        this.contact = contact;
        // A null listener casts to a null host without error; a non-null listener that is not a
        // TrackableActivity throws ClassCastException here.
        hostActivity = (TrackableActivity) detailActionListener;
        this.screenActivity = screenActivity;
        this.listener = detailActionListener;
        // Chat gives no detail listener; its rows are then not interactive.
        isInteractive = detailActionListener != null && detailActionListener.isVisible();
    }

    /**
     * Decides whether an image message may show its picture. Deleted messages always may;
     * otherwise the result is whether the MMS add-on is enabled. getItemViewType uses a false
     * result to choose a locked layout: an incoming image with isDeleted false and the add-on off
     * becomes TYPE_INCOMING_PICTURE_LOCKED, the same image with the add-on on becomes
     * TYPE_INCOMING_PICTURE.
     */
    public static boolean canShowMedia(Message2 message) {
        if (message.isDeleted) {
            return true;
        }
        return UserInfo.isAddonMmsEnabled();
    }

    /**
     * Loads the contact's note string as a Glide model into the avatar image, circle-cropped, in
     * place of the initials view. Nothing is changed when the holder has no avatar image, when
     * contact is null, when its note is null or empty, or when the context is an Activity that is
     * finishing or destroyed.
     */
    public final void loadContactAvatar(MessageViewHolder holder, Context context) {
        String note;
        Contact contact2;
        if (holder.avatarImage != null && (contact2 = this.contact) != null && !TextUtils.isEmpty(note = contact2.note)) {
            if (context instanceof Activity) {
                Activity act = (Activity) context;
                // Glide.with(Activity) throws IllegalArgumentException for a destroyed activity,
                // so the request is skipped instead of started against a dead host.
                if (act.isFinishing() || act.isDestroyed()) {
                    return;
                }
            }
            // The initials view is hidden before the image is shown so this row displays only the
            // loaded picture.
            View view = holder.initialsView;
            if (view != null) {
                view.setVisibility(View.GONE);
            }
            // A recycled holder can still show the image of the message it was last bound to, so
            // the view is reset and cleared before the new request is started.
            ContactUtils.resetImageView(holder.avatarImage);
            ContactUtils.clearImageView(holder.avatarImage);
            holder.avatarImage.setVisibility(View.VISIBLE);
            // Glide ties the request to the context's lifecycle, so a load still running when the
            // activity stops is handled by Glide rather than by this adapter.
            RequestBuilder<Drawable> with = Glide.with(context).load(note);
            with.transform(new CircleCrop()).into(holder.avatarImage);
        }
    }

    /**
     * Switches clicks on the avatar image, the initials view and the icon view together. With
     * clickable true, one SwitchingClickListener built from this adapter and the fixed code 19 is
     * shared by all three; with false, each present view gets a null listener and is made
     * unclickable. bindMessage calls this on each non-streak path, so a recycled holder does not
     * keep the previous row's click state.
     */
    public final void setClickListeners(MessageViewHolder holder, boolean clickable) {
        SwitchingClickListener target = clickable ? new SwitchingClickListener(this, 19) : null;
        View avatar = holder.avatarImage;
        if (avatar != null) {
            avatar.setOnClickListener(target);
            // View.setOnClickListener(null) leaves the clickable flag that an earlier non-null
            // listener turned on, so it is cleared explicitly; otherwise a recycled avatar would
            // still take touches and show press feedback.
            if (target == null) {
                avatar.setClickable(false);
            }
        }
        View initial = holder.initialsView;
        if (initial != null) {
            initial.setOnClickListener(target);
            if (target == null) {
                initial.setClickable(false);
            }
        }
        View avatarIcon = holder.iconView;
        if (avatarIcon != null) {
            avatarIcon.setOnClickListener(target);
            if (target == null) {
                avatarIcon.setClickable(false);
            }
        }
    }

    /**
     * Linear search for the first message whose composite id matches, returning its position or
     * -1. The -1 id is answered at once because deliveredItemId uses it to mean no row. With ids
     * [10, 11, 12], findPositionById(12) is 2 and findPositionById(7) is -1; if two messages
     * shared an id, the lower position would be returned.
     */
    public final int findPositionById(long itemId) {
        if (itemId == -1) {
            return -1;
        }
        for (int i = 0; i < messages.size(); i++) {
            if (messages.get(i).getCompositeId() == itemId) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Full bind of one row. Streak rows are filled from the attachment alone and return early.
     * Every other row is delegated to holder.bind, then gets its delivery indicator state, player
     * registration, click listeners, and an avatar chosen from the message kind, direction and
     * sender number.
     */
    public final void bindMessage(MessageViewHolder holder, int position) {
        WeakReference<Context> weakRef = activityRef;
        // Null once the activity has been collected; the null still flows into the calls below.
        Context context = weakRef.get();
        ArrayList<Message2> list = messages;
        Message2 msg = list.get(position);
        StreakRecord attachment = msg.attachment;
        TrackableActivity host2 = hostActivity;
        // A non-null attachment means getItemViewType returned TYPE_CHAT_STREAK for this position,
        // so the holder was created with a SolneToBinding and the cast below holds.
        if (attachment != null) {
            StreakSnapshot snapshot = attachment.snapshot;
            ContactDetailAction action = new ContactDetailAction(host2, 0);
            SolneToBinding is = (SolneToBinding) holder.binding;
            TextView sparkView = is.solneToSpark;
            View rootView = is.rootView;
            Context ctx = sparkView.getContext();
            // State code 4 selects the days-left wording with snapshot.days; any other code uses
            // the active-days wording with snapshot.count. With code 4 and days 2 the text is the
            // days-left plural for 2; with another code and count 15 it is the active-days plural
            // for 15.
            int stateCode = snapshot.toStateCode();
            boolean isQualified = stateCode == 4 ? true : false;
            int daysValue = isQualified ? snapshot.days : snapshot.count;
            int pluralResId = isQualified ? R.plurals.chat_streak_days_left_to_save : R.plurals.chat_streak_active_days;
            Resources r = ctx.getResources();
            // getQuantityString picks the plural form for daysValue and also substitutes daysValue
            // as the format argument, so the number appears in the text.
            String streakText = r.getQuantityString(pluralResId, daysValue, java.lang.Integer.valueOf(daysValue));

            SpannableString ss = new SpannableString(streakText);
            String emphasis = ctx.getString(R.string.chat_streak_emphasis);
            // Only the first occurrence of the emphasis string gets the bold and colour spans. If
            // a translation does not contain it, indexOf returns -1 and the text is shown plain.
            int idx = streakText.indexOf(emphasis);
            if (idx >= 0) {
                ss.setSpan(new StyleSpan(Typeface.BOLD), idx, idx + emphasis.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                int color = ctx.getColor(R.color.chat_streak_qualified);
                ss.setSpan(new ForegroundColorSpan(color), idx, idx + emphasis.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            sparkView.setText(ss);
            // The view's text colour is set after the spanned text; the ForegroundColorSpan still
            // overrides it for the emphasised range.
            sparkView.setTextColor(ctx.getColor(R.color.chat_streak_spark_text));
            sparkView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_chat_streak_spark_flame, 0, 0, 0);
            // Gap between the flame drawable and the text: 8 dp converted to pixels for this
            // context's display.
            int px = AppUtils.dpToPx(ctx, 8.0f);
            sparkView.setCompoundDrawablePadding(px);

            TextView tvDate = is.solneToDate;
            // The first locale in the configuration's list decides both the field order and the
            // month names of the date.
            Locale locale = rootView.getResources().getConfiguration().getLocales().get(0);
            // getBestDateTimePattern orders the abbreviated month and the day as the locale
            // expects, for example "MMM d" in US English and "d MMM" in British English.
            String pattern = DateFormat.getBestDateTimePattern(locale, "MMMd");
            String note = attachment.note;
            // The attachment note must begin with an ISO yyyy-MM-dd date. A note shorter than 10
            // characters throws StringIndexOutOfBoundsException, and a prefix that is not an ISO
            // date makes LocalDate.parse throw DateTimeParseException; neither is caught here.
            String datePart = note.substring(0, 10);
            LocalDate localDate = LocalDate.parse(datePart);
            DateTimeFormatter formatter = DateTimeFormatter.ofPattern(pattern, locale);
            String formatted = localDate.format(formatter);
            tvDate.setText(formatted);

            // A tap anywhere on the streak row goes through a SwitchingClickListener wrapping
            // ContactDetailAction with the fixed code 21. Long presses are removed and the row
            // stays focusable for keyboard and accessibility navigation.
            rootView.setOnClickListener(new SwitchingClickListener(action, 21));
            rootView.setOnLongClickListener(null);
            rootView.setLongClickable(false);
            rootView.setFocusable(true);

            // A "shown" analytics event is logged on every bind, so the same streak row logs again
            // each time it is rebound, for example after scrolling back into view.
            AnalyticsComponent analytics = new AnalyticsComponent("Chat");
            String phone = attachment.phone;
            int typeNum = 3;
            ChatStreaks.logShown(analytics, typeNum, phone, snapshot);
            // Streak rows skip the generic binding, the delivery indicator and all avatar logic
            // below.
            return;
        }
        Locale usLocale = Locale.US;
        // Guarded so the long log string, which includes the message body, is built only when the
        // ChatMessage tag is enabled at DEBUG level.
        if (Log.isLoggable("ChatMessage", Log.DEBUG)) {
            Log.d("ChatMessage", "pos=" + position + " recordId=" + msg.recordId + " serverId=" + msg.serverId + " stableId=" + msg.getCompositeId() + " date=" + msg.creationTime + " content=\"" + msg.body + "\"");
        }
        try {
            // The host is passed as a DetailActionListener; a null host stays null through the
            // cast.
            holder.bind(context, msg, (DetailActionListener) host2, screenActivity);
        } catch (Exception e) {
            // bind() can throw a JSONException without declaring it; anything else is passed on
            if (!(e instanceof JSONException)) {
                throw e;
            }
            // A JSON failure is reported and binding continues, so the row keeps whatever bind()
            // had set before it threw and still gets the indicator state and listeners below.
            AnalyticsLogger.getInstance().reportError(e);
        }
        // The bounds check guards getItemId. The indicator is shown only when this row's stable id
        // equals deliveredItemId, so a recycled holder drops a mark it showed for another message.
        holder.setContainerVisible(position >= 0 && position < list.size() && getItemId(position) == deliveredItemId);
        PlayerControlView player = holder.playerView;
        if (player != null) {
            // Collects the Player attached to this row's control view into the shared players
            // list.
            players.add(player.getPlayer());
        }
        View error = holder.errorIcon;
        if (error != null) {
            // Scheduled messages get the error handler with mode 0 and all others with mode 1.
            // Both capture this message, so a tap acts on the message bound now, not on one the
            // holder showed before.
            if (msg.isSchedule()) {
                error.setOnClickListener(new ContactActionListener(this, msg, 0));
            } else {
                error.setOnClickListener(new ContactActionListener(this, msg, 1));
            }
        }
        View thumb = holder.imageAttachment;
        if (thumb != null) {
            // Taps on the attachment thumbnail go to an ActionClickListener built with code 1, the
            // context and this message.
            thumb.setOnClickListener(new ActionClickListener(1, context, msg));
        }
        View detailView = holder.footerView;
        if (detailView != null) {
            // Taps on the footer go to a PlanUpgradeClickListener holding this adapter and the
            // context.
            detailView.setOnClickListener(new PlanUpgradeClickListener(this, context));
        }
        // Only ordinary messages get the avatar and date treatment below; reminders and scheduled
        // messages only have their avatar clicks switched off.
        if (!msg.isReminder() && !msg.isSchedule()) {
            String cType = msg.contentType;
            // Recording rows hide the date, show the app's round launcher icon and keep the avatar
            // unclickable. On API 28 and later the icon is applied as the view's background, below
            // 28 as its image.
            if ("recording".equals(cType)) {
                View timeContainer = holder.dateView;
                if (timeContainer != null) {
                    timeContainer.setVisibility(View.GONE);
                }
                ImageView badgeIcon = holder.iconView;
                if (badgeIcon != null) {
                    if (Build.VERSION.SDK_INT < 28) {
                        badgeIcon.setImageResource(R.mipmap.ic_launcher_round);
                    } else {
                        badgeIcon.setBackgroundResource(R.mipmap.ic_launcher_round);
                    }
                }
                setClickListeners(holder, false);
            } else if (msg.isOutgoing()) {
                View timeView = holder.dateView;
                if (timeView != null) {
                    timeView.setVisibility(View.GONE);
                }
                if (holder.initialsView == null) {
                    // The user's number is the receiver of equals, so it must not be null here; a
                    // null message key simply counts as a different number.
                    String userNumber = UserInfo.getUserNumber();
                    String msgKey = msg.key;
                    if (!userNumber.equals(msgKey)) {
                        ImageView replyIcon = holder.iconView;
                        if (replyIcon != null) {
                            String direction = msg.direction;
                            direction.equals("out");
                            ContactUtils.setDefaultAvatar(replyIcon);
                        }
                    } else {
                        ImageView personIcon = holder.iconView;
                        if (personIcon != null) {
                            AppleAuthManager am = AppleAuthManager.getPrefsInstance();
                            String picPath = am.getString2("user_picture_location");
                            Bitmap bmp;
                            // The user's own picture is chosen in order: a bitmap loaded from the
                            // stored local path, then the profile URL, then a default avatar. A
                            // path that is set but yields a null bitmap falls through to the URL,
                            // so the remote picture still shows when the local file cannot be
                            // read.
                            if (picPath != null && !picPath.isEmpty() && (bmp = ContactUtils.loadBitmapFromPath(context, picPath)) != null) {
                                ImageView shot = personIcon;
                                ContactUtils.resetImageView(shot);
                                ContactUtils.clearImageView(shot);
                                RequestManager glide = Glide.with(context);
                                // A bitmap model is loaded without the disk cache.
                                RequestBuilder<Drawable> finalBuilder = glide.load(bmp);
                                finalBuilder.transform(new CircleCrop()).into(shot);
                            } else {
                                String url = UserInfo.getUserPictureUrl();
                                if (url != null && !url.isEmpty()) {
                                    ImageView loader = personIcon;
                                    ContactUtils.resetImageView(loader);
                                    ContactUtils.clearImageView(loader);
                                    RequestManager glide2 = Glide.with(context);
                                    RequestBuilder<Drawable> urlBuilder = glide2.load(url);
                                    urlBuilder.transform(new CircleCrop()).into(loader);
                                } else {
                                    String dir = msg.direction;
                                    dir.equals("out");
                                    ContactUtils.setDefaultAvatar(personIcon);
                                }
                            }
                        }
                    }
                }
                // Outgoing avatars are never clickable, whichever picture was chosen above.
                setClickListeners(holder, false);
            } else {
                // Incoming rows. A sender found in the test number list gets one of four fixed
                // treatments and is not clickable; any other sender gets the contact's photo and
                // note avatar and stays clickable.
                boolean clickable = true;
                String fromNumber = msg.accountId;
                // The sender is checked first against the whole test number list, then against
                // three narrower lists in order: test phone numbers, reserved numbers, test sender
                // ids. A number in the full list but in none of the three reaches the last branch
                // and gets the launcher icon.
                boolean foundExact = AppHelpers.containsEquivalentContact(fromNumber, AppConstants.getTestNumberList());
                if (foundExact) {
                    boolean isTestPhone = AppHelpers.containsEquivalentContact(fromNumber, AppConstants.testPhoneNumbers);
                    // Test phone numbers hide the date and initials and show the launcher icon in
                    // both the avatar and the icon. The icon's background is cleared first,
                    // removing any launcher background an earlier bind set on API 28 and later.
                    if (isTestPhone) {
                        View timeView2 = holder.dateView;
                        if (timeView2 != null) {
                            timeView2.setVisibility(View.GONE);
                        }
                        View nameLabel = holder.initialsView;
                        if (nameLabel != null) {
                            nameLabel.setVisibility(View.GONE);
                        }
                        ImageView avatarDefault = holder.avatarImage;
                        if (avatarDefault != null) {
                            avatarDefault.setImageResource(R.mipmap.ic_launcher_round);
                            holder.avatarImage.setVisibility(View.VISIBLE);
                        }
                        ImageView iconBg = holder.iconView;
                        if (iconBg != null) {
                            iconBg.setBackgroundResource(0);
                            holder.iconView.setImageResource(R.mipmap.ic_launcher_round);
                        }
                    } else {
                        boolean reserved = AppHelpers.containsEquivalentContact(fromNumber, AppConstants.reservedNumbers);
                        // Reserved numbers also hide the date and initials; both the avatar and
                        // the icon are reset and cleared before a fixed drawable is set on each.
                        if (reserved) {
                            View timeView3 = holder.dateView;
                            if (timeView3 != null) {
                                timeView3.setVisibility(View.GONE);
                            }
                            View initials2 = holder.initialsView;
                            if (initials2 != null) {
                                initials2.setVisibility(View.GONE);
                            }
                            ImageView avatar = holder.avatarImage;
                            if (avatar != null) {
                                ContactUtils.resetImageView(avatar);
                                ContactUtils.clearImageView(avatar);
                                avatar.setImageResource(2131232256);
                                holder.avatarImage.setVisibility(View.VISIBLE);
                            }
                            ImageView iconRed = holder.iconView;
                            if (iconRed != null) {
                                ContactUtils.resetImageView(iconRed);
                                ContactUtils.clearImageView(iconRed);
                                iconRed.setImageResource(2131232256);
                            }
                        } else {
                            boolean senderId = AppHelpers.containsEquivalentContact(fromNumber, AppConstants.testSenderIds);
                            // Test sender ids hide the date and load the contact photo into the
                            // icon, leaving the avatar image as the layout or last bind left it.
                            if (senderId) {
                                View timeView4 = holder.dateView;
                                if (timeView4 != null) {
                                    timeView4.setVisibility(View.GONE);
                                }
                                ImageView replyPhoto = holder.iconView;
                                if (replyPhoto != null) {
                                    ContactUtils.loadContactPhoto(context, replyPhoto, contact, false);
                                }
                            } else {
                                ImageView replyBg = holder.iconView;
                                if (replyBg != null) {
                                    // Same API split as for recording rows: background on API 28
                                    // and later, image below.
                                    if (Build.VERSION.SDK_INT >= 28) {
                                        replyBg.setBackgroundResource(R.mipmap.ic_launcher_round);
                                    } else {
                                        replyBg.setImageResource(R.mipmap.ic_launcher_round);
                                    }
                                }
                            }
                        }
                    }
                    // Every sender in the test number list ends up not clickable, whichever of the
                    // four branches ran.
                    clickable = false;
                } else if (AppHelpers.isValidIdentifier(fromNumber)) {
                    ImageView imgTarget = holder.iconView;
                    if (imgTarget != null) {
                        ContactUtils.loadContactPhoto(context, imgTarget, contact, false);
                    }
                    View timeView5 = holder.dateView;
                    if (timeView5 != null) {
                        timeView5.setVisibility(View.GONE);
                    }
                    loadContactAvatar(holder, context);
                } else {
                    ImageView imgTarget2 = holder.iconView;
                    if (imgTarget2 != null) {
                        ContactUtils.loadContactPhoto(context, imgTarget2, contact, false);
                    }
                    View timeView6 = holder.dateView;
                    if (timeView6 != null) {
                        timeView6.setVisibility(View.GONE);
                    }
                    loadContactAvatar(holder, context);
                }
                // clickable is still true here only for senders outside the test number list.
                setClickListeners(holder, clickable);
            }
        } else {
            // Reminders and scheduled messages keep whatever avatar bind() gave them, with clicks
            // turned off.
            setClickListeners(holder, false);
        }
    }

    /**
     * Moves the delivery indicator to the row at position. Out-of-range positions are ignored and
     * leave the previous mark in place. The old row gets a "hide" payload and the new row a "show"
     * payload, so only the indicator animates and neither row is fully rebound.
     */
    public final void setDeliveredPosition(int position) {
        if (position < 0 || position >= messages.size()) {
            return;
        }
        long previousId = deliveredItemId;
        deliveredItemId = getItemId(position);
        // The previous row is found by id, so it is located even after the list has shifted.
        // Example: the mark was on id 40, now at position 3, and moves to position 5; position 3
        // gets hide and 5 gets show. Moving to the row that already has the mark sends only show,
        // which replays the fade-in.
        int previousPosition = findPositionById(previousId);
        if (previousPosition != -1 && previousPosition != position) {
            notifyItemChanged(previousPosition, "delivered_successfully_hide");
        }
        // Sent even when the previous row is not found, for example on the first call while
        // deliveredItemId is still -1.
        notifyItemChanged(position, "delivered_successfully_show");
    }

    /**
     * Replaces the displayed messages with a copy of list and tells RecyclerView what changed.
     * Copying keeps later edits to the caller's list from reaching the adapter without a
     * notification.
     */
    public final void setMessages(ArrayList<Message2> list) {
        ArrayList<Message2> newList = new ArrayList<>(list);
        ArrayList<Message2> oldList = messages;
        // The diff callback is given the live messages list as its old list, so the diff has to be
        // calculated before that list is cleared and refilled. calculateDiff runs on the calling
        // thread and takes time that grows with both list sizes.
        ListDiffCallback2 callback = new ListDiffCallback2(0, oldList, newList);
        DiffUtil.DiffResult result = DiffUtil.calculateDiff(callback);

        oldList.clear();
        // Contents are swapped in place instead of reassigning the final field. Updates are
        // dispatched only after the swap so that getItemCount and getItemId already reflect the
        // new list when RecyclerView processes them.
        oldList.addAll(newList);
        result.dispatchUpdatesTo(this);
        if (!newList.isEmpty()) {
            Message2 firstMsg = newList.get(0);
            String accId = firstMsg.accountId;
        }
        AtomicLong seq = Message2.idSequence;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The two-argument bind always does a full bind; payload binds go through the
        // three-argument overload below.
        bindMessage((MessageViewHolder) holder, position);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        // In each case missingId ends up naming the lookup that failed, either through an else
        // branch or by being assigned just before a lookup whose null result falls straight
        // through to the throw. A lookup added to a case needs the same bookkeeping, or the
        // exception names the wrong view.
        switch (viewType) {
            // Sent text row from list_view_item_message_sent into an ImageMessageBinding.
            // send_success and send_success_sign must both exist for the row to be created,
            // besides the views handed to the binding.
            case TYPE_OUTGOING_SENT: {
                View root2 = inflater.inflate(R.layout.list_view_item_message_sent, viewGroup, false);
                int missingId;
                ImageView icon2 = (ImageView) CommonUtils.findViewByIdRecursive(R.id.image_message_profile, root2);
                if (icon2 != null) {
                    FrameLayout messageProfile2 = (FrameLayout) CommonUtils.findViewByIdRecursive(R.id.message_profile, root2);
                    if (messageProfile2 != null) {
                        missingId = R.id.send_success;
                        TextView sendSuccess = (TextView) CommonUtils.findViewByIdRecursive(R.id.send_success, root2);
                        if (sendSuccess != null) {
                            missingId = R.id.send_success_container;
                            LinearLayout sendContainer = (LinearLayout) CommonUtils.findViewByIdRecursive(R.id.send_success_container, root2);
                            if (sendContainer != null) {
                                missingId = R.id.send_success_sign;
                                TextView sendSign = (TextView) CommonUtils.findViewByIdRecursive(R.id.send_success_sign, root2);
                                if (sendSign != null) {
                                    TextView msgText = (TextView) CommonUtils.findViewByIdRecursive(R.id.text_message_body, root2);
                                    if (msgText != null) {
                                        ImageView checkMark = (ImageView) CommonUtils.findViewByIdRecursive(R.id.text_message_check_mark, root2);
                                        if (checkMark != null) {
                                            missingId = R.id.text_message_spinner;
                                            ProgressBar msgSpinner = (ProgressBar) CommonUtils.findViewByIdRecursive(R.id.text_message_spinner, root2);
                                            if (msgSpinner != null) {
                                                TextView msgTime = (TextView) CommonUtils.findViewByIdRecursive(R.id.text_message_time, root2);
                                                if (msgTime != null) {
                                                    TextView nameLabel = (TextView) CommonUtils.findViewByIdRecursive(R.id.user_message_profile, root2);
                                                    if (nameLabel != null) {
                                                        ConstraintLayout root = (ConstraintLayout) root2;
                                                        ImageMessageBinding bindingImage = new ImageMessageBinding(root, icon2, messageProfile2, sendContainer, msgText, checkMark, msgSpinner, msgTime, nameLabel);
                                                        return new MessageViewHolder(bindingImage);
                                                    }
                                                    missingId = R.id.user_message_profile;
                                                } else {
                                                    missingId = R.id.text_message_time;
                                                }
                                            }
                                        } else {
                                            missingId = R.id.text_message_check_mark;
                                        }
                                    } else {
                                        missingId = R.id.text_message_body;
                                    }
                                }
                            }
                        }
                    } else {
                        missingId = R.id.message_profile;
                    }
                } else {
                    missingId = R.id.image_message_profile;
                }
                Resources resources = root2.getResources();
                String excMessage = "Missing required view with ID: ".concat(resources.getResourceName(missingId));
                NullPointerException nullViewException = new NullPointerException(excMessage);
                throw nullViewException;
            }
            // Received text row from list_view_item_message_received into a
            // ScheduledMessageBinding, requiring a name and a title text besides the body and
            // time.
            case TYPE_INCOMING_TEXT: {
                View root4 = inflater.inflate(R.layout.list_view_item_message_received, viewGroup, false);
                int missingId;
                ImageView icon3 = (ImageView) CommonUtils.findViewByIdRecursive(R.id.image_message_profile, root4);
                if (icon3 != null) {
                    FrameLayout messageProfile3 = (FrameLayout) CommonUtils.findViewByIdRecursive(R.id.message_profile, root4);
                    if (messageProfile3 != null) {
                        TextView msgText = (TextView) CommonUtils.findViewByIdRecursive(R.id.text_message_body, root4);
                        if (msgText != null) {
                            TextView nameText = (TextView) CommonUtils.findViewByIdRecursive(R.id.text_message_name, root4);
                            if (nameText != null) {
                                TextView msgTime = (TextView) CommonUtils.findViewByIdRecursive(R.id.text_message_time, root4);
                                if (msgTime != null) {
                                    TextView msgTitle = (TextView) CommonUtils.findViewByIdRecursive(R.id.text_message_title, root4);
                                    if (msgTitle != null) {
                                        TextView nameLabel = (TextView) CommonUtils.findViewByIdRecursive(R.id.user_message_profile, root4);
                                        if (nameLabel != null) {
                                            ConstraintLayout root = (ConstraintLayout) root4;
                                            ScheduledMessageBinding bindingSched = new ScheduledMessageBinding(root, icon3, messageProfile3, msgText, nameText, msgTime, msgTitle, nameLabel);
                                            return new MessageViewHolder(bindingSched);
                                        }
                                        missingId = R.id.user_message_profile;
                                    } else {
                                        missingId = R.id.text_message_title;
                                    }
                                } else {
                                    missingId = R.id.text_message_time;
                                }
                            } else {
                                missingId = R.id.text_message_name;
                            }
                        } else {
                            missingId = R.id.text_message_body;
                        }
                    } else {
                        missingId = R.id.message_profile;
                    }
                } else {
                    missingId = R.id.image_message_profile;
                }
                Resources resources3 = root4.getResources();
                String excMessage3 = "Missing required view with ID: ".concat(resources3.getResourceName(missingId));
                NullPointerException nullViewException3 = new NullPointerException(excMessage3);
                throw nullViewException3;
            }
            // Sent picture row from the picture-sent layout into a MissedCallBinding, with a
            // progress bar and an ImageView picture body in place of a text body.
            case TYPE_OUTGOING_PICTURE: {
                View root5 = inflater.inflate(R.layout.list_view_item_message_picture_sent, viewGroup, false);
                int missingId;
                ImageView icon4 = (ImageView) CommonUtils.findViewByIdRecursive(R.id.image_message_profile, root5);
                if (icon4 != null) {
                    FrameLayout messageProfile4 = (FrameLayout) CommonUtils.findViewByIdRecursive(R.id.message_profile, root5);
                    if (messageProfile4 != null) {
                        ProgressBar progressBar = (ProgressBar) CommonUtils.findViewByIdRecursive(R.id.picture_progress_bar, root5);
                        if (progressBar != null) {
                            TextView nameText2 = (TextView) CommonUtils.findViewByIdRecursive(R.id.text_message_name, root5);
                            if (nameText2 != null) {
                                TextView msgTime2 = (TextView) CommonUtils.findViewByIdRecursive(R.id.text_message_time, root5);
                                if (msgTime2 != null) {
                                    ImageView pictureBody = (ImageView) CommonUtils.findViewByIdRecursive(R.id.text_picture_body, root5);
                                    if (pictureBody != null) {
                                        TextView messageUser = (TextView) CommonUtils.findViewByIdRecursive(R.id.user_message_profile, root5);
                                        if (messageUser != null) {
                                            ConstraintLayout root = (ConstraintLayout) root5;
                                            MissedCallBinding pictureMsg = new MissedCallBinding(root, icon4, messageProfile4, progressBar, nameText2, msgTime2, pictureBody, messageUser);
                                            return new MessageViewHolder(pictureMsg);
                                        }
                                        missingId = R.id.user_message_profile;
                                    } else {
                                        missingId = R.id.text_picture_body;
                                    }
                                } else {
                                    missingId = R.id.text_message_time;
                                }
                            } else {
                                missingId = R.id.text_message_name;
                            }
                        } else {
                            missingId = R.id.picture_progress_bar;
                        }
                    } else {
                        missingId = R.id.message_profile;
                    }
                } else {
                    missingId = R.id.image_message_profile;
                }
                Resources resources4 = root5.getResources();
                String excMessage4 = "Missing required view with ID: ".concat(resources4.getResourceName(missingId));
                NullPointerException nullViewException4 = new NullPointerException(excMessage4);
                throw nullViewException4;
            }
            // Received picture row: the same ids and view types as the sent picture row, wrapped
            // in an AudioMessageBinding.
            case TYPE_INCOMING_PICTURE: {
                View root6 = inflater.inflate(R.layout.list_view_item_message_picture_received, viewGroup, false);
                int missingId;
                ImageView icon5 = (ImageView) CommonUtils.findViewByIdRecursive(R.id.image_message_profile, root6);
                if (icon5 != null) {
                    FrameLayout messageProfile5 = (FrameLayout) CommonUtils.findViewByIdRecursive(R.id.message_profile, root6);
                    if (messageProfile5 != null) {
                        ProgressBar progress2 = (ProgressBar) CommonUtils.findViewByIdRecursive(R.id.picture_progress_bar, root6);
                        if (progress2 != null) {
                            TextView nameText3 = (TextView) CommonUtils.findViewByIdRecursive(R.id.text_message_name, root6);
                            if (nameText3 != null) {
                                TextView msgTime3 = (TextView) CommonUtils.findViewByIdRecursive(R.id.text_message_time, root6);
                                if (msgTime3 != null) {
                                    ImageView pictureBody2 = (ImageView) CommonUtils.findViewByIdRecursive(R.id.text_picture_body, root6);
                                    if (pictureBody2 != null) {
                                        TextView messageUser2 = (TextView) CommonUtils.findViewByIdRecursive(R.id.user_message_profile, root6);
                                        if (messageUser2 != null) {
                                            ConstraintLayout root = (ConstraintLayout) root6;
                                            AudioMessageBinding pictureMsg2 = new AudioMessageBinding(root, icon5, messageProfile5, progress2, nameText3, msgTime3, pictureBody2, messageUser2);
                                            return new MessageViewHolder(pictureMsg2);
                                        }
                                        missingId = R.id.user_message_profile;
                                    } else {
                                        missingId = R.id.text_picture_body;
                                    }
                                } else {
                                    missingId = R.id.text_message_time;
                                }
                            } else {
                                missingId = R.id.text_message_name;
                            }
                        } else {
                            missingId = R.id.picture_progress_bar;
                        }
                    } else {
                        missingId = R.id.message_profile;
                    }
                } else {
                    missingId = R.id.image_message_profile;
                }
                Resources resources5 = root6.getResources();
                String excMessage5 = "Missing required view with ID: ".concat(resources5.getResourceName(missingId));
                NullPointerException nullViewException5 = new NullPointerException(excMessage5);
                throw nullViewException5;
            }
            // Voice row for voicemail and recording messages; it is the only layout here that must
            // contain an ExoPlayer PlayerControlView, which bindMessage later reads for the
            // players list.
            case TYPE_INCOMING_VOICE: {
                View root7 = inflater.inflate(R.layout.list_view_item_message_voice_received, viewGroup, false);
                int missingId;
                ImageView icon6 = (ImageView) CommonUtils.findViewByIdRecursive(R.id.image_message_profile, root7);
                if (icon6 != null) {
                    PlayerControlView playerView = (PlayerControlView) CommonUtils.findViewByIdRecursive(R.id.player_view, root7);
                    if (playerView != null) {
                        TextView msgText2 = (TextView) CommonUtils.findViewByIdRecursive(R.id.text_message_body, root7);
                        if (msgText2 != null) {
                            missingId = R.id.text_message_name;
                            TextView nameText4 = (TextView) CommonUtils.findViewByIdRecursive(R.id.text_message_name, root7);
                            if (nameText4 != null) {
                                TextView msgTime4 = (TextView) CommonUtils.findViewByIdRecursive(R.id.text_message_time, root7);
                                if (msgTime4 != null) {
                                    missingId = R.id.voice_title;
                                    TextView voiceTitle = (TextView) CommonUtils.findViewByIdRecursive(R.id.voice_title, root7);
                                    if (voiceTitle != null) {
                                        ConstraintLayout root = (ConstraintLayout) root7;
                                        CallBinding voiceMsg = new CallBinding(root, icon6, playerView, msgText2, nameText4, msgTime4, voiceTitle);
                                        return new MessageViewHolder(voiceMsg);
                                    }
                                } else {
                                    missingId = R.id.text_message_time;
                                }
                            }
                        } else {
                            missingId = R.id.text_message_body;
                        }
                    } else {
                        missingId = R.id.player_view;
                    }
                } else {
                    missingId = R.id.image_message_profile;
                }
                Resources resources6 = root7.getResources();
                String excMessage6 = "Missing required view with ID: ".concat(resources6.getResourceName(missingId));
                NullPointerException nullViewException6 = new NullPointerException(excMessage6);
                throw nullViewException6;
            }
            // Action row for flagged, promotional or structured incoming messages. The button and
            // its container are looked up first, and the result is wrapped in a ReminderBinding.
            case TYPE_INCOMING_ACTION: {
                View root8 = inflater.inflate(R.layout.list_view_item_message_action_received, viewGroup, false);
                int missingId = R.id.button_message_action;
                Button actionButton = (Button) CommonUtils.findViewByIdRecursive(R.id.button_message_action, root8);
                if (actionButton != null) {
                    ImageView icon7 = (ImageView) CommonUtils.findViewByIdRecursive(R.id.image_message_profile, root8);
                    if (icon7 != null) {
                        missingId = R.id.layout_message_action_container;
                        LinearLayout actionContainer = (LinearLayout) CommonUtils.findViewByIdRecursive(R.id.layout_message_action_container, root8);
                        if (actionContainer != null) {
                            TextView actionBody = (TextView) CommonUtils.findViewByIdRecursive(R.id.text_message_body, root8);
                            if (actionBody != null) {
                                TextView actionName = (TextView) CommonUtils.findViewByIdRecursive(R.id.text_message_name, root8);
                                if (actionName != null) {
                                    TextView actionTime = (TextView) CommonUtils.findViewByIdRecursive(R.id.text_message_time, root8);
                                    if (actionTime != null) {
                                        TextView actionTitle = (TextView) CommonUtils.findViewByIdRecursive(R.id.text_message_title, root8);
                                        if (actionTitle != null) {
                                            ConstraintLayout actionContainer2 = (ConstraintLayout) root8;
                                            ReminderBinding actionMsg = new ReminderBinding(actionContainer2, actionButton, icon7, actionBody, actionName, actionTime, actionTitle);
                                            return new MessageViewHolder(actionMsg);
                                        }
                                        missingId = R.id.text_message_title;
                                    } else {
                                        missingId = R.id.text_message_time;
                                    }
                                } else {
                                    missingId = R.id.text_message_name;
                                }
                            } else {
                                missingId = R.id.text_message_body;
                            }
                        }
                    } else {
                        missingId = R.id.image_message_profile;
                    }
                }
                Resources resources7 = root8.getResources();
                String excMessage7 = "Missing required view with ID: ".concat(resources7.getResourceName(missingId));
                NullPointerException nullViewException7 = new NullPointerException(excMessage7);
                throw nullViewException7;
            }
            // Reminder row from list_view_item_reminder into a PromoBinding. The card, note,
            // summary and divider are all required; the divider is a plain View with no cast.
            case TYPE_INCOMING_REMINDER: {
                View root9 = inflater.inflate(R.layout.list_view_item_reminder, viewGroup, false);
                int missingId = R.id.layout_reminder_card;
                ConstraintLayout cardLayout = (ConstraintLayout) CommonUtils.findViewByIdRecursive(R.id.layout_reminder_card, root9);
                if (cardLayout != null) {
                    missingId = R.id.text_reminder_note;
                    TextView reminderNote = (TextView) CommonUtils.findViewByIdRecursive(R.id.text_reminder_note, root9);
                    if (reminderNote != null) {
                        missingId = R.id.text_reminder_summary;
                        TextView reminderSummary = (TextView) CommonUtils.findViewByIdRecursive(R.id.text_reminder_summary, root9);
                        if (reminderSummary != null) {
                            missingId = R.id.view_reminder_divider;
                            View reminderDivider = CommonUtils.findViewByIdRecursive(R.id.view_reminder_divider, root9);
                            if (reminderDivider != null) {
                                ConstraintLayout root = (ConstraintLayout) root9;
                                PromoBinding reminderMsg = new PromoBinding(root, reminderNote, reminderSummary, reminderDivider);
                                return new MessageViewHolder(reminderMsg);
                            }
                        }
                    }
                }
                Resources resources8 = root9.getResources();
                String excMessage8 = "Missing required view with ID: ".concat(resources8.getResourceName(missingId));
                NullPointerException nullViewException8 = new NullPointerException(excMessage8);
                throw nullViewException8;
            }
            // Scheduled-message row: besides body, check mark and time it requires the failed
            // sign, the schedule icon and the description block, all wrapped in a
            // VideoMessageBinding.
            case TYPE_INCOMING_SCHEDULE: {
                View root0 = inflater.inflate(R.layout.list_view_item_message_schedule, viewGroup, false);
                int missingId = R.id.failed_sign;
                ImageView scheduleFail = (ImageView) CommonUtils.findViewByIdRecursive(R.id.failed_sign, root0);
                if (scheduleFail != null) {
                    ImageView icon8 = (ImageView) CommonUtils.findViewByIdRecursive(R.id.image_message_profile, root0);
                    if (icon8 != null) {
                        missingId = R.id.iv_schedule_icon;
                        ImageView scheduleIcon = (ImageView) CommonUtils.findViewByIdRecursive(R.id.iv_schedule_icon, root0);
                        if (scheduleIcon != null) {
                            missingId = R.id.layout_schedule_desc;
                            ConstraintLayout scheduleLayout = (ConstraintLayout) CommonUtils.findViewByIdRecursive(R.id.layout_schedule_desc, root0);
                            if (scheduleLayout != null) {
                                FrameLayout messageProfile6 = (FrameLayout) CommonUtils.findViewByIdRecursive(R.id.message_profile, root0);
                                if (messageProfile6 != null) {
                                    TextView scheduleBody = (TextView) CommonUtils.findViewByIdRecursive(R.id.text_message_body, root0);
                                    if (scheduleBody != null) {
                                        ImageView checkMark2 = (ImageView) CommonUtils.findViewByIdRecursive(R.id.text_message_check_mark, root0);
                                        if (checkMark2 != null) {
                                            TextView scheduleTime = (TextView) CommonUtils.findViewByIdRecursive(R.id.text_message_time, root0);
                                            if (scheduleTime != null) {
                                                missingId = R.id.tv_schedule_desc;
                                                TextView scheduleDesc = (TextView) CommonUtils.findViewByIdRecursive(R.id.tv_schedule_desc, root0);
                                                if (scheduleDesc != null) {
                                                    TextView scheduleUser = (TextView) CommonUtils.findViewByIdRecursive(R.id.user_message_profile, root0);
                                                    if (scheduleUser != null) {
                                                        ConstraintLayout root = (ConstraintLayout) root0;
                                                        VideoMessageBinding scheduleMsg = new VideoMessageBinding(root, scheduleFail, icon8, messageProfile6, scheduleBody, checkMark2, scheduleTime, scheduleDesc, scheduleUser);
                                                        return new MessageViewHolder(scheduleMsg);
                                                    }
                                                    missingId = R.id.user_message_profile;
                                                }
                                            } else {
                                                missingId = R.id.text_message_time;
                                            }
                                        } else {
                                            missingId = R.id.text_message_check_mark;
                                        }
                                    } else {
                                        missingId = R.id.text_message_body;
                                    }
                                } else {
                                    missingId = R.id.message_profile;
                                }
                            }
                        }
                    } else {
                        missingId = R.id.image_message_profile;
                    }
                }
                Resources resources9 = root0.getResources();
                String excMessage9 = "Missing required view with ID: ".concat(resources9.getResourceName(missingId));
                NullPointerException nullViewException9 = new NullPointerException(excMessage9);
                throw nullViewException9;
            }
            // Outgoing call row. Here text_message_body is looked up as a ConstraintLayout, unlike
            // the text layouts where it is a TextView, so the phone layouts must keep that id on a
            // ConstraintLayout.
            case TYPE_OUTGOING_PHONE_CALL: {
                View root10 = inflater.inflate(R.layout.list_view_item_phone_sent, viewGroup, false);
                int missingId;
                ImageView icon9 = (ImageView) CommonUtils.findViewByIdRecursive(R.id.image_message_profile, root10);
                if (icon9 != null) {
                    ImageView callIcon = (ImageView) CommonUtils.findViewByIdRecursive(R.id.iv_call_icon, root10);
                    if (callIcon != null) {
                        FrameLayout profileContainer = (FrameLayout) CommonUtils.findViewByIdRecursive(R.id.profile_container, root10);
                        if (profileContainer != null) {
                            ConstraintLayout phoneBody = (ConstraintLayout) CommonUtils.findViewByIdRecursive(R.id.text_message_body, root10);
                            if (phoneBody != null) {
                                ImageView checkMark3 = (ImageView) CommonUtils.findViewByIdRecursive(R.id.text_message_check_mark, root10);
                                if (checkMark3 != null) {
                                    ProgressBar spinner2 = (ProgressBar) CommonUtils.findViewByIdRecursive(R.id.text_message_spinner, root10);
                                    if (spinner2 != null) {
                                        missingId = R.id.text_message_time;
                                        TextView phoneTime = (TextView) CommonUtils.findViewByIdRecursive(R.id.text_message_time, root10);
                                        if (phoneTime != null) {
                                            missingId = R.id.tv_call_reminder;
                                            TextView callReminder = (TextView) CommonUtils.findViewByIdRecursive(R.id.tv_call_reminder, root10);
                                            if (callReminder != null) {
                                                TextView callSubtitle = (TextView) CommonUtils.findViewByIdRecursive(R.id.tv_call_subtitle, root10);
                                                if (callSubtitle == null) {
                                                    missingId = R.id.tv_call_subtitle;
                                                } else {
                                                    missingId = R.id.tv_call_title;
                                                    TextView callTitle = (TextView) CommonUtils.findViewByIdRecursive(R.id.tv_call_title, root10);
                                                    if (callTitle != null) {
                                                        TextView callUser = (TextView) CommonUtils.findViewByIdRecursive(R.id.user_message_profile, root10);
                                                        if (callUser != null) {
                                                            ConstraintLayout root = (ConstraintLayout) root10;
                                                            TextMessageBinding phoneMsg = new TextMessageBinding(root, icon9, callIcon, profileContainer, checkMark3, spinner2, phoneTime, callReminder, callSubtitle, callTitle, callUser);
                                                            return new MessageViewHolder(phoneMsg);
                                                        }
                                                        missingId = R.id.user_message_profile;
                                                    }
                                                }
                                            }
                                        }
                                    } else {
                                        missingId = R.id.text_message_spinner;
                                    }
                                } else {
                                    missingId = R.id.text_message_check_mark;
                                }
                            } else {
                                missingId = R.id.text_message_body;
                            }
                        } else {
                            missingId = R.id.profile_container;
                        }
                    } else {
                        missingId = R.id.iv_call_icon;
                    }
                } else {
                    missingId = R.id.image_message_profile;
                }
                Resources resources0 = root10.getResources();
                String excMessage0 = "Missing required view with ID: ".concat(resources0.getResourceName(missingId));
                NullPointerException nullViewException0 = new NullPointerException(excMessage0);
                throw nullViewException0;
            }
            // Incoming call row: the same ids and view types as the outgoing call row, wrapped in
            // a CompactMessageBinding.
            case TYPE_INCOMING_PHONE_CALL: {
                View root11 = inflater.inflate(R.layout.list_view_item_phone_received, viewGroup, false);
                int missingId;
                ImageView icon10 = (ImageView) CommonUtils.findViewByIdRecursive(R.id.image_message_profile, root11);
                if (icon10 != null) {
                    ImageView callIcon2 = (ImageView) CommonUtils.findViewByIdRecursive(R.id.iv_call_icon, root11);
                    if (callIcon2 != null) {
                        FrameLayout profileContainer2 = (FrameLayout) CommonUtils.findViewByIdRecursive(R.id.profile_container, root11);
                        if (profileContainer2 != null) {
                            ConstraintLayout phoneBody2 = (ConstraintLayout) CommonUtils.findViewByIdRecursive(R.id.text_message_body, root11);
                            if (phoneBody2 != null) {
                                ImageView checkMark4 = (ImageView) CommonUtils.findViewByIdRecursive(R.id.text_message_check_mark, root11);
                                if (checkMark4 != null) {
                                    ProgressBar spinner3 = (ProgressBar) CommonUtils.findViewByIdRecursive(R.id.text_message_spinner, root11);
                                    if (spinner3 != null) {
                                        missingId = R.id.text_message_time;
                                        TextView phoneTime2 = (TextView) CommonUtils.findViewByIdRecursive(R.id.text_message_time, root11);
                                        if (phoneTime2 != null) {
                                            TextView callReminder2 = (TextView) CommonUtils.findViewByIdRecursive(R.id.tv_call_reminder, root11);
                                            if (callReminder2 != null) {
                                                TextView callSubtitle2 = (TextView) CommonUtils.findViewByIdRecursive(R.id.tv_call_subtitle, root11);
                                                if (callSubtitle2 != null) {
                                                    TextView callTitle2 = (TextView) CommonUtils.findViewByIdRecursive(R.id.tv_call_title, root11);
                                                    if (callTitle2 != null) {
                                                        TextView callUser2 = (TextView) CommonUtils.findViewByIdRecursive(R.id.user_message_profile, root11);
                                                        if (callUser2 != null) {
                                                            ConstraintLayout root = (ConstraintLayout) root11;
                                                            CompactMessageBinding phoneMsg2 = new CompactMessageBinding(root, icon10, callIcon2, profileContainer2, checkMark4, spinner3, phoneTime2, callReminder2, callSubtitle2, callTitle2, callUser2);
                                                            return new MessageViewHolder(phoneMsg2);
                                                        }
                                                        missingId = R.id.user_message_profile;
                                                    } else {
                                                        missingId = R.id.tv_call_title;
                                                    }
                                                } else {
                                                    missingId = R.id.tv_call_subtitle;
                                                }
                                            } else {
                                                missingId = R.id.tv_call_reminder;
                                            }
                                        }
                                    } else {
                                        missingId = R.id.text_message_spinner;
                                    }
                                } else {
                                    missingId = R.id.text_message_check_mark;
                                }
                            } else {
                                missingId = R.id.text_message_body;
                            }
                        } else {
                            missingId = R.id.profile_container;
                        }
                    } else {
                        missingId = R.id.iv_call_icon;
                    }
                } else {
                    missingId = R.id.image_message_profile;
                }
                Resources resources10 = root11.getResources();
                String excMessage10 = "Missing required view with ID: ".concat(resources10.getResourceName(missingId));
                NullPointerException nullViewException10 = new NullPointerException(excMessage10);
                throw nullViewException10;
            }
            // Locked sent picture: a locked card and an unlock button stand in for the picture
            // body; the result is a VoicemailBinding.
            case TYPE_OUTGOING_PICTURE_LOCKED: {
                View root12 = inflater.inflate(R.layout.list_view_item_message_picture_sent_locked, viewGroup, false);
                int missingId;
                ImageView icon11 = (ImageView) CommonUtils.findViewByIdRecursive(R.id.image_message_profile, root12);
                if (icon11 != null) {
                    FrameLayout messageProfile7 = (FrameLayout) CommonUtils.findViewByIdRecursive(R.id.message_profile, root12);
                    if (messageProfile7 != null) {
                        LinearLayout lockedCard = (LinearLayout) CommonUtils.findViewByIdRecursive(R.id.photo_locked_card, root12);
                        if (lockedCard != null) {
                            missingId = R.id.photo_unlock_button;
                            TextView unlockButton = (TextView) CommonUtils.findViewByIdRecursive(R.id.photo_unlock_button, root12);
                            if (unlockButton != null) {
                                TextView nameText5 = (TextView) CommonUtils.findViewByIdRecursive(R.id.text_message_name, root12);
                                if (nameText5 != null) {
                                    TextView msgTime5 = (TextView) CommonUtils.findViewByIdRecursive(R.id.text_message_time, root12);
                                    if (msgTime5 != null) {
                                        TextView messageUser3 = (TextView) CommonUtils.findViewByIdRecursive(R.id.user_message_profile, root12);
                                        if (messageUser3 != null) {
                                            ConstraintLayout root = (ConstraintLayout) root12;
                                            VoicemailBinding lockedMsg = new VoicemailBinding(root, icon11, messageProfile7, unlockButton, nameText5, msgTime5, messageUser3);
                                            return new MessageViewHolder(lockedMsg);
                                        }
                                        missingId = R.id.user_message_profile;
                                    } else {
                                        missingId = R.id.text_message_time;
                                    }
                                } else {
                                    missingId = R.id.text_message_name;
                                }
                            }
                        } else {
                            missingId = R.id.photo_locked_card;
                        }
                    } else {
                        missingId = R.id.message_profile;
                    }
                } else {
                    missingId = R.id.image_message_profile;
                }
                Resources resources11 = root12.getResources();
                String excMessage11 = "Missing required view with ID: ".concat(resources11.getResourceName(missingId));
                NullPointerException nullViewException11 = new NullPointerException(excMessage11);
                throw nullViewException11;
            }
            // Locked received picture: the same ids as the locked sent picture, wrapped in a
            // RecordingBinding.
            case TYPE_INCOMING_PICTURE_LOCKED: {
                View root13 = inflater.inflate(R.layout.list_view_item_message_picture_received_locked, viewGroup, false);
                int missingId;
                ImageView icon12 = (ImageView) CommonUtils.findViewByIdRecursive(R.id.image_message_profile, root13);
                if (icon12 != null) {
                    FrameLayout messageProfile8 = (FrameLayout) CommonUtils.findViewByIdRecursive(R.id.message_profile, root13);
                    if (messageProfile8 != null) {
                        LinearLayout lockedCard2 = (LinearLayout) CommonUtils.findViewByIdRecursive(R.id.photo_locked_card, root13);
                        if (lockedCard2 != null) {
                            missingId = R.id.photo_unlock_button;
                            TextView unlockButton2 = (TextView) CommonUtils.findViewByIdRecursive(R.id.photo_unlock_button, root13);
                            if (unlockButton2 != null) {
                                TextView nameText6 = (TextView) CommonUtils.findViewByIdRecursive(R.id.text_message_name, root13);
                                if (nameText6 != null) {
                                    TextView msgTime6 = (TextView) CommonUtils.findViewByIdRecursive(R.id.text_message_time, root13);
                                    if (msgTime6 != null) {
                                        TextView messageUser4 = (TextView) CommonUtils.findViewByIdRecursive(R.id.user_message_profile, root13);
                                        if (messageUser4 != null) {
                                            ConstraintLayout root = (ConstraintLayout) root13;
                                            RecordingBinding lockedMsg2 = new RecordingBinding(root, icon12, messageProfile8, unlockButton2, nameText6, msgTime6, messageUser4);
                                            return new MessageViewHolder(lockedMsg2);
                                        }
                                        missingId = R.id.user_message_profile;
                                    } else {
                                        missingId = R.id.text_message_time;
                                    }
                                } else {
                                    missingId = R.id.text_message_name;
                                }
                            }
                        } else {
                            missingId = R.id.photo_locked_card;
                        }
                    } else {
                        missingId = R.id.message_profile;
                    }
                } else {
                    missingId = R.id.image_message_profile;
                }
                Resources resources12 = root13.getResources();
                String excMessage12 = "Missing required view with ID: ".concat(resources12.getResourceName(missingId));
                NullPointerException nullViewException12 = new NullPointerException(excMessage12);
                throw nullViewException12;
            }
            // Streak row: only a date text and a spark text, and the root is a LinearLayout
            // instead of the ConstraintLayout used by every other layout here.
            case TYPE_CHAT_STREAK: {
                View root14 = inflater.inflate(R.layout.list_view_item_chat_streak, viewGroup, false);
                int missingId = R.id.chat_streak_date;
                TextView chatDate = (TextView) CommonUtils.findViewByIdRecursive(R.id.chat_streak_date, root14);
                if (chatDate != null) {
                    missingId = R.id.chat_streak_spark;
                    TextView chatSpark = (TextView) CommonUtils.findViewByIdRecursive(R.id.chat_streak_spark, root14);
                    if (chatSpark != null) {
                        LinearLayout linear = (LinearLayout) root14;
                        SolneToBinding streakMsg = new SolneToBinding(linear, chatDate, chatSpark);
                        return new MessageViewHolder(streakMsg);
                    }
                }
                Resources resources13 = root14.getResources();
                String excMessage13 = "Missing required view with ID: ".concat(resources13.getResourceName(missingId));
                NullPointerException nullViewException13 = new NullPointerException(excMessage13);
                throw nullViewException13;
            }
            // Handles code 3 and any other code without a case, using the failed-send layout with
            // its failed sign, wrapped in a FileMessageBinding.
            default: {
                View root3 = inflater.inflate(R.layout.list_view_item_message_sent_failed, viewGroup, false);
                int missingId = R.id.failed_sign;
                ImageView fail = (ImageView) CommonUtils.findViewByIdRecursive(R.id.failed_sign, root3);
                if (fail != null) {
                    ImageView icon = (ImageView) CommonUtils.findViewByIdRecursive(R.id.image_message_profile, root3);
                    if (icon != null) {
                        missingId = R.id.message_layout;
                        LinearLayout layoutMsg = (LinearLayout) CommonUtils.findViewByIdRecursive(R.id.message_layout, root3);
                        if (layoutMsg != null) {
                            FrameLayout messageProfile = (FrameLayout) CommonUtils.findViewByIdRecursive(R.id.message_profile, root3);
                            if (messageProfile != null) {
                                TextView messageBody = (TextView) CommonUtils.findViewByIdRecursive(R.id.text_message_body, root3);
                                if (messageBody != null) {
                                    TextView messageTime = (TextView) CommonUtils.findViewByIdRecursive(R.id.text_message_time, root3);
                                    if (messageTime != null) {
                                        TextView userName = (TextView) CommonUtils.findViewByIdRecursive(R.id.user_message_profile, root3);
                                        if (userName != null) {
                                            ConstraintLayout root = (ConstraintLayout) root3;
                                            FileMessageBinding bindingMessage = new FileMessageBinding(root, fail, icon, messageProfile, messageBody, messageTime, userName);
                                            return new MessageViewHolder(bindingMessage);
                                        }
                                        missingId = R.id.user_message_profile;
                                    } else {
                                        missingId = R.id.text_message_time;
                                    }
                                } else {
                                    missingId = R.id.text_message_body;
                                }
                            } else {
                                missingId = R.id.message_profile;
                            }
                        }
                    } else {
                        missingId = R.id.image_message_profile;
                    }
                }
                Resources resources2 = root3.getResources();
                String excMessage2 = "Missing required view with ID: ".concat(resources2.getResourceName(missingId));
                NullPointerException nullViewException2 = new NullPointerException(excMessage2);
                throw nullViewException2;
            }
        }
    }

    /**
     * Payload bind used for delivery-indicator changes. All payloads queued for the row are
     * scanned together: any "show" fades the container in, otherwise any "hide" fades it out, and
     * an empty list or one with neither string falls back to a full bindMessage. Payloads
     * ["delivered_successfully_hide", "delivered_successfully_show"] therefore give a fade-in.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List list) {
        MessageViewHolder pvh = (MessageViewHolder) holder;
        // RecyclerView passes an empty payload list for ordinary changes, which skips straight to
        // the full bind at the end.
        if (!list.isEmpty()) {
            boolean delivered = false;
            boolean hide = false;
            for (Object payl : list) {
                if ("delivered_successfully_show".equals(payl)) {
                    delivered = true;
                } else if ("delivered_successfully_hide".equals(payl)) {
                    hide = true;
                }
            }
            if (delivered) {
                View container = pvh.container;
                if (container != null) {
                    // The holder's running animation is cancelled first; the container then starts
                    // fully transparent but visible and fades to opaque over 180 ms, so the
                    // fade-in always starts from zero.
                    pvh.cancelAnimation();
                    container.setAlpha(0.0F);
                    container.setVisibility(View.VISIBLE);
                    container.animate()
                             .alpha(1.0F)
                             .setDuration(180L)
                             .setListener(null)
                             .start();
                }
                // A show payload ends the bind here; the rest of the row keeps the content of its
                // last full bind.
                return;
            }
            if (hide) {
                View container2 = pvh.container;
                if (container2 != null) {
                    // An already hidden container is set hidden through the holder with no
                    // animation.
                    if (container2.getVisibility() != View.VISIBLE) {
                        pvh.setContainerVisible(false);
                        return;
                    }
                    pvh.cancelAnimation();
                    // The holder's animation counter at the start of the fade-out is given to the
                    // hide listener together with the holder and the container.
                    int counter = pvh.animationCounter;
                    ViewPropertyAnimator anim = container2.animate();
                    // Fades to transparent over the same 180 ms as the fade-in.
                    anim.alpha(0.0F)
                        .setDuration(180L)
                        .setListener(new ViewHideAnimatorListener(pvh, container2, counter))
                        .start();
                    return;
                }
                // Without a container the hide payload does nothing, and no full rebind happens
                // either.
                return;
            }
        }
        bindMessage(pvh, position);
    }

    @Override
    public final long getItemId(int position) {
        // Stable id for the position. With stable ids on, each message in the list needs a
        // distinct composite id; findPositionById returns only the first match if two share one.
        return messages.get(position).getCompositeId();
    }

    @Override
    public final int getItemViewType(int position) {
        Message2 msg = messages.get(position);
        if (msg.attachment != null) {
            return TYPE_CHAT_STREAK;
        }
        Integer typeNum;
        // "completed".equals is also false for a null extra, so a call with no extra gets a call
        // layout.
        if ("call".equals(msg.kind) && !"completed".equals(msg.extra)) {
            if (msg.isOutgoing()) {
                typeNum = TYPE_OUTGOING_PHONE_CALL;
            } else {
                typeNum = TYPE_INCOMING_PHONE_CALL;
            }
        } else {
            typeNum = null;
        }
        if (typeNum != null) {
            return (int) (long) typeNum;
        }
        // contentType is the receiver of equals here, so it must be non-null for every message
        // that is not a streak or an open call.
        if (msg.contentType.equals("voicemail") || msg.contentType.equals("recording")) {
            return TYPE_INCOMING_VOICE;
        }
        if (msg.isReminder()) {
            return TYPE_INCOMING_REMINDER;
        }
        if (msg.isSchedule()) {
            return TYPE_INCOMING_SCHEDULE;
        }
        // XOR with true negates isOutgoing, so isIn is true for every message that is not
        // outgoing.
        boolean isIn = true ^ msg.isOutgoing();
        if (isIn && msg.isFlagged) {
            return TYPE_INCOMING_ACTION;
        }
        if (msg.isOutgoing()) {
            boolean imgType = false;
            // An outgoing message counts as an image if its MIME type contains "image" or its
            // content type is exactly "image"; mimeType must be non-null.
            if (msg.mimeType.contains("image") || "image".equals(msg.contentType)) {
                imgType = true;
            }
            // Outgoing outcomes: an image with a file name gets the picture layout; an image with
            // an empty file name that is unread and may not show media is locked; anything else is
            // sent if isRead and code 3 if not. An image with an empty file name and isRead true
            // therefore uses the sent text layout.
            if (imgType && !msg.fileName.isEmpty()) {
                return TYPE_OUTGOING_PICTURE;
            }
            if (imgType && !msg.isRead && !canShowMedia(msg)) {
                return TYPE_OUTGOING_PICTURE_LOCKED;
            }
            // Code 3 has no case in onCreateViewHolder and gets the failed-send layout from its
            // default branch.
            int ret = msg.isRead ? TYPE_OUTGOING_SENT : 3;
            return ret;
        }
        String cType2 = msg.contentType;
        // Incoming images choose between the normal and locked picture layouts by canShowMedia
        // alone.
        if ("image".equals(cType2)) {
            boolean mediaOk = canShowMedia(msg);
            if (mediaOk) {
                return TYPE_INCOMING_PICTURE;
            }
            return TYPE_INCOMING_PICTURE_LOCKED;
        }
        if ("recording".equals(cType2) || "voicemail".equals(cType2)) {
            return TYPE_INCOMING_VOICE;
        }
        boolean isEdit = msg.isEditable();
        boolean isPromo = "promotion".equals(cType2);
        // The preview is parsed with the editable flag; a promotion, or any preview that yields a
        // non-null parse result, makes this an action row.
        if (isPromo || AppHelpers.parseJsonOrTitleDesc(msg.getPreview(null), isEdit) != null) {
            return TYPE_INCOMING_ACTION;
        }
        // Only incoming messages that matched none of the checks above reach the plain text
        // layout.
        return TYPE_INCOMING_TEXT;
    }

    @Override
    public final int getItemCount() {
        // Counts the shared list, which setMessages refills before dispatching its updates.
        return messages.size();
    }
}
