/*
 * Builds and shows the app's dialogs from static helpers, in three styles: SweetAlertDialog
 * alerts, plain Dialogs filled from the app's own layouts or view bindings, and AlertDialog
 * builders. Most helpers return at once when AppUtils.isActivityInvalid rejects the activity. They
 * then fill in texts and wire clicks to small listener or runnable objects that carry the caller's
 * callbacks. Most SweetAlert variants go through adjustContentLines and then showStyledDialog,
 * while most custom-layout variants give the window a transparent background and call
 * attachAnimatedShowListener before show. The static fields currentDialog, backCallback and
 * vpnToastPending are state shared by showVpnDetectedDialog and dismissCurrentDialogs, and
 * dismissDialogsOnMainThread moves that dismissal onto the main thread when called from any other
 * thread.
 */
package app.callbacks;

import android.app.Activity;
import android.app.Dialog;
import app.display.DismissClickListener;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.airbnb.lottie.LottieAnimationView;

import app.ads2.AdWaterfallManager;
import app.ads2.PointsRequestCallback;
import app.ads2.RetryingValueFetcher;
import app.binding.SuggestedActionsBinding;
import app.binding2.CheckInDialogBinding;
import app.dispatch.ActionTask;
import app.dispatch.ConfettiDismissRunnable;
import app.dispatch.DispatchRunnable2;
import app.dispatch.GuardedConfirmListener;
import app.dispatch.InputConfirmListener;
import app.dispatch4.TaskRunnable;
import app.display.AdUtils;
import app.display.AnimatedIconDrawable;
import events.EventListener2;
import app.input.InputCancelListener;
import app.loading.LoadingDialogBinding;
import app.points.PointsConverter;
import app.support2.CommonUtils;
import app.text.Strings;
import app.texting.UpgradeTextingAction;
import app.ui.widgets.InitialsDrawable;
import app.verify.channels.MyChannelsDelayedAction;
import modelasset.DelayedInitTask;

import com.pelrenor.app.R;
import com.pelrenor.app.feature_verify_code.ui.verify_code_channels.my_channels.MyChannelsActivity;
import com.pelrenor.app.models.Contact;
import com.pelrenor.app.models.PhoneNumberProduct;
import com.pelrenor.app.models.SubscriptionPlan;
import com.pelrenor.app.models.UserInfo;
import com.pelrenor.app.network.ServerSideApi;
import com.pelrenor.app.views.AskPermissionNew;
import com.pelrenor.app.views.EditTextAutoClear;
import com.pelrenor.app.views.GetPlanRunnable;
import com.pelrenor.app.views.IAPActivity;
import com.pelrenor.app.views.TrackableActivity;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class AppDialogs
{
    public static boolean dialogFlag;
    /**
     * The back-press callback registered by showVpnDetectedDialog. A new registration first
     * removes and clears the old one, so at most one callback from this class is held at a time.
     * dismissCurrentDialogs also removes it and sets it back to null.
     */
    public static DisplayTask backCallback;
    /**
     * The full-screen VPN dialog while it exists. showVpnDetectedDialog builds no new one while
     * this is showing. dismissCurrentDialogs dismisses it and always resets it to null, even when
     * dismissal throws.
     */
    public static Dialog currentDialog;
    /**
     * The three action keys offered by showInsufficientPointsDialog before AdWaterfallManager
     * filters and rebuilds them. The order set below is the order written into the JSON payload
     * and passed to the filter.
     */
    public static final String[] suggestedActions;
    /**
     * When true, the next showVpnDetectedDialog call shows a short toast and clears the flag, so
     * the toast appears once per setting. dismissCurrentDialogs clears it too.
     */
    public static boolean vpnToastPending;

    static
    {
        // Kept as a fixed array rather than a list, so callers that want a List wrap it with
        // Arrays.asList, as showInsufficientPointsDialog does.
        suggestedActions = new String[] { "watch_ads", "purchase_points", "upgrade" };
    }

    /**
     * A warning dialog on the dialog_basic layout with a retry button, a help link and a close
     * icon. Nothing is built when the activity is no longer usable. The retry button is wired to
     * runnable through DisplayTask in mode 4, and the help text passes s with the activity to
     * DialogActionListener in mode 5.
     */
    public static void showBillingUnavailableDialog(final IAPActivity activity, final Runnable runnable, final String s) {
        if (AppUtils.isActivityInvalid(activity)) {
            return;
        }
        final Dialog dialog = new Dialog(activity);
        // This layout is inflated directly with no parent, so the content view has to be set by
        // hand on the next line, unlike the helpers that go through AdUtils.inflateDialogLayout.
        final View inflate = LayoutInflater.from(activity).inflate(R.layout.dialog_basic, null);
        dialog.setContentView(inflate);
        if (dialog.getWindow() != null) {
            // The window background is replaced by a transparent color, so only what the layout
            // itself draws is visible around the content.
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        dialog.setCancelable(true);
        // This must run before show, because setOnShowListener keeps only one listener and only a
        // listener already set sees the first show.
        attachAnimatedShowListener(dialog, inflate);
        ((ImageView) inflate.findViewById(R.id.iv_checkmark)).setImageResource(R.drawable.ic_warning_24_fill_white);
        ((TextView) inflate.findViewById(R.id.dialog_check_in_title)).setText(R.string.billing_unavailable_title);
        ((TextView) inflate.findViewById(R.id.dialog_check_in_message)).setText(R.string.billing_unavailable_message);
        final Button button = (Button) inflate.findViewById(R.id.btn_confirm);
        button.setText(R.string.esim_try_again);
        button.setOnClickListener(new DisplayTask(dialog, runnable, 4));
        final TextView textView = (TextView) inflate.findViewById(R.id.tv_dismiss);
        textView.setText(R.string.get_help_contact);
        textView.setOnClickListener(new DialogActionListener(dialog, activity, s, 5));
        inflate.findViewById(R.id.iv_dismiss).setOnClickListener(new DismissClickListener(16, dialog));
        // Shown last, after every text and click listener is in place, so the first frame already
        // has the final content.
        dialog.show();
    }

    // Grows the content area with the message length, capped at 15 lines.
    public static void adjustContentLines(final SweetAlertDialog sweetAlertDialog, final String message) {
        if (message != null) {
            int n;
            // Worked example: a 45-character message with no newline gives 45 / 20 + 1 = 3 lines,
            // while "a\nb\nc" gives max(1, 3) = 3. String.split drops trailing empty pieces, so a
            // message ending in newlines does not count its blank tail. A null message leaves the
            // dialog's own show listener and line count untouched.
            final int n2 = n = Math.max(message.length() / 20 + 1, message.split("\n").length);
            // A value of exactly 15 already passes through unchanged. For example, a 400-character
            // message gives 400 / 20 + 1 = 21, which is cut to 15.
            if (n2 >= 15) {
                n = 15;
            }
            // This replaces any OnShowListener already on the dialog. Callers therefore set it
            // before showStyledDialog shows the dialog, and do not combine it with another show
            // listener.
            sweetAlertDialog.setOnShowListener(new ContentTextLayoutListener(n));
        }
    }

    /**
     * A notice that the plan needs a business registration, with one "got it" button that hands
     * getPlanRunnable to DisplayTask in mode 0.
     */
    public static void showBusinessRegistrationDialog(final Activity activity, final GetPlanRunnable getPlanRunnable) {
        if (AppUtils.isActivityInvalid(activity)) {
            return;
        }
        final Dialog dialog = new Dialog(activity);
        // The dialog itself is passed to AdUtils.inflateDialogLayout and no setContentView follows
        // here, so this call is the only place the content is attached.
        final View inflateDialogLayout = AdUtils.inflateDialogLayout(activity, R.layout.dialog_basic, null, dialog);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        dialog.setCancelable(true);
        attachAnimatedShowListener(dialog, inflateDialogLayout);
        final ImageView imageView = (ImageView) inflateDialogLayout.findViewById(R.id.iv_checkmark);
        imageView.setBackgroundResource(R.drawable.bg_gradient_purple_circle);
        imageView.setImageResource(R.drawable.ic_business_registration);
        // The 22 dp padding is converted for the screen's density and applied on all four sides.
        // It insets the icon inside the purple circle background set just above.
        final int dpToPx = AppUtils.dpToPx(activity, 22.0f);
        imageView.setPadding(dpToPx, dpToPx, dpToPx, dpToPx);
        ((TextView) inflateDialogLayout.findViewById(R.id.dialog_check_in_title))
                .setText(R.string.business_registration_required_title);
        ((TextView) inflateDialogLayout.findViewById(R.id.dialog_check_in_message))
                .setText(R.string.business_registration_required_message);
        final Button button = (Button) inflateDialogLayout.findViewById(R.id.btn_confirm);
        button.setText(R.string.got_it);
        button.setOnClickListener(new DisplayTask(dialog, getPlanRunnable, 0));
        // The dismiss text takes no space.
        inflateDialogLayout.findViewById(R.id.tv_dismiss).setVisibility(View.GONE);
        inflateDialogLayout.findViewById(R.id.iv_dismiss).setOnClickListener(new DismissClickListener(0, dialog));
        dialog.show();
    }

    /**
     * The email address itself becomes the title. The yes label is paired with runnable and the no
     * label with null, through showTwoButtonDialog, which leaves the dialog non-cancelable.
     */
    public static void showConfirmEmailDialog(final Activity activity, final String email, final Runnable runnable) {
        showTwoButtonDialog(activity, email, activity.getString(R.string.confirm_email_address_content),
                activity.getString(com.tapjoy.sdk.R.string.yes), activity.getString(com.tapjoy.sdk.R.string.no),
                runnable, null);
    }

    /**
     * A SweetAlertDialog of the given alertType with one confirm button. A fresh AtomicBoolean is
     * created for each dialog and handed with runnable to GuardedConfirmListener in mode 5, so two
     * dialogs never share the flag. cancelable decides whether back closes the dialog.
     */
    public static void showConfirmDialog(final int alertType, final Activity activity, final Runnable runnable, final String title, final String message, final String confirmText, final boolean cancelable) {
        if (AppUtils.isActivityInvalid(activity)) {
            return;
        }
        final AtomicBoolean atomicBoolean = new AtomicBoolean(false);
        final SweetAlertDialog text = new SweetAlertDialog(activity, alertType).setTitleText(title).setContentText(message)
                .setConfirmText(confirmText).setConfirmClickListener(new GuardedConfirmListener(5, atomicBoolean, runnable));
        text.setCancelable(cancelable);
        // The line-count listener has to be set before showStyledDialog calls show, or the first
        // layout would use the default line count.
        adjustContentLines(text, message);
        showStyledDialog(text);
    }

    /**
     * One-button dialog that cannot be closed by back, so the confirm button, handled by the a_2
     * listener in mode 5, is the only way out.
     */
    public static void showErrorDialog(final String title, final Activity activity, final String message, final String confirmText) {
        if (AppUtils.isActivityInvalid(activity)) {
            return;
        }
        final SweetAlertDialog text = new SweetAlertDialog(activity, SweetAlertDialog.SUCCESS_TYPE).setTitleText(title).setContentText(message)
                .setConfirmText(confirmText).setConfirmClickListener(new androidx.appcompat.widget.a_2(5));
        text.setCancelable(false);
        adjustContentLines(text, message);
        showStyledDialog(text);
    }

    /**
     * A success-style dialog whose confirm button runs runnable through ActionCallback in mode 0.
     * It is not cancelable, so back does not close it.
     */
    public static void showConfirmAction(final Activity activity, final String title, final String message, final String confirmText, final Runnable runnable) {
        if (AppUtils.isActivityInvalid(activity)) {
            return;
        }
        final SweetAlertDialog text = new SweetAlertDialog(activity, SweetAlertDialog.SUCCESS_TYPE).setTitleText(title).setContentText(message)
                .setConfirmText(confirmText).setCancelClickListener(new androidx.appcompat.widget.a_2(7))
                .setConfirmClickListener(new ActionCallback(0, runnable));
        text.setCancelable(false);
        adjustContentLines(text, message);
        showStyledDialog(text);
    }

    /**
     * The confirm button reports tag to eventListener2 through DialogClickListener in mode 1,
     * which lets one listener tell several dialogs apart by tag.
     */
    public static void showActionDialog(final Activity activity, final String title, final String message, final String confirmText, final EventListener2 eventListener2, final String tag) {
        if (AppUtils.isActivityInvalid(activity)) {
            return;
        }
        final SweetAlertDialog text = new SweetAlertDialog(activity, SweetAlertDialog.SUCCESS_TYPE).setTitleText(title).setContentText(message)
                .setConfirmText(confirmText).setConfirmClickListener(new DialogClickListener(1, tag, eventListener2));
        text.setCancelable(false);
        adjustContentLines(text, message);
        showStyledDialog(text);
    }

    /**
     * A warning dialog with two buttons: cancel runs runnable2 through ActionCallback mode 1, and
     * confirm runs runnable through mode 2. Back is disabled, so one of the two buttons has to be
     * pressed.
     */
    public static void showTwoButtonDialog(final Activity activity, final String title, final String message, final String confirmText, final String cancelText, final Runnable runnable, final Runnable runnable2) {
        if (AppUtils.isActivityInvalid(activity)) {
            return;
        }
        final SweetAlertDialog text = new SweetAlertDialog(activity, SweetAlertDialog.WARNING_TYPE).setTitleText(title).setContentText(message).setCancelText(cancelText)
                .setCancelClickListener(new ActionCallback(1, runnable2)).setConfirmText(confirmText)
                .setConfirmClickListener(new ActionCallback(2, runnable));
        text.setCancelable(false);
        adjustContentLines(text, message);
        showStyledDialog(text);
    }

    /**
     * Both buttons report to the same eventListener2, but each with its own tag: cancelTag through
     * DialogClickListener mode 0 and confirmTag through mode 2. The listener tells the choice
     * apart by that tag.
     */
    public static void showTwoButtonDialogWithTags(final Activity activity, final String title, final String message, final String confirmText, final String cancelText, final String confirmTag, final String cancelTag, final EventListener2 eventListener2) {
        if (AppUtils.isActivityInvalid(activity)) {
            return;
        }
        final SweetAlertDialog text = new SweetAlertDialog(activity, SweetAlertDialog.WARNING_TYPE).setTitleText(title).setContentText(message).setCancelText(cancelText)
                .setCancelClickListener(new DialogClickListener(0, cancelTag, eventListener2)).setConfirmText(confirmText)
                .setConfirmClickListener(new DialogClickListener(2, confirmTag, eventListener2));
        text.setCancelable(false);
        adjustContentLines(text, message);
        showStyledDialog(text);
    }

    /**
     * The cancel button goes to the a_2 listener in mode 6 and reports nothing to eventListener2.
     * Only the confirm button reports confirmTag, through DialogClickListener mode 3.
     */
    public static void showThreeButtonDialog(final Activity activity, final String title, final String message, final String confirmText, final String cancelText, final EventListener2 eventListener2, final String confirmTag) {
        if (AppUtils.isActivityInvalid(activity)) {
            return;
        }
        final SweetAlertDialog text = new SweetAlertDialog(activity, SweetAlertDialog.WARNING_TYPE).setTitleText(title).setContentText(message).setCancelText(cancelText)
                .setCancelClickListener(new androidx.appcompat.widget.a_2(6)).setConfirmText(confirmText)
                .setConfirmClickListener(new DialogClickListener(3, confirmTag, eventListener2));
        text.setCancelable(false);
        adjustContentLines(text, message);
        showStyledDialog(text);
    }

    /**
     * Returns null when the activity is unusable, so callers must null-check before dismissing.
     * Back and outside touches are both disabled, so the caller is the one that has to close it.
     */
    public static LoadingLogoDialog showConnectingDialog(final Activity activity) {
        if (AppUtils.isActivityInvalid(activity)) {
            return null;
        }
        final LoadingLogoDialog loadingLogoDialog = new LoadingLogoDialog(activity);
        loadingLogoDialog.setMessage(activity.getString(R.string.server_connecting));
        loadingLogoDialog.setCancelable(false);
        loadingLogoDialog.setCanceledOnTouchOutside(false);
        loadingLogoDialog.show();
        return loadingLogoDialog;
    }

    /**
     * Both the "got it" button and the close icon only go through DismissClickListener, modes 19
     * and 20. No callback reaches the caller.
     */
    public static void showContactSupportThanksDialog(final Activity activity) {
        if (AppUtils.isActivityInvalid(activity)) {
            return;
        }
        final Dialog dialog = new Dialog(activity);
        final View inflateDialogLayout = AdUtils.inflateDialogLayout(activity, R.layout.dialog_basic, null, dialog);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        dialog.setCancelable(true);
        attachAnimatedShowListener(dialog, inflateDialogLayout);
        ((TextView) inflateDialogLayout.findViewById(R.id.dialog_check_in_title)).setText(R.string.contact_support_thanks_title);
        ((TextView) inflateDialogLayout.findViewById(R.id.dialog_check_in_message)).setText(R.string.contact_support_thanks_message);
        final Button button = (Button) inflateDialogLayout.findViewById(R.id.btn_confirm);
        button.setText(R.string.got_it);
        button.setOnClickListener(new DismissClickListener(19, dialog));
        inflateDialogLayout.findViewById(R.id.tv_dismiss).setVisibility(View.GONE);
        inflateDialogLayout.findViewById(R.id.iv_dismiss).setOnClickListener(new DismissClickListener(20, dialog));
        dialog.show();
    }

    /**
     * A null dialog is ignored. For any other dialog, show runs first, and only then are the
     * confirm, cancel and neutral buttons looked up. SweetAlertDialog builds its views when first
     * shown, so before that the lookups would return null.
     */
    public static void showStyledDialog(final Dialog dialog) {
        if (dialog != null) {
            try {
                dialog.show();
                if (dialog instanceof SweetAlertDialog) {
                    final Dialog sweetAlertDialog = (SweetAlertDialog) dialog;
                    // Clearing the tint list drops the theme's tint, so each button shows its own
                    // background drawable unchanged. A layout that lacks one of the three buttons
                    // is tolerated through the null checks.
                    final View viewById = sweetAlertDialog.findViewById(com.appsflyer.R.id.confirm_button);
                    if (viewById != null) {
                        viewById.setBackgroundTintList(null);
                    }
                    final View viewById2 = sweetAlertDialog.findViewById(com.appsflyer.R.id.cancel_button);
                    if (viewById2 != null) {
                        viewById2.setBackgroundTintList(null);
                    }
                    final View viewById3 = sweetAlertDialog.findViewById(R.id.neutral_button);
                    if (viewById3 != null) {
                        viewById3.setBackgroundTintList(null);
                    }
                }
            }
            catch (final Exception ex) {
                // Any exception from show or the lookups is reported to AnalyticsLogger instead of
                // being thrown. For example, a window token that went away between the validity
                // check and show ends here.
                AnalyticsLogger.getInstance().reportError(ex);
            }
        }
    }

    /**
     * Fills the enable-channel layout, checks that every required view exists, and then binds
     * clicks and shows the dialog. The confirm button gets taskRunnable, while the close icon and
     * the dismiss text both get myChannelsDelayedAction, through bindDismissListeners. If any
     * required view is missing, nothing is shown and a NullPointerException names that view.
     */
    public static void showEnableChannelDialog(final MyChannelsActivity myChannelsActivity, final int n, final InitialsDrawable initialsDrawable, final String s, final String s2, final String s3, final String s4, final String s5, final String s6, final String s7, final TaskRunnable taskRunnable, final MyChannelsDelayedAction myChannelsDelayedAction) {
        if (AppUtils.isActivityInvalid(myChannelsActivity)) {
            return;
        }
        final Dialog dialog = new Dialog(myChannelsActivity);
        final View view = LayoutInflater.from(myChannelsActivity).inflate(R.layout.dialog_enable_channel, null);
        dialog.setContentView(view);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        dialog.setCancelable(true);
        // The layout runnable runs once right away in mode 1, and again on show through
        // DialogShowCallback. This does by hand what attachAnimatedShowListener does in mode 0.
        final DialogLayoutRunnable dialogLayoutRunnable = new DialogLayoutRunnable(view, dialog, 1);
        dialogLayoutRunnable.run();
        dialog.setOnShowListener(new DialogShowCallback(dialogLayoutRunnable, 1));
        // Starts at the icon's ID. This is the value reported when the icon check below is the
        // first to fail, since that branch sets no ID of its own.
        int missingId = R.id.enable_channel_icon;
        final ImageView imageView = (ImageView) view.findViewById(R.id.enable_channel_icon);
        // An initials drawable wins over a resource. The resource n is used only when it is
        // positive, and with neither the layout's own image stays.
        if (imageView != null && initialsDrawable != null) {
            imageView.setImageDrawable(initialsDrawable);
        }
        else if (imageView != null && n > 0) {
            imageView.setImageResource(n);
        }
        final TextView textView = (TextView) view.findViewById(R.id.enable_channel_title);
        // Each text is replaced only when both its view and its value are non-null. A null
        // argument keeps the text that the layout defines.
        if (textView != null && s != null) {
            textView.setText(s);
        }
        final TextView textView2 = (TextView) view.findViewById(R.id.enable_channel_current_label);
        if (textView2 != null && s2 != null) {
            textView2.setText(s2);
        }
        final TextView textView3 = (TextView) view.findViewById(R.id.enable_channel_current_value);
        if (textView3 != null && s3 != null) {
            textView3.setText(s3);
        }
        final TextView textView4 = (TextView) view.findViewById(R.id.enable_channel_unlock_value);
        if (textView4 != null && s4 != null) {
            textView4.setText(s4);
        }
        final TextView textView5 = (TextView) view.findViewById(R.id.enable_channel_active_value);
        if (textView5 != null && s5 != null) {
            textView5.setText(s5);
        }
        final Button button = (Button) view.findViewById(R.id.btn_confirm);
        final TextView textView6 = (TextView) view.findViewById(R.id.tv_dismiss);
        if (button != null && s6 != null) {
            button.setText(s6);
        }
        if (textView6 != null && s7 != null) {
            textView6.setText(s7);
        }
        // Every view of the layout is required; the first missing one is reported below.
        if ((Button) CommonUtils.findViewByIdRecursive(R.id.btn_confirm, view) != null) {
            if ((TextView) CommonUtils.findViewByIdRecursive(R.id.enable_channel_active_value, view) != null) {
                if ((TextView) CommonUtils.findViewByIdRecursive(R.id.enable_channel_current_label, view) != null) {
                    if ((TextView) CommonUtils.findViewByIdRecursive(R.id.enable_channel_current_value, view) != null) {
                        if ((ImageView) CommonUtils.findViewByIdRecursive(R.id.enable_channel_icon, view) != null) {
                            missingId = R.id.enable_channel_summary;
                            if ((LinearLayout) CommonUtils.findViewByIdRecursive(R.id.enable_channel_summary, view) != null) {
                                if ((TextView) CommonUtils.findViewByIdRecursive(R.id.enable_channel_title, view) != null) {
                                    if ((TextView) CommonUtils.findViewByIdRecursive(R.id.enable_channel_unlock_value, view) != null) {
                                        missingId = R.id.iv_dismiss;
                                        final ImageView dismissIcon = (ImageView) CommonUtils.findViewByIdRecursive(R.id.iv_dismiss, view);
                                        if (dismissIcon != null) {
                                            if ((TextView) CommonUtils.findViewByIdRecursive(R.id.tv_dismiss, view) != null) {
                                                // This cast requires the layout's root to be a
                                                // FrameLayout. Any other root throws a
                                                // ClassCastException before anything is bound.
                                                final FrameLayout frameLayout = (FrameLayout) view;
                                                bindDismissListeners(dialog, dismissIcon, button, textView6, taskRunnable, myChannelsDelayedAction);
                                                // The dialog is shown only on this fully checked
                                                // path. The return skips the exception below.
                                                dialog.show();
                                                return;
                                            }
                                            missingId = R.id.tv_dismiss;
                                        }
                                    }
                                    else {
                                        missingId = R.id.enable_channel_unlock_value;
                                    }
                                }
                                else {
                                    missingId = R.id.enable_channel_title;
                                }
                            }
                        }
                    }
                    else {
                        missingId = R.id.enable_channel_current_value;
                    }
                }
                else {
                    missingId = R.id.enable_channel_current_label;
                }
            }
            else {
                missingId = R.id.enable_channel_active_value;
            }
        }
        else {
            missingId = R.id.btn_confirm;
        }
        // getResourceName gives the full package:type/name form of the missing ID, so the message
        // points to the exact view. The dialog was never shown, but its texts were already filled
        // in.
        final String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static void showEmailScreenshotDialog(final Activity activity, final String title) {
        final String string = activity.getString(R.string.contact_us);
        // The caller's title is kept. The message asks for an emailed screenshot, and the contact
        // button runs UiActionRunnable in mode 0 with this activity.
        showSimpleDialog(activity, title, activity.getString(R.string.email_screen_shot), string, new UiActionRunnable(activity, 0));
    }

    public static void showSimpleDialog(final Activity activity, final String title, final String message, final String confirmText, final Runnable runnable) {
        // The runnable is wrapped so it fits the EventListener2 slot, and an empty tag is passed,
        // so the confirm button just runs the runnable.
        showDialogWithTag(activity, title, message, confirmText, new RunnableEventListener(runnable, 0), "");
    }

    /**
     * A success dialog (check mark) with one button that runs runnable; not cancelable, so the
     * button is the way out.
     */
    public static void showSuccessDialog(final Activity activity, final String title, final String message, final String button, final Runnable runnable) {
        if (AppUtils.isActivityInvalid(activity)) {
            return;
        }
        final SweetAlertDialog dialog = new SweetAlertDialog(activity, SweetAlertDialog.SUCCESS_TYPE).setTitleText(title).setContentText(message)
                .setConfirmText(button).setConfirmClickListener(new DialogClickListener(4, "", new RunnableEventListener(runnable, 0)));
        dialog.setCancelable(false);
        adjustContentLines(dialog, message);
        showStyledDialog(dialog);
    }

    /** The outcome of a purchase or request: title, its explanation and the close button. */
    public static void showResult(final String title, final Activity activity, final String message, final String button) {
        // Same single-button error-style dialog as showAlert, with no callback behind the button.
        showSimpleDialogNoCallback(title, activity, message, button);
    }

    /** A plain alert with one close button. */
    public static void showAlert(final String title, final Activity activity, final String message, final String button) {
        showSimpleDialogNoCallback(title, activity, message, button);
    }

    /**
     * Tells the user that no account is registered for the sign-in used; runnable, when given,
     * runs on OK.
     */
    public static void showAccountNotRegisteredDialog(final Activity activity, final Runnable runnable) {
        if (AppUtils.isActivityInvalid(activity)) {
            return;
        }
        final String title = activity.getString(R.string.not_registered);
        final String ok = activity.getString(R.string.ok);
        // A null runnable picks the variant without a callback. Either way the message is null, so
        // only the title and the OK button show.
        if (runnable == null) {
            showSimpleDialogNoCallback(title, activity, null, ok);
        } else {
            showSimpleDialog(activity, title, null, ok, runnable);
        }
    }

    public static void showSimpleDialogNoCallback(final String title, final Activity activity, final String message, final String confirmText) {
        // Both the listener and the tag are null, so the button has nothing of the caller's to
        // notify.
        showDialogWithTag(activity, title, message, confirmText, null, null);
    }

    /**
     * The error-style base that the simple helpers here build on. The confirm button gives tag to
     * eventListener2 through DialogClickListener mode 4, and back is disabled.
     */
    public static void showDialogWithTag(final Activity activity, final String title, final String message, final String confirmText, final EventListener2 eventListener2, final String tag) {
        if (AppUtils.isActivityInvalid(activity)) {
            return;
        }
        final SweetAlertDialog text = new SweetAlertDialog(activity, SweetAlertDialog.ERROR_TYPE).setTitleText(title).setContentText(message)
                .setConfirmText(confirmText).setConfirmClickListener(new DialogClickListener(4, tag, eventListener2));
        text.setCancelable(false);
        adjustContentLines(text, message);
        showStyledDialog(text);
    }

    /**
     * An insufficient-funds dialog with up to two buttons. It is shown first and filled while
     * visible. The confirm button runs runnable through DisplayTask mode 2, and the second button
     * runs runnable2 through mode 3 unless b hides it. When n4 is positive, a DialogRunnable is
     * posted to run n4 milliseconds later; for example, 3000 fires after three seconds, and zero
     * or less posts nothing.
     */
    public static void showInsufficientFundsDialog(final Activity activity, final int n, final CharSequence charSequence, final String s, final String s2, final boolean b, final String s3, final Integer n2, final Integer n3, final AnimatedIconDrawable animatedIconDrawable, final Runnable runnable, final Runnable runnable2, final long n4) {
        if (AppUtils.isActivityInvalid(activity)) {
            return;
        }
        final Dialog dialog = new Dialog(activity);
        final View inflateDialogLayout = AdUtils.inflateDialogLayout(activity, R.layout.dialog_esim_insufficient, null, dialog);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        dialog.setCancelable(true);
        attachAnimatedShowListener(dialog, inflateDialogLayout);
        dialog.show();
        final ImageView imageView = (ImageView) inflateDialogLayout.findViewById(R.id.iv_checkmark);
        final TextView textView = (TextView) inflateDialogLayout.findViewById(R.id.dialog_check_in_title);
        final TextView textView2 = (TextView) inflateDialogLayout.findViewById(R.id.dialog_check_in_message);
        final View viewById = inflateDialogLayout.findViewById(R.id.btn_confirm);
        final View viewById2 = inflateDialogLayout.findViewById(R.id.btn_other_confirm);
        final ImageView imageView2 = (ImageView) inflateDialogLayout.findViewById(R.id.iv_confirm_icon);
        final ImageView imageView3 = (ImageView) inflateDialogLayout.findViewById(R.id.iv_other_confirm_icon);
        final TextView textView3 = (TextView) inflateDialogLayout.findViewById(R.id.tv_confirm_text);
        final TextView textView4 = (TextView) inflateDialogLayout.findViewById(R.id.tv_other_confirm_text);
        if (imageView != null) {
            // An animated drawable wins over the resource n. Its background and padding are
            // cleared so the animation fills the view, and it is started here. With neither, the
            // layout's default image stays.
            if (animatedIconDrawable != null) {
                imageView.setBackground(null);
                imageView.setPadding(0, 0, 0, 0);
                imageView.setImageDrawable(animatedIconDrawable);
                animatedIconDrawable.start();
            }
            else if (n != 0) {
                imageView.setImageResource(n);
            }
        }
        if (textView != null && charSequence != null) {
            textView.setText(charSequence);
        }
        if (textView2 != null && s != null) {
            textView2.setText(s);
        }
        if (textView3 != null) {
            // A null label falls back to the "okay, got it" string, so the confirm button is never
            // left blank.
            textView3.setText(s2 == null ? activity.getString(R.string.okay_got_it) : s2);
        }
        if (viewById2 != null) {
            // b hides the second button entirely. Its label, icon and click listener are then
            // skipped further down, so a hidden button never gets runnable2.
            if (b) {
                viewById2.setVisibility(View.GONE);
            }
            else {
                viewById2.setVisibility(View.VISIBLE);
                if (textView4 != null) {
                    textView4.setText(s3 == null ? activity.getString(R.string.rating_no) : s3);
                }
            }
        }
        // The null check comes before intValue so that a null Integer is never unboxed. A value of
        // 0 also means no icon, and the icon then keeps its layout visibility.
        if (imageView2 != null && n2 != null && n2.intValue() != 0) {
            imageView2.setVisibility(View.VISIBLE);
            imageView2.setImageResource(n2);
        }
        // Tied to !b, so the second icon stays hidden whenever its button is hidden.
        if (!b && imageView3 != null && n3 != null && n3.intValue() != 0) {
            imageView3.setImageResource(n3);
            imageView3.setVisibility(View.VISIBLE);
        }
        final View viewById3 = inflateDialogLayout.findViewById(R.id.iv_dismiss);
        if (viewById3 != null) {
            viewById3.setOnClickListener(new DismissClickListener(6, dialog));
        }
        if (viewById != null) {
            viewById.setOnClickListener(new DisplayTask(dialog, runnable, 2));
        }
        if (!b && viewById2 != null) {
            viewById2.setOnClickListener(new DisplayTask(dialog, runnable2, 3));
        }
        // Set after show, on the icon view. This matters most when an animated drawable was
        // started above.
        dialog.setOnDismissListener(new DismissCallback(imageView, 0));
        if (n4 > 0L) {
            inflateDialogLayout.postDelayed(new DialogRunnable(dialog, activity, 0), n4);
        }
    }

    /**
     * The account-found dialog, with one "verify and continue" button that runs runnable through
     * ActionCallback mode 3. The line count is computed inline instead of through
     * adjustContentLines, because MessageLinesShowListener also needs the message itself.
     */
    public static void showAccountFoundDialog(final Activity activity, final Runnable runnable) {
        final String string = activity.getString(R.string.account_found);
        final String string2 = activity.getString(R.string.account_found_desc);
        final String string3 = activity.getString(R.string.verify_and_continue);
        if (AppUtils.isActivityInvalid(activity)) {
            return;
        }
        final Dialog text = new SweetAlertDialog(activity, SweetAlertDialog.SUCCESS_TYPE).setTitleText(string).setContentText(string2)
                .setConfirmText(string3).setConfirmClickListener(new ActionCallback(3, runnable));
        text.setCancelable(false);
        // Starts at the cap of 15 and is only lowered. A 60-character description with no newline
        // gives 60 / 20 + 1 = 4, while anything reaching 15 keeps 15.
        int n = 15;
        if (string2 != null) {
            final int max = Math.max(string2.length() / 20 + 1, string2.split("\\n").length);
            if (max < 15) {
                n = max;
            }
        }
        text.setOnShowListener(new MessageLinesShowListener(string2, n));
        showStyledDialog(text);
    }

    /**
     * A notice that a contact limit was hit. The dialog is shown first, and then each way out is
     * logged against the screen: the close icon, the confirm button with s, the "maybe later"
     * text, and cancelling by back or an outside touch.
     */
    public static void showFailedLimitContactDialog(final Activity activity, final String s) {
        if (AppUtils.isActivityInvalid(activity)) {
            return;
        }
        final Dialog dialog = new Dialog(activity);
        final View inflateDialogLayout = AdUtils.inflateDialogLayout(activity, R.layout.dialog_basic, null, dialog);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        dialog.setCancelable(true);
        attachAnimatedShowListener(dialog, inflateDialogLayout);
        dialog.show();
        ((ImageView) inflateDialogLayout.findViewById(R.id.iv_checkmark)).setImageResource(R.drawable.ic_upgrade_texting);
        ((TextView) inflateDialogLayout.findViewById(R.id.dialog_check_in_title)).setText(R.string.failed_limit_contact_title);
        ((TextView) inflateDialogLayout.findViewById(R.id.dialog_check_in_message)).setText(R.string.failed_limit_contact_message);
        ((Button) inflateDialogLayout.findViewById(R.id.btn_confirm)).setText(R.string.failed_limit_contact_button);
        AnalyticsComponent screen;
        // The screen comes from TrackableActivity here, falling back to OTHER. This differs from
        // getScreenOf, which checks for HasScreen.
        if (activity instanceof TrackableActivity) {
            screen = ((TrackableActivity) activity).getScreen();
        }
        else {
            screen = AnalyticsComponent.OTHER;
        }
        inflateDialogLayout.findViewById(R.id.iv_dismiss).setOnClickListener(new DialogButtonClickListener(screen, dialog, 3));
        inflateDialogLayout.findViewById(R.id.btn_confirm).setOnClickListener(new DialogButtonListener(screen, dialog, activity, s));
        final TextView textView = (TextView) inflateDialogLayout.findViewById(R.id.tv_dismiss);
        textView.setText(R.string.chat_reminder_fallback_maybe_later);
        textView.setOnClickListener(new DialogButtonClickListener(screen, dialog, 4));
        // The cancel listener covers back and outside touches, which do not pass through any of
        // the three click listeners.
        dialog.setOnCancelListener(new DialogCancelListener2(screen, 2));
    }

    public static void showGoogleSignInUnavailableDialog(final Activity activity) {
        showSimpleDialogNoCallback(activity.getString(R.string.google_sign_in_unavailable_title), activity,
                activity.getString(R.string.google_sign_in_unavailable_content),
                activity.getString(com.tapjoy.sdk.R.string.ok));
    }

    public static void showGoogleSignInOAuthFailedDialog(final Activity activity) {
        showSimpleDialogNoCallback(activity.getString(R.string.google_sign_in_oauth_failed_title), activity,
                activity.getString(R.string.google_sign_in_oauth_failed_content),
                activity.getString(com.tapjoy.sdk.R.string.ok));
    }

    /**
     * An input dialog whose custom view stacks the message above an auto-clearing text field. The
     * confirm listener receives the listener, the field, the activity and hintText in mode 1, and
     * the cancel listener receives only the listener. Back is disabled, so one of the two buttons
     * ends the dialog.
     */
    public static void showInputDialog(final Activity activity, final String title, final String message, final String hintText, final int inputType, final String confirmText, final String cancelText, final NumberDialogListener numberDialogListener) {
        if (AppUtils.isActivityInvalid(activity)) {
            return;
        }
        final TextView editTextAutoClear = new EditTextAutoClear(activity, null);
        editTextAutoClear.setHint(hintText);
        editTextAutoClear.setInputType(inputType);
        // Only phone input gets the formatting watcher.
        if (inputType == InputType.TYPE_CLASS_PHONE) {
            editTextAutoClear.addTextChangedListener(new PhoneNumberFormattingTextWatcher());
        }
        final TextView textView = new TextView(activity);
        textView.setText(message);
        textView.setTextColor(activity.getColor(R.color.gray));
        final LinearLayout linearLayout = new LinearLayout(activity);
        // The text sits above the input.
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.addView(textView);
        linearLayout.addView(editTextAutoClear);
        final SweetAlertDialog customView = new SweetAlertDialog(activity, SweetAlertDialog.WARNING_TYPE).setTitleText(title).setCustomView(linearLayout)
                .setContentText(message).setCancelText(cancelText).setCancelClickListener(new InputCancelListener(numberDialogListener, 1))
                .setConfirmText(confirmText)
                .setConfirmClickListener(new InputConfirmListener(numberDialogListener, editTextAutoClear, activity, hintText, 1));
        customView.setCancelable(false);
        adjustContentLines(customView, message);
        showStyledDialog(customView);
    }

    /**
     * A purchase-failed dialog that reveals the layout's hidden email field. Send hands the field,
     * the activity, the dialog and both strings to EmailReportClickListener. The dismiss text is
     * hidden, so only send and the close icon remain.
     */
    public static void showPurchaseFailedDialog(final Activity activity, final String editableText, final String editableText2) {
        if (AppUtils.isActivityInvalid(activity)) {
            return;
        }
        final Dialog dialog = new Dialog(activity);
        final View inflateDialogLayout = AdUtils.inflateDialogLayout(activity, R.layout.dialog_basic, null, dialog);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        dialog.setCancelable(true);
        attachAnimatedShowListener(dialog, inflateDialogLayout);
        ((ImageView) inflateDialogLayout.findViewById(R.id.iv_checkmark)).setImageResource(R.drawable.ic_alert_circle_purple);
        ((TextView) inflateDialogLayout.findViewById(R.id.dialog_check_in_title))
                .setText(R.string.purchase_failed_contact_support_title);
        ((TextView) inflateDialogLayout.findViewById(R.id.dialog_check_in_message))
                .setText(R.string.purchase_failed_contact_support_message);
        final EditText editText = (EditText) inflateDialogLayout.findViewById(R.id.et_dialog_input);
        editText.setVisibility(View.VISIBLE);
        editText.setHint(R.string.email);
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        final Button button = (Button) inflateDialogLayout.findViewById(R.id.btn_confirm);
        button.setText(R.string.contact_us_send);
        button.setOnClickListener(new EmailReportClickListener(editText, activity, dialog, editableText, editableText2));
        inflateDialogLayout.findViewById(R.id.tv_dismiss).setVisibility(View.GONE);
        inflateDialogLayout.findViewById(R.id.iv_dismiss).setOnClickListener(new DismissClickListener(18, dialog));
        dialog.show();
    }

    /**
     * An offer to watch an ad when the balance is too low. It is logged as "watch_ad" once shown.
     * s must not be null, and only the exact value "call" picks the call wording. The confirm
     * button runs runnable through DisplayTask mode 5, and both the close icon and the dismiss
     * text only dismiss.
     */
    public static void showInsufficientBalanceAdDialog(final Activity activity, final String s, final Runnable runnable) {
        if (AppUtils.isActivityInvalid(activity)) {
            return;
        }
        final Dialog dialog = new Dialog(activity);
        final View inflateDialogLayout = AdUtils.inflateDialogLayout(activity, R.layout.dialog_basic, null, dialog);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        dialog.setCancelable(true);
        attachAnimatedShowListener(dialog, inflateDialogLayout);
        dialog.show();
        logDialogShown(activity, "watch_ad");
        ((ImageView) inflateDialogLayout.findViewById(R.id.iv_checkmark)).setImageResource(R.drawable.ic_watch_ad_purple_circle);
        ((TextView) inflateDialogLayout.findViewById(R.id.dialog_check_in_title))
                .setText(activity.getString(R.string.insufficient_balance_title));
        if (s.equals("call")) {
            ((TextView) inflateDialogLayout.findViewById(R.id.dialog_check_in_message))
                    .setText(activity.getString(R.string.insufficient_balance_watch_ad_content_call));
        }
        else {
            ((TextView) inflateDialogLayout.findViewById(R.id.dialog_check_in_message))
                    .setText(activity.getString(R.string.insufficient_balance_watch_ad_content));
        }
        ((Button) inflateDialogLayout.findViewById(R.id.btn_confirm))
                .setText(activity.getString(R.string.insufficient_balance_watch_ad_ok));
        inflateDialogLayout.findViewById(R.id.iv_dismiss).setOnClickListener(new DismissClickListener(13, dialog));
        inflateDialogLayout.findViewById(R.id.btn_confirm).setOnClickListener(new DisplayTask(dialog, runnable, 5));
        inflateDialogLayout.findViewById(R.id.tv_dismiss).setOnClickListener(new DismissClickListener(14, dialog));
    }

    /**
     * A null number is treated as empty. A number starting with the fixed prefix gets the
     * empty-number title with no message. Otherwise b chooses between the two invalid-number
     * wordings, both of which put the number into the message. The listener is wrapped only when
     * non-null, so a null one leaves the button without a callback.
     */
    public static void showInvalidPhoneDialog(final Activity activity, String number, final boolean b, final EventListener2 eventListener2) {
        if (AppUtils.isActivityInvalid(activity)) {
            return;
        }
        String message = "";
        if (number == null) {
            number = "";
        }
        final String okText = activity.getString(R.string.okay_got_it);
        String title;
        if (number.startsWith("+122333444455555666666777777788888888999999999")) {
            title = activity.getString(R.string.empty_number);
        }
        else if (b) {
            title = activity.getString(R.string.error_invalid_phone_number);
            message = activity.getString(R.string.error_invalid_phone_number_content, number);
        }
        else {
            title = activity.getString(R.string.error_invalid_phone_number);
            message = activity.getString(R.string.error_invalid_phone_number_content_free_text, number);
        }
        showSimpleIconDialog(activity, R.drawable.ic_warning_24_fill_white, title, message, okText,
                eventListener2 != null ? new MemberNotifyRunnable(eventListener2, 0) : null, null);
    }

    /**
     * Returns false without showing anything when the activity is unusable or list is empty; list
     * must not be null. Up to four choices are shown, and entries past the fourth are ignored. For
     * example, a list of two shows buttons one and two and hides three and four. Every shown
     * button passes its action key and consumer to DialogButtonListener.
     */
    public static boolean showPhoneOptionsDialog(final Activity activity, final String title, final String message, final List list, final Consumer consumer) {
        if (!AppUtils.isActivityInvalid(activity) && !list.isEmpty()) {
            final SuggestedActionsBinding inflate = SuggestedActionsBinding.inflate(activity.getLayoutInflater());
            final ConstraintLayout constraintLayout = inflate.root;
            final Dialog dialog = new Dialog(activity);
            dialog.setContentView(constraintLayout);
            if (dialog.getWindow() != null) {
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            }
            dialog.setCancelable(true);
            attachAnimatedShowListener(dialog, constraintLayout);
            inflate.titleView.setText(title);
            inflate.messageView.setText(message);
            final Button[] array = { inflate.choiceButton1, inflate.choiceButton2,
                    inflate.choiceButton3, inflate.choiceButton4 };
            for (int i = 0; i < 4; ++i) {
                final Button button = array[i];
                if (i >= list.size()) {
                    button.setVisibility(View.GONE);
                }
                else {
                    final String action = (String) list.get(i);
                    // watch_ads gets its own styling from AdWaterfallManager. Every other key
                    // takes the label that Navigator maps for it.
                    if ("watch_ads".equals(action)) {
                        AdWaterfallManager.styleWatchAdsButton(button);
                    }
                    else {
                        button.setText(Navigator.getActionLabel(activity, action));
                    }
                    button.setOnClickListener(new DialogButtonListener(activity, action, dialog, consumer));
                }
            }
            inflate.closeIcon.setOnClickListener(new DialogClickListener3(activity, dialog, 0));
            inflate.dismissText.setOnClickListener(new DialogClickListener3(activity, dialog, 1));
            dialog.setOnCancelListener(new DialogCancelListener(activity, 2));
            dialog.show();
            // Logged only after show, with a tag listing the shown actions in order.
            logDialogShown(activity, buildSuggestedActionsTag(list));
            return true;
        }
        return false;
    }

    /** A number that does not parse as a phone number; actionTask runs when the user confirms. */
    public static void showInvalidNumberDialog(final Activity activity, final ActionTask actionTask) {
        if (AppUtils.isActivityInvalid(activity)) {
            return;
        }
        final AnalyticsComponent screenOf = getScreenOf(activity);
        // The caller's actionTask, which may be null, is wrapped with the current screen in
        // ActionTask mode 5, and that wrapper runs on "okay, got it". No dismiss runnable is
        // passed.
        showSimpleIconDialog(activity, R.drawable.ic_warning_24_fill_white,
                activity.getString(R.string.error_invalid_phone_number),
                activity.getString(R.string.enter_number_invalid),
                activity.getString(R.string.okay_got_it), new ActionTask(5, screenOf, actionTask), null);
    }

    public static void showIncompletePhoneDialog(final Activity activity, final ActionTask actionTask) {
        if (AppUtils.isActivityInvalid(activity)) {
            return;
        }
        final AnalyticsComponent screenOf = getScreenOf(activity);
        // Like the invalid-number dialog, but the dismiss slot also gets DispatchRunnable2 with
        // the screen in mode 12.
        showSimpleIconDialog(activity, R.drawable.ic_warning_24_fill_white,
                activity.getString(R.string.error_incomplete_phone_number_title),
                activity.getString(R.string.error_incomplete_phone_number_content),
                activity.getString(R.string.okay_got_it), new ActionTask(5, screenOf, actionTask),
                new DispatchRunnable2(screenOf, 12));
    }

    public static void showInvalidEmailDialog(final Activity activity, final Runnable runnable) {
        // The not-valid message becomes the title, and no body text is shown. A null runnable
        // picks the variant without a callback.
        final String string = activity.getString(R.string.account_info_email_not_valid_message);
        final String string2 = activity.getString(cn.pedant.SweetAlert.R.string.dialog_ok);
        if (runnable == null) {
            showDialogWithTag(activity, string, null, string2, null, null);
            return;
        }
        showSimpleDialog(activity, string, null, string2, runnable);
    }

    public static void showInternationalStoppedDialog(final TrackableActivity trackableActivity, final String s) {
        final String string = trackableActivity.getString(R.string.international_service_stopped_title);
        // The message embeds s through the format string, and the button runs UiActionRunnable
        // mode 2.
        final String string2 = trackableActivity.getString(R.string.international_service_stopped_content, s);
        final String string3 = trackableActivity.getString(R.string.let_me_add_more_credits);
        trackableActivity.getString(R.string.enter_the_correct_number);
        showSimpleDialog(trackableActivity, string, string2, string3, new UiActionRunnable(trackableActivity, 2));
    }

    public static void showNeedRechargeDialog(final Activity activity) {
        if (AppUtils.isActivityInvalid(activity)) {
            return;
        }
        showSimpleDialog(activity, activity.getString(R.string.need_recharge_title),
                activity.getString(R.string.need_recharge_content),
                activity.getString(cn.pedant.SweetAlert.R.string.dialog_ok), new UiActionRunnable(activity, 5));
        // Logged after the dialog call returns, and only when the activity passed the check above.
        logDialogShown(activity, "need_recharge");
    }

    public static void showInvalidPhoneFormatDialog(final Activity activity, String number) {
        if (AppUtils.isActivityInvalid(activity)) {
            return;
        }
        if (number == null) {
            number = "";
        }
        // A number with the fixed prefix is handed to showInvalidPhoneDialog, which gives it the
        // empty-number title. Every other number gets the format-error title with the number in
        // the message.
        if (number.startsWith("+122333444455555666666777777788888888999999999")) {
            showInvalidPhoneDialog(activity, number, false, null);
            return;
        }
        showSimpleIconDialog(activity, R.drawable.ic_warning_24_fill_white,
                activity.getString(R.string.error_invalid_phone_number_format_title),
                activity.getString(R.string.error_invalid_phone_number_content, number),
                activity.getString(android.R.string.ok), null, null);
    }

    public static void showLogoutDialog(final Activity activity, final Runnable runnable) {
        showAlertDialog(activity, activity.getString(R.string.need_to_log_out_title),
                activity.getString(R.string.need_to_log_out_content),
                activity.getString(cn.pedant.SweetAlert.R.string.dialog_ok), runnable);
    }

    public static void showUnusablePhoneDialog(final Activity activity) {
        if (AppUtils.isActivityInvalid(activity)) {
            return;
        }
        showSimpleIconDialog(activity, R.drawable.ic_warning_24_fill_white, activity.getString(R.string.error_invalid_phone_number),
                activity.getString(R.string.error_unusable_phone_number_content),
                activity.getString(R.string.okay_got_it), null, null);
    }

    public static void showAlertDialog(final Activity activity, final String title, final String message, final String confirmText, final Runnable runnable) {
        // A success-style confirm dialog with cancelable fixed to false, so only its button closes
        // it.
        showConfirmDialog(SweetAlertDialog.SUCCESS_TYPE, activity, runnable, title, message, confirmText, false);
    }

    /**
     * Horizontal padding is set to a fraction of the screen width; top and bottom padding are
     * kept. For example, a 1080-pixel width with a fraction of 0.06 gives (int) 64.8 = 64 pixels
     * per side. The integer resource is read through TypedValue.getFloat, so it must hold a float
     * value.
     */
    public static void applyDialogPadding(final View view) {
        final Context context = view.getContext();
        final TypedValue typedValue = new TypedValue();
        context.getResources().getValue(R.integer.dialog_basic_content_horizontal_padding_fraction, typedValue, true);
        final float fraction = typedValue.getFloat();
        final int n = (int) (context.getResources().getDisplayMetrics().widthPixels * fraction);
        view.setPadding(n, view.getPaddingTop(), n, view.getPaddingBottom());
    }

    /**
     * Returns the builder without showing it, so callers add items or buttons first. The title
     * view's padding is in raw pixels, not dp, and its text size of 16 is in sp.
     */
    public static AlertDialog.Builder createCenteredMessageDialog(final Context context, final String text) {
        final AlertDialog.Builder alertBuilder = new AlertDialog.Builder(context);
        final TextView text2 = new TextView(context);
        text2.setText(text);
        text2.setPadding(10, 40, 10, 0);
        text2.setGravity(Gravity.CENTER);
        text2.setTextColor(Color.GRAY);
        text2.setTextSize(16.0f);
        alertBuilder.setCustomTitle(text2);
        return alertBuilder;
    }

    /**
     * The width comes from dialogWidthPixels, and the height -2 is WRAP_CONTENT. Gravity 17 is
     * Gravity.CENTER, so the window sits in the middle of the screen. A dialog without a window is
     * left as it is.
     */
    public static void sizeDialogWindow(final Dialog dialog) {
        final Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        window.setLayout(dialogWidthPixels(dialog.getContext()), -2);
        final WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = 17;
        window.setAttributes(attributes);
    }

    /**
     * A points-rewarded dialog. It is shown first and filled while visible. The balance is cast to
     * int, so 12.9 points shows as 12. s must not be null, and only "call" picks the call wording
     * of the confirm button. The close icon is hidden, so the ways out are the confirm button,
     * which runs runnable through DisplayTask mode 6, and the "maybe later" text, which dismisses.
     */
    public static void showPointsRewardedDialog(final Activity activity, final String s, final Runnable runnable) {
        if (AppUtils.isActivityInvalid(activity)) {
            return;
        }
        final Dialog dialog = new Dialog(activity);
        final View inflateDialogLayout = AdUtils.inflateDialogLayout(activity, R.layout.dialog_basic, null, dialog);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        dialog.setCancelable(true);
        attachAnimatedShowListener(dialog, inflateDialogLayout);
        dialog.show();
        ((ImageView) inflateDialogLayout.findViewById(R.id.iv_checkmark)).setImageResource(R.drawable.ic_check_circle_purple_88);
        ((TextView) inflateDialogLayout.findViewById(R.id.dialog_check_in_title))
                .setText(activity.getString(R.string.points_rewarded_title));
        final int n = (int) UserInfo.getAccountBalance();
        final String string = activity.getString(R.string.points_rewarded_body) + "\n\nCurrent points: " + n;
        ((TextView) inflateDialogLayout.findViewById(R.id.dialog_check_in_message)).setText(string);
        if (s.equals("call")) {
            ((Button) inflateDialogLayout.findViewById(R.id.btn_confirm))
                    .setText(activity.getString(R.string.points_rewarded_continue_call_btn));
        }
        else {
            ((Button) inflateDialogLayout.findViewById(R.id.btn_confirm))
                    .setText(activity.getString(R.string.points_rewarded_continue_btn));
        }
        ((TextView) inflateDialogLayout.findViewById(R.id.tv_dismiss))
                .setText(activity.getString(R.string.points_rewarded_maybe_later));
        inflateDialogLayout.findViewById(R.id.iv_dismiss).setVisibility(View.GONE);
        inflateDialogLayout.findViewById(R.id.btn_confirm).setOnClickListener(new DisplayTask(dialog, runnable, 6));
        inflateDialogLayout.findViewById(R.id.tv_dismiss).setOnClickListener(new DismissClickListener(15, dialog));
    }

    /**
     * The close view and the dismiss text both run runnable2, in DisplayTask modes 8 and 10, and
     * the button runs runnable in mode 9. view must not be null, while button and textView may be
     * null and are then skipped.
     */
    public static void bindDismissListeners(final Dialog dialog, final View view, final Button button, final TextView textView, final Runnable runnable, final Runnable runnable2) {
        view.setOnClickListener(new DisplayTask(dialog, runnable2, 8));
        if (button != null) {
            button.setOnClickListener(new DisplayTask(dialog, runnable, 9));
        }
        if (textView != null) {
            textView.setOnClickListener(new DisplayTask(dialog, runnable2, 10));
        }
    }

    public static void showPlanPurchaseSuccessDialog(final Activity activity) {
        final String string = activity.getString(cn.pedant.SweetAlert.R.string.dialog_ok);
        // The confirm button runs UiActionRunnable mode 6 with this activity. The cancel listener
        // that showConfirmAction sets has no matching cancel text here.
        showConfirmAction(activity, activity.getString(R.string.get_plan_purchase_success_title),
                activity.getString(R.string.create_account_message), string, new UiActionRunnable(activity, 6));
    }

    /**
     * On the main thread the dismissal runs directly. Posting to the main looper and then awaiting
     * from that same thread would block the very queue the post needs, so the wait could only end
     * by timeout.
     */
    public static void dismissDialogsOnMainThread() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            dismissCurrentDialogs();
            return;
        }
        final CountDownLatch countDownLatch = new CountDownLatch(1);
        // The latch goes to the posted runnable, and the caller waits on it for at most 10
        // seconds. If the latch is not released in time, this method simply returns, so callers
        // cannot assume the dialogs are gone.
        new Handler(Looper.getMainLooper()).post(new DispatchRunnable2(countDownLatch, 11));
        try {
            countDownLatch.await(10L, TimeUnit.SECONDS);
        }
        catch (final InterruptedException ex) {
            // Sets the interrupt flag again after InterruptedException cleared it, so code further
            // up the stack can still see the interruption.
            Thread.currentThread().interrupt();
        }
    }

    /**
     * A rewarded-ad completion dialog. A pending reward picks the pending wording. The confirm
     * button runs runnable through DisplayTask mode 7, and the close icon dismisses and then runs
     * runnable2. Once the dialog is showing, a sound and confetti celebration starts, and the
     * dismiss listener stops it. A balance refresh then starts, with runnable3, the pending flag,
     * the dialog and the binding handed to RefreshRunnable.
     */
    public static void showRewardedAdCompletedDialog(final Activity activity, final Runnable runnable, final Runnable runnable2, final Runnable runnable3) {
        if (AppUtils.isActivityInvalid(activity)) {
            return;
        }
        final CheckInDialogBinding inflate = CheckInDialogBinding.inflate(activity.getLayoutInflater());
        final Button button = inflate.confirmButton;
        final ConstraintLayout constraintLayout = inflate.root;
        final Dialog dialog = new Dialog(activity);
        dialog.setContentView(constraintLayout);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        dialog.setCancelable(true);
        attachAnimatedShowListener(dialog, constraintLayout);
        inflate.icon.setImageResource(R.drawable.ic_points_rewarded_dollar_88);
        inflate.titleView.setText(R.string.rewarded_ad_completed_title);
        final boolean pending = UserInfo.instance.hasPendingReward();
        inflate.messageView
                .setText(pending ? R.string.rewarded_ad_completed_pending_message : R.string.rewarded_ad_completed_message);
        button.setText(activity.getString(R.string.rewarded_ad_completed_watch_more_points));
        inflate.dismissTextView.setVisibility(View.GONE);
        final DismissThenRun closeAction = new DismissThenRun(dialog, runnable2, 1);
        inflate.closeIcon.setOnClickListener(new RunnableClickListener(closeAction, 1));
        button.setOnClickListener(new DisplayTask(dialog, runnable, 7));
        dialog.show();
        // The celebration is created only after show, and its stop action is attached as the
        // dismiss listener. Closing the dialog therefore ends the sound and the confetti.
        final SequentialRunnable rewardCelebration = createRewardCelebration(activity);
        dialog.setOnDismissListener(new DismissCallback(rewardCelebration, 4));
        // The reward value is read once here and passed to RetryingValueFetcher. The refresh is
        // then started with the fetcher's context and a PointsRequestCallback in mode 0.
        final double rewardValue = AdWaterfallManager.getInstance().rewardValue;
        final RefreshRunnable pointsCallback = new RefreshRunnable(activity, runnable3, pending, dialog, inflate);
        final RetryingValueFetcher fetcher = new RetryingValueFetcher(activity, rewardValue, pointsCallback);
        final PointsRequestCallback requestCallback = new PointsRequestCallback(fetcher, 0);
        ServerSideApi.refreshBalance(fetcher.context, requestCallback, false);
    }

    /**
     * Order matters: the toast flag is cleared first, then the back callback is removed so back
     * works normally again, and only then is the VPN dialog dismissed. Callers off the main thread
     * reach this through dismissDialogsOnMainThread.
     */
    public static void dismissCurrentDialogs() {
        AppDialogs.vpnToastPending = false;
        final DisplayTask backCallback = AppDialogs.backCallback;
        if (backCallback != null) {
            backCallback.remove();
            AppDialogs.backCallback = null;
        }
        final Dialog dialog = AppDialogs.currentDialog;
        if (dialog != null) {
            try {
                if (dialog.isShowing()) {
                    AppDialogs.currentDialog.dismiss();
                }
            }
            catch (final IllegalArgumentException ex) {
                AnalyticsLogger.getInstance().reportError(ex);
            }
            catch (final RuntimeException ex2) {
                AnalyticsLogger.getInstance().reportError(ex2);
            }
            finally {
                // Reset in finally, so a failed dismissal still frees the slot and the next
                // showVpnDetectedDialog call can build a new dialog.
                AppDialogs.currentDialog = null;
            }
        }
    }

    /**
     * When the activity is unusable, fallback runs instead, if given, so the caller's flow goes on
     * without the dialog. The dialog cannot be cancelled, and its close icon and dismiss text are
     * hidden, so the confirm button is the only exit; it runs runnable through
     * DialogActionListener mode 6 with the screen.
     */
    public static void showRewardedAdIntroDialog(final Activity activity, final Runnable runnable, final Runnable fallback) {
        if (AppUtils.isActivityInvalid(activity)) {
            if (fallback != null) {
                fallback.run();
            }
            return;
        }
        AnalyticsComponent screen;
        if (activity instanceof TrackableActivity) {
            screen = ((TrackableActivity) activity).getScreen();
        }
        else {
            // REWARDED_AD is the default screen when the activity is not a TrackableActivity, and
            // it is used both for the click listener and for the view event below.
            screen = AnalyticsComponent.REWARDED_AD;
        }
        final Dialog dialog = new Dialog(activity);
        final View inflateDialogLayout = AdUtils.inflateDialogLayout(activity, R.layout.dialog_basic, null, dialog);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        attachAnimatedShowListener(dialog, inflateDialogLayout);
        ((ImageView) inflateDialogLayout.findViewById(R.id.iv_checkmark)).setImageResource(R.drawable.ic_play_dialog);
        ((TextView) inflateDialogLayout.findViewById(R.id.dialog_check_in_title)).setText(R.string.rewarded_ad_intro_title);
        ((TextView) inflateDialogLayout.findViewById(R.id.dialog_check_in_message)).setText(R.string.rewarded_ad_intro_message);
        final String keepWatching = activity.getString(R.string.rewarded_ad_intro_keep_watching);
        final SpannableString label = new SpannableString(Strings.builderWith(keepWatching, " ")
                .append(activity.getString(R.string.rewarded_ad_intro_duration)).toString());
        // The duration part after the space is shown in italics.
        label.setSpan(new StyleSpan(Typeface.ITALIC), keepWatching.length() + 1, label.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        final Button button = (Button) inflateDialogLayout.findViewById(R.id.btn_confirm);
        button.setText(label);
        button.setOnClickListener(new DialogActionListener(screen, dialog, runnable, 6));
        inflateDialogLayout.findViewById(R.id.tv_dismiss).setVisibility(View.GONE);
        inflateDialogLayout.findViewById(R.id.iv_dismiss).setVisibility(View.GONE);
        dialog.show();
        // Logged after show, with the tag "rewarded_intro".
        AnalyticsLogger.getInstance().logEvent(screen, AnalyticsEvent.view, "rewarded_intro");
    }

    public static void restartWithPermissions(final IAPActivity activity) {
        final Intent intent = new Intent(activity, AskPermissionNew.class);
        // The permission screen starts a fresh task with no older activities behind it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        // The current activity is finished as well, although the cleared task already removes it.
        activity.finish();
    }

    /**
     * An upgrade-to-text prompt. It is shown first and filled while visible. The confirm button
     * hands upgradeAction and the activity to DialogActionListener mode 1, and the close icon and
     * the "maybe later" text only dismiss.
     */
    public static void showUpgradeToTextDialog(final TrackableActivity activity, final UpgradeTextingAction upgradeAction) {
        if (AppUtils.isActivityInvalid(activity)) {
            return;
        }
        final Dialog dialog = new Dialog(activity);
        final View inflate = LayoutInflater.from(activity).inflate(R.layout.dialog_basic, null);
        dialog.setContentView(inflate);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        dialog.setCancelable(true);
        attachAnimatedShowListener(dialog, inflate);
        dialog.show();
        ((ImageView) inflate.findViewById(R.id.iv_checkmark)).setImageResource(R.drawable.ic_upgrade_texting);
        ((TextView) inflate.findViewById(R.id.dialog_check_in_title)).setText(R.string.upgrade_to_start_texting_title);
        ((TextView) inflate.findViewById(R.id.dialog_check_in_message))
                .setText(R.string.upgrade_to_start_texting_message);
        ((Button) inflate.findViewById(R.id.btn_confirm)).setText(R.string.upgrade_to_start_texting_confirm);
        inflate.findViewById(R.id.iv_dismiss).setOnClickListener(new DismissClickListener(1, dialog));
        inflate.findViewById(R.id.btn_confirm).setOnClickListener(new DialogActionListener(dialog, upgradeAction, activity, 1));
        final TextView textView = (TextView) inflate.findViewById(R.id.tv_dismiss);
        textView.setText(R.string.chat_reminder_fallback_maybe_later);
        textView.setOnClickListener(new DismissClickListener(2, dialog));
    }

    public static void openPlayStoreListing(final Activity activity) {
        // The store app's scheme is tried first. If no app handles it and startActivity throws,
        // the web listing is opened instead. If that fails too, the failure is logged as an event
        // and nothing is thrown.
        try {
            activity.startActivity(new Intent("android.intent.action.VIEW",
                    Uri.parse("market://details?id=com.pelrenor.app")));
        }
        catch (final Exception ex) {
            try {
                activity.startActivity(new Intent("android.intent.action.VIEW",
                        Uri.parse("https://play.google.com/store/apps/details?id=com.pelrenor.app")));
            }
            catch (final Exception ex2) {
                AnalyticsLogger.getInstance().logEvent(AnalyticsComponent.STORE_LISTING, AnalyticsEvent.reportException,
                        "open_play_store_listing_failed");
            }
        }
    }

    /**
     * Picks the wording for a cheaper-plan offer and shows it through showActionDialog with the
     * tag "confirm". s, s2 and the resolved plan must be non-null. When s3 is null, the plan's own
     * price tag is used.
     */
    public static void showCheaperPlanDialog(final Activity activity, final String s, final String s2, final EventListener2 eventListener2, final boolean b, String s3) {
        final SubscriptionPlan plan = PhoneNumberProduct.resolveProduct(UserInfo.getNewNumber(), s, s2, b);
        // Matches product IDs ending in "_promo" followed by one or more digits. For example,
        // "x_promo12" matches, while "x_promo" and "x_promo12b" do not.
        final boolean matches = plan.productId.matches(".*_promo\\d+");
        if (s3 == null) {
            s3 = plan.getPriceTag();
        }
        final boolean equals = s.equals("US");
        final boolean usOrCaLocal = (equals || s.equals("CA")) && s2.equals("local");
        final boolean mobileRegion = (s.equals("GB") || s.equals("AU") || s.equals("MX") || s.equals("IL")) && s2.equals("mobile");
        String message = "";
        String title;
        String confirmText;
        // Branches in order: the weekly US local plan gets the toll-free title with the price and
        // no message. Next, a plan that is neither US/CA local, nor mobile in GB, AU, MX or IL,
        // nor a promo gets a titled message. All remaining cases get the local title with no
        // message. For example, s = GB and s2 = mobile reaches the last branch.
        if (plan == PhoneNumberProduct.usLocalNumberWeek) {
            title = activity.getString(R.string.cheaper_plan_for_us_or_ca_tollfree_title, s3);
            confirmText = activity.getString(R.string.get_it_now);
        }
        else if (!usOrCaLocal && !mobileRegion && !matches) {
            // && binds tighter than ||, so this reads (not US and not CA) or not toll-free. Only a
            // US or CA toll-free number reaches the else branch.
            if (!s.equals("US") && !s.equals("CA") || !s2.equals("tollfree")) {
                title = activity.getString(R.string.cheaper_plan_for_others_title);
                message = activity.getString(R.string.cheaper_plan_for_others_messages, s3);
                confirmText = activity.getString(R.string.get_it_now);
            }
            else {
                title = activity.getString(R.string.cheaper_plan_for_us_or_ca_tollfree_title, s3);
                message = activity.getString(R.string.cheaper_plan_for_us_or_ca_tollfree_message);
                confirmText = activity.getString(R.string.get_it_now);
            }
        }
        else {
            title = activity.getString(R.string.cheaper_plan_for_us_or_ca_local_title, s3);
            confirmText = activity.getString(R.string.get_it_now);
        }
        showActionDialog(activity, title, message, confirmText, eventListener2, "confirm");
    }

    /**
     * The layout runnable runs once at once in mode 0, and again on show through
     * DialogShowCallback. This replaces any earlier OnShowListener, so callers call it before show
     * and before any other show listener would be wanted.
     */
    public static void attachAnimatedShowListener(final Dialog dialog, final View view) {
        final DialogLayoutRunnable dialogLayoutRunnable = new DialogLayoutRunnable(view, dialog, 0);
        dialogLayoutRunnable.run();
        dialog.setOnShowListener(new DialogShowCallback(dialogLayoutRunnable, 2));
    }

    /**
     * Unlike most helpers here, this one has no activity check. The dialog closes on back or an
     * outside touch. hasSuggestedEmail comes from userFacingReason being non-empty and is passed
     * to every log and listener. The close icon and the login button share one DispatchRunnable2
     * built with the dialog in mode 13, and pass it to SubscriptionDetectedClickListener in modes
     * 0 and 1.
     */
    public static void showSubscriptionDetectedDialog(final IAPActivity iapActivity, final String s, final CharSequence text, final String text2, final String userFacingReason) {
        final Dialog dialog = new Dialog(iapActivity);
        final View inflate = LayoutInflater.from(iapActivity).inflate(R.layout.dialog_subscription_detected, null);
        dialog.setContentView(inflate);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        attachAnimatedShowListener(dialog, inflate);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        final boolean hasSuggestedEmail = !TextUtils.isEmpty(userFacingReason);
        logSubscriptionShown(iapActivity, AnalyticsEvent.subscriptionDetectedDialogShown, s, hasSuggestedEmail);
        final TextView textView = (TextView) inflate.findViewById(R.id.tv_subscription_detected_message);
        if (textView != null) {
            textView.setText(text);
        }
        final DispatchRunnable2 dismissRunnable = new DispatchRunnable2(dialog, 13);
        final View viewById = inflate.findViewById(R.id.iv_dismiss);
        if (viewById != null) {
            viewById.setOnClickListener(new SubscriptionDetectedClickListener(iapActivity, s, hasSuggestedEmail, dismissRunnable, 0));
        }
        // Cancelling by back or an outside touch goes to its own listener, because neither click
        // listener sees those paths.
        dialog.setOnCancelListener(new SubscriptionDetectedCancelListener(iapActivity, s, hasSuggestedEmail));
        final View viewById2 = inflate.findViewById(R.id.btn_subscription_detected_login);
        // The login label is set only when the view is a TextView, which includes Button, while
        // any view with that ID still gets the click listener.
        if (viewById2 instanceof TextView) {
            ((TextView) viewById2).setText(text2);
        }
        if (viewById2 != null) {
            viewById2.setOnClickListener(new SubscriptionDetectedClickListener(iapActivity, s, hasSuggestedEmail, dismissRunnable, 1));
        }
    }

    /**
     * Returns the suggestion only when isTempAccount is false, email is non-empty and email differs
     * from registrationId; every other case gives "".
     */
    public static String filterSuggestedEmail(final String email, final String registrationId, final boolean isTempAccount) {
        if (isTempAccount) {
            return "";
        }
        if (email != null && !email.isEmpty()) {
            // Worked cases: ("a@b", "a@b", false) gives ""; ("a@b", "c", false) gives "a@b"; a
            // null registrationId never equals a non-empty email, so the email is returned.
            if (email.equals(registrationId)) {
                return "";
            }
            return email;
        }
        return "";
    }

    public static void showAccountExistsDialog(final Activity activity) {
        // Reuses the welcome layout with a warning icon. The primary button runs DelayedInitTask
        // 27, and the close actions get null.
        showWelcomeBootstrapDialog(activity, R.drawable.ic_warning_24_fill_white, R.string.account_exists,
                R.string.try_another_google_account, R.string.okay_got_it, new DelayedInitTask(27), null);
    }

    public static int dialogWidthPixels(final Context context) {
        final TypedValue typedValue = new TypedValue();
        context.getResources().getValue(R.integer.dialog_basic_window_width_fraction, typedValue, true);
        final float fraction = typedValue.getFloat();
        // For example, a 1080-pixel screen with a fraction of 0.9 gives 972 pixels. The cast to
        // int drops any fraction of a pixel.
        return (int) (context.getResources().getDisplayMetrics().widthPixels * fraction);
    }

    public static void showUploadHeadOptionsDialog(final TrackableActivity trackableActivity, final ImagePicker onOptionClickListener) {
        final String cameraOption = trackableActivity.getString(R.string.upload_head_image_option_camera);
        final String photoOption = trackableActivity.getString(R.string.upload_head_image_option_photo);
        // Both labels are also handed to DialogClickHandler, so it can tell from the tapped item
        // which option was chosen.
        final CharSequence[] options = new CharSequence[] { cameraOption, photoOption }.clone();
        final AlertDialog.Builder builder = createCenteredMessageDialog(trackableActivity,
                trackableActivity.getString(R.string.upload_head_choose_options));
        builder.setItems(options, new DialogClickHandler(options, cameraOption, trackableActivity, onOptionClickListener, photoOption));
        builder.show();
    }

    public static AnalyticsComponent getScreenOf(final Activity activity) {
        // Activities that expose their screen through HasScreen report it. Any other activity is
        // logged under OTHER.
        if (activity instanceof HasScreen) {
            return ((HasScreen) activity).getScreen();
        }
        return AnalyticsComponent.OTHER;
    }

    /**
     * Shows the insufficient-points choices. The shortfall is computed, the actions are built
     * through AdWaterfallManager, and the dialog is shown and logged before its message and
     * buttons are filled. Every action button gets the same JSON payload, the screen and both
     * runnables through DialogActionClickListener.
     */
    public static void showInsufficientPointsDialog(final Activity activity, final double n, final Runnable runnable, final Runnable runnable2) {
        final String[] suggestedActions = AppDialogs.suggestedActions;
        if (AppUtils.isActivityInvalid(activity)) {
            return;
        }
        final double accountBalance = UserInfo.getAccountBalance();
        // -1 marks an unknown shortfall. It stays -1 when n is zero or less, or when the balance
        // already covers the converted amount.
        double shortfall = -1.0;
        if (n > 0.0) {
            final double difference = PointsConverter.fromAmount(n) - accountBalance;
            if (difference > 0.0) {
                shortfall = difference;
            }
        }
        final double rewardForTier = AdWaterfallManager.rewardForTier();
        // Worked example: a shortfall of 25 with a reward of 10 per ad gives ceil(2.5) = 3 ads.
        // With no shortfall or no reward, the count is 0.
        final int adsNeeded = shortfall > 0.0 && rewardForTier > 0.0 ? (int) Math.ceil(shortfall / rewardForTier) : 0;
        final JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("suggested_actions", new JSONArray(Arrays.asList(suggestedActions)));
            // The points and ads details are added only when there is a real shortfall, so the
            // payload otherwise carries just the action list.
            if (shortfall > 0.0) {
                jsonObject.put("points_info", new JSONObject().put("points_shortfall", shortfall));
                jsonObject.put("ads_info", new JSONObject().put("ads_needed", adsNeeded));
            }
        }
        catch (final JSONException ex) {}
        final ArrayList buildSuggestedActions = AdWaterfallManager.buildSuggestedActions(jsonObject,
                AdWaterfallManager.getInstance().filterWatchAds(Arrays.asList(suggestedActions)));
        final SuggestedActionsBinding inflate = SuggestedActionsBinding.inflate(activity.getLayoutInflater());
        final ConstraintLayout constraintLayout = (ConstraintLayout) inflate.root;
        final Dialog dialog = new Dialog(activity);
        dialog.setContentView(constraintLayout);
        final Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        dialog.setCancelable(true);
        attachAnimatedShowListener(dialog, constraintLayout);
        dialog.show();
        logDialogShown(activity, buildSuggestedActionsTag(buildSuggestedActions));
        final AnalyticsComponent screen = getScreenOf(activity);
        ((TextView) inflate.titleView).setText(R.string.insufficient_balance_title);
        final TextView textView = (TextView) inflate.messageView;
        final boolean contains = buildSuggestedActions.contains("earn_free_points");
        final int getMorePoints = R.string.get_more_points_message;
        String message;
        if (shortfall > 0.0) {
            // The "0.##" pattern keeps at most two decimals and drops trailing zeros: 2.5 shows as
            // "2.5", 3.0 as "3", and 1.236 as "1.24".
            message = activity.getString(R.string.verification_channel_need_more_points,
                    new DecimalFormat("0.##").format(shortfall));
            if (contains) {
                message = Strings.builderWith(message, " ").append(activity.getString(R.string.get_more_points_message)).toString();
            }
        }
        else {
            // With no known shortfall, the message depends only on whether earn_free_points is
            // among the actions.
            message = activity.getString(!contains ? R.string.send_message_failed_no_sharing_credits_content : getMorePoints);
        }
        textView.setText(message);
        final Button[] buttons = { (AppCompatButton) inflate.choiceButton1, (AppCompatButton) inflate.choiceButton2,
                (AppCompatButton) inflate.choiceButton3, (AppCompatButton) inflate.choiceButton4 };
        for (int i = 0; i < 4; ++i) {
            if (i >= buildSuggestedActions.size()) {
                buttons[i].setVisibility(View.GONE);
            }
            else {
                final String s = (String) buildSuggestedActions.get(i);
                // Each used button is set VISIBLE explicitly, so a layout default of GONE cannot
                // hide an offered action.
                buttons[i].setVisibility(View.VISIBLE);
                if ("watch_ads".equals(s)) {
                    AdWaterfallManager.styleWatchAdsButton(buttons[i]);
                }
                else {
                    buttons[i].setText(Navigator.getActionLabel(activity, s));
                }
                buttons[i].setOnClickListener(new DialogActionClickListener(screen, s, dialog, runnable2, runnable, activity, jsonObject));
            }
        }
        ((ImageView) inflate.closeIcon).setOnClickListener(new DialogButtonClickListener(screen, dialog, 0));
        ((TextView) inflate.dismissText).setOnClickListener(new DialogButtonClickListener(screen, dialog, 1));
        // Cancel by back or an outside touch is logged separately in mode 0, next to the close
        // icon and dismiss text listeners in modes 0 and 1.
        dialog.setOnCancelListener(new DialogCancelListener2(screen, 0));
    }

    /**
     * A success dialog with no message, so only the title and the OK button show, and OK runs
     * runnable.
     */
    public static void showAccountCreatedDialog(final Activity activity, final Runnable runnable) {
        showAlertDialog(activity, activity.getString(R.string.create_new_account_success), null,
                activity.getString(cn.pedant.SweetAlert.R.string.dialog_ok), runnable);
    }

    /**
     * Checks the required views of the verification-channel layout before any dialog exists, then
     * builds and shows the dialog. The close icon and the cancel text only dismiss, and the
     * add-balance button goes to DialogClickListener3 in mode 7. A missing view throws a
     * NullPointerException naming it, and no dialog is created.
     */
    public static void showVerificationChannelInsufficientDialog(final Activity activity) {
        if (AppUtils.isActivityInvalid(activity)) {
            return;
        }
        final View view = activity.getLayoutInflater()
                .inflate(R.layout.dialog_verification_channel_insufficient_balance, null, false);
        // Every view of the layout is required; the first missing one is reported below.
        int missingId = R.id.verification_channel_insufficient_add_balance;
        final View addBalanceButton = (AppCompatButton) CommonUtils.findViewByIdRecursive(R.id.verification_channel_insufficient_add_balance, view);
        if (addBalanceButton != null) {
            missingId = R.id.verification_channel_insufficient_cancel;
            final View cancelText = (TextView) CommonUtils.findViewByIdRecursive(R.id.verification_channel_insufficient_cancel, view);
            if (cancelText != null) {
                missingId = R.id.verification_channel_insufficient_close;
                final View closeIcon = (ImageView) CommonUtils.findViewByIdRecursive(R.id.verification_channel_insufficient_close, view);
                if (closeIcon != null) {
                    missingId = R.id.verification_channel_insufficient_icon;
                    if ((FrameLayout) CommonUtils.findViewByIdRecursive(R.id.verification_channel_insufficient_icon, view) != null) {
                        missingId = R.id.verification_channel_insufficient_message;
                        if ((TextView) CommonUtils.findViewByIdRecursive(R.id.verification_channel_insufficient_message, view) != null) {
                            missingId = R.id.verification_channel_insufficient_title;
                            if ((TextView) CommonUtils.findViewByIdRecursive(R.id.verification_channel_insufficient_title, view) != null) {
                                // This cast requires the root to be a ConstraintLayout; any other
                                // root throws a ClassCastException.
                                final ConstraintLayout layout = (ConstraintLayout) view;
                                final Dialog dialog = new Dialog(activity);
                                dialog.setContentView(layout);
                                final Window window = dialog.getWindow();
                                if (window != null) {
                                    window.setBackgroundDrawableResource(android.R.color.transparent);
                                }
                                dialog.setCancelable(true);
                                dialog.setCanceledOnTouchOutside(true);
                                attachAnimatedShowListener(dialog, layout);
                                closeIcon.setOnClickListener(new DismissClickListener(27, dialog));
                                cancelText.setOnClickListener(new DismissClickListener(28, dialog));
                                addBalanceButton.setOnClickListener(new DialogClickListener3(dialog, activity, 7));
                                dialog.show();
                                return;
                            }
                        }
                    }
                }
            }
        }
        final String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * The binding is inflated here so the close icon's image can be swapped before
     * showCustomDialog uses it. The dismiss text is hidden, the dialog can be cancelled, and both
     * runnables are null. Returns the dialog, or null when the activity is unusable.
     */
    public static Dialog showAdUnavailableDialog(final Activity activity) {
        if (AppUtils.isActivityInvalid(activity)) {
            return null;
        }
        final CheckInDialogBinding inflate = CheckInDialogBinding.inflate(activity.getLayoutInflater());
        inflate.closeIcon.setImageResource(R.drawable.ic_ad_unavailable_close);
        return showCustomDialog(activity, R.drawable.ic_ad_unavailable_info, activity.getString(R.string.ad_unavailable_title),
                activity.getString(R.string.ad_unavailable_message),
                activity.getString(R.string.ad_unavailable_continue_texting), null, null, null, true, false, inflate);
    }

    public static void showVpnDetectedDialog(final TrackableActivity activity) {
        if (!AppUtils.isActivityInvalid(activity)) {
            // The toast check comes before the showing check, so a pending toast appears even when
            // a VPN dialog is already up.
            if (vpnToastPending) {
                Toast.makeText(activity, R.string.vpn_detected_toast, Toast.LENGTH_SHORT).show();
                vpnToastPending = false;
            }
            final Dialog current = AppDialogs.currentDialog;
            // Only one VPN dialog at a time: a new one is built only when the slot is empty or its
            // dialog is no longer showing.
            if (current == null || !current.isShowing()) {
                final Dialog dialog = new Dialog(activity, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
                dialog.setContentView(R.layout.dialog_vpn_detected);
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                final View retryButton = dialog.findViewById(R.id.btn_retry);
                final View upgradeButton = dialog.findViewById(R.id.btn_upgrade);
                if (retryButton != null) {
                    retryButton.setOnClickListener(new TrackableClickListener(activity, 0));
                }
                if (upgradeButton != null) {
                    upgradeButton.setOnClickListener(new TrackableClickListener(activity, 1));
                }
                // The key listener on the dialog and the back callback on the activity both deal
                // with back, because the full-screen dialog cannot be cancelled.
                dialog.setOnKeyListener(new BackKeyListener());
                final DisplayTask previous = AppDialogs.backCallback;
                if (previous != null) {
                    previous.remove();
                    AppDialogs.backCallback = null;
                }
                // Any earlier callback is removed first, so only this one stays registered with
                // the activity's back dispatcher. It is tied to the activity's lifecycle.
                AppDialogs.backCallback = new DisplayTask(true, 0);
                activity.getOnBackPressedDispatcher().addCallback(activity, AppDialogs.backCallback);
                // Recorded before show, so dismissCurrentDialogs can find this dialog even if
                // showing it fails.
                AppDialogs.currentDialog = dialog;
                showStyledDialog(dialog);
            }
        }
    }

    public static void showExceedLimitDialog(final Activity activity) {
        if (AppUtils.isActivityInvalid(activity)) {
            return;
        }
        // Points users get the points-limit wording and UiActionRunnable mode 3, and everyone else
        // gets the general wording and mode 4. Both are logged as "balance_insufficient".
        if (UserInfo.instance.isPointsUser()) {
            showSimpleDialog(activity, activity.getString(R.string.failed_points_exceed_limit_title),
                    activity.getString(R.string.failed_points_exceed_limit_content),
                    activity.getString(R.string.failed_points_exceed_limit_btn_content), new UiActionRunnable(activity, 3));
        }
        else {
            showSimpleDialog(activity, activity.getString(R.string.failed_exceed_limit_title),
                    activity.getString(R.string.failed_exceed_limit_content),
                    activity.getString(R.string.failed_exceed_limit_btn_content), new UiActionRunnable(activity, 4));
        }
        logDialogShown(activity, "balance_insufficient");
    }

    public static void showChooseWebsiteDialog(final Activity activity, final Runnable runnable, final Consumer consumer) {
        // websites and labels are aligned by index, and the tapped index selects the ID that
        // WebsiteChoiceListener receives. The seventh label uses twitter_x, while the ID handed
        // over at that position stays twitter. No activity check is made here.
        final int[] websites = { R.string.whatsapp, R.string.telegram, R.string.tinder, R.string.google, R.string.discord,
                R.string.plentyOfFish, R.string.twitter, R.string.otherWebsite };
        final CharSequence[] labels = (CharSequence[]) Arrays.stream(new int[] { R.string.whatsapp, R.string.telegram,
                R.string.tinder, R.string.google, R.string.discord, R.string.plentyOfFish, R.string.twitter_x,
                R.string.otherWebsite }).mapToObj(resId -> activity.getString(resId)).toArray(CharSequence[]::new);
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        final TextView titleView = new TextView(activity);
        titleView.setText(activity.getString(R.string.addon_verification_code_choose_main_website_title));
        titleView.setPadding(10, 40, 10, 0);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextColor(Color.GRAY);
        builder.setCustomTitle(titleView);
        builder.setItems(labels, new WebsiteChoiceListener(websites, activity, runnable, consumer, 0));
        builder.show();
    }

    public static void showTransferCallFailedDialog(final Activity activity, final int messageRes) {
        showSimpleDialogNoCallback(activity.getString(R.string.transfer_call_failed), activity, activity.getString(messageRes),
                activity.getString(com.tapjoy.sdk.R.string.ok));
    }

    /**
     * A welcome-style dialog. It is shown first and filled while visible, and the shown dialog is
     * returned, or null when the activity is unusable. The close icon and the "maybe later" text
     * share one DismissThenRun with runnable2, and the primary button runs runnable through
     * DisplayTask mode 1.
     */
    public static Dialog showWelcomeBootstrapDialog(final Activity activity, final int iconRes, final int titleRes, final int messageRes, final int buttonRes, final Runnable runnable, final Runnable runnable2) {
        if (AppUtils.isActivityInvalid(activity)) {
            return null;
        }
        final Dialog dialog = new Dialog(activity);
        final View inflateDialogLayout = AdUtils.inflateDialogLayout(activity, R.layout.dialog_welcome_bootstrap_recovery, null, dialog);
        final Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        dialog.setCancelable(true);
        attachAnimatedShowListener(dialog, inflateDialogLayout);
        dialog.show();
        ((ImageView) inflateDialogLayout.findViewById(R.id.iv_welcome_bootstrap_icon)).setImageResource(iconRes);
        ((TextView) inflateDialogLayout.findViewById(R.id.tv_welcome_bootstrap_title)).setText(titleRes);
        ((TextView) inflateDialogLayout.findViewById(R.id.tv_welcome_bootstrap_message)).setText(messageRes);
        ((Button) inflateDialogLayout.findViewById(R.id.btn_welcome_bootstrap_primary)).setText(buttonRes);
        final DismissThenRun closeAction = new DismissThenRun(dialog, runnable2, 0);
        inflateDialogLayout.findViewById(R.id.iv_welcome_bootstrap_close).setOnClickListener(new RunnableClickListener(closeAction, 0));
        inflateDialogLayout.findViewById(R.id.tv_welcome_bootstrap_maybe_later).setOnClickListener(new RunnableClickListener(closeAction, 1));
        inflateDialogLayout.findViewById(R.id.btn_welcome_bootstrap_primary).setOnClickListener(new DisplayTask(dialog, runnable, 1));
        return dialog;
    }

    /**
     * A blocking dialog cannot be cancelled by back or an outside touch, and its close icon is
     * hidden. hideDismiss hides the dismiss text only when dismissText is null; otherwise a null
     * dismissText falls back to the "no" label.
     */
    public static Dialog showCustomDialog(final Activity activity, final int iconRes, final CharSequence title, final String message, final String confirmText, final String dismissText, final Runnable runnable, final Runnable runnable2, final boolean hideDismiss, final boolean blocking, final CheckInDialogBinding binding) {
        // The binding is read before the activity check, so binding must never be null even when
        // the activity is unusable.
        final ImageView closeIcon = binding.closeIcon;
        if (AppUtils.isActivityInvalid(activity)) {
            return null;
        }
        final Dialog dialog = new Dialog(activity);
        final ConstraintLayout constraintLayout = binding.root;
        dialog.setContentView(constraintLayout);
        final Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        // A non-blocking dialog keeps the default outside-touch behaviour. Only a blocking one
        // also turns off outside touches and hides the close icon.
        dialog.setCancelable(!blocking);
        if (blocking) {
            dialog.setCanceledOnTouchOutside(false);
            closeIcon.setVisibility(View.GONE);
        }
        attachAnimatedShowListener(dialog, constraintLayout);
        dialog.show();
        final ImageView icon = binding.icon;
        final TextView titleView = binding.titleView;
        final TextView messageView = binding.messageView;
        final Button confirmButton = binding.confirmButton;
        final TextView dismissTextView = binding.dismissTextView;
        if (iconRes != 0) {
            icon.setImageResource(iconRes);
        }
        if (title != null) {
            titleView.setText(title);
        }
        if (message != null) {
            messageView.setText(message);
        }
        // A null confirmText falls back to the "okay, got it" label.
        confirmButton.setText(confirmText == null ? activity.getString(R.string.okay_got_it) : confirmText);
        // Priority for the dismiss text: given text first, then hidden when hideDismiss is set,
        // then the "no" label.
        if (dismissText != null) {
            dismissTextView.setText(dismissText);
        }
        else if (hideDismiss) {
            dismissTextView.setVisibility(View.GONE);
        }
        else {
            dismissTextView.setText(activity.getString(R.string.rating_no));
        }
        // Bound after show, so the returned dialog is already live. The close icon and the dismiss
        // text both run runnable2, and the confirm button runs runnable.
        bindDismissListeners(dialog, closeIcon, confirmButton, dismissTextView, runnable, runnable2);
        return dialog;
    }

    // Plays the celebration sound and a confetti overlay; the returned runnable stops both.
    public static SequentialRunnable createRewardCelebration(final Activity activity) {
        final MediaPlayer player = new MediaPlayer();
        Runnable stopSound = null;
        try {
            // The sound plays as a short UI effect rather than as media.
            player.setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_ASSISTANCE_SONIFICATION).setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).build());
            // The raw file descriptor is closed by try-with-resources right after setDataSource,
            // before prepare runs.
            try (AssetFileDescriptor descriptor = activity.getResources().openRawResourceFd(R.raw.celebrate)) {
                player.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
            }
            // prepare is synchronous and runs on the calling thread.
            player.prepare();
        }
        catch (final Exception ex) {
            player.release();
            AnalyticsLogger.getInstance().reportError(ex);
            stopSound = new DelayedInitTask(27);
        }
        if (stopSound == null) {
            player.setVolume(1.0f, 1.0f);
            // A fresh AtomicBoolean is paired with the player in ActionTask mode 4. The same
            // object serves as the completion action and as the stop action returned to the
            // caller.
            final ActionTask releasePlayer = new ActionTask(4, new AtomicBoolean(false), player);
            stopSound = releasePlayer;
            player.setOnCompletionListener(new CompletionListener(stopSound, 0));
            try {
                player.start();
            }
            catch (final IllegalStateException ex) {
                AnalyticsLogger.getInstance().reportError(ex);
                releasePlayer.run();
            }
        }
        Runnable stopConfetti;
        // With an unusable activity, no overlay dialog is created, and DelayedInitTask 27 takes
        // the confetti slot.
        if (AppUtils.isActivityInvalid(activity)) {
            stopConfetti = new DelayedInitTask(27);
        }
        else {
            final Dialog dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar);
            final LottieAnimationView animationView = new LottieAnimationView(activity);
            dialog.setContentView(animationView);
            final Window window = dialog.getWindow();
            if (window != null) {
                // Nothing is dimmed, the confetti overlay never takes focus or touches, and it is
                // hidden with its children from accessibility services.
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                window.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                window.getDecorView().setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
            }
            // One dismiss runnable is shared by the failure listener, the animator listener and
            // the caller. An animation error, the animation's own events and a dismissal of the
            // reward dialog all reach the same runnable.
            final ConfettiDismissRunnable dismissConfetti = new ConfettiDismissRunnable(new AtomicBoolean(false), animationView, dialog, activity, 1);
            animationView.setFailureListener(new ConfettiFailureListener(dismissConfetti));
            animationView.addAnimatorListener(new ConfettiAnimatorListener(dismissConfetti, 0));
            animationView.setAnimation(R.raw.confetti);
            // The overlay is shown before playback starts, so the first frames are already on
            // screen.
            dialog.show();
            animationView.playAnimation();
            stopConfetti = dismissConfetti;
        }
        // Combines the sound and confetti stop actions, in that order, into the single runnable
        // the caller attaches to its dialog's dismissal.
        return new SequentialRunnable(stopSound, stopConfetti, 0);
    }

    public static void showIconDialog(final Activity activity, final int iconRes, final CharSequence title, final String message, final String confirmText, final String dismissText, final Runnable runnable, final Runnable runnable2, final boolean hideDismiss, final boolean blocking) {
        if (AppUtils.isActivityInvalid(activity)) {
            return;
        }
        // A new binding is inflated for each call, so no two dialogs share views.
        showCustomDialog(activity, iconRes, title, message, confirmText, dismissText, runnable, runnable2, hideDismiss, blocking,
                CheckInDialogBinding.inflate(activity.getLayoutInflater()));
    }

    /**
     * The icon dialog with its title, message and confirm label given as string resources; returns
     * the dialog shown, or null when the activity is gone.
     */
    public static Dialog showIconDialog(final Activity activity, final int icon, final int title, final int message, final int confirm, final Runnable onConfirm, final Runnable onDismiss) {
        if (AppUtils.isActivityInvalid(activity)) {
            return null;
        }
        // The dismiss text is null with hideDismiss true, so it is hidden. The dialog is not
        // blocking, so back closes it.
        return showCustomDialog(activity, icon, activity.getString(title), activity.getString(message), activity.getString(confirm), null, onConfirm, onDismiss, true, false,
                CheckInDialogBinding.inflate(activity.getLayoutInflater()));
    }

    /**
     * Returns true when photo messaging is locked for this contact, whether or not the dialog
     * could be shown, and false when sending may go ahead. A contact that allows photo messaging,
     * an excluded number, or an unlocked account each give false.
     */
    public static boolean checkPhotoMessagingLocked(final Activity activity, final Contact contact, final String s) {
        if ((contact == null || !contact.isPhotoMessagingAllowed()) && !ContactUtils.isExcluded(s)) {
            if (!UserInfo.isPhotoMessagingUnlocked()) {
                final UiActionRunnable upgradeAction = new UiActionRunnable(activity, 1);
                if (AppUtils.isActivityInvalid(activity)) {
                    // Returns true even without a dialog, so the caller still stops the send on an
                    // activity that is going away.
                    return true;
                }
                final Dialog dialog = new Dialog(activity);
                final View inflateDialogLayout = AdUtils.inflateDialogLayout(activity, R.layout.dialog_basic, null, dialog);
                if (dialog.getWindow() != null) {
                    dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                }
                dialog.setCancelable(true);
                attachAnimatedShowListener(dialog, inflateDialogLayout);
                dialog.show();
                ((ImageView) inflateDialogLayout.findViewById(R.id.iv_checkmark))
                        .setImageResource(R.drawable.ic_unlock_photo_messaging);
                ((TextView) inflateDialogLayout.findViewById(R.id.dialog_check_in_title))
                        .setText(R.string.unlock_photo_messaging_title);
                ((TextView) inflateDialogLayout.findViewById(R.id.dialog_check_in_message))
                        .setText(R.string.unlock_photo_messaging_message);
                ((Button) inflateDialogLayout.findViewById(R.id.btn_confirm)).setText(R.string.unlock_photo_messaging_confirm);
                inflateDialogLayout.findViewById(R.id.iv_dismiss).setOnClickListener(new DismissClickListener(25, dialog));
                // The unlock button dismisses and runs UiActionRunnable mode 1 through
                // DismissRunClickListener mode 8. The close icon and "maybe later" only dismiss.
                inflateDialogLayout.findViewById(R.id.btn_confirm).setOnClickListener(new DismissRunClickListener(8, dialog, upgradeAction));
                final TextView textView = (TextView) inflateDialogLayout.findViewById(R.id.tv_dismiss);
                textView.setText(R.string.chat_reminder_fallback_maybe_later);
                textView.setOnClickListener(new DismissClickListener(26, dialog));
                return true;
            }
        }
        return false;
    }

    public static void showSimpleIconDialog(final Activity activity, final int iconRes, final String title, final String message, final String confirmText, final Runnable runnable, final Runnable runnable2) {
        // No dismiss text, and the dialog is not blocking, so back closes it alongside the confirm
        // button.
        showIconDialog(activity, iconRes, title, message, confirmText, null, runnable, runnable2, true, false);
    }

    public static boolean checkInvalidPhoneNumber(final TrackableActivity activity, final String number) {
        // Returns true, after showing a dialog, only for input that looks like a phone number but
        // is not valid. Input that does not look like a phone number returns false without a
        // dialog. Incomplete numbers get the incomplete dialog with no task, and the rest get the
        // free-text invalid-number wording.
        if (!PhoneValidator.isValidNumber(number) && PhoneValidator.isPhoneLike(number)) {
            if (PhoneValidator.isIncomplete(number)) {
                showIncompletePhoneDialog(activity, null);
            }
            else {
                showInvalidPhoneDialog(activity, number == null ? "" : number, false, null);
            }
            return true;
        }
        return false;
    }

    public static Dialog showCancelableIconDialog(final int iconRes, final Activity activity, final Runnable runnable, final String title, final String message, final String confirmText, final boolean cancelable) {
        if (AppUtils.isActivityInvalid(activity)) {
            return null;
        }
        // cancelable is inverted into the blocking flag; the dismiss text is hidden because
        // hideDismiss is true and dismissText is null.
        return showCustomDialog(activity, iconRes, title, message, confirmText, null, runnable, null, true, !cancelable,
                CheckInDialogBinding.inflate(activity.getLayoutInflater()));
    }

    /**
     * Worked example: ["watch_ads", "upgrade"] gives
     * "suggested_actions|actions=watch_ads,upgrade". A null or empty list gives just
     * "suggested_actions". Every element is cast to String, so any other element type throws
     * ClassCastException.
     */
    public static String buildSuggestedActionsTag(final List list) {
        if (list != null && !list.isEmpty()) {
            final StringBuilder builder = new StringBuilder("suggested_actions|actions=");
            for (int i = 0; i < list.size(); ++i) {
                if (i > 0) {
                    builder.append(',');
                }
                builder.append((String) list.get(i));
            }
            return builder.toString();
        }
        return "suggested_actions";
    }

    public static void showWarningDialog(final Activity activity, final String title, final String message, final String confirmText, final Runnable runnable) {
        // cancelable is passed as false, which makes the dialog blocking: back, outside touches
        // and the close icon are all disabled.
        showCancelableIconDialog(R.drawable.ic_warning_24_fill_white, activity, runnable, title, message, confirmText, false);
    }

    public static void logDialogShown(final Activity activity, final String label) {
        // The null check runs first, so a null activity is simply not logged.
        if (activity != null && !AppUtils.isActivityInvalid(activity)) {
            AnalyticsLogger.getInstance().logEvent(getScreenOf(activity), AnalyticsEvent.dialogShown, label);
        }
    }

    /**
     * A non-cancelable loading dialog that keeps runnable inside ProgressLogoDialog. It is
     * returned so the caller can dismiss it, or null when the activity is unusable.
     */
    public static ProgressLogoDialog showProgressDialog(final Activity activity, final String title, final String message, final Runnable runnable) {
        if (AppUtils.isActivityInvalid(activity)) {
            return null;
        }
        final ProgressLogoDialog dialog = new ProgressLogoDialog(activity, runnable);
        final LoadingDialogBinding binding = dialog.binding;
        dialog.setContentView(binding.root);
        final TextView titleView = binding.titleView;
        titleView.setText(title);
        // An empty or null title or message takes no space.
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        final TextView messageView = binding.messageView;
        messageView.setText(message);
        messageView.setVisibility(!TextUtils.isEmpty(message) ? View.VISIBLE : View.GONE);
        binding.iconView.setImageDrawable(dialog.logoDrawable);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        final Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        attachAnimatedShowListener(dialog, binding.root);
        dialog.show();
        return dialog;
    }

    public static void logSubscriptionShown(final Activity activity, final AnalyticsEvent event, final String s, final boolean hasSuggestedEmail) {
        // Worked example: s = "abc" with a suggested email gives "abc|has_suggested_email=1". An
        // empty or null s gives just "has_suggested_email=0", because the separator is added only
        // after a non-empty prefix.
        final AnalyticsComponent screen = activity instanceof TrackableActivity
                ? ((TrackableActivity) activity).getScreen() : AnalyticsComponent.SUBSCRIPTION;
        final StringBuilder builder = new StringBuilder();
        if (!TextUtils.isEmpty(s)) {
            builder.append(s);
        }
        if (builder.length() > 0) {
            builder.append('|');
        }
        final StringBuilder tag = builder.append(hasSuggestedEmail ? "has_suggested_email=1" : "has_suggested_email=0");
        AnalyticsLogger.getInstance().logEvent(screen, event, tag.toString());
    }

    /** Set while the call-failure dialog is up, so a second one is not stacked on it. */
    public static boolean callFailureDialogShown;

    /** Puts a custom layout in a dialog. */
    public static void attachContentView(final Dialog dialog, final View view) {
        dialog.setContentView(view);
    }

    /**
     * Forwards to attachContentView.
     */
    public static void setContent(final Dialog dialog, final View view) {
        attachContentView(dialog, view);
    }

    /** Dismisses a dialog that may be null, gone, or on a closed screen. */
    public static void dismissSafely(final Dialog dialog) {
        if (dialog == null) {
            return;
        }
        try {
            // The isShowing check skips dialogs that were never shown or are already gone. A
            // RuntimeException, such as the one thrown when the window is no longer attached, is
            // dropped without any report.
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (final RuntimeException ignored) {
        }
    }

    public static void dismiss(final Dialog dialog) {
        dismissSafely(dialog);
    }

    public static void showLoadingDialog(final Dialog dialog) {
        // Goes through showStyledDialog, so a show failure is reported instead of thrown.
        showStyledDialog(dialog);
    }

    /**
     * Shows a loading dialog with title and message (a null message is hidden) and returns it;
     * onTimeout runs if it is still waiting when its timeout ends. null when the screen is gone.
     */
    public static BasicLoadingDialog showLoadingDialog(final Activity activity, final String title, final String message,
            final Runnable onTimeout) {
        if (AppUtils.isActivityInvalid(activity)) {
            return null;
        }
        final BasicLoadingDialog dialog = new BasicLoadingDialog(activity, onTimeout);
        dialog.setContentView(dialog.binding.getRoot());
        dialog.binding.titleTextView.setText(title);
        // Only null hides the message view; an empty string is set and the view stays visible.
        if (message == null) {
            dialog.binding.rightTextView.setVisibility(View.GONE);
        } else {
            dialog.binding.rightTextView.setText(message);
        }
        // The dialog's own animator drawable goes into the right-hand image view.
        dialog.binding.rightImageView.setImageDrawable(dialog.animator);
        // Back cannot close it, so the caller or the timeout has to end it.
        dialog.setCancelable(false);
        showStyledDialog(dialog);
        return dialog;
    }

    /** An emergency or otherwise unreachable number was picked. */
    public static void showBlockedNumberDialog(final Activity activity) {
        if (AppUtils.isActivityInvalid(activity)) {
            return;
        }
        // The blocked-number text becomes the title of a one-button dialog with no message.
        showMessage(activity, activity.getString(R.string.number_blocked_message));
    }

    /** The picked contact's number is restricted; nothing can be started with it. */
    public static void showRestrictedContactDialog(final Activity activity, final String name) {
        if (AppUtils.isActivityInvalid(activity)) {
            return;
        }
        showMessage(activity, activity.getString(R.string.number_restricted_contact_message, name));
    }

    /** A restricted number was picked: Continue hands number to onContinue, Cancel drops it. */
    public static void showRestrictedNumberDialog(final Activity activity, final String number, final boolean cancelable,
            final EventListener2 onContinue) {
        if (AppUtils.isActivityInvalid(activity)) {
            return;
        }
        // Continue calls onContinue with the number, so onContinue must not be null when the user
        // continues. Cancel has a null runnable, and back is disabled by showTwoButtonDialog.
        showTwoButtonDialog(activity, activity.getString(R.string.number_restricted_title),
                activity.getString(R.string.number_restricted_message, number),
                activity.getString(R.string.number_restricted_continue), activity.getString(R.string.number_restricted_cancel),
                () -> onContinue.onEvent(number), null);
    }

    /** A message with an OK button. */
    public static void showMessage(final Activity activity, final String message) {
        // The message becomes the title, and the confirm text is null, leaving the library's own
        // button label.
        showSimpleDialogNoCallback(message, activity, null, null);
    }

    /**
     * A dialog with one button. listener is told the tag when the button is pressed (a Runnable is
     * run instead).
     */
    public static void showMessageDialog(final Activity activity, final String title, final String content,
                                         final String button, final Object listener, final String tag) {
        // EventListener2 is checked first, so an object that is both an EventListener2 and a
        // Runnable is used as a listener. Objects of any other type give a null listener.
        EventListener2 l = listener instanceof EventListener2 ? (EventListener2) listener
                : listener instanceof Runnable ? new RunnableEventListener((Runnable) listener, 0) : null;
        showDialogWithTag(activity, title, content, button, l, tag);
    }

    public static void showMessageDialog(final Activity activity, final String title, final String content,
                                         final String button, final Object listener) {
        // Defaults the tag to the empty string.
        showMessageDialog(activity, title, content, button, listener, "");
    }

    /**
     * A dialog with an icon, a title, a message and up to two buttons; cancelable says whether
     * back or a tap outside closes it, and dismissRuns whether closing it that way runs onNegative.
     */
    public static void showConfiguredDialog(final Activity activity, final int iconRes, final String title,
                                            final String message, final String positive, final String negative,
                                            final Runnable onPositive, final Runnable onNegative,
                                            final boolean cancelable, final boolean dismissRuns) {
        // Checks only for null or finishing, not AppUtils.isActivityInvalid, so a destroyed
        // activity that is not finishing still reaches show, where showStyledDialog reports any
        // failure.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
                .setCancelable(cancelable);
        if (iconRes != 0) {
            builder.setIcon(iconRes);
        }
        // A button is added only for a non-empty label. A null callback still leaves the button,
        // which just closes the dialog through AlertDialog's usual button handling.
        if (positive != null && !positive.isEmpty()) {
            builder.setPositiveButton(positive, (d, w) -> {
                if (onPositive != null) {
                    onPositive.run();
                }
            });
        }
        if (negative != null && !negative.isEmpty()) {
            builder.setNegativeButton(negative, (d, w) -> {
                if (onNegative != null) {
                    onNegative.run();
                }
            });
        }
        // Cancel events only come from back or an outside touch, so this has effect only when
        // cancelable is true.
        if (dismissRuns && onNegative != null) {
            builder.setOnCancelListener(d -> onNegative.run());
        }
        // AlertDialog is not a SweetAlertDialog, so showStyledDialog only shows it and reports
        // failures, with no tint stripping.
        showStyledDialog(builder.create());
    }

    /**
     * Shows dialog unless its activity is finishing or destroyed; a failure to show (the window
     * went away meanwhile) is swallowed.
     */
    public static void showSafely(final Dialog dialog) {
        if (dialog == null) {
            return;
        }
        Context context = dialog.getContext();
        // Unwraps context wrappers until an Activity or a non-wrapper is reached. For example, a
        // theme wrapper around the activity is unwrapped once. When no Activity is found, the
        // dialog is shown without the check.
        while (context instanceof android.content.ContextWrapper && !(context instanceof Activity)) {
            context = ((android.content.ContextWrapper) context).getBaseContext();
        }
        if (context instanceof Activity && AppUtils.isActivityInvalid((Activity) context)) {
            return;
        }
        try {
            // Any RuntimeException from show is dropped without a report, unlike showStyledDialog,
            // which reports it.
            dialog.show();
        } catch (RuntimeException ignored) {
        }
    }
}
