/*
 * Runnable steps of the buy-or-watch-ad flow for ReactivateVerifyNumberActivity, chosen by
 * actionId. Task 4 starts a balance purchase, or posts a loading-state event when the balance has
 * not loaded. Task 5 shows a rewarded ad with tasks 6 and 0 as callbacks. Task 6 posts task 1,
 * which requests the next attempt and shows the ad intro dialog, and task 0 posts task 2, which
 * opens the upgrade screen. Task 3 finishes with RESULT_OK.
 */
package app.recovery;

import android.content.Intent;

import app.ads2.AdWaterfallManager;
import app.callbacks.AppDialogs;
import app.callbacks.Navigator;

import com.pelrenor.app.feature_verify_code.ui.verify_code_channels.reactivate_verify_number.ReactivateVerifyNumberActivity;
import com.pelrenor.app.views.UpgradeFreePlanNew;

public final class ReactivateVerifyNumberTask implements Runnable
{
public final int actionId;
public final ReactivateVerifyNumberActivity activity;

public ReactivateVerifyNumberTask(final ReactivateVerifyNumberActivity activity, final int actionId)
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
final int n = ReactivateVerifyNumberActivity.REQUEST_CODE;
// Opening the upgrade screen (task 2) is moved to the UI thread.
activity.runOnUiThread(new ReactivateVerifyNumberTask(activity, 2));
break;
}
case 1:
// The next attempt is requested first. The intro dialog gets task 5, which can show another
// rewarded ad.
activity.layoutManager.requestNextAttempt();
AppDialogs.showRewardedAdIntroDialog(activity, new ReactivateVerifyNumberTask(activity, 5), null);
break;
case 2:
{
final int n2 = ReactivateVerifyNumberActivity.REQUEST_CODE;
final Intent intent = new Intent(activity, UpgradeFreePlanNew.class);
intent.putExtra("can_keep_ads", true);
activity.startActivity(intent);
break;
}
case 3:
{
final int n3 = ReactivateVerifyNumberActivity.REQUEST_CODE;
activity.setResult(-1);
activity.finish();
break;
}
case 4:
{
final RestoreNumberViewModel layoutManager = activity.layoutManager;
// When balanceLoaded is false this only posts a loading-state event and opens no purchase.
if(!layoutManager.balanceLoaded)
{
layoutManager.loadingState.setValue(new ValueHolder(SharedInstance.INSTANCE));
break;
}
// Must be set before launching. ReactivateVerifyNumberObserver.onActivityResult calls
// requestNextAttempt on RESULT_OK only while this flag is true.
layoutManager.hasError = true;
Navigator.openBalanceSubscriptionPurchase(activity, activity.purchaseLauncher);
break;
}
case 5:
{
final int n5 = ReactivateVerifyNumberActivity.REQUEST_CODE;
AdWaterfallManager.getInstance().showRewardedAd(activity,
new ReactivateVerifyNumberTask(activity, 6),
null,
new ReactivateVerifyNumberTask(activity, 0));
break;
}
default:
{
final int n4 = ReactivateVerifyNumberActivity.REQUEST_CODE;
// Covers id 6 and any higher id: task 1 is posted to the UI thread because it shows a dialog.
activity.runOnUiThread(new ReactivateVerifyNumberTask(activity, 1));
break;
}
}
}
}
