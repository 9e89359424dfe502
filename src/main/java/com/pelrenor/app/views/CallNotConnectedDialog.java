/*
 * Shows the dialog telling the user a call did not connect, once it is handed an Activity through
 * accept. When the activity is null, judged invalid or a PhoneCallScreen, the consumer parks
 * itself in AppContextHolder instead of showing anything. Otherwise it builds both follow-up
 * tasks, inflates the basic dialog layout, picks title, body and button texts from the two flags,
 * and swaps the plain dismiss text for a call-style button. The close icon, the confirm button,
 * the new button and the dismiss listener all receive one shared AtomicBoolean along with the
 * dialog.
 */
package com.pelrenor.app.views;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.callbacks.AnalyticsComponent;
import app.callbacks.AppDialogs;
import app.callbacks.AppUtils;
import app.callbacks.CallConnectTask;
import app.callbacks.ClickDispatcher;
import app.callbacks.DismissCallback;
import app.callbacks.MultiActionClickListener;
import app.display.AdUtils;

import com.pelrenor.app.R;
import com.pelrenor.app.db.AppContextHolder;
import com.pelrenor.app.models.ContactEntry;

import modelasset.DelayedInitTask;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;

public final class CallNotConnectedDialog implements Consumer {
    /**
     * Together with isReconnect, this flag picks which body text and button labels the dialog
     * shows.
     */
    public final boolean isFirstAttempt;
    public final boolean isReconnect;
    public final AnalyticsComponent callInfo;
    public final String callId;
    public final ContactEntry callSettings;
    public final String testNumber;

    public CallNotConnectedDialog(boolean firstAttempt, boolean reconnect, AnalyticsComponent ci, String id, ContactEntry settings, String number) {
        this.isFirstAttempt = firstAttempt;
        this.isReconnect = reconnect;
        this.callInfo = ci;
        this.callId = id;
        this.callSettings = settings;
        this.testNumber = number;
    }

    @Override
    public final void accept(Object obj) {
        final Activity activity = (Activity) obj;
        // The null test comes first so isActivityInvalid is never called with a null activity.
        if (activity == null || AppUtils.isActivityInvalid(activity) || activity instanceof PhoneCallScreen) {
            // Keep the dialog pending until a suitable activity is available
            AppContextHolder.instance.pendingConsumer = this;
            return;
        }

        AnalyticsComponent analyticsComponent = this.callInfo;
        boolean isFirstAttempt = this.isFirstAttempt;
        // Both tasks are created before the layout so each button listener below can be handed a
        // ready task: confirm gets callConnectTask, and the new call button gets
        // callNotConnectedTask.
        CallConnectTask callConnectTask = new CallConnectTask(isFirstAttempt, analyticsComponent, this.callId, activity, this.callSettings);

        boolean isReconnect = this.isReconnect;
        CallNotConnectedTask callNotConnectedTask = new CallNotConnectedTask(isReconnect, isFirstAttempt, analyticsComponent, this.testNumber, activity);

        // This same task is given to the close icon listener and to the dismiss callback.
        DelayedInitTask delayedInitTask = new DelayedInitTask(27);
        if (AppUtils.isActivityInvalid(activity)) {
            return;
        }
        Dialog dialog = new Dialog(activity);
        View view = AdUtils.inflateDialogLayout(activity, R.layout.dialog_basic, null, dialog);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        AppDialogs.setContent(dialog, view);

        ((ImageView) view.findViewById(R.id.iv_checkmark)).setImageResource(R.drawable.ic_call_not_connected);
        ((TextView) view.findViewById(R.id.dialog_check_in_title)).setText(R.string.call_not_connected_title);

        TextView bodyView = view.findViewById(R.id.dialog_check_in_message);
        int bodyResId;
        // Example: isReconnect false and isFirstAttempt true selects the first-time body, while
        // isReconnect true and isFirstAttempt false selects the repeat reconnect body.
        if (isReconnect) {
            bodyResId = isFirstAttempt ? R.string.call_not_connected_body_reconnect : R.string.call_not_connected_body_reconnect_repeat;
        } else {
            bodyResId = isFirstAttempt ? R.string.call_not_connected_body_first : R.string.call_not_connected_body_repeat;
        }
        bodyView.setText(bodyResId);

        // One flag instance is shared by every listener created below and by the dismiss callback,
        // so they all see the same state.
        AtomicBoolean atomicBoolean = new AtomicBoolean(false);
        view.findViewById(R.id.iv_dismiss).setOnClickListener(new MultiActionClickListener(atomicBoolean, dialog, delayedInitTask));

        Button confirmBtn = view.findViewById(R.id.btn_confirm);
        confirmBtn.setText(isFirstAttempt ? R.string.call_not_connected_try_again : R.string.call_not_connected_try_again_later);
        confirmBtn.setOnClickListener(new ClickDispatcher(atomicBoolean, dialog, callConnectTask, 2));

        // Replace the plain dismiss text with a button holding a call icon and a label
        TextView tvDismiss = view.findViewById(R.id.tv_dismiss);
        // The cast assumes the dismiss text sits directly in a ConstraintLayout, and any other
        // parent throws ClassCastException.
        ConstraintLayout parentLayout = (ConstraintLayout) tvDismiss.getParent();
        ConstraintLayout.LayoutParams originalParams = (ConstraintLayout.LayoutParams) tvDismiss.getLayoutParams();

        DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
        // applyDimension scales dp by display density and the cast truncates, so at density 2.0
        // the 50dp height becomes 100px and the 12dp margin becomes 24px.
        int heightInPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50.0f, displayMetrics);
        int topMarginInPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12.0f, displayMetrics);
        int iconSizeInPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18.0f, displayMetrics);
        int iconMarginInPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8.0f, displayMetrics);

        LinearLayout btnLayout = new LinearLayout(activity);
        // The replacement reuses the old view's id so constraints elsewhere in the layout that
        // point at tv_dismiss still resolve.
        btnLayout.setId(R.id.tv_dismiss);
        btnLayout.setOrientation(LinearLayout.HORIZONTAL);
        btnLayout.setGravity(Gravity.CENTER);
        btnLayout.setBackgroundResource(R.drawable.bg_call_secondary_btn);
        btnLayout.setClickable(true);
        btnLayout.setFocusable(true);

        ImageView callIcon = new ImageView(activity);
        Drawable phoneDrawable = activity.getDrawable(R.drawable.ic_call_white_24dp);
        // getDrawable can return null, and the icon then stays empty but keeps its reserved size
        // and margin.
        if (phoneDrawable != null) {
            phoneDrawable.setTint(activity.getColor(R.color.purple_bright));
            callIcon.setImageDrawable(phoneDrawable);
        }

        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(iconSizeInPx, iconSizeInPx);
        iconParams.setMarginEnd(iconMarginInPx);
        btnLayout.addView(callIcon, iconParams);

        TextView btnText = new TextView(activity);
        // The test-call label is shown unless both flags are false, so a repeat attempt that is
        // not a reconnect gets the make-another-call label.
        boolean showTestCall = isReconnect || isFirstAttempt;
        btnText.setText(showTestCall ? R.string.call_not_connected_make_test_call : R.string.call_not_connected_make_another_call);
        btnText.setTextColor(activity.getColor(R.color.purple_bright));
        btnText.setTypeface(btnText.getTypeface(), android.graphics.Typeface.BOLD);
        btnText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0f);
        btnLayout.addView(btnText);

        // A width of 0 in ConstraintLayout means match constraints, so the button stretches
        // between the horizontal constraints taken over from the old view.
        originalParams.width = 0;
        originalParams.height = heightInPx;
        originalParams.topMargin = topMarginInPx;
        originalParams.bottomMargin = 0;

        // The index is read before removal so the button goes back into the same child slot,
        // keeping its order among siblings. Removing first also avoids two children sharing one
        // id.
        int originalIndex = parentLayout.indexOfChild(tvDismiss);
        parentLayout.removeView(tvDismiss);
        parentLayout.addView(btnLayout, originalIndex, originalParams);

        btnLayout.setOnClickListener(new ClickDispatcher(atomicBoolean, dialog, callNotConnectedTask, 3));
        dialog.setOnDismissListener(new DismissCallback(atomicBoolean, delayedInitTask));
        dialog.show();
    }
}
