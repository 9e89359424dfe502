/*
 * Handles LiveData updates and purchase-screen results for GetChannelVerifyNumberActivity;
 * actionId picks what an instance does. Action 0 shows or dismisses a non-cancelable loading
 * dialog held in activity.broadcastReceiver. Action 1 turns a ChannelPurchaseResult event into
 * finishing the activity or a failure dialog. Any other id shows a network-error dialog with a
 * try-again button. As an activity-result callback, it calls requestRetry when a purchase screen
 * returns RESULT_OK while pendingPurchase is set.
 */
package app.recovery;

import android.app.Dialog;

import androidx.activity.result.ActivityResult;
import androidx.lifecycle.Observer;

import app.channels.ui.ConsumableEvent;

import app.callbacks.AnalyticsEvent;
import app.callbacks.AppDialogs;
import app.callbacks.AnalyticsLogger;
import app.callbacks.LoadingLogoDialog;
import androidx.activity.result.ActivityResultCallback;
import app.ui.ContactDetailAction;

import com.pelrenor.app.R;
import com.pelrenor.app.feature_verify_code.ui.verify_code_channels.reactivate_verify_number.GetChannelVerifyNumberActivity;
import com.pelrenor.app.views.TrackableActivity;

public final class ChannelVerifyNumberObserver implements Observer, ActivityResultCallback
{
public final int actionId;
public final GetChannelVerifyNumberActivity activity;

public ChannelVerifyNumberObserver(final GetChannelVerifyNumberActivity activity, final int actionId)
{
this.actionId = actionId;
this.activity = activity;
}

@Override
public void onActivityResult(final Object o)
{
final ActivityResult activityResult = (ActivityResult)o;
final PlanRepurchaseViewModel layoutManager = activity.layoutManager;
if(layoutManager != null)
{
// -1 is RESULT_OK. Any other code, such as a cancel, only clears the flag, and nothing is
// re-requested.
if(activityResult.getResultCode() != -1)
{
layoutManager.pendingPurchase = false;
}
else if(layoutManager.pendingPurchase)
{
// The flag is cleared before retrying, so a later result does not trigger a second requestRetry.
layoutManager.pendingPurchase = false;
layoutManager.requestRetry();
}
}
}

@Override
public void onChanged(final Object value)
{
final int actionId = this.actionId;
// Null is the content used when an event was already handled; the branch then stops without
// showing anything.
final Object o = null;
final GetChannelVerifyNumberActivity activity = this.activity;
switch(actionId)
{
case 0:
{
final Boolean b = (Boolean)value;
final int n = GetChannelVerifyNumberActivity.REQUEST_CODE;
// Both null and FALSE count as not loading: any showing dialog is dismissed and the reference is
// dropped.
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
// An already-showing dialog is kept, so repeated true values never stack a second dialog.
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
case 1:
{
final ConsumableEvent consumableEvent = (ConsumableEvent)value;
final int n2 = GetChannelVerifyNumberActivity.REQUEST_CODE;
if(consumableEvent == null)
{
break;
}
Object content = o;
// Content is taken only on first delivery. A second delivery of the same event sees handled set,
// gets null and does nothing.
if(!consumableEvent.handled)
{
consumableEvent.handled = true;
content = consumableEvent.content;
}
final ChannelPurchaseResult channelPurchaseResult2 = (ChannelPurchaseResult)content;
if(channelPurchaseResult2 == null)
{
break;
}
// On success, the purchase is logged and the activity finishes with RESULT_OK.
if(channelPurchaseResult2.success)
{
AnalyticsLogger.getInstance().logEventWithLabel(activity.getScreen(), AnalyticsEvent.userAction, "repurchase_channel_success");
activity.setResult(-1);
activity.finish();
break;
}
AnalyticsLogger.getInstance().logEventWithLabel(activity.getScreen(), AnalyticsEvent.userAction, "repurchase_channel_failed");
// Retryable failures offer recovery: free-plan users get the buy-or-ad options (tasks 2 and 3),
// others the channel-insufficient dialog.
if(channelPurchaseResult2.canRetry)
{
if(TrackableActivity.userInfo.isFreePlan())
{
// The options dialog offers buying more (first task) or watching an ad (second task); with
// no known shortfall it shows the general insufficient-balance text.
AppDialogs.showInsufficientPointsDialog(activity, 0.0, new ChannelVerifyNumberTask(activity, 2), new ChannelVerifyNumberTask(activity, 3));
break;
}
AppDialogs.showVerificationChannelInsufficientDialog(activity);
break;
}
else
{
String errorMessage;
// With no message from the result, the generic connection_failed text is shown instead.
if((errorMessage = channelPurchaseResult2.errorMessage) == null)
{
errorMessage = activity.getString(R.string.connection_failed);
}
AppDialogs.showMessageDialog(activity, activity.getString(R.string.purchase_failed), errorMessage, activity.getString(R.string.okay_got_it), null);
break;
}
}
default:
{
final ConsumableEvent consumableEvent2 = (ConsumableEvent)value;
final int n3 = GetChannelVerifyNumberActivity.REQUEST_CODE;
if(consumableEvent2 == null)
{
break;
}
Object content2 = o;
if(!consumableEvent2.handled)
{
consumableEvent2.handled = true;
content2 = consumableEvent2.content;
}
// Any non-null content triggers the dialog; the value itself is never read.
if(content2 == null)
{
break;
}
AppDialogs.showMessageDialog(activity,
activity.getString(R.string.network_error_title),
activity.getString(R.string.network_error_content),
activity.getString(R.string.try_again),
new ContactDetailAction(activity.layoutManager, 22));
break;
}
}
}
}
