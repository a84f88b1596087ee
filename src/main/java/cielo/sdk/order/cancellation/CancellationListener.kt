/*
 * Reports a cancellation outcome: the cancelled Order, onCancel, or a PaymentError.
 */
package cielo.sdk.order.cancellation

import cielo.orders.domain.Order
import cielo.sdk.order.payment.PaymentError

interface CancellationListener {

    fun onSuccess(canceledOrder: Order)

    fun onCancel()

    fun onError(error: PaymentError)
}
