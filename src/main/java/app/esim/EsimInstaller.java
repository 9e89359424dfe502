/*
 * Starts eSIM downloads through EuiccManager and tracks each one until it ends. install validates
 * its input and takes a per-order lock in lockedOrders. It then registers an EsimInstallReceiver
 * for the result broadcast, records a PendingInstall under a fresh operation id, schedules a task
 * on timeoutExecutor ten minutes out, and finally calls downloadSubscription. cancelPending is the
 * shared teardown used by the receiver and by install's error paths: it drops the pending entry,
 * releases the lock, cancels the scheduled task and unregisters the receiver. Every outcome,
 * success or not, reaches the caller's ActionDispatcher as an InstallResult.
 */
package app.esim;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.telephony.euicc.DownloadableSubscription;
import android.telephony.euicc.EuiccManager;
import android.util.Log;

import app.callbacks.AnalyticsLogger;
import app.callbacks5.ActionDispatcher;
import app.content.ReceiverHelper;
import app.dispatch5.DispatchTask;

import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public abstract class EsimInstaller {
    /**
     * In-flight installs, keyed by operation id.
     */
    public static final ConcurrentHashMap<String, PendingInstall> pendingInstalls = new ConcurrentHashMap<>();
    /**
     * Maps each order id to the operation id that holds it, so one order has at most one install
     * running.
     */
    public static final ConcurrentHashMap<String, String> lockedOrders = new ConcurrentHashMap<>();
    /**
     * A single thread runs all scheduled tasks.
     */
    public static final ScheduledExecutorService timeoutExecutor = Executors.newSingleThreadScheduledExecutor();


    public static void cancelPending(String operationId) {
        // Removing the entry first makes a repeated call for the same id do nothing.
        PendingInstall pending = pendingInstalls.remove(operationId);
        if (pending == null) {
            return;
        }
        // The two-argument remove releases the lock only while it still names this operation, so a
        // newer install of the same order stays locked.
        lockedOrders.remove(pending.orderId, pending.operationId);
        Future future = pending.timeoutTask;
        if (future != null) {
            // Passing false lets a task that has already started run to its end.
            future.cancel(false);
        }
        try {
            // Unregistering a receiver that is no longer registered throws, and that exception is
            // swallowed here.
            pending.context.unregisterReceiver(pending.receiver);
        } catch (Exception ignored) { }
    }


    public static boolean install(Context context, Activity activity, String orderId, String activationCode,
                                  ActionDispatcher callback) {
        // A null context, or a null or empty order id or activation code, skips to the
        // invalid_params report at the end.
        if (context != null && orderId != null && !orderId.isEmpty() && activationCode != null
                && !activationCode.isEmpty()) {
            Context appContext = context.getApplicationContext();
            if (!isEsimSupported(appContext)) {
                logEvent("esim_install_device_not_supported");
                callback.updateEsimSelection(new InstallResult(orderId, "device_not_supported", false, false));
                return false;
            }
            boolean validCode;
            if (activationCode.isEmpty()) {
                validCode = false;
            } else {
                // Expected form: LPA:1$<server address>$<matching id>
                validCode = activationCode.matches("^LPA:1\\$[^$]+\\$[^$]+$");
                if (!validCode) {
                    Log.e("EsimInstall",
                            "Activation code rejected by regex (length " + activationCode.length() + ")");
                }
            }
            if (!validCode) {
                logEvent("esim_install_invalid_activation_code");
                callback.updateEsimSelection(new InstallResult(orderId, "invalid_activation_code", false, false));
                return false;
            }
            ConcurrentHashMap<String, String> locks = lockedOrders;
            // putIfAbsent claims the order atomically with a placeholder, so a second request for
            // the same order while one is running gets already_in_progress.
            if (locks.putIfAbsent(orderId, "LOCKED") != null) {
                logEvent("esim_install_duplicate_request");
                callback.updateEsimSelection(new InstallResult(orderId, "already_in_progress", false, false));
                return false;
            }
            String operationId = UUID.randomUUID().toString();
            // The placeholder is swapped for the operation id, so the conditional removes below
            // release only this operation's lock.
            locks.put(orderId, operationId);
            // Holds the receiver once it is registered, so the catch blocks can reach it.
            BroadcastReceiver[] receivers = new BroadcastReceiver[1];
            try {
                EuiccManager euiccManager = (EuiccManager) appContext.getSystemService("euicc");
                if (euiccManager == null) {
                    logEvent("esim_install_no_euicc_manager");
                    locks.remove(orderId, operationId);
                    callback.updateEsimSelection(new InstallResult(orderId, "no_euicc_manager", false, false));
                    return false;
                }
                DownloadableSubscription subscription = DownloadableSubscription.forActivationCode(activationCode);
                if (subscription == null) {
                    logEvent("esim_install_invalid_activation_code");
                    locks.remove(orderId, operationId);
                    callback.updateEsimSelection(new InstallResult(orderId, "invalid_activation_code", false, false));
                    return false;
                }
                Intent intent = new Intent("com.pelrenor.app.ACTION_DOWNLOAD_SUBSCRIPTION");
                intent.setPackage(appContext.getPackageName());
                intent.putExtra("extra_operation_id", operationId);
                // Masking off the sign bit keeps the request code non-negative; a hash of -5
                // becomes 2147483643.
                int requestCode = operationId.hashCode() & 0x7fffffff;
                PendingIntent pendingIntent = PendingIntent.getBroadcast(appContext, requestCode, intent,
                        Build.VERSION.SDK_INT >= 31 ? 167772160 : 134217728);
                EsimInstallReceiver receiver = new EsimInstallReceiver(operationId, euiccManager, activity,
                        requestCode, pendingIntent, callback, orderId);
                receivers[0] = receiver;
                ReceiverHelper.register(appContext, receiver,
                        new IntentFilter("com.pelrenor.app.ACTION_DOWNLOAD_SUBSCRIPTION"), null, 2);
                // The entry is stored before the download starts, so a result broadcast that
                // arrives at once finds it for cancelPending.
                PendingInstall pending = new PendingInstall(operationId, orderId, appContext, receiver);
                pendingInstalls.put(operationId, pending);
                // Runs with the pending entry and the callback after ten minutes, unless
                // cancelPending cancels it first.
                pending.timeoutTask = timeoutExecutor.schedule(new DispatchTask(16, pending, callback), 10L,
                        TimeUnit.MINUTES);
                euiccManager.downloadSubscription(subscription, false, pendingIntent);
                logEvent("esim_install_download_started");
                return true;
            } catch (SecurityException e) {
                AnalyticsLogger.getInstance().reportError(e);
                logEvent("esim_install_security_exception");
                BroadcastReceiver receiver = receivers[0];
                if (appContext != null && receiver != null) {
                    try {
                        appContext.unregisterReceiver(receiver);
                    } catch (Exception ignored) { }
                }
                // cancelPending unregisters the receiver again, which is swallowed, and does
                // nothing if the entry was never stored; in either case the lock is released.
                cancelPending(operationId);
                locks.remove(orderId, operationId);
                callback.updateEsimSelection(new InstallResult(orderId, "security_exception", false, false));
                return false;
            } catch (Exception e) {
                AnalyticsLogger.getInstance().reportError(e);
                logEvent("esim_install_exception");
                BroadcastReceiver receiver = receivers[0];
                if (appContext != null && receiver != null) {
                    try {
                        appContext.unregisterReceiver(receiver);
                    } catch (Exception ignored) { }
                }
                cancelPending(operationId);
                locks.remove(orderId, operationId);
                callback.updateEsimSelection(new InstallResult(orderId, "exception", false, false));
                return false;
            }
        }
        logEvent("esim_install_invalid_params");
        callback.updateEsimSelection(new InstallResult(orderId, "invalid_params", false, false));
        return false;
    }

    /**
     * Returns false below API 28, for a null context, when the eUICC service is missing or
     * disabled, or when the lookup throws.
     */
    public static boolean isEsimSupported(Context context) {
        if (context != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                try {
                    EuiccManager euiccManager = (EuiccManager) context.getSystemService(Context.EUICC_SERVICE);
                    return euiccManager != null && euiccManager.isEnabled();
                } catch (Exception e5) {

                    AnalyticsLogger.getInstance().reportError(e5);
                    return false;
                }
            }
        }
        return false;
    }

    /**
     * Tags every event with event_type esim_install; logging failures are reported and never
     * thrown.
     */
    public static void logEvent(String str) {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("event_type", "esim_install");
            AnalyticsLogger.getInstance().logCustomEvent(bundle, str);
        } catch (Exception e5) {
            AnalyticsLogger.getInstance().reportError(e5);
        }
    }

}
