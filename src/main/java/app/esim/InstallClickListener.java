/*
 * Click handler that asks an EsimManagementObserver to install one item, passing the item's text
 * and category. mode tells the adapter's install and retry buttons apart, but both branches make
 * the same call. The item is held by reference, so its fields are read when the click happens.
 */
package app.esim;

import android.view.View;

import app.schedule.model.ScheduleDraft;

public final class InstallClickListener implements View.OnClickListener {
    public final int mode;
    public final EsimManagementObserver listener;
    public final ScheduleDraft item;

    public InstallClickListener(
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
                ScheduleDraft entity = this.item;
                String v = entity.text;
                String code = entity.category;
                this.listener.onInstallRequested(v, code);
                break;
            case 0:
                ScheduleDraft source = this.item;
                String subscriptionId = source.text;
                String iccid = source.category;
                this.listener.onInstallRequested(subscriptionId, iccid);
                break;
        }
    }
}
