/*
 * A Runnable that shows a reactivation offer on the given activity for the given product. When
 * built with kind 0, run queues a kind 1 copy on the activity's UI thread, so starting it from
 * another thread moves the UI work onto the UI thread. Kind 1, or any other value, builds the plan
 * title from the expired-plan reactivate string and calls showReactivateOffer at once.
 */
package app.lines;

import com.pelrenor.app.R;
import com.pelrenor.app.feature_account_numbers.ReactivateNumberActivity;
import com.pelrenor.app.models.PhoneNumberProduct;

import app.bririvel.VelteRaViewModel2;

public final class ReactivateNumberTask
    implements java.lang.Runnable
{
    public final int kind;
    public final ReactivateNumberActivity activity;
    public final PhoneNumberProduct model;

    public ReactivateNumberTask(ReactivateNumberActivity activity, PhoneNumberProduct model, int kind)
    {
        this.kind = kind;
        this.activity = activity;
        this.model = model;
    }

    @Override
    public void run()
    {
        int kind = this.kind;
        PhoneNumberProduct model = this.model;
        ReactivateNumberActivity activity = this.activity;
        switch(kind){
            case 0:
                {
                    // Kind 0 re-posts itself as kind 1 on the UI thread
                    int requestCode = ReactivateNumberActivity.REQUEST_CODE;
                    activity.runOnUiThread(new ReactivateNumberTask(activity, model, 1));
                    return;
                }
            default:
                {
                    int requestCode = ReactivateNumberActivity.REQUEST_CODE;
                    activity.showReactivateOffer(model, VelteRaViewModel2.buildPlanTitle(activity, model, R.string.expired_plan_new_reactivate));
                    return;
                }
        }
    }
}
