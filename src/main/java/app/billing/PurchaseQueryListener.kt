/*
 * Once the subscription query returns, this callback passes AccountUtils.handleSubsResult the
 * in-app result captured at construction and the new subs result, in that order, together with the
 * context, start time and query state. It does nothing while CrashGuard disables AccountUtils and
 * logs any Throwable to CrashGuard instead of letting it escape.
 */
package app.billing

import android.content.Context
import safety.CrashGuard

class PurchaseQueryListener(
    @JvmField val context: Context,
    @JvmField val startTime: Long,
    @JvmField val queryState: VerifyBeforeSendPresenter,
    @JvmField val inAppQueryResult: ConfirmDialog

): QueryResultCallback {
    override fun onSubsQueryResult(subsQueryResult: ConfirmDialog) {
        if (CrashGuard.isDisabled(AccountUtils::class.java)) return
        try {
            AccountUtils.handleSubsResult(
                context,
                startTime,
                queryState,
                listOf(inAppQueryResult, subsQueryResult)
            )
        } catch (fatalError: Throwable) {
            CrashGuard.logError(AccountUtils::class.java, fatalError)
        }
    }
}
