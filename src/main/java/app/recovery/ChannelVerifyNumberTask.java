/*
 * Runnable steps of the buy-or-watch-ad flow for GetChannelVerifyNumberActivity, chosen by
 * actionId. Task 2 starts a balance purchase, or posts a network-error event when offline. Task 3
 * shows a rewarded ad with tasks 4 and 5 as callbacks. Task 4 posts task 1 to the UI thread, and
 * task 1 requests fresh state and shows the ad intro dialog. Ids 5 and up post task 0, which opens
 * the upgrade screen.
 */
package app.recovery;

import android.content.Intent;

import app.ads2.AdWaterfallManager;
import app.callbacks.AppDialogs;
import app.callbacks.Navigator;

import com.pelrenor.app.feature_verify_code.ui.verify_code_channels.reactivate_verify_number.GetChannelVerifyNumberActivity;
import com.pelrenor.app.views.UpgradeFreePlanNew;

public final class ChannelVerifyNumberTask implements Runnable
{
public final int actionId;
public final GetChannelVerifyNumberActivity activity;

public ChannelVerifyNumberTask(final GetChannelVerifyNumberActivity activity, final int actionId)
{
this.actionId = actionId;
this.activity = activity;
}

@Override
public void run()
{
switch(actionId)
{
case 0:
{
final int n = GetChannelVerifyNumberActivity.REQUEST_CODE;
final Intent intent = new Intent(activity, UpgradeFreePlanNew.class);
intent.putExtra("can_keep_ads", true);
activity.startActivity(intent);
break;
}
case 1:
// State is re-requested before the intro dialog appears. The dialog is given task 3, which can
// show another rewarded ad.
activity.layoutManager.requestRetry();
AppDialogs.showRewardedAdIntroDialog(activity, new ChannelVerifyNumberTask(activity, 3), null);
break;
case 2:
{
final PlanRepurchaseViewModel layoutManager = activity.layoutManager;
// When offline, no purchase screen opens. EmptyInstance gives the event non-null content, so the
// observer's null check lets the network-error dialog show.
if(!layoutManager.isNetworkAvailable)
{
layoutManager.networkError.setValue(new ConsumableEvent(EmptyInstance.INSTANCE));
break;
}
// Must be set before launching. ChannelVerifyNumberObserver.onActivityResult retries on RESULT_OK
// only when it finds this flag.
layoutManager.pendingPurchase = true;
Navigator.openBalanceSubscriptionPurchase(activity, activity.purchaseLauncher);
break;
}
case 3:
{
final int n = GetChannelVerifyNumberActivity.REQUEST_CODE;
AdWaterfallManager.getInstance().showRewardedAd(activity,
new ChannelVerifyNumberTask(activity, 4),
null,
new ChannelVerifyNumberTask(activity, 5));
break;
}
case 4:
{
final int n = GetChannelVerifyNumberActivity.REQUEST_CODE;
// Task 1 is handed to runOnUiThread because it shows a dialog.
activity.runOnUiThread(new ChannelVerifyNumberTask(activity, 1));
break;
}
default:
{
final int n = GetChannelVerifyNumberActivity.REQUEST_CODE;
// Covers id 5 and every higher id.
activity.runOnUiThread(new ChannelVerifyNumberTask(activity, 0));
break;
}
}
}
}
