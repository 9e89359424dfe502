/*
 * A Runnable that sets up the billing client through AccountUtils.setupClient, using the stored
 * client version and the context's package name. The mode-0 branch and the other branch behave the
 * same way: they skip the setup while CrashGuard has disabled AccountUtils, and they log any
 * Throwable to CrashGuard instead of letting it escape run().
 */
package app.billing

import android.content.Context
import safety.CrashGuard

class BillingSetupTask(
    @JvmField val billingClientVersion: BillingClientVersion,
    @JvmField val context: Context,
    @JvmField val mode: Int
) : Runnable {
    override fun run() {
        when (mode) {
            0 -> {
                if (!CrashGuard.isDisabled(AccountUtils::class.java)) {
                    try {
                        AccountUtils.setupClient(
                            billingClientVersion,
                            context.packageName
                        )
                    } catch (fatalError: Throwable) {
                        CrashGuard.logError(AccountUtils::class.java, fatalError)
                    }
                }
            }
            else -> {
                if (!CrashGuard.isDisabled(AccountUtils::class.java)) {
                    try {
                        AccountUtils.setupClient(
                            billingClientVersion,
                            context.packageName
                        )
                    } catch (fatalError: Throwable) {
                        CrashGuard.logError(AccountUtils::class.java, fatalError)
                    }
                }
            }
        }
    }
}
