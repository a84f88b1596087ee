/*
 * Callback contract for payment events: start, completed order, cancellation and error.
 */
package cielo.sdk.order.payment

import cielo.orders.domain.Order

interface PaymentListener {
    fun onStart()
    fun onPayment(order: Order)
    fun onCancel()
    fun onError(error: PaymentError)
}
