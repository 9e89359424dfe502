/*
 * Forwards a purchases result to BillingManager.handlePurchases only when the response code is
 * zero and the list is non-empty; INSTANCE is the shared two-argument lambda.
 */
package app.billing

import kotlin.jvm.internal.Lambda

class PurchasesCallback(arity: Int) : Lambda<Unit>(arity), (Int, List<*>) -> Unit {

    companion object {

        @JvmField
        val INSTANCE = PurchasesCallback(2)
    }

    override operator fun invoke(responseCode: Int, purchases: List<*>) {
        if (responseCode == 0 && !purchases.isEmpty()) {
            BillingManager.handlePurchases()
        }
    }
}
