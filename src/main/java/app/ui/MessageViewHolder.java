/*
 * Fills one chat list row from a Message2, for any of the row layouts whose generated view binding
 * the constructor accepts. The constructor copies only the views that binding has into shared
 * fields and leaves the rest null, so each section of bind runs only when its views exist. A row
 * with a reminder view is handled first and returns early. Every other row passes in turn through
 * call status, schedule status, progress, avatar or initial, voice player, action text or
 * promotion, thumbnail and time. bindPromotion reads a JSON payload, logs a show event once per
 * contact, and wires the button to one of many actions. cancelAnimation and setContainerVisible
 * share the container and the animation counter.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.binding2.AudioMessageBinding;
import app.binding2.CallBinding;
import app.binding2.CompactMessageBinding;
import app.binding2.FileMessageBinding;
import app.binding2.ImageMessageBinding;
import app.binding2.MissedCallBinding;
import app.binding2.PromoBinding;
import app.binding2.ReminderBinding;
import app.binding2.RecordingBinding;
import app.binding2.ScheduledMessageBinding;
import app.binding2.TextMessageBinding;
import app.binding2.VideoMessageBinding;
import app.binding2.VoicemailBinding;

import app.callbacks.AnalyticsComponent;
import app.callbacks.AnalyticsEvent;
import app.callbacks.AnalyticsLogger;
import app.callbacks.AppConstants;
import app.callbacks.AppHelpers;
import app.callbacks.AppUtils;
import app.callbacks.AppleAuthManager;
import app.callbacks.ContactUtils;
import app.callbacks.DeferredAction2;
import app.callbacks.LinkInfo;
import app.callbacks.Navigator;
import app.callbacks.PhoneNumberAction;
import app.callbacks.SwitchingClickListener;
import app.callbacks.UiActionRunnable;

import app.actions.AppTask;
import app.feature.FeatureUtils;
import app.lines.AccountNumber;
import app.lines.AccountNumberStore;
import app.ads2.NotificationConfig;

import com.bumptech.glide.Glide;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.pelrenor.app.R;
import com.pelrenor.app.feature_credits.BuyExtraCredits;
import com.pelrenor.app.models.Message2;
import com.pelrenor.app.models.MessageTemplate;
import com.pelrenor.app.models.UserInfo;
import com.pelrenor.app.views.AddOnMMS;
import com.pelrenor.app.views.BackgroundActionRunnable;
import com.pelrenor.app.views.CallRecording;
import com.pelrenor.app.views.TeamNumber;
import com.pelrenor.app.views.TrackableActivity;
import com.pelrenor.app.views.UpgradeFreePlanNew;
import com.pelrenor.app.views.VerificationCodeInboxActivity;
import com.pelrenor.app.views.VoicemailToText;
import esim.action.DetailAction;
import esim.action.DetailActionListener;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.TimeZone;
import java.util.UUID;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The view fields are public and mutable. Each one is set only when the binding passed to the
 * constructor has a matching view, so every step of bind must null-check the field it touches.
 */
public final class MessageViewHolder extends RecyclerView.ViewHolder {
	/**
	 * Matches parentheses, digits and hyphens, which are stripped from a display name before its
	 * initial is taken. For example, a name of "(555) 123-4567" becomes a single space, which
	 * trims to empty, so the placeholder icon is shown instead of a letter. "Ann (work)" becomes
	 * "Ann work" and gives "A".
	 */
	public static final Pattern PHONE_FORMAT_PATTERN = Pattern.compile("[()\\d-]");

	/**
	 * Replaced on every bind. When it is non-null the call reminder link is shown, and its
	 * isVisible result picks the points wording over the credits wording on insufficient-balance
	 * rows.
	 */
	public DetailActionListener activeCall;
	/**
	 * Set on every bind. bindPromotion uses it to build the change-number intent.
	 */
	public Activity hostActivity;
	/**
	 * Incremented each time container animations are cancelled, so it counts cancellations over
	 * this holder's life.
	 */
	public int animationCounter = 0;
	/**
	 * Kept so that bindPromotion can attach whole-row click listeners to the root view for some
	 * actions.
	 */
	public final androidx.viewbinding.ViewBinding binding;

	public LinearLayout container;
	public TextView summaryView;
	public ImageView iconView;
	public TextView dateView;
	public TextView footerView;
	public TextView titleLabel;
	/**
	 * Always set to the "old" title resource of the current kind (recording or voicemail),
	 * whatever the played state, while the label itself may show the "new" title.
	 */
	public int titleResId;
	public TextView actionTextView;
	public Button actionButton;
	public ImageView errorIcon;
	public ImageView statusIcon;
	public TextView reminderView;
	public TextView noteView;
	public View noteDivider;
	public TextView scheduleView;
	public ProgressBar progressBar;
	public ProgressBar spinner;
	public PlayerControlView playerView;
	public ImageView imageAttachment;
	public ImageView avatarImage;
	public TextView initialsView;
	public TextView timeView;
	public ImageView callIcon;
	public TextView callTitleView;
	public TextView callSubtitleView;
	public TextView callReminderView;

	/**
	 * The binding's root becomes the item view. The instanceof chain stops at the first match. A
	 * binding of none of these types leaves every view field null, and bind then changes no views.
	 */
	public MessageViewHolder(androidx.viewbinding.ViewBinding viewBinding) {
		super(viewBinding.getRoot());
		this.binding = viewBinding;
		// This is the only layout that supplies the container, so cancelAnimation and
		// setContainerVisible do nothing for the other layouts.
		if (viewBinding instanceof ImageMessageBinding) {
			ImageMessageBinding binding = (ImageMessageBinding) viewBinding;
			this.initialsView = binding.initialsView;
			this.timeView = binding.timeView;
			this.actionTextView = binding.actionTextView;
			this.progressBar = binding.progressBar;
			this.statusIcon = binding.statusIcon;
			this.avatarImage = binding.avatarImage;
			this.container = binding.container;
		} else if (viewBinding instanceof FileMessageBinding) {
			FileMessageBinding binding = (FileMessageBinding) viewBinding;
			this.initialsView = binding.initialsView;
			this.avatarImage = binding.avatarImage;
			this.errorIcon = binding.errorIcon;
			this.timeView = binding.timeView;
			this.actionTextView = binding.actionTextView;
		} else if (viewBinding instanceof MissedCallBinding) {
			MissedCallBinding binding = (MissedCallBinding) viewBinding;
			this.initialsView = binding.initialsView;
			this.avatarImage = binding.avatarImage;
			this.dateView = binding.dateView;
			this.spinner = binding.spinner;
			this.imageAttachment = binding.imageAttachment;
			this.timeView = binding.timeView;
		} else if (viewBinding instanceof ScheduledMessageBinding) {
			ScheduledMessageBinding binding = (ScheduledMessageBinding) viewBinding;
			this.initialsView = binding.initialsView;
			this.avatarImage = binding.avatarImage;
			this.dateView = binding.dateView;
			this.summaryView = binding.summaryView;
			this.actionTextView = binding.actionTextView;
			this.timeView = binding.timeView;
		} else if (viewBinding instanceof ReminderBinding) {
			ReminderBinding binding = (ReminderBinding) viewBinding;
			this.iconView = binding.iconView;
			this.dateView = binding.dateView;
			this.actionTextView = binding.actionTextView;
			this.actionButton = binding.actionButton;
			this.timeView = binding.timeView;
			this.summaryView = binding.summaryView;
		} else if (viewBinding instanceof AudioMessageBinding) {
			AudioMessageBinding binding = (AudioMessageBinding) viewBinding;
			this.initialsView = binding.initialsView;
			this.avatarImage = binding.avatarImage;
			this.dateView = binding.dateView;
			this.spinner = binding.spinner;
			this.imageAttachment = binding.imageAttachment;
			this.timeView = binding.timeView;
		} else if (viewBinding instanceof VoicemailBinding) {
			VoicemailBinding binding = (VoicemailBinding) viewBinding;
			this.initialsView = binding.initialsView;
			this.avatarImage = binding.avatarImage;
			this.dateView = binding.dateView;
			this.timeView = binding.timeView;
			this.footerView = binding.footerView;
		} else if (viewBinding instanceof RecordingBinding) {
			RecordingBinding binding = (RecordingBinding) viewBinding;
			this.initialsView = binding.initialsView;
			this.avatarImage = binding.avatarImage;
			this.dateView = binding.dateView;
			this.timeView = binding.timeView;
			this.footerView = binding.footerView;
		} else if (viewBinding instanceof CallBinding) {
			CallBinding binding = (CallBinding) viewBinding;
			this.iconView = binding.iconView;
			this.dateView = binding.dateView;
			this.playerView = binding.playerView;
			this.titleLabel = binding.titleLabel;
			this.actionTextView = binding.actionTextView;
			this.timeView = binding.timeView;
		} else if (viewBinding instanceof PromoBinding) {
			PromoBinding binding = (PromoBinding) viewBinding;
			this.reminderView = binding.reminderView;
			this.noteView = binding.noteView;
			this.noteDivider = binding.noteDivider;
		} else if (viewBinding instanceof VideoMessageBinding) {
			VideoMessageBinding binding = (VideoMessageBinding) viewBinding;
			this.initialsView = binding.initialsView;
			this.avatarImage = binding.avatarImage;
			this.errorIcon = binding.errorIcon;
			this.timeView = binding.timeView;
			this.actionTextView = binding.actionTextView;
			this.statusIcon = binding.statusIcon;
			this.scheduleView = binding.scheduleView;
		} else if (viewBinding instanceof TextMessageBinding) {
			TextMessageBinding binding = (TextMessageBinding) viewBinding;
			this.initialsView = binding.initialsView;
			this.avatarImage = binding.avatarImage;
			this.timeView = binding.timeView;
			this.progressBar = binding.progressBar;
			this.statusIcon = binding.statusIcon;
			this.callIcon = binding.callIcon;
			this.callTitleView = binding.callTitleView;
			this.callSubtitleView = binding.callSubtitleView;
			this.callReminderView = binding.callReminderView;
		} else if (viewBinding instanceof CompactMessageBinding) {
			CompactMessageBinding binding = (CompactMessageBinding) viewBinding;
			this.initialsView = binding.initialsView;
			this.avatarImage = binding.avatarImage;
			this.timeView = binding.timeView;
			this.progressBar = binding.progressBar;
			this.statusIcon = binding.statusIcon;
			this.callIcon = binding.callIcon;
			this.callTitleView = binding.callTitleView;
			this.callSubtitleView = binding.callSubtitleView;
			this.callReminderView = binding.callReminderView;
		}
	}

	/**
	 * Reads a UTC timestamp of the form yyyy-MM-dd'T'HH:mm:ss with a literal Z and returns epoch
	 * milliseconds. Null, empty or unparseable input returns 0, and callers treat 0 as "no time".
	 * A value with fractional seconds fails at the '.', where the literal Z is expected, and also
	 * gives 0. A new formatter is built on every call, so no formatter state is shared between
	 * callers.
	 */
	public static long parseTimestamp(String timestamp) {
		if (TextUtils.isEmpty(timestamp)) {
			return 0;
		}
		try {
			String formatStr = "yyyy-MM-dd'T'HH:mm:ss'Z'";
			SimpleDateFormat sdf = new SimpleDateFormat(formatStr, Locale.US);
			// The trailing Z is only matched as text, so the zone must be set to UTC. Without this
			// the device zone would be applied and the result would shift by its offset.
			sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
			Date parsed = sdf.parse(timestamp);
			return parsed != null ? parsed.getTime() : 0;
		} catch (ParseException e) {
			return 0;
		}
	}

	/**
	 * Looks for second_number, then phone_number, trimmed, and falls back to fallbackNumber, with
	 * null treated as empty. For example, a second_number of only spaces trims to empty, so
	 * phone_number is tried next. json must be non-null.
	 */
	public static AccountNumber resolveAccountNumber(String fallbackNumber, JSONObject json) {
		String number = json.optString("second_number", "").trim();
		if (number.isEmpty()) {
			number = json.optString("phone_number", "").trim();
		}
		AccountNumber accountNumber = AccountNumberStore.find(number.isEmpty() ? fallbackNumber == null ? "" : fallbackNumber : number);
		// Reads as "null, or (not active and state not 3)". So a found number is returned when it
		// is active or when its state is 3, and null otherwise.
		return accountNumber == null || !accountNumber.isActive && accountNumber.getState() != 3 ? null : accountNumber;
	}

	/**
	 * Wraps the delegate in a PromotionClickListener that carries the analytics fields, and
	 * replaces any listener already on the view. A null view is ignored, so callers may pass
	 * optional views.
	 */
	public static void setTrackedClickListener(View view, String contactName, String category, String title, String link, String anchor, String action, String source, MessageTemplate template, View.OnClickListener delegate) {
		if (view == null) {
			return;
		}
		PromotionClickListener promotionClickListener = new PromotionClickListener(contactName, category, title, link, anchor, action, source, template, delegate);
		view.setOnClickListener(promotionClickListener);
	}

	/**
	 * The listener and activity are stored first because later sections read them through the
	 * fields. The sections below run in a fixed order and each is guarded by its own views. A row
	 * with a reminder view returns after its section, so none of the later sections apply to it.
	 */
	public final void bind(Context context, Message2 message2, DetailActionListener listener, TrackableActivity activity) {
		this.activeCall = listener;
		this.hostActivity = activity;
		String state = message2.state;
		String text = "";
		// Only incoming messages whose state matches a test number or a known-list entry log the
		// support-message show event. All other messages skip straight to the row sections.
		if (!message2.isOutgoing() && (AppHelpers.containsEquivalentContact(state, AppConstants.testPhoneNumbers) || FeatureUtils.isInKnownList(state))) {
			String type = message2.contentType;
			String data = message2.body;
			JSONObject json;
			// The body is first run through the title/desc parser and then through plain JSON
			// parsing. Invalid JSON leaves json null, and the logged title is then an empty
			// string.
			if (data != null && !data.trim().isEmpty()) {
				json = AppHelpers.parseJsonOrTitleDesc(data, true);
				if (json == null) {
					try {
						json = new JSONObject(data);
					} catch (JSONException e) {
						json = null;
					}
				}
			} else {
				json = null;
			}
			String formattedContact = ContactUtils.resolveContactName(message2.senderName, message2.senderNumber, json);
			String title = json != null ? json.optString("title") : "";
			MessageTemplate entry = FeatureUtils.buildEntry(state, json);
			// The key is built from the resolved contact, so the show event is logged once per
			// contact for as long as the stored flag lasts. A failed read counts as "not shown",
			// so a failing preference store can log the event again on each bind.
			String shownKey = "support_message_shown_" + formattedContact;
			boolean shown = false;
			try {
				shown = AppleAuthManager.getPrefsInstance().getBoolean2(shownKey);
			} catch (RuntimeException e) {
			}
			// Log the support message only the first time it is shown for this contact
			if (!shown) {
				AnalyticsLogger.getInstance().logEventWithLabel(AnalyticsComponent.MESSAGE_LIST_VIEW_ADAPTER, AnalyticsEvent.userAction, ContactUtils.buildSupportEvent("support_message_show", formattedContact, type, title, entry));
				try {
					AppleAuthManager.getPrefsInstance().putBoolean2(shownKey, Boolean.TRUE);
				} catch (RuntimeException e) {
				}
			}
		}
		if (this.reminderView != null) {
			String expiredTitle;
			String reminderTime = message2.reminderTime;
			long reminderAt;
			long expiredAt;
			// A reminder counts as expired only when the message type is 3, the reminder time is
			// non-blank and parses to a nonzero value, and the current time has reached it. Every
			// other case falls back to the message preview.
			if (message2.type == 3 && reminderTime != null && !reminderTime.trim().isEmpty()
					&& (reminderAt = Message2.parseReminderTime(message2.reminderTime)) != 0L
					&& System.currentTimeMillis() >= reminderAt
					&& (expiredAt = Message2.parseReminderTime(message2.reminderTime)) != 0L) {
				Locale locale;
				// Uses the first configured locale and falls back to the default locale when the
				// locale list is empty.
				if (context.getResources().getConfiguration().getLocales().isEmpty()) {
					locale = Locale.getDefault();
				} else {
					locale = context.getResources().getConfiguration().getLocales().get(0);
				}
				TimeZone zone = TimeZone.getDefault();
				Date date = new Date(expiredAt);
				DateFormat timeFormat = new SimpleDateFormat("h:mm a", locale);
				timeFormat.setTimeZone(zone);
				// The time is formatted as "h:mm a" and lowercased, so 3:05 PM reads as "3:05 pm".
				String time = timeFormat.format(date).toLowerCase(locale);
				DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.SHORT, locale);
				if (dateFormat instanceof SimpleDateFormat) {
					SimpleDateFormat simpleDateFormat = (SimpleDateFormat) dateFormat;
					String pattern = simpleDateFormat.toPattern();
					// Show the year with four digits instead of two
					String fullYearPattern = pattern.replaceAll("(?<!y)yy(?!y)", "yyyy");
					// For example, a short pattern of "M/d/yy" becomes "M/d/yyyy". The lookarounds
					// keep an existing "yyyy" from being changed, so the pattern is applied again
					// only when the replacement changed it.
					if (!fullYearPattern.equals(pattern)) {
						simpleDateFormat.applyPattern(fullYearPattern);
					}
				}
				dateFormat.setTimeZone(zone);
				expiredTitle = context.getString(R.string.chat_reminder_title_expired, time, dateFormat.format(date));
			} else {
				expiredTitle = null;
			}
			// In both branches text holds what the reminder view shows. An expired reminder gets
			// plain text, and any other reminder gets a styled preview, or an empty string when
			// the preview is null.
			if (expiredTitle != null) {
				text = expiredTitle;
			} else {
				String preview = message2.getPreview(context);
				if (preview != null) {
					text = preview;
				}
			}
			if (expiredTitle != null) {
				this.reminderView.setText(text);
			} else {
				String prefix = context.getString(R.string.chat_reminder_set_prefix);
				SpannableString spannable = new SpannableString(text);
				Locale locale = Locale.US;
				// Both strings are lowercased with a fixed locale, so the match ignores case. Only
				// the first occurrence of the prefix is made bold and black. If the prefix
				// resource were "Reminder set", a preview of "reminder set: call back" would be
				// styled over indexes 0 to 12.
				int start = text.toLowerCase(locale).indexOf(prefix.toLowerCase(locale));
				if (start >= 0) {
					int end = prefix.length() + start;
					// Text inserted at either edge is not styled.
					spannable.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					int color = context.getColor(R.color.black);
					spannable.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
				this.reminderView.setText(spannable);
			}
			// Both views must exist, and they are shown or hidden together. The note appears only
			// when the detail text is non-empty.
			if (this.noteView != null && this.noteDivider != null) {
				String detail = message2.detail;
				if (TextUtils.isEmpty(detail)) {
					this.noteView.setVisibility(View.GONE);
					this.noteDivider.setVisibility(View.GONE);
				} else {
					this.noteDivider.setVisibility(View.VISIBLE);
					this.noteView.setVisibility(View.VISIBLE);
					this.noteView.setText(context.getString(R.string.chat_reminder_note, detail));
				}
			}
			// Rows with a reminder view end here, so their call, schedule, avatar and action
			// sections never run.
			return;
		}
		if (this.callTitleView != null && this.callSubtitleView != null && this.callReminderView != null) {
			// This choice only affects rows in the insufficient-balance branch, where it picks the
			// points or credits reminder wording and purchase action.
			boolean usesPoints = this.activeCall != null && this.activeCall.isVisible();
			boolean outgoingCall = message2.isOutgoing();
			// Outgoing calls use the no-answer icon, strings and reminder action. Incoming calls
			// use the missed-call set and the call action.
			int callIconRes = outgoingCall ? R.drawable.ic_phone_no_answer : R.drawable.ic_phone_missed_call;
			int callTitleRes = outgoingCall ? R.string.chat_call_no_answer_title : R.string.chat_call_missed_call_title;
			int subtitleResId = outgoingCall ? R.string.chat_call_no_answer_subtitle : R.string.chat_call_missed_call_subtitle;
			int reminderResId = outgoingCall ? R.string.chat_call_no_answer_reminder : R.string.chat_call_missed_call_reminder;
			int titleColor = outgoingCall ? context.getColor(R.color.chat_call_title_text) : Color.parseColor("#801b3b");
			DetailAction callReminderAction = outgoingCall ? DetailAction.OPEN_REMINDER : DetailAction.CALL;
			String callStatus = message2.extra;
			boolean insufficientBalance = false;
			// The status is checked only for incoming calls. Any of the four values, including
			// both the underscore and the hyphen spelling of insufficient balance, switches the
			// row to the balance wording.
			if (!outgoingCall && callStatus != null) {
				switch (callStatus) {
					case "insufficient_balance":
					case "failed":
					case "blocked_low_credits":
					case "insufficient-balance":
						insufficientBalance = true;
						break;
					default:
						break;
				}
			}
			RateKey rateKey;
			// A flagged message also takes the balance branch, even when it is outgoing. The
			// balance row keeps the title colour chosen by call direction.
			if (!insufficientBalance && !message2.isFlagged) {
				rateKey = new RateKey(callIconRes, context.getString(callTitleRes), titleColor, context.getString(subtitleResId), context.getString(reminderResId), callReminderAction);
			} else {
				String balanceTitle = context.getString(R.string.insufficient_balance_title);
				String balanceSubtitle = context.getString(R.string.chat_call_insufficient_balance_subtitle);
				String balanceReminder = context.getString(usesPoints
						? R.string.chat_call_insufficient_balance_reminder_points
						: R.string.chat_call_insufficient_balance_reminder_credits);
				DetailAction purchaseAction = usesPoints ? DetailAction.GO_TO_POINTS_PURCHASE : DetailAction.GO_TO_CREDITS_PURCHASE;
				rateKey = new RateKey(R.drawable.ic_phone_insufficient_balance, balanceTitle, titleColor, balanceSubtitle, balanceReminder, purchaseAction);
			}
			if (this.callIcon != null) {
				this.callIcon.setImageResource(rateKey.id);
			}
			this.callTitleView.setText(rateKey.code);
			this.callTitleView.setTextColor(rateKey.rank);
			this.callSubtitleView.setText(rateKey.zone);
			// The reminder link is shown only when a listener is present. The underline span
			// covers the whole text and combines the current text colour with the underline
			// colour. Clearing the click listener in the other branch stops a recycled row from
			// running the action of an earlier message.
			if (this.activeCall != null) {
				this.callReminderView.setVisibility(View.VISIBLE);
				this.callReminderView.setEnabled(true);
				SpannableString reminderSpannable = new SpannableString(rateKey.label);
				int currentTextColor = this.callReminderView.getCurrentTextColor();
				int underlineColor = context.getColor(R.color.chat_call_reminder_underline);
				reminderSpannable.setSpan(new TwoColorUnderlineSpan(currentTextColor, underlineColor), 0, reminderSpannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				this.callReminderView.setText(reminderSpannable);
				this.callReminderView.setOnClickListener(new ActionClickListener(2, this, rateKey));
			} else {
				this.callReminderView.setOnClickListener(null);
				this.callReminderView.setVisibility(View.GONE);
			}
		}
		// Only scheduled messages reach this section. It sets the status text, its colour, the
		// error and status icons and the action text background.
		if (message2.isSchedule()) {
			long time = parseTimestamp(message2.scheduleLabel);
			String labelText;
			// A time of 0 means the label did not parse, so the message detail is shown as-is, or
			// empty when null.
			if (time > 0) {
				Calendar calendar = Calendar.getInstance();
				Calendar calendar2 = Calendar.getInstance();
				calendar2.setTimeInMillis(time);
				// The year is left out when the scheduled time falls in the current calendar year
				// and shown otherwise. A parsed time of 0 takes the detail text instead.
				labelText = DateUtils.formatDateTime(context, time, calendar2.get(Calendar.YEAR) == calendar.get(Calendar.YEAR) ? DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_NO_YEAR | DateUtils.FORMAT_SHOW_DATE : DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE);
			} else {
				labelText = message2.detail;
				if (labelText == null) {
					labelText = "";
				}
			}
			// The "delivered" status is matched without trimming, while "failed" and "scheduled"
			// are trimmed. A scheduled or unknown status turns into failed once the parsed time is
			// more than 60 seconds in the past. For example, a time 90 seconds ago gives 90000 >
			// 60000, so the row shows failed. A read message with an unknown status counts as
			// delivered.
			String status = message2.extra;
			// 1 = scheduled, 2 = delivered, 3 = failed
			int scheduleState;
			if ("delivered".equals(status)) {
				scheduleState = 2;
			} else if (status != null && status.trim().equals("failed")) {
				scheduleState = 3;
			} else if (status != null && "scheduled".equals(status.trim())) {
				long scheduledAt = parseTimestamp(message2.scheduleLabel);
				if (scheduledAt <= 0L || System.currentTimeMillis() - scheduledAt <= 60000L) {
					scheduleState = 1;
				} else {
					scheduleState = 3;
				}
			} else if (message2.isRead) {
				scheduleState = 2;
			} else {
				long scheduledAt = parseTimestamp(message2.scheduleLabel);
				if (scheduledAt > 0L && System.currentTimeMillis() - scheduledAt > 60000L) {
					scheduleState = 3;
				} else {
					scheduleState = 1;
				}
			}
			String scheduleText;
			try {
				// The state values 1 to 3 become switch cases 0 to 2. If a string resource is
				// missing, the English text below is used with the same label.
				switch (scheduleState - 1) {
					case 0:
						scheduleText = context.getString(R.string.chat_schedule_desc_scheduled_for, labelText);
						break;
					case 1:
						scheduleText = context.getString(R.string.chat_schedule_desc_delivered_on, labelText);
						break;
					case 2:
						scheduleText = context.getString(R.string.chat_schedule_desc_failed_to_deliver, labelText);
						break;
					default:
						throw new IncompatibleClassChangeError();
				}
			} catch (Resources.NotFoundException e) {
				switch (scheduleState - 1) {
					case 0:
						scheduleText = "Scheduled for " + labelText;
						break;
					case 1:
						scheduleText = "Delivered on " + labelText;
						break;
					case 2:
						scheduleText = "Failed to deliver " + labelText;
						break;
					default:
						throw new IncompatibleClassChangeError();
				}
			}
			// Delivered shows the status icon and the solid background. Failed shows the error
			// icon and red text. Scheduled hides both icons and uses the dashed background.
			boolean delivered = scheduleState == 2;
			boolean failed = scheduleState == 3;
			if (this.scheduleView != null) {
				this.scheduleView.setText(scheduleText);
				this.scheduleView.setTextColor(failed ? context.getColor(R.color.light_red)
						: context.getColor(R.color.send_bar_accent));
			}
			if (this.errorIcon != null) {
				this.errorIcon.setVisibility(failed ? View.VISIBLE : View.GONE);
			}
			if (this.statusIcon != null) {
				this.statusIcon.setVisibility(delivered ? View.VISIBLE : View.GONE);
			}
			if (this.actionTextView != null) {
				this.actionTextView.setBackgroundResource(delivered ? R.drawable.bg_r10_fill_9e20c8
						: R.drawable.bg_r10_fill_9e20c8_border_dash_fff);
			}
		}
		// The summary is cleared and hidden on every bind so that a recycled row does not keep an
		// earlier promotion title. bindPromotion may show it again later in this method.
		if (this.summaryView != null) {
			this.summaryView.setText("");
			this.summaryView.setVisibility(View.GONE);
		}
		// Incoming rows drop any earlier click listener and go back to black text. Outgoing rows
		// are left unchanged here.
		if (this.actionTextView != null && !message2.isOutgoing()) {
			this.actionTextView.setOnClickListener(null);
			this.actionTextView.setTextColor(context.getColor(R.color.black));
		}
		// Rows with call views hide both indicators. On other rows a message at least 20 minutes
		// old (1,200,000 ms), or one that is read and visible, shows the status icon, and any
		// other message shows the progress bar. For example, a message created 25 minutes ago
		// gives 1,500,000 ms, so the status icon is shown.
		if (this.progressBar != null) {
			if (this.callTitleView != null) {
				this.progressBar.setVisibility(View.GONE);
				this.statusIcon.setVisibility(View.GONE);
			} else if (System.currentTimeMillis() - message2.creationTime >= 1200000L) {
				this.progressBar.setVisibility(View.GONE);
				this.statusIcon.setVisibility(View.VISIBLE);
			} else if (message2.isRead && message2.isVisible) {
				this.progressBar.setVisibility(View.GONE);
				this.statusIcon.setVisibility(View.VISIBLE);
			} else {
				this.progressBar.setVisibility(View.VISIBLE);
				this.statusIcon.setVisibility(View.GONE);
			}
		}
		// The spinner is made visible on every bind, before the thumbnail load further down
		// starts.
		if (this.spinner != null) {
			this.spinner.setVisibility(View.VISIBLE);
		}
		if (this.initialsView != null) {
			String displayName;
			// An outgoing message shows its sender name, but when the sender number equals the
			// user's own number the user's stored name is used instead.
			if (message2.isOutgoing()) {
				String fromNumber = message2.fromNumber;
				displayName = message2.fromName;
				String userNumber = UserInfo.getUserNumber();
				String userName = UserInfo.getUserName();
				if (!TextUtils.isEmpty(userNumber) && userNumber.equals(fromNumber)) {
					displayName = userName;
				}
			} else {
				displayName = message2.contactName;
			}
			if (this.avatarImage != null) {
				// Any pending image load into a recycled avatar is cancelled before a new source
				// is chosen.
				Glide.with(context).clear(this.avatarImage);
			}
			boolean avatarShown = false;
			// Outgoing rows try the locally stored picture path first and then the remote picture
			// URL. Either one hides the initial and is drawn with a circle crop.
			if (message2.isOutgoing() && this.avatarImage != null) {
				String userPicLocalUrl = AppleAuthManager.getPrefsInstance().getString2("user_picture_location");
				if (!TextUtils.isEmpty(userPicLocalUrl)) {
					Bitmap bitmap = ContactUtils.loadBitmap(context, userPicLocalUrl);
					if (bitmap != null) {
						this.initialsView.setVisibility(View.GONE);
						ContactUtils.clearImageView(this.avatarImage);
						ContactUtils.applyImageDefaults(this.avatarImage);
						this.avatarImage.setVisibility(View.VISIBLE);
						Glide.with(context).load(bitmap).transform(new com.bumptech.glide.load.resource.bitmap.CircleCrop()).into(this.avatarImage);
						avatarShown = true;
					}
				}
				if (!avatarShown) {
					String userPictureUrl = UserInfo.getUserPictureUrl();
					if (!TextUtils.isEmpty(userPictureUrl)) {
						this.initialsView.setVisibility(View.GONE);
						ContactUtils.clearImageView(this.avatarImage);
						ContactUtils.applyImageDefaults(this.avatarImage);
						this.avatarImage.setVisibility(View.VISIBLE);
						Glide.with(context).load(userPictureUrl).transform(new com.bumptech.glide.load.resource.bitmap.CircleCrop()).into(this.avatarImage);
						avatarShown = true;
					}
				}
			}
			if (!avatarShown) {
				// The initial is the first code point, so a character outside the basic plane is
				// kept whole. Only ASCII a–z is uppercased: "anna" gives "A", while "élan" keeps
				// "é". When nothing is left after stripping, the placeholder contact icon is
				// shown.
				String strippedName = TextUtils.isEmpty(displayName) ? "" : PHONE_FORMAT_PATTERN.matcher(displayName).replaceAll("").trim();
				if (!TextUtils.isEmpty(strippedName)) {
					int codePoint = strippedName.codePointAt(0);
					String initial = new String(Character.toChars(codePoint));
					if (codePoint >= 'a' && codePoint <= 'z') {
						initial = initial.toUpperCase(Locale.US);
					}
					this.initialsView.setText(initial);
					this.initialsView.setVisibility(View.VISIBLE);
					if (this.avatarImage != null) {
						this.avatarImage.setVisibility(View.GONE);
					}
				} else {
					this.initialsView.setVisibility(View.GONE);
					if (this.avatarImage != null) {
						this.avatarImage.setImageResource(R.drawable.ic_contact_new);
						this.avatarImage.setVisibility(View.VISIBLE);
					}
				}
			}
		}
		if (this.playerView != null) {
			// contentType must be non-null here. "recording" picks the recording titles and any
			// other type picks the voicemail titles. A played message shows the old title and an
			// unplayed one shows the new title.
			int newTitleResId = message2.contentType.equals("recording") ? R.string.new_recording_title : R.string.new_voicemail_title;
			int oldTitleResId = message2.contentType.equals("recording") ? R.string.old_recording_title : R.string.old_voicemail_title;
			this.titleResId = oldTitleResId;
			this.titleLabel.setText(message2.isPlayed ? oldTitleResId : newTitleResId);
			// A new player is built for each bind and prepared with play-when-ready off, so
			// nothing plays until the user starts it. A timeout of -1 keeps the controls on screen
			// instead of hiding them.
			ExoPlayer player = new ExoPlayer.Builder(context).build();
			this.playerView.setPlayer(player);
			this.playerView.setShowTimeoutMs(-1);
			String mediaUrl = message2.fileName;
			// A null file name gives an item without a URI, so there is nothing playable.
			player.setMediaItem(mediaUrl == null ? new MediaItem.Builder().build() : MediaItem.fromUri(mediaUrl));
			player.setPlayWhenReady(false);
			// The listener is given this holder and the message it was bound with.
			player.addListener(new PlayingChangeListener(this, message2));
			player.prepare();
		}
		if (this.actionTextView != null) {
			UserInfo userInfo = UserInfo.instance;
			double accountBalance = UserInfo.getAccountBalance();
			// The hidden-message text applies only to incoming, flagged messages when the row has
			// an action button and the account balance is zero or less. Free-plan users see the
			// points wording and all others see the credits wording.
			if (!message2.isOutgoing() && message2.isFlagged && this.actionButton != null && accountBalance <= 0.0) {
				if (userInfo.isFreePlan()) {
					this.actionTextView.setText(R.string.chat_not_enough_points_message_hidden);
				} else {
					this.actionTextView.setText(R.string.chat_not_enough_credits_message_hidden);
				}
				this.actionTextView.setTextColor(context.getColor(R.color.black));
				this.actionButton.setVisibility(View.VISIBLE);
				this.actionButton.setEnabled(true);
				this.actionButton.setOnClickListener(new PlanUpgradeClickListener(context, 1));
			} else {
				// In every other case the button is hidden and disabled, so a recycled row cannot
				// keep an earlier upgrade action.
				if (this.actionButton != null) {
					this.actionButton.setVisibility(View.GONE);
					this.actionButton.setEnabled(false);
				}
				// A voicemail shows its transcript preview only when the voicemail-to-text
				// preference is on. Otherwise it shows a coloured unlock prompt that opens the
				// upgrade flow with mode 2.
				if (message2.contentType.equals("voicemail")) {
					if (AppleAuthManager.getPrefsInstance().getBoolean2("voicemail_to_text_enabled")) {
						this.actionTextView.setText(message2.getPreview(context));
					} else {
						this.actionTextView.setText(context.getString(R.string.unlock_voicemail_to_text));
						this.actionTextView.setTextColor(Color.parseColor("#007aFF"));
						this.actionTextView.setOnClickListener(new PlanUpgradeClickListener(context, 2));
					}
				} else {
					String preview = message2.getPreview(context);
					// A preview that parses as promotion JSON is bound as a server promotion. An
					// image that cannot be shown as media gets the local promotion from a string
					// resource, which bindPromotion logs under the mms_upsell category. Anything
					// else shows the preview as plain text.
					JSONObject promotionJson = AppHelpers.parseJsonOrTitleDesc(preview, message2.isEditable());
					if (promotionJson != null) {
						bindPromotion(context, this.hostActivity, this.summaryView, this.actionTextView, this.actionButton, promotionJson.toString(), message2, "server");
					} else if (message2.contentType.equals("image") && !ChatMessageAdapter.canShowMedia(message2)) {
						String localPromotion = context.getString(R.string.message_list_view_holder_json_string);
						bindPromotion(context, this.hostActivity, this.summaryView, this.actionTextView, this.actionButton, localPromotion, message2, "local");
					} else {
						this.actionTextView.setText(preview);
					}
				}
			}
		}
		// text is still empty at this point because only the returning reminder path sets it. It
		// takes the title when non-empty, or else the file name, and is loaded as the thumbnail
		// source.
		String title = message2.title;
		if (title != null && !title.isEmpty()) {
			text = message2.title;
		} else {
			String fileName = message2.fileName;
			if (fileName != null) {
				text = fileName;
			}
		}
		if (this.imageAttachment != null && !TextUtils.isEmpty(text)) {
			this.imageAttachment.setVisibility(View.VISIBLE);
			// GIF animation is disabled so the thumbnail stays still. The load listener is given
			// this holder.
			Glide.with(context).load(text)
					.set(com.bumptech.glide.load.resource.gif.GifOptions.DISABLE_ANIMATION, Boolean.TRUE)
					.listener(new ThumbnailLoadListener(this))
					.into(this.imageAttachment);
		} else if (this.imageAttachment != null) {
			// A row with no source cancels any earlier load and hides the thumbnail so that a
			// recycled image is not shown.
			Glide.with(context).clear(this.imageAttachment);
			this.imageAttachment.setVisibility(View.GONE);
		}
		if (this.timeView != null) {
			// Unsynced messages hide the time. Synced ones parse creationTimeText, reformat it and
			// pass it through the message-timestamp formatter.
			if (message2.isSynced) {
				this.timeView.setVisibility(View.VISIBLE);
				this.timeView.setText(AppUtils.formatMessageTimestamp(context, AppUtils.formatDateTime(AppUtils.parseDateTime(message2.creationTimeText, false), true)));
			} else {
				this.timeView.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Does nothing without a container. The listener is cleared before cancel so that the
	 * cancelled animation's callbacks do not reach a listener from an earlier bind.
	 */
	public final void cancelAnimation() {
		if (this.container == null) {
			return;
		}
		this.animationCounter++;
		this.container.animate().setListener(null);
		this.container.animate().cancel();
	}

	/**
	 * Callers pass the summary view as titleView and the action text as descriptionView. A payload
	 * that is not valid JSON changes no views and logs nothing.
	 */
	public final void bindPromotion(Context context, Activity activity, TextView titleView, TextView descriptionView, Button button, String payload, Message2 message2, String source) {
		JSONObject json = null;
		try {
			json = new JSONObject(payload);
		} catch (JSONException e) {
		}
		if (json != null) {
			String description = json.optString("desc");
			String anchor = json.optString("anchor");
			String link = json.optString("link").trim();
			String title = json.optString("title");
			boolean hasAnchor = !anchor.trim().isEmpty();
			// A "local" source is logged as mms_upsell with no template. Any other source is
			// logged as promotion with a template built from the message state and the JSON.
			boolean local = "local".equals(source);
			String category;
			if (local) {
				category = "mms_upsell";
			} else {
				category = "promotion";
			}
			String contactName = ContactUtils.resolveContactName(message2.senderName, message2.senderNumber, json);
			LinkInfo linkInfo = ContactUtils.parseLinkInfo(link);
			String linkType;
			// For analytics, link types 3 and 4 are reported as "external_https", other types
			// report their action, and a link that fails to parse reports an empty string.
			if (linkInfo != null) {
				int type = linkInfo.linkType;
				linkType = type != 3 && type != 4 ? (String) linkInfo.action : "external_https";
			} else {
				linkType = "";
			}
			String state = message2.state;
			MessageTemplate template;
			if (local) {
				template = null;
			} else {
				template = FeatureUtils.buildEntry(state, json);
			}
			// This key is separate from the support-message key, so each contact can have one
			// logged event of each kind.
			String shownKey = "special_promotion_shown_" + contactName;
			boolean shown = false;
			try {
				shown = AppleAuthManager.getPrefsInstance().getBoolean2(shownKey);
			} catch (RuntimeException e) {
			}
			// Log the promotion only the first time it is shown for this contact
			if (!shown) {
				AnalyticsLogger.getInstance().logEventWithLabel(AnalyticsComponent.MESSAGE_LIST_VIEW_ADAPTER, AnalyticsEvent.userAction, ContactUtils.buildSpecialPromotionEvent("special_promotion_show", contactName, category, title, hasAnchor, link, anchor, linkType, source, template));
				try {
					AppleAuthManager.getPrefsInstance().putBoolean2(shownKey, Boolean.TRUE);
				} catch (RuntimeException e) {
				}
			}
			// The title is shown only when it is not blank. Otherwise it is emptied and hidden.
			if (titleView != null) {
				if (!title.trim().isEmpty()) {
					titleView.setText(title);
					titleView.setVisibility(View.VISIBLE);
				} else {
					titleView.setText("");
					titleView.setVisibility(View.GONE);
				}
			}
			if (descriptionView != null) {
				descriptionView.setText(description);
				descriptionView.setVisibility(View.VISIBLE);
			}
			// All click wiring, including the whole-row listeners, happens only when a button is
			// supplied. An empty anchor hides the button and returns before any listener is set.
			if (button != null) {
				button.setVisibility(View.VISIBLE);
				button.setEnabled(true);
				button.setText(anchor);
				if (anchor.isEmpty()) {
					button.setVisibility(View.GONE);
					return;
				}
				// When the link does not parse, the button keeps its visible anchor text and no
				// listener is set here.
				if (linkInfo != null) {
					String parameter = (String) linkInfo.parameter;
					int type = linkInfo.linkType;
					if (type != 3 && type != 4) {
						String action = (String) linkInfo.action;
						// Each known action string is mapped to an index for the switch below. An
						// unknown action stays at -1 and reaches the default branch, which hands
						// the action to DeferredAction2.
						int actionIndex = -1;
						switch (action) {
							case "mms_upgrade":
								actionIndex = 0;
								break;
							case "update_payment_method":
								actionIndex = 1;
								break;
							case "call_forwarding":
								actionIndex = 2;
								break;
							case "insufficient_balance":
								actionIndex = 3;
								break;
							case "team_number":
								actionIndex = 4;
								break;
							case "import_number":
								actionIndex = 5;
								break;
							case "to_credits_purchase":
								actionIndex = 6;
								break;
							case "upgrade_paid_plan":
								actionIndex = 7;
								break;
							case "upgrade_plan":
								actionIndex = 8;
								break;
							case "to_chat":
								actionIndex = 9;
								break;
							case "upgrade_verify_code_annual":
								actionIndex = 10;
								break;
							case "change_number":
								actionIndex = 11;
								break;
							case "resubscribe":
								actionIndex = 12;
								break;
							case "verification_upgrade_page":
								actionIndex = 13;
								break;
							case "international_service":
								actionIndex = 14;
								break;
							case "to_verification_instruction":
								actionIndex = 15;
								break;
							case "renew_additional_number":
								actionIndex = 16;
								break;
							case "voicemail_to_text_upgrade":
								actionIndex = 17;
								break;
							case "unread_message":
								actionIndex = 18;
								break;
							case "verification_code_upgrade":
								actionIndex = 19;
								break;
							case "buy_extra_credits":
								actionIndex = 20;
								break;
							case "contact":
								actionIndex = 21;
								break;
							case "call_recording_upgrade":
								actionIndex = 22;
								break;
							case "to_verification_inbox":
								actionIndex = 23;
								break;
							case "stay_connected":
								actionIndex = 24;
								break;
							case "to_subscription_page":
								actionIndex = 25;
								break;
							case "virtual_receptionist":
								actionIndex = 26;
								break;
							default:
								break;
						}
						// Indexes 1, 12 and 25 also attach the same action to the whole row
						// through this root view.
						androidx.viewbinding.ViewBinding rootBinding = this.binding;
						switch (actionIndex) {
							case 0: {
								Intent intent = new Intent(context, AddOnMMS.class);
								setTrackedClickListener(button, contactName, category, title, link, anchor, action, source, template, new IntentClickListener(intent, context, 1));
								break;
							}
							case 1: {
								// The parameter is the fallback number. A found account runs the
								// account action with mode 1, and otherwise the background action
								// runs.
								AccountNumber accountNumber = resolveAccountNumber(parameter, json);
								Object clickAction;
								if (accountNumber != null) {
									clickAction = new AccountNumberAction(activity, accountNumber, 1);
								} else {
									clickAction = new BackgroundActionRunnable(this, activity, context);
								}
								setTrackedClickListener(button, contactName, category, title, link, anchor, action, source, template, new SwitchingClickListener(clickAction, 20));
								setTrackedClickListener(rootBinding.getRoot(), contactName, category, title, link, anchor, action, source, template, new SwitchingClickListener(clickAction, 20));
								break;
							}
							case 2: {
								Intent intent = Navigator.buildCallForwardingIntent(activity);
								setTrackedClickListener(button, contactName, category, title, link, anchor, action, source, template, new IntentClickListener(intent, context, 1));
								break;
							}
							case 3: {
								AppTask task = new AppTask(context, 3);
								setTrackedClickListener(button, contactName, category, title, link, anchor, action, source, template, new SwitchingClickListener(task, 20));
								break;
							}
							case 4: {
								Intent intent = new Intent(context, TeamNumber.class);
								setTrackedClickListener(button, contactName, category, title, link, anchor, action, source, template, new IntentClickListener(intent, context, 1));
								break;
							}
							case 5: {
								UiActionRunnable runnable = new UiActionRunnable(activity, 26);
								setTrackedClickListener(button, contactName, category, title, link, anchor, action, source, template, new SwitchingClickListener(runnable, 20));
								break;
							}
							case 6: {
								Intent intent = new Intent(context, BuyExtraCredits.class);
								setTrackedClickListener(button, contactName, category, title, link, anchor, action, source, template, new IntentClickListener(intent, context, 0));
								break;
							}
							case 7: {
								AppTask task = new AppTask(context, 2);
								setTrackedClickListener(button, contactName, category, title, link, anchor, action, source, template, new SwitchingClickListener(task, 20));
								break;
							}
							case 8: {
								Intent intent = new Intent(context, UpgradeFreePlanNew.class);
								setTrackedClickListener(button, contactName, category, title, link, anchor, action, source, template, new IntentClickListener(intent, context, 1));
								break;
							}
							case 9:
							case 18:
							case 24: {
								// Chat, unread-message and stay-connected links share one dialog
								// with mode 0. The dialog message is the title and description
								// joined by one space.
								String phoneNumber = NotificationConfig.findPhoneNumber(parameter, json);
								String message = title + " " + description;
								DialogRunnable dialogRunnable = new DialogRunnable(activity, action, phoneNumber, message, anchor, 0);
								setTrackedClickListener(button, contactName, category, title, link, anchor, action, source, template, new SwitchingClickListener(dialogRunnable, 20));
								break;
							}
							case 10: {
								// A non-empty parameter is used as the number with mode 3.
								// Otherwise the description text is passed with mode 4.
								if (!TextUtils.isEmpty(parameter)) {
									PhoneNumberAction phoneNumberAction = new PhoneNumberAction(activity, parameter, 3);
									setTrackedClickListener(button, contactName, category, title, link, anchor, action, source, template, new SwitchingClickListener(phoneNumberAction, 20));
									break;
								}
								PhoneNumberAction phoneNumberAction = new PhoneNumberAction(activity, description, 4);
								setTrackedClickListener(button, contactName, category, title, link, anchor, action, source, template, new SwitchingClickListener(phoneNumberAction, 20));
								break;
							}
							case 11: {
								Intent intent = Navigator.buildChangeNumberIntent(this.hostActivity);
								// When no change-number intent is available, the button is left
								// without a new listener.
								if (intent != null) {
									intent.putExtra("isChangingNumber", true);
									setTrackedClickListener(button, contactName, category, title, link, anchor, action, source, template, new IntentClickListener(intent, context, 1));
								}
								break;
							}
							case 12:
							case 25: {
								// Resubscribe and subscription-page links run the account action
								// with mode 0 when a number resolves, and otherwise the UI action
								// with code 27. The same action is set on the button and on the
								// row.
								AccountNumber accountNumber = resolveAccountNumber(parameter, json);
								Object clickAction = accountNumber != null ? new AccountNumberAction(activity, accountNumber, 0) : new UiActionRunnable(activity, 27);
								setTrackedClickListener(button, contactName, category, title, link, anchor, action, source, template, new SwitchingClickListener(clickAction, 20));
								setTrackedClickListener(rootBinding.getRoot(), contactName, category, title, link, anchor, action, source, template, new SwitchingClickListener(clickAction, 20));
								break;
							}
							case 13: {
								// A null parameter is looked up as an empty string. An empty
								// result falls back to the UI action with code 28.
								String verificationUpgradeDeepLinkNumber = TrackableActivity.getVerificationUpgradeDeepLinkNumber(parameter != null ? parameter : "");
								if (TextUtils.isEmpty(verificationUpgradeDeepLinkNumber)) {
									UiActionRunnable runnable = new UiActionRunnable(activity, 28);
									setTrackedClickListener(button, contactName, category, title, link, anchor, action, source, template, new SwitchingClickListener(runnable, 20));
									break;
								}
								PhoneNumberAction phoneNumberAction = new PhoneNumberAction(activity, verificationUpgradeDeepLinkNumber, 5);
								setTrackedClickListener(button, contactName, category, title, link, anchor, action, source, template, new SwitchingClickListener(phoneNumberAction, 20));
								break;
							}
							case 14: {
								Intent intent = new Intent(context, BuyExtraCredits.class);
								setTrackedClickListener(button, contactName, category, title, link, anchor, action, source, template, new IntentClickListener(intent, context, 0));
								break;
							}
							case 15: {
								UiActionRunnable runnable = new UiActionRunnable(activity, 29);
								setTrackedClickListener(button, contactName, category, title, link, anchor, action, source, template, new SwitchingClickListener(runnable, 20));
								break;
							}
							case 16: {
								// A non-blank second_number is preferred over the link parameter
								// as the number for the renewal dialog, which uses mode 2.
								String secondNumber = json.optString("second_number", "").trim();
								String number = !secondNumber.isEmpty() ? secondNumber : parameter;
								String message = title + " " + description;
								DialogRunnable dialogRunnable = new DialogRunnable(activity, action, number, message, anchor, 2);
								setTrackedClickListener(button, contactName, category, title, link, anchor, action, source, template, new SwitchingClickListener(dialogRunnable, 20));
								break;
							}
							case 17: {
								Intent intent = new Intent(context, VoicemailToText.class);
								setTrackedClickListener(button, contactName, category, title, link, anchor, action, source, template, new IntentClickListener(intent, context, 1));
								break;
							}
							case 19: {
								UiActionRunnable runnable = new UiActionRunnable(activity, 25);
								setTrackedClickListener(button, contactName, category, title, link, anchor, action, source, template, new SwitchingClickListener(runnable, 20));
								break;
							}
							case 20: {
								Intent intent = new Intent(context, BuyExtraCredits.class);
								setTrackedClickListener(button, contactName, category, title, link, anchor, action, source, template, new IntentClickListener(intent, context, 0));
								break;
							}
							case 21: {
								// The contact action receives the parsed link info itself instead
								// of a number.
								BackgroundActionRunnable runnable = new BackgroundActionRunnable(27, activity, linkInfo);
								setTrackedClickListener(button, contactName, category, title, link, anchor, action, source, template, new SwitchingClickListener(runnable, 20));
								break;
							}
							case 22: {
								Intent intent = new Intent(context, CallRecording.class);
								setTrackedClickListener(button, contactName, category, title, link, anchor, action, source, template, new IntentClickListener(intent, context, 1));
								break;
							}
							case 23: {
								Intent intent = new Intent(context, VerificationCodeInboxActivity.class);
								setTrackedClickListener(button, contactName, category, title, link, anchor, action, source, template, new IntentClickListener(intent, context, 1));
								break;
							}
							case 26: {
								// This dialog takes the title and description as separate
								// arguments with mode 1 instead of one joined message.
								DialogRunnable dialogRunnable = new DialogRunnable(activity, action, title, description, anchor, 1);
								setTrackedClickListener(button, contactName, category, title, link, anchor, action, source, template, new SwitchingClickListener(dialogRunnable, 20));
								break;
							}
							default: {
								String message = title + " " + description;
								DeferredAction2 deferredAction = new DeferredAction2(this, activity, action, linkInfo, message, anchor, context);
								setTrackedClickListener(button, contactName, category, title, link, anchor, action, source, template, new SwitchingClickListener(deferredAction, 20));
								break;
							}
						}
					} else {
						// External links open their URL through the external-link action. The
						// analytics action is forced to "external_https" to match the linkType
						// logged above.
						String url = (String) linkInfo.url;
						com.meldarex.webrtc.lib.v_2 externalLinkAction = new com.meldarex.webrtc.lib.v_2(this, url, activity, context);
						setTrackedClickListener(button, contactName, category, title, link, anchor, "external_https", source, template, new SwitchingClickListener(externalLinkAction, 20));
					}
				}
			}
		}
	}

	/**
	 * Running animations are cancelled first so that a fade in progress cannot override the state
	 * set here. Alpha is then set to 1 or 0 together with VISIBLE or GONE.
	 */
	public final void setContainerVisible(boolean isVisible) {
		float targetAlpha;
		if (this.container == null) {
			return;
		}
		cancelAnimation();
		if (isVisible) {
			targetAlpha = 1.0f;
		} else {
			targetAlpha = 0;
		}
		this.container.setAlpha(targetAlpha);
		this.container.setVisibility(isVisible ? View.VISIBLE : View.GONE);
	}
}
