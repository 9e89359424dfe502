/*
 * Handles taps that carry one string. Code 0 treats it as an order id and opens the eSIM detail
 * screen. Code 1 copies it to the clipboard as an activation code and confirms with a toast. Any
 * other code shows state layout 2 with the activity's price values and the string.
 */
package esim;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import app.callbacks.AnalyticsLogger;
import app.callbacks.Navigator;

import com.pelrenor.app.R;
import com.pelrenor.app.feature_esim.ui.esim_activation.EsimActivationActivity;
import com.pelrenor.app.feature_esim.ui.esim_detail.EsimDetailActivity;

public final class EsimActivationClickListener implements android.view.View.OnClickListener
{
    public final int action;
    public final EsimActivationActivity activity;
    public final String text;

    public EsimActivationClickListener(EsimActivationActivity esimActivationActivity, String str, int paramInt) {
        this.action = paramInt;
        this.activity = esimActivationActivity;
        this.text = str;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0 -> {
                int defaultAction = EsimActivationActivity.DEFAULT_ACTION;
                AnalyticsLogger logger = Navigator.analytics;
                Intent intent = new Intent(activity, EsimDetailActivity.class);
                // The extra's key comes from a string resource, so the detail screen must read it
                // with the same resource.
                intent.putExtra(activity.getString(R.string.esim_order_id), text);
                intent.addFlags(0x24000000);
                activity.startActivity(intent);
                // The activation screen closes once the detail screen starts.
                activity.finish();
            }
            case 1 -> {
                int defaultAction = EsimActivationActivity.DEFAULT_ACTION;
                ClipboardManager clipboardManager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                // The label only describes the clip to the system; pasting yields the text alone.
                clipboardManager.setPrimaryClip(ClipData.newPlainText("activation code", text));
                Toast.makeText(activity, activity.getString(R.string.esim_activation_code_copied), Toast.LENGTH_SHORT).show();
            }
            default -> activity.showStateLayout(2, activity.purchasePaid, activity.purchaseCurrencyUnit, text);
        }
    }
}
