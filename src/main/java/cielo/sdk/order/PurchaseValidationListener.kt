/*
 * Reports a purchase validation result: the Purchase on success, or a message and a numeric code.
 */
package cielo.sdk.order

import cielo.orders.domain.Purchase

interface PurchaseValidationListener {
    fun onSuccess(purchase: Purchase)
    fun onError(message: String, code: Int)
}
