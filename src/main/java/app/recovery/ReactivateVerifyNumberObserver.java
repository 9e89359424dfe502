/*
 * Handles LiveData updates and purchase-screen results for ReactivateVerifyNumberActivity, with
 * RestoreNumberViewModel as its state. Action 1 drives the loading dialog, action 2 turns a
 * PlanSelection into a failure flow, a direct finish or a summary dialog, and any other id shows a
 * network-error dialog. As an activity-result callback, it calls requestNextAttempt when a
 * purchase returns RESULT_OK while hasError is set.
 */
package app.recovery;

import android.app.Dialog;

import androidx.activity.result.ActivityResult;
import androidx.lifecycle.Observer;

import app.callbacks.AnalyticsEvent;
import app.callbacks.AppDialogs;
import app.callbacks.AnalyticsLogger;
import app.callbacks.LoadingLogoDialog;
import androidx.activity.result.ActivityResultCallback;
import app.ui.ContactDetailAction;

import com.pelrenor.app.R;
import com.pelrenor.app.feature_verify_code.ui.verify_code_channels.reactivate_verify_number.ReactivateVerifyNumberActivity;
import com.pelrenor.app.views.TrackableActivity;

public final class ReactivateVerifyNumberObserver implements ActivityResultCallback, Observer
{
public final int actionId;
public final ReactivateVerifyNumberActivity activity;

public ReactivateVerifyNumberObserver(final ReactivateVerifyNumberActivity activity, final int actionId)
{
this.actionId = actionId;
this.activity = activity;
}

@Override
public void onActivityResult(final Object o)
{
final ActivityResult activityResult = (ActivityResult)o;
final RestoreNumberViewModel layoutManager = activity.layoutManager;
if(layoutManager != null)
{
// Any result other than RESULT_OK (-1) clears hasError and requests nothing.
if(activityResult.getResultCode() != -1)
{
layoutManager.hasError = false;
}
else if(layoutManager.hasError)
{
// The flag is cleared first, so only one follow-up attempt runs per purchase.
layoutManager.hasError = false;
layoutManager.requestNextAttempt();
}
}
}

@Override
public void onChanged(final Object value)
{
final int actionId = this.actionId;
// Null is the content used when a holder was already consumed.
final Object o = null;
// Code-point index for the whitespace scan of the label in case 2.
int n = 0;
final ReactivateVerifyNumberActivity activity = this.activity;
switch(actionId)
{
case 1:
{
final Boolean b = (Boolean)value;
final int n2 = ReactivateVerifyNumberActivity.REQUEST_CODE;
// Null and FALSE both dismiss any showing dialog and drop the reference.
if(!Boolean.TRUE.equals(b))
{
final Dialog broadcastReceiver = activity.broadcastReceiver;
if(broadcastReceiver != null && broadcastReceiver.isShowing())
{
activity.broadcastReceiver.dismiss();
}
activity.broadcastReceiver = null;
break;
}
final Dialog broadcastReceiver2 = activity.broadcastReceiver;
// A dialog that is already showing is left alone, so repeated true values never open a second one.
if(broadcastReceiver2 != null && broadcastReceiver2.isShowing())
{
break;
}
final LoadingLogoDialog broadcastReceiver3 = new LoadingLogoDialog(activity);
broadcastReceiver3.setMessage(activity.getString(R.string.server_connecting));
broadcastReceiver3.setCancelable(false);
(activity.broadcastReceiver = broadcastReceiver3).show();
break;
}
case 2:
{
final ValueHolder valueHolder = (ValueHolder)value;
final int n3 = ReactivateVerifyNumberActivity.REQUEST_CODE;
if(valueHolder == null)
{
break;
}
Object value2 = o;
// ValueHolder.success works as the consumed flag here: the first read sets it and takes the value,
// and later reads get null and stop.
if(!valueHolder.success)
{
valueHolder.success = true;
value2 = valueHolder.value;
}
final PlanSelection planSelection = (PlanSelection)value2;
if(planSelection == null)
{
break;
}
final int maxDays = planSelection.maxDays;
final int minDays = planSelection.minDays;
final String label = planSelection.label;
final int step = planSelection.step;
// The failure path is taken when both minDays and step are zero or negative. Example: minDays 0,
// step 0 and maxDays 5 still counts as failed.
if(minDays <= 0 && step <= 0)
{
AnalyticsLogger.getInstance().logEventWithLabel(activity.getScreen(), AnalyticsEvent.userAction, "reactivate_all_channels_failed");
// enabled picks between retry offers (free plan: task 4 buys, task 5 shows an ad) and a plain
// failure message with the label or connection_failed.
if(planSelection.enabled)
{
if(TrackableActivity.userInfo.isFreePlan())
{
// The options dialog offers buying more (first task) or watching an ad (second task); with
// no known shortfall it shows the general insufficient-balance text.
AppDialogs.showInsufficientPointsDialog(activity, 0.0, new ReactivateVerifyNumberTask(activity, 4), new ReactivateVerifyNumberTask(activity, 5));
break;
}
AppDialogs.showVerificationChannelInsufficientDialog(activity);
break;
}
else
{
String s;
if((s = label) == null)
{
s = activity.getString(R.string.connection_failed);
}
AppDialogs.showMessageDialog(activity, activity.getString(R.string.recovery_restore_failed), s, activity.getString(R.string.okay_got_it), null);
break;
}
}
else
{
AnalyticsLogger.getInstance().logEventWithLabel(activity.getScreen(), AnalyticsEvent.userAction, "reactivate_all_channels_success");
// Example: minDays 3 with maxDays 0 and step 0 skips the summary and finishes at once with
// RESULT_OK.
if(maxDays == 0 && step == 0)
{
activity.setResult(-1);
activity.finish();
break;
}
// The format arguments are minDays, maxDays and step in that order, for example 2, 5 and 1.
String summary = activity.getString(R.string.recovery_restore_summary, minDays, maxDays, step);
if(label != null)
{
// append the label only when it holds something other than whitespace
int codePointAt;
// Steps by code point: charCount is 2 for a supplementary character and 1 otherwise. The first
// non-whitespace one joins the label after a newline and stops the scan.
for(int length = label.length(); n < length; n += Character.charCount(codePointAt))
{
codePointAt = label.codePointAt(n);
if(!Character.isWhitespace(codePointAt))
{
summary = strings.Strings.join(summary, "\n", label);
break;
}
}
}
// Task 3 finishes the activity with RESULT_OK.
AppDialogs.showMessageDialog(activity, activity.getString(R.string.recovery_restore_result_title), summary, activity.getString(R.string.okay_got_it), new ReactivateVerifyNumberTask(activity, 3));
break;
}
}
default:
{
final ValueHolder valueHolder2 = (ValueHolder)value;
final int n4 = ReactivateVerifyNumberActivity.REQUEST_CODE;
if(valueHolder2 == null)
{
break;
}
Object value3 = o;
if(!valueHolder2.success)
{
valueHolder2.success = true;
value3 = valueHolder2.value;
}
// Any non-null content shows the dialog; the value is not inspected.
if(value3 == null)
{
break;
}
AppDialogs.showMessageDialog(activity,
activity.getString(R.string.network_error_title),
activity.getString(R.string.network_error_content),
activity.getString(R.string.try_again),
new ContactDetailAction(activity.layoutManager, 23));
break;
}
}
}
}
