/*
 * Receives the broadcast that follows one eSIM download and reports its outcome. Broadcasts with
 * another action or operation id are ignored, so each receiver reacts only to the install it was
 * created for. A result needing resolution starts the system resolution screen and leaves the
 * install pending. Any other result ends the install through EsimInstaller.cancelPending and
 * reports an InstallResult to the dispatcher.
 */
package app.esim;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.euicc.EuiccManager;

import app.callbacks.AnalyticsLogger;
import app.callbacks5.ActionDispatcher;

public final class EsimInstallReceiver extends BroadcastReceiver {
    public final Activity activity;
    /**
     * EsimInstaller passes the order id into this field, so every result reported from here
     * carries the order id.
     */
    public final String activationCode;
    public final EuiccManager euiccManager;
    public final String operationId;

    /**
     * The same request code as the pending intent, reused when the resolution activity is started.
     */
    public final int requestCode;

    public final PendingIntent pendingIntent;

    public final ActionDispatcher resultCallback;

    public EsimInstallReceiver(String operationId, EuiccManager euiccManager, Activity activity, int requestCode,
                        PendingIntent pendingIntent,
                        ActionDispatcher actionDispatcher,
                        String activationCode) {
        this.operationId = operationId;
        this.euiccManager = euiccManager;
        this.activity = activity;
        this.requestCode = requestCode;
        this.pendingIntent = pendingIntent;
        this.resultCallback = actionDispatcher;
        this.activationCode = activationCode;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!"com.pelrenor.app.ACTION_DOWNLOAD_SUBSCRIPTION".equals(intent.getAction())) {
            return;
        }
        if (!this.operationId.equals(intent.getStringExtra(
                "extra_operation_id"))) {
            return;
        }
        int resultCode = getResultCode();

        boolean finished = false;
        // Result code 1 means the download needs user resolution first
        if (resultCode == 1) {
            // When resolution starts, the install stays pending and the receiver stays registered,
            // so the broadcast that follows resolution is handled here again.
            try {
                this.euiccManager.startResolutionActivity(this.activity, this.requestCode, intent, this.pendingIntent);
                EsimInstaller.logEvent("esim_install_resolution_started");
                return;
            } catch (Exception ex) {
                // If resolution cannot start, the install is ended and reported as
                // resolution_failed with retry allowed.
                AnalyticsLogger.getInstance().reportError(ex);
                EsimInstaller.logEvent("esim_install_resolution_failed");
                EsimInstaller.cancelPending(this.operationId);
                ActionDispatcher cb = this.resultCallback;
                String opId = this.activationCode;
                cb.updateEsimSelection(new InstallResult(opId, "resolution_failed",
                        false, true));
                return;
            }
        }
        // Only 0 counts as success; every other code is a failure that allows retry.
        if (resultCode == 0) {
            finished = true;
        }
        if (finished) {
            EsimInstaller.logEvent("esim_install_success");
        } else {
            EsimInstaller.logEvent("esim_install_failed");
        }
        EsimInstaller.cancelPending(this.operationId);
        ActionDispatcher cb = this.resultCallback;
        String opId = this.activationCode;
        String errorCode = finished ? null : "install_failed";
        cb.updateEsimSelection(new InstallResult(opId, errorCode,
                finished, !finished));
    }
}
