/*
 * Click listener for a toolbar button whose kind selects the action. Kind 0 acts as a close, back
 * or finish control, depending on the button's title. Any other kind logs the tap and opens the
 * eSIM FAQ screen.
 */
package app.callbacks;

import android.content.Intent;
import android.view.View;

import com.pelrenor.app.R;
import com.pelrenor.app.feature_esim.ui.esim_faq.EsimFaqActivity;
import com.pelrenor.app.views.TrackableActivity;

public final class ToolbarClickListener implements View.OnClickListener {
    public ToolbarClickListener(int name, TrackableActivity message, String share) {
        this.kind = name;
        this.title = share;
        this.activity = message;
    }

    @Override
    public final void onClick(View v) {
        switch (kind){
            case 0:
                AppUtils.disableForSecond(v);
                // The title is compared with the localized close and back strings. A match logs
                // which one was tapped and goes through onBackPressed, so the activity's own back
                // handling applies. Any other title logs a left-finish and calls finish directly.
                if (title.equals(activity.getString(R.string.close))||title.equals(activity.getString(R.string.back))) {
                    ToolbarHelper.logUserAction(activity, title.equals(activity.getString(R.string.close))?"toolbar_close":"toolbar_back");
                    activity.onBackPressed();
                } else {
                    ToolbarHelper.logUserAction(activity, "toolbar_left_finish");
                    this.activity.finish();
                }
                break;

            default:
                // In this case the title is only used as the analytics label, not compared.
                AnalyticsLogger.getInstance().logEventWithLabel(AnalyticsComponent.ESIM_MANAGEMENT, AnalyticsEvent.esimFaqOpened, title);
                activity.startActivity(new Intent(activity, EsimFaqActivity.class));
        }
    }

    public final TrackableActivity activity;
    public final String title;
    public final int kind;
}
