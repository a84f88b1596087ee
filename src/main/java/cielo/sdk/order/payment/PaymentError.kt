/*
 * Error value handed to PaymentListener.onError, carrying a description and, optionally, the
 * related order.
 */
package cielo.sdk.order.payment

import cielo.orders.domain.Order
import java.io.Serializable

data class PaymentError(val description: String = "", val order: Order? = null) : Serializable
