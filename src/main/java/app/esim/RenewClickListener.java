/*
 * Click handler that passes one item's text to an EsimManagementObserver's onRenewRequested. mode
 * separates renew or buy-again from repurchase, yet both branches make the same call and read the
 * text at click time.
 */
package app.esim;

import android.view.View;

import app.schedule.model.ScheduleDraft;

public final class RenewClickListener implements View.OnClickListener {
    public final int mode;
    public final EsimManagementObserver listener;
    public final ScheduleDraft item;

    public RenewClickListener(
            EsimManagementObserver sub, ScheduleDraft entity, int mode
    ) {
        this.mode = mode;
        this.listener = sub;
        this.item = entity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            default:
                String v = this.item.text;
                this.listener.onRenewRequested(v);
                break;
            case 0:
                String subscriptionId = this.item.text;
                this.listener.onRenewRequested(subscriptionId);
                break;
        }
    }
}
