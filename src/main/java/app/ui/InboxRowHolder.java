/*
 * Holds the views of one inbox row and binds a ContactWithInboxItem into them: the display name,
 * the message preview, a time or date, a thumbnail chosen by number category, and a read dot. bind
 * begins with resetThumbnail so settings left by a previous row do not leak into the recycled
 * view. Separate methods set the unread background, show the chat-streak badge through
 * bindSolneTo, and can replace the name with a keep-number purchase title found by scanning the
 * plan's SKUs.
 */
package app.ui;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelrenor.app.R;
import app.callbacks.AnalyticsComponent;
import app.callbacks.AppConstants;
import app.callbacks.AppHelpers;
import app.callbacks.AppUtils;
import app.callbacks.ContactUtils;
import app.callbacks4.ChatStreaks;
import app.bririvel.VelteRaViewModel2;
import com.pelrenor.app.models.UserInfo;
import com.pelrenor.app.models.Contact;
import com.pelrenor.app.models.ContactWithInboxItem;
import com.pelrenor.app.models.CurrentPlan;
import com.pelrenor.app.models.InboxItem;
import com.pelrenor.app.models.MobileNumber;
import com.pelrenor.app.models.PhoneNumberProduct;
import com.pelrenor.app.models.StreakSnapshot;
import com.pelrenor.app.models.SubscriptionPlan;
import app.textutil.TextViewUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * ViewHolder for a row in the inbox list.
 * Caches references to the row's child views so they do not need to be looked up
 * on every bind.
 */
public final class InboxRowHolder extends RecyclerView.ViewHolder {
    public static boolean sEnabled;

    public final View rowView;
    public final ImageView thumbnailView;
    public final TextView nameText;
    public final TextView lastActionText;
    public final TextView streakText;
    public final TextView dateText;
    public final View readIndicator;
    public boolean flagged;

    public InboxRowHolder(View view) {
        super(view);
        nameText = view.findViewById(R.id.item_contact_name);
        lastActionText = view.findViewById(R.id.item_last_action);
        dateText = view.findViewById(R.id.item_last_date);
        streakText = view.findViewById(R.id.item_chat_streak);
        thumbnailView = view.findViewById(R.id.item_thumbnail);
        readIndicator = view.findViewById(R.id.item_read_indicator);
        rowView = view;

        // The default avatar is applied once at creation; each bind then resets the thumbnail and
        // styles it again.
        ContactUtils.setDefaultAvatar(thumbnailView);
    }

    /**
     * Clears everything the thumbnail branches in bind can set (image, tint, background, padding
     * and scale type) so one row's avatar style does not carry over to the next.
     */
    public final void resetThumbnail() {
        thumbnailView.setImageDrawable(null);
        thumbnailView.setImageTintList(null);
        thumbnailView.setBackground(null);
        thumbnailView.setPadding(0, 0, 0, 0);
        thumbnailView.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }

    /** Shows the keep-my-number purchase title for the first matching annual plan, if any. */
    public final boolean applyNumberPurchaseHint() {
        Context context = rowView.getContext();
        UserInfo appSession = UserInfo.instance;
        PhoneNumberProduct selectedProduct = PhoneNumberProduct.freeAds;
        String[] allSkus = CurrentPlan.getInstance().allSkus;
        int length = allSkus.length;
        SubscriptionPlan plan = null;
        int i = 0;
        // Scans the SKUs in order and stops at the first one that matches the keep pattern, has
        // the account's country code and mobile type, and is annual. A matching SKU that is not
        // annual is skipped and the scan continues.
        while (true) {
            if (i >= length) break;
            String productId = allSkus[i];
            if (productId != null && CurrentPlan.keepSuffixPattern.matcher(productId).matches()) {
                if (UserInfo.getAccountCountryCode().equals(UserInfo.getCountryCodeFromPlan(productId))
                        && UserInfo.getAccountMobileType() == UserInfo.getMobileTypeFromPlan(productId)) {
                    selectedProduct = new PhoneNumberProduct(productId, null);
                    if (selectedProduct.isAnnual()) {
                        plan = selectedProduct;
                        break;
                    }
                }
            }
            i++;
        }
        // plan stays null when no SKU qualifies. The row text changes only if buildPlanTitle
        // returns non-null, and the return value tells the caller whether it did.
        String hint = VelteRaViewModel2.buildPlanTitle(context, plan, R.string.keep_my_number_purchase);
        if (hint != null) {
            nameText.setText(hint);
        }
        return hint != null;
    }

    /** Swaps the row background for the unread state, keeping the row's padding. */
    public final void setUnread(boolean unread) {
        // Padding is read before setBackgroundResource and restored after it, because setting a
        // background drawable can replace the view's padding with the drawable's own.
        int padLeft = rowView.getPaddingStart();
        int padTop = rowView.getPaddingTop();
        int padRight = rowView.getPaddingEnd();
        int padBottom = rowView.getPaddingBottom();
        rowView.setBackgroundResource(unread ? R.drawable.bg_inbox_row_unread : R.drawable.bg_inbox_row);
        rowView.setPaddingRelative(padLeft, padTop, padRight, padBottom);
    }

    public final void bindSolneTo(InboxItem inboxItem) {
        // The badge is hidden and cleared first, so each early return below leaves no streak
        // showing on a recycled row.
        streakText.setVisibility(View.GONE);
        streakText.setText(null);
        streakText.setContentDescription(null);

        StreakSnapshot streakInfo = inboxItem.getStreakInfo();
        // No badge is shown when the streak state code is 1, for numbers in the test list, or for
        // special numbers; the analytics event is logged only when the badge is bound.
        if (streakInfo.toStateCode() == 1) return;
        if (AppHelpers.containsEquivalentContact(inboxItem.otherNumber, AppConstants.getTestNumberList())) return;
        if (ContactUtils.isSpecialNumber(inboxItem.otherNumber)) return;

        TextViewUtils.bindSolneTo(streakText, streakInfo);
        ChatStreaks.logShown(AnalyticsComponent.INBOX_TAB, 1, inboxItem.otherNumber, streakInfo);
    }

    public final void bind(Context context, ContactWithInboxItem contactGroup, boolean read) {
        resetThumbnail();
        InboxItem inboxItem = contactGroup.inboxItem;
        // The latest time is parsed and re-formatted here, then parsed again below into inboxDate,
        // so the date shown follows AppUtils' formatted form.
        String lastContact = AppUtils.formatDateTime(AppUtils.parseDateTime(inboxItem.latestTime, false), true);

        // A name longer than 16 characters is cut to its first 15 followed by "...", so a
        // 20-character name shows 15 characters and the ellipsis while a 16-character name stays
        // whole. With no contact or an empty name, the number's display form is used.
        if (contactGroup.contact != null && !contactGroup.contact.getName().equals("")) {
            String name = contactGroup.contact.getName().length() > 16
                    ? contactGroup.contact.getName().substring(0, 15) + "..."
                    : contactGroup.contact.getName();
            nameText.setText(name);
        } else {
            MobileNumber mobileNumber = new MobileNumber(inboxItem.otherNumber);
            nameText.setText(mobileNumber.displayName);
        }

        // The in-app format string wraps whatever name was just set.
        if (contactGroup.contact != null && contactGroup.contact.isInApp()) {
            nameText.setText(context.getString(R.string.inbox_in_app_chat_name, nameText.getText()));
        }

        // These helpers run after the name is built, so anything they set on nameText wins.
        AppUtils.setSpecialContactName(nameText, inboxItem.otherNumber);
        AppUtils.setContactLabel(nameText, inboxItem.otherNumber, contactGroup.contact);
        lastActionText.setText(inboxItem.preview);

        Date currentTime = new Date();
        boolean is24HourFormat = DateFormat.is24HourFormat(context);
        Date inboxDate = AppUtils.parseDateTime(lastContact, true);
        String formattedTime = null;
        if (inboxDate != null) {
            Calendar inboxCalendar = Calendar.getInstance();
            inboxCalendar.setTime(inboxDate);
            Calendar currentCalendar = Calendar.getInstance();
            currentCalendar.setTime(currentTime);

            // "Today" means the same year and day of year, so 23:50 yesterday shows a date while
            // 00:10 today shows a time. Today's time follows the device's 12/24-hour setting; for
            // example, 14:05 shows as "14:05" or, in an English locale, "2:05 PM".
            boolean isToday = inboxCalendar.get(Calendar.YEAR) == currentCalendar.get(Calendar.YEAR) &&
                    inboxCalendar.get(Calendar.DAY_OF_YEAR) == currentCalendar.get(Calendar.DAY_OF_YEAR);

            if (isToday) {
                SimpleDateFormat localDateFormat = new SimpleDateFormat(is24HourFormat
                        ? "HH:mm" : "h:mm a", Locale.getDefault());
                formattedTime = localDateFormat.format(inboxDate);
            } else {
                formattedTime = AppUtils.formatDate(inboxDate, true);
            }
        }
        // When inboxDate is null, formattedTime stays null and the date text is cleared.
        dateText.setText(formattedTime);

        // The thumbnail is chosen in priority order: test numbers get the launcher background,
        // reserved numbers an information icon plus the default avatar, known contacts their
        // loaded thumbnail, and everyone else a fallback avatar.
        if (AppHelpers.containsEquivalentContact(inboxItem.otherNumber, AppConstants.testPhoneNumbers)) {
            thumbnailView.setBackgroundResource(R.drawable.ic_launcher_round);
        } else if (AppHelpers.containsEquivalentContact(inboxItem.otherNumber, AppConstants.reservedNumbers)) {
            thumbnailView.setImageResource(R.drawable.ic_information_round);
            ContactUtils.setDefaultAvatar(thumbnailView);
        } else if (contactGroup.contact != null) {
            ContactUtils.loadContactThumbnail(context, thumbnailView, contactGroup.contact, false);
        } else {
            ContactUtils.showFallbackAvatar(thumbnailView);
        }

        // INVISIBLE rather than GONE keeps the dot's space, so read and unread rows line up.
        readIndicator.setVisibility(read ? View.INVISIBLE : View.VISIBLE);
        dateText.setVisibility(View.VISIBLE);

    }
}
