/*
 * Static helpers for screens, grouped loosely: keyboard and touch handling, contact names and
 * icons for labels and chat notifications, window-inset listeners, a promotion notification,
 * checks for whether to show a plan prompt, and date and time strings in the "yyyy-MM-dd HH:mm:ss"
 * form. The time helpers are built on parseDateTime and formatDateTime, which read and write that
 * form either in a fixed named zone or, when the flag asks for it, in the device zone, while
 * formatTime and the display helpers always show the device zone. The contact helpers check three
 * lists from AppConstants before they fall back to the contact store. Mutable state is limited to
 * the static promotionChannelCreated flag here and the static flags of other classes that
 * isPlanPromptNeeded reads. Most date helpers log failures to AnalyticsLogger and return null, ""
 * or false instead of throwing.
 */
package app.callbacks;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.graphics.drawable.IconCompat;
import androidx.core.app.NotificationCompat;

import app.dispatch.ActionTask;
import com.pelrenor.app.R;
import com.pelrenor.app.views.VerificationInstructionActivity;
import com.pelrenor.app.models.Contact;
import com.pelrenor.app.models.MobileNumber;
import com.pelrenor.app.models.UserInfo;
import com.pelrenor.app.views.AccountInfo;
import com.pelrenor.app.views.AccountSafety;
import com.pelrenor.app.views.AddOnVerificationCode;
import com.pelrenor.app.views.AddOnVerificationCodeNew;
import com.pelrenor.app.views.GetPlan;
import com.pelrenor.app.views.GetPlanNew;
import com.pelrenor.app.views.TrackableActivity;
import app.coachmark.OnboardingUtils;
import app.tasks7.ContactLookup;
import events.EventListener2;

import java.text.SimpleDateFormat;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public abstract class AppUtils {
    /**
     * Process-wide flag so the promotion channel is registered at most once per process; it starts
     * false again after a restart, and it is public, so any code can reset it.
     */
    public static boolean promotionChannelCreated = false;

    /**
     * Starts the verification instructions screen on top of the given activity, with no extras or
     * flags.
     */
    public static void openVerificationInstruction(Activity activity) {
        Intent intent = new Intent(activity, VerificationInstructionActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Changes the label only when the contact has no real name: an empty name, the raw account
     * number or the anonymous placeholder. A real name returns early and leaves the label
     * unchanged; otherwise the generic app-user text is set if the number is a valid identifier.
     */
    public static void setContactLabel(TextView labelView, String accountNumber, Contact info) {
        if (labelView == null) {
            return;
        }
        if (info != null) {
            String name = info.getName();
            if (!name.isEmpty() &&
                    !name.equals(accountNumber) &&
                    !name.equals(labelView.getContext().getString(R.string.anonymous))) {
                return;
            }
        }
        // When the identifier is invalid nothing is written, so the label keeps whatever text it
        // already had.
        boolean validAppUser = AppHelpers.isValidIdentifier(accountNumber);
        if (validAppUser) {
            labelView.setText(R.string.app_user);
        }
    }

    /** Hides the keyboard shown for the window the clicked view is in. */
    public static void hideKeyboard(View view) {
        util.UiUtils.hideKeyboard(view);
    }

   /**
    * Hides the soft keyboard for the activity's window, whether or not a view in it has focus.
    */
   public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        // With nothing focused, a fresh View is made only so there is a view whose window token
        // can be passed to the input method manager.
        if (view == null) {
            view = new View(activity);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Meant to be called from an activity's touch dispatch: on a finger-down outside every visible
     * EditText and outside the excluded views, it hides the keyboard and drops focus from the
     * focused field.
     */
    public static void hideKeyboardOnTouchOutside(TrackableActivity activity, MotionEvent event, View... excludedViews) {
        // Only the first touch of a gesture counts, so moves and lifts of the same gesture don't
        // hide the keyboard again.
        if (event == null || event.getAction() != MotionEvent.ACTION_DOWN) {
            return;
        }
        View focusedView = activity.getCurrentFocus();
        // If the keyboard isn't tied to a text field there is nothing to hide or unfocus.
        if (!(focusedView instanceof EditText)) {
            return;
        }
        // Raw coordinates are screen-based, matching the getLocationOnScreen values that
        // isPointInView compares them with.
        float x = event.getRawX();
        float y = event.getRawY();
        Window window = activity.getWindow();
        View decorView = window.getDecorView();
        // A tap on any visible text field in the window, not only the focused one, keeps the
        // keyboard open so the user can move between fields.
        if (isPointInEditTextTree(decorView, x, y)) {
            return;
        }
        // Excluded views, such as a send button beside the field, also keep the keyboard open
        // while they are pressed.
        for (View excludedView : excludedViews) {
            if (isPointInView(excludedView, x, y)) {
                return;
            }
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
        }
        // Clearing focus after hiding stops the field from keeping a cursor while no keyboard is
        // shown.
        focusedView.clearFocus();
    }

    /**
     * Sets a fixed name for numbers in the three special lists, checked in this order (support,
     * chatbot, activation assistant), so the first list that matches wins. Numbers in none of the
     * lists leave the label as it is.
     */
    public static void setSpecialContactName(TextView labelView, String accountNumber) {
        if (labelView == null) {
            return;
        }
        if (AppHelpers.containsEquivalentContact(accountNumber, AppConstants.testPhoneNumbers)) {
            labelView.setText(R.string.pelrenor_support);
        }
        else if (AppHelpers.containsEquivalentContact(accountNumber, AppConstants.testSenderIds)) {
            labelView.setText(R.string.chatbot_number_name);
        }
        else if (AppHelpers.containsEquivalentContact(accountNumber, AppConstants.reservedNumbers)) {
            labelView.setText(R.string.activation_assistant_name);
        }
    }

    /**
     * Null is checked first so the other two calls never run on a null activity; finishing covers
     * an activity after finish() was called and destroyed covers one after onDestroy.
     */
    public static boolean isActivityInvalid(Activity activity) {
        return activity == null ||
            activity.isFinishing() ||
            activity.isDestroyed();
    }

    /**
     * Every call logs the model name before deciding. Any model that starts with the listed
     * prefix, or that contains one of the listed substrings, is reported unsupported. The matching
     * is case-sensitive.
     */
    public static boolean isDeviceSupported() {
        String deviceName = AppConstants.getDeviceModelName();
        AnalyticsLogger.getInstance().logEventChunked(AnalyticsComponent.APP_DELEGATE, AnalyticsEvent.debugLog, deviceName, 1);
        String[] badDevices = new String[] {
            "HTC EVO",
            "Motorol Razr"
        };
        if (deviceName.startsWith("Samsung SM-")) {
            return false;
        }
        for (int i = 0; i < badDevices.length; ++i) {
            if (deviceName.contains(badDevices[i])) {
                return false;
            }
        }
        return true;
    }

    /**
     * True only when both strings parse in the fixed zone and time1 is strictly later. An
     * unparsable time1 gives false, and an unparsable time2 with a good time1 gives true, so a
     * missing right-hand time counts as older.
     */
    public static boolean isTimeAfter(String time1, String time2) {
        try {
            Date date1 = AppUtils.parseDateTime(time1, false);
            Date date2 = AppUtils.parseDateTime(time2, false);
            if (date1 == null) {
                return false;
            }
            else if (date2 == null) {
                return true;
            }
            long timeDiff = date1.getTime() - date2.getTime();
            return timeDiff > 0;
        }
        catch (Exception e) {
            String times = time1 + "_" + time2;
            AnalyticsLogger.getInstance().logEventWithLabel(AnalyticsComponent.DATE_TIME_UTILS, AnalyticsEvent.isLeftLaterThanRight, "Time: " + times + ". Exception: " + e.getMessage());
            AnalyticsLogger.getInstance().reportError(e);
        }
        return false;
    }

    /**
     * True when time1 is later than time2 by at least minsDiff whole minutes. The millisecond gap
     * is truncated to minutes, so 10:05:30 against 10:00:00 is 330000 ms, that is 5 minutes, which
     * passes for minsDiff 5 but fails for 6.
     */
    public static boolean isTimeDifferenceAtLeast(String time1, String time2, long minsDiff, boolean isDeviceTz) {
        try {
            Date date1 = AppUtils.parseDateTime(time1, isDeviceTz);
            Date date2 = AppUtils.parseDateTime(time2, isDeviceTz);
            if (date1 == null) {
                return false;
            }
            if (date2 == null) {
                return true;
            }
            long timeDiffMillis = date1.getTime() - date2.getTime();
            long timeDiffMins = TimeUnit.MINUTES.convert(timeDiffMillis, TimeUnit.MILLISECONDS);
            // The positive check matters when minsDiff is zero or negative: without it an earlier
            // or equal time1 would still pass.
            return timeDiffMillis > 0 && timeDiffMins >= minsDiff;
        }
        catch (Exception e) {
            String times = time1 + "_" + time2;
            AnalyticsLogger.getInstance().logEventWithLabel(AnalyticsComponent.DATE_TIME_UTILS, AnalyticsEvent.isLeftLaterThanRight, "Time: " + times + ". Exception: " + e.getMessage());
            AnalyticsLogger.getInstance().reportError(e);
        }
        return false;
    }

    /**
     * Hit test against the view's on-screen rectangle with both edges included. A view at (100,
     * 200) that is 50 by 40 accepts x from 100 to 150 and y from 200 to 240; views that are not
     * visible never match.
     */
    public static boolean isPointInView(View view, float x, float y) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return false;
        }
        final int[] location = new int[2];
        view.getLocationOnScreen(location);
        final int viewScreenX = location[0];
        final int viewScreenY = location[1];
        return x >= viewScreenX &&
            x <= viewScreenX + view.getWidth() &&
            y >= viewScreenY &&
            y <= viewScreenY + view.getHeight();
    }

    /**
     * Depth-first search that returns true as soon as any visible EditText under view contains the
     * point.
     */
    public static boolean isPointInEditTextTree(View view, float x, float y) {
        // An invisible or gone parent cuts off its whole subtree, so hidden fields never keep the
        // keyboard open.
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof EditText) {
            return isPointInView(view, x, y);
        }
        if (view instanceof ViewGroup) {
            final ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); ++i) {
                final View child = viewGroup.getChildAt(i);
                if (isPointInEditTextTree(child, x, y)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * From Android O on, the answer is whether a WebView provider package is currently set up;
     * earlier versions have no such call, so the check asks whether any activity can handle
     * viewing a web address.
     */
    public static boolean isWebViewAvailable(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                PackageInfo webViewPackage = WebView.getCurrentWebViewPackage();
                if (webViewPackage != null) {
                    return true;
                }
            }
            catch (RuntimeException e) {}
            return false;
        }
        else {
            Intent webviewTestIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.google.com"));
            // MATCH_DEFAULT_ONLY counts only activities that accept the default category, the ones
            // startActivity can launch for this intent.
            final int browserCount = context.getPackageManager().queryIntentActivities(webviewTestIntent, PackageManager.MATCH_DEFAULT_ONLY).size();
            if (browserCount > 0) {
                return true;
            }
            return false;
        }
    }

    /** Null, finishing or destroyed: the same rule as isActivityInvalid. */
    public static boolean isActivityUnavailable(Activity activity) {
        return isActivityInvalid(activity);
    }

    /** Guards a button against a second tap: disabled for one second, as disableForSecond. */
    public static void preventDoubleClick(View view) {
        disableForSecond(view);
    }

    /**
     * Disables the view right away and posts its re-enabling on the view's own queue one second
     * later, so a second tap inside that second is ignored. A null view is a no-op.
     */
    public static void disableForSecond(View view) {
        if (view == null) {
            return;
        }
        view.setEnabled(false);
        long durationMillis = 1000;
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The runnable keeps a reference to the view, and re-enabling happens whatever
                // state the view was put in meanwhile.
                view.setEnabled(true);
            }
        }, durationMillis);
    }

    /**
     * Resolves a name in this order: the three special lists (reserved numbers first here, unlike
     * setSpecialContactName, which puts support first), then the contact store, then a formatted
     * version of the number. A null context skips the special lists.
     */
    public static String getContactDisplayName(Context context, String accountNumber) {
        if (context != null) {
            if (AppHelpers.containsEquivalentContact(accountNumber, AppConstants.reservedNumbers)) {
                return context.getString(R.string.activation_assistant_name);
            }
            else if (AppHelpers.containsEquivalentContact(accountNumber, AppConstants.testPhoneNumbers)) {
                return context.getString(R.string.pelrenor_support);
            }
            else if (AppHelpers.containsEquivalentContact(accountNumber, AppConstants.testSenderIds)) {
                return context.getString(R.string.chatbot_number_name);
            }
        }
        try {
            // An empty Contact is filled in place by the lookup; any runtime failure there is
            // swallowed so the formatted number can still be used.
            final Contact contactInfo = new Contact("");
            ContactLookup.loadContactByNumber(contactInfo, accountNumber);
            final String cachedName = contactInfo.getName();
            if (cachedName != null && !cachedName.isEmpty()) {
                return cachedName;
            }
        }
        catch (RuntimeException e) {}
        if (accountNumber != null && !accountNumber.isEmpty()) {
            return new MobileNumber(accountNumber).displayName;
        }
        // A single space rather than an empty string, so views that size themselves from their
        // text still get one line.
        return " ";
    }

    /**
     * Lets the terms and privacy TextViews of the activity layout follow the links in their text
     * by setting the shared link movement method; both ids must exist in the layout.
     */
    public static void setupLegalLinks(Activity activity) {
        if (activity == null) {
            return;
        }
        TextView termOfUse = activity.findViewById(R.id.term_of_use);
        termOfUse.setMovementMethod(SafeLinkMovementMethod.INSTANCE);
        TextView privacyPolicy = activity.findViewById(R.id.privacy_policy);
        privacyPolicy.setMovementMethod(SafeLinkMovementMethod.INSTANCE);
    }

    /**
     * Same as setupLegalLinks but searches under a view, for layouts that aren't an activity's
     * content, such as a dialog or fragment.
     */
    public static void setupLegalLinksInView(View view) {
        if (view == null) {
            return;
        }
        TextView termOfUse = view.findViewById(R.id.term_of_use);
        termOfUse.setMovementMethod(SafeLinkMovementMethod.INSTANCE);
        TextView privacyPolicy = view.findViewById(R.id.privacy_policy);
        privacyPolicy.setMovementMethod(SafeLinkMovementMethod.INSTANCE);
    }

    /**
     * Starts the intent and turns the two expected failures into user feedback instead of a crash.
     * Both are reported and logged first; then a missing handler gets a no-browser dialog and a
     * refused launch gets a dialog offering to email a screenshot.
     */
    public static void openBrowserSafely(Activity activity, Intent intent) {
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException | SecurityException e) {
            AnalyticsLogger.getInstance().reportError(e);
            AnalyticsLogger.getInstance().logEvent(AnalyticsComponent.VIEW_UTILS, AnalyticsEvent.failedGoingToBrowser);
            if (e instanceof ActivityNotFoundException) {
                AppDialogs.showSimpleDialogNoCallback(activity.getString(R.string.no_available_browser_title), activity,
                        activity.getString(R.string.no_available_browser_message), activity.getString(R.string.okay_got_it));
            } else {
                AppDialogs.showEmailScreenshotDialog(activity, activity.getString(R.string.error_open_browser_failed));
            }
        }
    }

    /**
     * Keeps viewNeedsSpace clear of the window's bottom inset by installing an insets listener on
     * rootView. It only works when the view's layout params carry margins; any other params leave
     * the call doing nothing.
     */
    public static void applyBottomMarginInsets(View rootView, final View viewNeedsSpace) {
        if (rootView == null || viewNeedsSpace == null) {
            return;
        }
        ViewGroup.LayoutParams params = viewNeedsSpace.getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) params;
            // The margin is read now, before any insets arrive, and passed to the listener as the
            // base value it starts from.
            int originalBottomMargin = marginParams.bottomMargin;

            // Apply insets listener with the original margin value
            androidx.core.view.ViewCompat.setOnApplyWindowInsetsListener(rootView, new InsetsBottomMargin(originalBottomMargin, 0, viewNeedsSpace));
        }
    }

    /**
     * Installs an insets listener on screenLayout, passing its current four paddings as the base
     * values so the listener has the layout's own padding to start from.
     */
    public static void applyPaddingInsets(View screenLayout) {
        if (screenLayout == null) {
            return;
        }
        int initPaddingStart = screenLayout.getPaddingLeft();
        int initPaddingTop = screenLayout.getPaddingTop();
        int initPaddingEnd = screenLayout.getPaddingRight();
        int initPaddingBottom = screenLayout.getPaddingBottom();
        androidx.core.view.ViewCompat.setOnApplyWindowInsetsListener(screenLayout, new InsetsPadding(initPaddingStart, initPaddingTop, initPaddingEnd, initPaddingBottom, 0));
    }

    /**
     * Same capture of the current paddings as applyPaddingInsets, with a different mode value for
     * the listener; used for a view that must be padded away from the keyboard.
     */
    public static void applyImePaddingInsets(View imePadView) {
        if (imePadView == null) {
            return;
        }
        int initPaddingStart = imePadView.getPaddingLeft();
        int initPaddingTop = imePadView.getPaddingTop();
        int initPaddingEnd = imePadView.getPaddingRight();
        int initPaddingBottom = imePadView.getPaddingBottom();
        androidx.core.view.ViewCompat.setOnApplyWindowInsetsListener(imePadView, new InsetsPadding(initPaddingStart, initPaddingTop, initPaddingEnd, initPaddingBottom, 3));
    }

    /**
     * Fills a notification builder with a one-to-one messaging style holding this single message,
     * and picks a sender icon that is also used as the large icon. Null or blank names become a
     * space and a null message becomes empty, so the Person and the Message always get text.
     */
    public static void addChatMessage(Context context, NotificationCompat.Builder builder, String senderNumber, String senderName, String message) {
        if (senderName == null || senderName.trim().isEmpty()) {
            senderName = " ";
        }
        if (message == null) {
            message = "";
        }
        IconCompat senderIcon = null;
        Bitmap senderIconBmp = null;
        if (context != null) {
            // Set once an icon source was found, even if converting it gave no bitmap
            boolean iconResolved = false;
            try {
                // Special numbers use fixed resource images and skip the contact store; the checks
                // run in the order reserved, test phone, test sender id.
                if (AppHelpers.containsEquivalentContact(senderNumber, AppConstants.reservedNumbers)) {
                    senderIconBmp = ContactUtils.bitmapFromResource(context, 2131232256);
                    senderIconBmp = ContactUtils.toIconBitmap(senderIconBmp);
                    iconResolved = true;
                }
                else if (AppHelpers.containsEquivalentContact(senderNumber, AppConstants.testPhoneNumbers)) {
                    senderIconBmp = ContactUtils.bitmapFromResource(context, R.mipmap.ic_launcher_round);
                    senderIconBmp = ContactUtils.toIconBitmap(senderIconBmp);
                    iconResolved = true;
                }
                else if (AppHelpers.containsEquivalentContact(senderNumber, AppConstants.testSenderIds)) {
                    senderIconBmp = ContactUtils.bitmapFromResource(context, R.drawable.ic_contact_new);
                    senderIconBmp = ContactUtils.toIconBitmap(senderIconBmp);
                    iconResolved = true;
                }
                else {
                    // Ordinary contacts try three sources in turn: an image URI stored in the
                    // contact's note (web addresses excluded, only local URIs are decoded), then
                    // the contact's own photo, then a bitmap made from the number. Each step runs
                    // only if the one before gave nothing.
                    final Contact contactInfo = new Contact("");
                    ContactLookup.loadContactByNumber(contactInfo, senderNumber);
                    String customIconUri = contactInfo.note;
                    if (customIconUri != null && !customIconUri.isEmpty() && !customIconUri.startsWith("http")) {
                        senderIconBmp = ContactUtils.loadBitmapFromUri(context, Uri.parse(customIconUri));
                        if (senderIconBmp != null) {
                            senderIconBmp = ContactUtils.toIconBitmap(senderIconBmp);
                            iconResolved = true;
                        }
                    }
                    if (!iconResolved) {
                        senderIconBmp = contactInfo.loadPhoto(context);
                        if (senderIconBmp != null) {
                            senderIconBmp = ContactUtils.toIconBitmap(senderIconBmp);
                            iconResolved = true;
                        }
                    }
                    if (!iconResolved) {
                        senderIconBmp = ContactUtils.bitmapForNumber(context, senderNumber);
                        if (senderIconBmp != null) {
                            senderIconBmp = ContactUtils.toIconBitmap(senderIconBmp);
                            iconResolved = true;
                        }
                    }
                }
            }
            catch (RuntimeException e) {}
            // When context is null this whole block is skipped, so the notification has no sender
            // icon and no large icon.
            if (!iconResolved) {
                senderIconBmp = ContactUtils.bitmapFromResource(context, R.drawable.ic_contact_new);
                senderIconBmp = ContactUtils.toIconBitmap(senderIconBmp);
            }
        }
        if (senderIconBmp != null) {
            senderIcon = IconCompat.createWithBitmap(senderIconBmp);
            builder.setLargeIcon(senderIconBmp);
        }
        // The sender Person gets the resolved icon, or no icon when every source failed.
        androidx.core.app.Person sender = new androidx.core.app.Person.Builder().setName(senderName).setIcon(senderIcon).build();
        String myName = "Me";
        // With a null context getString throws, and the catch keeps the default name, so the
        // user's own entry still has a name.
        try {
            myName = context.getString(com.tapr.R.string.app_name);
        }
        catch (RuntimeException e) {}
        if (myName == null || myName.trim().isEmpty()) {
            myName = "Me";
        }
        IconCompat myIcon = null;
        androidx.core.app.Person person = new androidx.core.app.Person.Builder().setName(myName).setIcon(myIcon).build();
        // A new style is built on each call, so earlier messages in the notification are not
        // carried over; each call shows only this message.
        NotificationCompat.MessagingStyle history = new NotificationCompat.MessagingStyle(person);
        history.setGroupConversation(false);
        final long currentTime = System.currentTimeMillis();
        NotificationCompat.MessagingStyle.Message chatMsg = new NotificationCompat.MessagingStyle.Message(message, currentTime, sender);
        // addMessage keeps at most the 25 newest messages.
        history.addMessage(chatMsg);
        builder.setStyle(history);
        // The message carries its own time, so the header timestamp is turned off.
        builder.setShowWhen(false);
    }

    /**
     * Same capture as applyPaddingInsets but for a ConstraintLayout root and with another mode
     * value for the listener.
     */
    public static void applySystemBarPadding(ConstraintLayout screenLayout) {
        if (screenLayout == null) {
            return;
        }
        int initPaddingStart = screenLayout.getPaddingLeft();
        int initPaddingTop = screenLayout.getPaddingTop();
        int initPaddingEnd = screenLayout.getPaddingRight();
        int initPaddingBottom = screenLayout.getPaddingBottom();
        androidx.core.view.ViewCompat.setOnApplyWindowInsetsListener(screenLayout, new InsetsPadding(initPaddingStart, initPaddingTop, initPaddingEnd, initPaddingBottom, 1));
    }

    /**
     * Builds, but does not post, a high-priority promotion notification that opens either the plan
     * screen or the verification add-on screen. The notification id also serves as the pending
     * intent's request code, so each id keeps its own extras.
     */
    public static Notification buildPromotionNotification(Context context, int notificationId, String message, int promotionType) {
        String category = " ";
        // Maps the promotion type to the analytics category sent with the notification extras;
        // unmatched values keep the single-space default.
        switch(util.MethodToInvoke.ordinal(promotionType)) {
            case 0:
                category = "to_promotion_verification";
                break;
            case 1:
            case 2:
                category = "to_promotion_get_plan";
        }

        final int promotionVerification = 1;
        // Only type 1 opens the verification add-on screen; every other type opens the plan
        // screen.
        boolean needGetPlan = promotionType == promotionVerification;
        Class<?> promotionDestination;
        if (!needGetPlan) {
            promotionDestination = GetPlanNew.class;
        } else {
            promotionDestination = AddOnVerificationCodeNew.class;
        }

        // CLEAR_TOP with SINGLE_TOP reuses an existing instance of the screen instead of stacking
        // another copy; NEW_TASK is required because the start may come from a non-activity
        // context.
        int callingActivityFlags = Intent.FLAG_ACTIVITY_CLEAR_TOP |
            Intent.FLAG_ACTIVITY_SINGLE_TOP |
            Intent.FLAG_ACTIVITY_NEW_TASK;
        Intent receiverIntent = new Intent(context, promotionDestination);
        receiverIntent.setFlags(callingActivityFlags);
        receiverIntent.putExtra("purchasingPromotionProduct", true);
        // Only the plan screen gets the fromNotification extra; both destinations get the
        // promotion-purchase extra.
        if (!needGetPlan) {
            receiverIntent.putExtra("fromNotification", true);
        }
        ContactUtils.addNotificationExtras(receiverIntent, String.valueOf(notificationId), "show_promotion", category, category, context.getString(com.tapr.R.string.app_name), null, "");

        // UPDATE_CURRENT replaces the extras of a pending intent with the same request code; an
        // explicit mutability flag is required on recent Android versions.
        int flags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
        PendingIntent pendingIntent = PendingIntent.getActivity(context, notificationId, receiverIntent, flags);

        String channelId = "promotion_channel";
        // Channels only exist from Android O on; registering the same channel id again leaves it
        // as it was, and the flag saves the repeated system call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !promotionChannelCreated) {
            CharSequence channelName = "Promotion Channel";
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel promotionChannel = new NotificationChannel(channelId, channelName, importance);
            NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(promotionChannel);
            promotionChannelCreated = true;
        }

        Notification.Builder notificationBuilder = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationBuilder = new Notification.Builder(context, channelId);
        }
        else {
            // Before O there are no channels, so the builder without a channel id is used and the
            // priority set below controls how the notification is shown.
            notificationBuilder = new Notification.Builder(context);
        }
        notificationBuilder
            .setSmallIcon(R.mipmap.ic_launcher_round)
            .setContentTitle(context.getString(com.tapr.R.string.app_name))
            .setAutoCancel(true)
            .setContentText(message)
            .setCategory(Notification.CATEGORY_PROMO)
            .setContentIntent(pendingIntent)
            .setPriority(Notification.PRIORITY_HIGH);
        Notification notification = notificationBuilder.build();

        final int notifyDefault =
            Notification.DEFAULT_VIBRATE |
            Notification.DEFAULT_LIGHTS;
        // Vibration and lights are added after build() by OR-ing into defaults, keeping any
        // defaults already set.
        notification.defaults |= notifyDefault;

        return notification;
    }

    /**
     * Makes the field focusable, focuses it, and sets the window's soft input mode so the keyboard
     * is shown; the mode stays on the window after this call.
     */
    public static void focusEditTextAndShowKeyboard(final Activity activity, EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.
                SOFT_INPUT_STATE_ALWAYS_VISIBLE
        );
    }

    /**
     * A server-enabled forced sign-out wins: it opens the account safety screen and returns
     * without checking or calling retListener. Only otherwise is the disable-account preference
     * read, and if it is set the user is logged out with retListener.
     */
    public static void checkForceSignOut(TrackableActivity activity, EventListener2 retListener) {
        boolean shouldForceSignOut = OnboardingUtils.isSettingEnabled(UserInfo.instance, "should_force_sign_out");
        if (shouldForceSignOut) {
            Intent intent = new Intent(activity, AccountSafety.class);
            activity.startActivity(intent);
            return;
        }
        boolean shouldDisableAccount = AppleAuthManager.getPrefsInstance().getBoolean2("should_disable_account");
        if (shouldDisableAccount) {
            AccountInfo.logOut(activity, retListener);
        }
    }

    /**
     * True only when activity is one of the four plan or verification screens and none of that
     * screen's skip conditions hold; any other activity gets false.
     */
    public static boolean isPlanPromptNeeded(Activity activity) {
        String countryCodeNum;
        boolean hasValidNumberAndPlan;
        boolean hasPhoneApplied;
        boolean isFromForeignNumberItem;
        boolean isImportingNumber;
        boolean isChangingNumber;

        if (activity instanceof GetPlan) {
            GetPlan getPlan = (GetPlan)activity;
            // The seen key is the country code joined directly with the number type; both plan
            // screens check the same static set held by GetPlanNew, so a key seen on one screen
            // suppresses the prompt on the other.
            countryCodeNum = getPlan.country.countryCode + getPlan.numberType;
            if (GetPlanNew.seenCountryTypes.contains(countryCodeNum)) {
                return false;
            }

            // A non-empty plan that is not the free plan means the user already has a paid plan,
            // so no prompt is shown.
            hasValidNumberAndPlan = !UserInfo.getAccountPlan().isEmpty() && !UserInfo.instance.isFreePlan();
            hasPhoneApplied = getPlan.isChangingNumber;
            isFromForeignNumberItem = getPlan.isFromForeignNumberItem;
            isImportingNumber = getPlan.isImportingNumber;
            if (hasValidNumberAndPlan || hasPhoneApplied || isFromForeignNumberItem || isImportingNumber) {
                return false;
            }
        }
        else if (activity instanceof GetPlanNew) {
            GetPlanNew getPlan = (GetPlanNew)activity;
            countryCodeNum = getPlan.country.countryCode + getPlan.numberType;
            if (GetPlanNew.seenCountryTypes.contains(countryCodeNum)) {
                return false;
            }

            hasValidNumberAndPlan = !UserInfo.getAccountPlan().isEmpty() && !UserInfo.instance.isFreePlan();
            isFromForeignNumberItem = getPlan.isFromForeignNumberItem;
            isImportingNumber = getPlan.isImportingNumber;
            isChangingNumber = getPlan.isChangingNumber;
            if (hasValidNumberAndPlan || isFromForeignNumberItem || isImportingNumber || isChangingNumber) {
                return false;
            }
        }
        else if (activity instanceof AddOnVerificationCode ||
            activity instanceof AddOnVerificationCodeNew
        ) {
            // Both verification screens share one static flag, so once the alert has been shown on
            // either screen it is not shown again in this process.
            if (AddOnVerificationCodeNew.promotionAlertShown) {
                return false;
            }
            hasValidNumberAndPlan = UserInfo.hasVerificationCodeNumberAndPlan();
            if (hasValidNumberAndPlan) {
                return false;
            }
        }
        else {
            return false;
        }

        return true;
    }

    /**
     * Formats seconds as [HH:]MM:SS with two-digit fields. 3725 gives h=1, m=2, s=5, so
     * "01:02:05"; 65 gives "01:05", because hours are left out when zero; 36000 gives "10:00:00".
     * Hours of 100 or more are written with all their digits.
     */
    public static String formatDuration(long durationSecs) {
        long seconds = durationSecs % 60;
        long minutes = (durationSecs / 60) % 60;
        long hours = (durationSecs / 3600);
        String durationStr = "";
        if (hours > 0 && hours < 10) {
            durationStr += "0" + String.valueOf(hours) + ":";
        }
        else if (hours >= 10) {
            durationStr += String.valueOf(hours) + ":";
        }
        // For non-negative input minutes are always between 0 and 59, so the minutes field is
        // always written, even as "00:".
        if (minutes >= 0 && minutes < 10) {
            durationStr += "0" + String.valueOf(minutes) + ":";
        }
        else if (minutes >= 10) {
            durationStr += String.valueOf(minutes) + ":";
        }
        if (seconds > 0 && seconds < 10) {
            durationStr += "0" + String.valueOf(seconds);
        }
        else if (seconds >= 10) {
            durationStr += String.valueOf(seconds);
        }
        else {
            durationStr += "00";
        }
        return durationStr;
    }

    /**
     * Parses in the fixed zone but formats both parts in the device zone, so the result is the
     * stored moment shown in local time; null when the string can't be parsed.
     */
    public static String formatDateAndTime(String dateTimeStr) {
        Date callTime = AppUtils.parseDateTime(dateTimeStr, false);
        if (callTime == null) {
            return null;
        }
        String dateStr = AppUtils.formatDate(callTime, true); // formatted as: 10/28/2017
        String timeStr = AppUtils.formatTime(callTime); // formatted as: 04:24 PM
        return dateStr + " " + timeStr;
    }

    /**
     * Epoch milliseconds of a fixed-zone time string; 0 for null, empty or unparsable input, so
     * callers can't tell a failure from the epoch itself.
     */
    public static long getTimeMillis(String dateOrTimeStr) {
        Date date = AppUtils.parseDateTime(dateOrTimeStr, false);
        if (date == null) {
            return 0;
        }
        return date.getTime();
    }

    /**
     * Reads "yyyy-MM-dd HH:mm:ss". Null or empty input returns null without logging; parse
     * failures are logged and also give null.
     */
    public static Date parseDateTime(String dateTimeStr, boolean isDevice) {
        if (dateTimeStr == null || dateTimeStr.equals("")) {
            return null;
        }
        try {
            // A new formatter on each call because SimpleDateFormat keeps mutable state and can't
            // be shared across threads.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            if (isDevice) {
                // Just use device timezone
                sdf.setTimeZone(TimeZone.getDefault());
            } else {
                // The fixed zone applies when isDevice is false, so the stored strings mean the
                // same moment on every device whatever its zone.
                sdf.setTimeZone(TimeZone.getTimeZone("America/Los_Angeles"));
            }
            return sdf.parse(dateTimeStr);
        } catch (Exception e) {
            AnalyticsLogger.getInstance().logEventWithLabel(AnalyticsComponent.DATE_TIME_UTILS,
                AnalyticsEvent.convertToDate, "Time Str: " + dateTimeStr + ". Exception: " + e.getMessage());
            AnalyticsLogger.getInstance().reportError(e);
            return null;
        }
    }

    /**
     * "MM/dd/yyyy" in the device or fixed zone. The flag is a boxed Boolean: a null flag throws on
     * unboxing inside the try and comes back as "" after logging, while a null date returns null.
     */
    public static String formatDate(Date date, Boolean isDevice) {
        if (date == null) {
            return null;
        }
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy", Locale.getDefault());
            if (isDevice) {
                // Just use device timezone
                sdf.setTimeZone(TimeZone.getDefault());
            } else {
                sdf.setTimeZone(TimeZone.getTimeZone("America/Los_Angeles"));
            }
            return sdf.format(date);
        } catch (Exception e) {
            AnalyticsLogger.getInstance().logEventWithLabel(AnalyticsComponent.DATE_TIME_UTILS,
                AnalyticsEvent.convertToDateStr, "Exception: " + e.getMessage());
            AnalyticsLogger.getInstance().reportError(e);
            return "";
        }
    }

    /**
     * Writes the same pattern parseDateTime reads, so a date formatted and then parsed with the
     * same flag comes back as the same second.
     */
    public static String formatDateTime(Date date, boolean isDevice) {
        if (date == null) {
            return null;
        }
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            if (isDevice) {
                // Just use device timezone
                sdf.setTimeZone(TimeZone.getDefault());
            } else {
                sdf.setTimeZone(TimeZone.getTimeZone("America/Los_Angeles"));
            }
            return sdf.format(date);
        } catch (Exception e) {
            AnalyticsLogger.getInstance().logEventWithLabel(AnalyticsComponent.DATE_TIME_UTILS,
                AnalyticsEvent.convertToDateTimeStr, "Exception: " + e.getMessage());
            AnalyticsLogger.getInstance().reportError(e);
            return "";
        }
    }

    /**
     * Chat timestamp relative to the device's today: a time only for today, "yesterday" plus the
     * time, a weekday name plus the time for roughly two to six days back, and the full date plus
     * the time for anything older.
     */
    public static String formatMessageTimestamp(Context context, String dateOrTimeStr) {
        final boolean isDevice = true;
        Date date = AppUtils.parseDateTime(dateOrTimeStr, isDevice);
        if (date == null) {
            return "";
        }
        String customDateStr = "";
        Date todayDate = new Date();
        Date todayStart = AppUtils.getStartOfDay(todayDate);
        long timeStartDiff = todayDate.getTime() - todayStart.getTime();
        // Subtracting the time since midnight makes this equal to today's midnight minus the
        // message time. It is negative for a message sent today; a message from yesterday at 22:00
        // gives +2 h, and one from two days back at 22:00 gives +26 h.
        long dateDiffMillis = todayDate.getTime() - date.getTime() - timeStartDiff;
        // Conversion to days truncates, so +2 h is 0 days (yesterday branch) and +26 h is 1 day
        // (weekday branch).
        long dateDiff = TimeUnit.DAYS.convert(dateDiffMillis, TimeUnit.MILLISECONDS);
        // A day count of 0 with a negative gap means after today's midnight, which is today.
        if (dateDiff == 0 && dateDiffMillis < 0) {
            String timeStr = AppUtils.formatTime(date);
            return timeStr;
        }
        if (dateDiff < 1) {
            String yesterdayStr = context.getString(com.tapjoy.sdk.R.string.yesterday);
            String timeStr = AppUtils.formatTime(date);
            customDateStr = context.getString(R.string.chat_message_someday_sometime, yesterdayStr, timeStr);
        }
        else if (dateDiff < 6) {
            String dayOfTheWeek = "";
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            // DAY_OF_WEEK is read in the default Calendar zone, the same device zone the date was
            // parsed in.
            switch (calendar.get(Calendar.DAY_OF_WEEK)) {
                case Calendar.SUNDAY:
                    dayOfTheWeek = context.getString(R.string.sunday);
                    break;
                case Calendar.MONDAY:
                    dayOfTheWeek = context.getString(R.string.monday);
                    break;
                case Calendar.TUESDAY:
                    dayOfTheWeek = context.getString(R.string.tuesday);
                    break;
                case Calendar.WEDNESDAY:
                    dayOfTheWeek = context.getString(R.string.wednesday);
                    break;
                case Calendar.THURSDAY:
                    dayOfTheWeek = context.getString(R.string.thursday);
                    break;
                case Calendar.FRIDAY:
                    dayOfTheWeek = context.getString(R.string.friday);
                    break;
                case Calendar.SATURDAY:
                    dayOfTheWeek = context.getString(R.string.saturday);
                    break;
            }
            String timeStr = AppUtils.formatTime(date);
            customDateStr = context.getString(R.string.chat_message_someday_sometime, dayOfTheWeek, timeStr);
        }
        else {
            String dateStr = AppUtils.formatDate(date, true);
            String timeStr = AppUtils.formatTime(date);
            customDateStr = context.getString(R.string.chat_message_someday_sometime, dateStr, timeStr);
        }
        return customDateStr;
    }

    /**
     * Twelve-hour clock in the device zone; any failure is logged and gives "".
     */
    public static String formatTime(Date date) {
        try {
            String format = "hh:mm aa"; //hh for 12 hours, HH for 24 hours
            SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
            // Use device timezone
            sdf.setTimeZone(TimeZone.getDefault());
            return sdf.format(date);
        } catch (Exception e) {
            AnalyticsLogger.getInstance().logEventWithLabel(AnalyticsComponent.DATE_TIME_UTILS,
                AnalyticsEvent.convertToTimeStr, "Exception: " + e.getMessage());
            AnalyticsLogger.getInstance().reportError(e);
            return "";
        }
    }

    /**
     * Converts density-independent pixels to pixels, rounded to the nearest pixel by adding 0.5
     * before truncating: at density 2.75, 10 dp is 27.5 + 0.5, so 28 px, and 16 dp is 44.0 + 0.5,
     * so 44 px.
     */
    public static int dpToPx(Context context, float dp) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        int px = (int)(dp * displayMetrics.density + 0.5f);
        return px;
    }

    /**
     * Null inputs are logged and ignored instead of thrown.
     */
    public static void requestFocusWithKeyboard(Context context, EditText editText) {
        if (context == null || editText == null) {
            AnalyticsLogger.getInstance().logEventWithLabel(AnalyticsComponent.VIEW_UTILS,
                AnalyticsEvent.focusAndShowKeyboardFailed, "Context or editText is null");
            return;
        }
        // Posting defers the focus and keyboard work to the view's message queue, so it runs after
        // the current layout pass instead of right away.
        editText.post(new ActionTask(14, editText, context));
    }

    /**
     * Month abbreviations are forced to English whatever the device language, and the time is
     * taken in the system default zone.
     */
    public static String formatDateMonthDayYear(Date date) {
        LocalDateTime localDateTime = date.toInstant().atZone(ZoneId.systemDefault()).toLocalDateTime();//Conversion
        DateTimeFormatter format = DateTimeFormatter.ofPattern("MMM dd, yyyy", Locale.ENGLISH);//Create formatter
        return localDateTime.format(format);
    }

    /**
     * Midnight at the start of the given moment's day in the device zone. The moment is written as
     * "yyyy-MM-dd HH:mm:ss", cut at the first space to keep the date, given " 00:00:00" and parsed
     * back, so "yyyy-MM-dd 16:24:10" becomes "yyyy-MM-dd 00:00:00".
     */
    public static Date getStartOfDay(Date timeStr) {
        final boolean isDevice = true;
        String todayDate = formatDateTime(timeStr, isDevice);
        todayDate = todayDate.substring(0, todayDate.indexOf(' '));
        final String startOfDayTime = todayDate + " 00:00:00";
        return parseDateTime(startOfDayTime, isDevice);
    }

    /**
     * Now as a "yyyy-MM-dd HH:mm:ss" string in the device or fixed zone.
     */
    public static String getCurrentDateTime(boolean isDevice) {
        Date today = new Date();
        return formatDateTime(today, isDevice);
    }

    /**
     * Elapsed time from startTime to endTime formatted by formatDuration. Both strings are read
     * with the same zone flag; for example 10:00:00 to 11:02:05 on the same day is 3725 seconds,
     * giving "01:02:05".
     */
    public static String getDurationString(String startTime, String endTime, boolean isDevice) {
        try {
            Date date1 = parseDateTime(startTime, isDevice);
            Date date2 = parseDateTime(endTime, isDevice);
            if (date1 == null || date2 == null) {
                return null;
            }
            long startEndDiff = date2.getTime() - date1.getTime();
            // Milliseconds are truncated to whole seconds.
            long durationSecs = TimeUnit.SECONDS.convert(startEndDiff, TimeUnit.MILLISECONDS);
            // An end before the start gives null instead of a negative duration.
            if (durationSecs < 0) {
                return null;
            }
            String durationStr = formatDuration(durationSecs);
            return durationStr;
        } catch (Exception e) {
            String times = startTime + "_" + endTime;
            AnalyticsLogger.getInstance().logEventWithLabel(AnalyticsComponent.DATE_TIME_UTILS,
                AnalyticsEvent.getDurationStr, "Time: " + times + ". Exception: " + e.getMessage());
            AnalyticsLogger.getInstance().reportError(e);
            return null;
        }
    }

    /**
     * Takes the first two characters of an "HH:mm"-style string, so "16:24" gives "16". Null or
     * shorter input throws inside the try and comes back as "".
     */
    public static String getHourFromTime(String time) {
        try {
            String hour = time.substring(0, 2);
            return hour;
        } catch (Exception e) {
            AnalyticsLogger.getInstance().logEventWithLabel(AnalyticsComponent.DATE_TIME_UTILS,
                AnalyticsEvent.getHour, "Exception: " + e.getMessage());
            AnalyticsLogger.getInstance().reportError(e);
            return "";
        }
    }

    /**
     * Takes characters 3 and 4, so "16:24" gives "24"; this relies on a two-digit hour and a
     * one-character separator.
     */
    public static String getMinuteFromTime(String time) {
        try {
            String minute = time.substring(3, 5);
            return minute;
        } catch (Exception e) {
            AnalyticsLogger.getInstance().logEventWithLabel(AnalyticsComponent.DATE_TIME_UTILS,
                AnalyticsEvent.getMinute, "Exception: " + e.getMessage());
            AnalyticsLogger.getInstance().reportError(e);
            return "";
        }
    }

    /**
     * Moves a fixed-zone time string back by 168 hours and returns it in the same form; null when
     * the input can't be parsed.
     */
    public static String getDateOneWeekAgo(String dateTime) {
        final boolean isDevice = false;
        Date date = parseDateTime(dateTime, isDevice);
        if (date == null) {
            return null;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Adding hours moves back by elapsed time, not calendar days, so across a daylight-saving
        // change the result can differ from the same wall-clock time seven days before by one
        // hour.
        calendar.add(Calendar.HOUR, -168); // 168 hours in 7 days
        String dateOneWeekAgo = formatDateTime(calendar.getTime(), isDevice);
        return dateOneWeekAgo;
    }

    /**
     * Asks for permissions on behalf of a screen that takes answers by name: listener hears
     * key + "_granted" or key + "_denied".
     */
    public static void requestPermissions(Activity activity, listeners.ActionListener listener, String[] permissions, String key) {
        // A null answer is not Boolean.TRUE, so it is reported as "_denied".
        java.util.function.Consumer<Boolean> answer = granted -> listener.onAction(key + (Boolean.TRUE.equals(granted) ? "_granted" : "_denied"));
        ContactUtils.requestPermissions(activity, permissions, answer);
    }

    /** The display name of a picked document, or the last part of its URI when it has none. */
    public static String getFileName(Context context, Uri uri) {
        String name = null;
        // Only the display-name column is asked for and only the first row is read; the resource
        // block closes the cursor, and a null cursor is allowed.
        try (android.database.Cursor cursor = context.getContentResolver().query(uri, new String[]{android.provider.OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                name = cursor.getString(0);
            }
        } catch (RuntimeException e) {
            AnalyticsLogger.getInstance().reportError(e);
        }
        if (name == null || name.isEmpty()) {
            name = uri.getLastPathSegment();
        }
        // "file" is the last resort when neither the provider nor the URI gives a name.
        return name == null || name.isEmpty() ? "file" : name;
    }

    /** Copies input into the cache folder folder under name (replacing an older copy) and closes it. */
    public static java.io.File saveToCache(Context context, java.io.InputStream input, String folder, String name) throws java.io.IOException {
        java.io.File dir = new java.io.File(context.getCacheDir(), folder);
        // The folder is created under the app cache on first use; failing to create it is an
        // IOException for the caller.
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new java.io.IOException("Cannot create " + dir);
        }
        // Only the last path element of name is kept, so "a/b.txt" is written as "b.txt" directly
        // inside the folder.
        java.io.File file = new java.io.File(dir, new java.io.File(name).getName());
        // Putting the caller's stream in the resource list means it is closed here, whether the
        // copy succeeds or fails.
        try (java.io.InputStream in = input; java.io.OutputStream out = new java.io.FileOutputStream(file)) {
            if (in == null) {
                throw new java.io.IOException("No content for " + name);
            }
            byte[] buffer = new byte[8192];
            int read;
            // Copies in 8 KB chunks until read returns -1 at end of stream.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        }
        return file;
    }

    public static void hideKeyboardFrom(View view) {
        // Same as hideKeyboard(View); kept as a second name for callers.
        hideKeyboard(view);
    }

    /** Sets the view viewId of activity to prefix, emphasis in bold, and suffix (string resources). */
    public static void setupEmphasis(Activity activity, int prefixRes, int emphasisRes, int viewId, int suffixRes) {
        TextView view = activity.findViewById(viewId);
        if (view == null) {
            return;
        }
        String emphasis = activity.getString(emphasisRes);
        // The emphasis starts where the prefix ends, so the span covers exactly the emphasis
        // characters.
        android.text.SpannableStringBuilder text = new android.text.SpannableStringBuilder(activity.getString(prefixRes));
        int start = text.length();
        text.append(emphasis);
        // Exclusive-exclusive bounds keep the bold from spreading to the suffix appended next.
        text.setSpan(new android.text.style.StyleSpan(android.graphics.Typeface.BOLD), start, start + emphasis.length(), android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.append(activity.getString(suffixRes));
        view.setText(text);
    }

    /** Tells the user the contacts permission is needed for what they asked. */
    public static void showContactsPermissionDenied(Activity activity) {
        // The contacts permission name is passed to the shared denied-permission message in
        // ContactUtils.
        ContactUtils.showPermissionDenied(activity, android.Manifest.permission.READ_CONTACTS);
    }
}
