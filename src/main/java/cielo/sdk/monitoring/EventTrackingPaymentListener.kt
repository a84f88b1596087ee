/*
 * Wraps a payment listener so that each of its four callbacks is bracketed by two CHECKOUT events,
 * one sent before delegating and one after. The details carry only the callback name, never the
 * order or the error. If the client's handler throws, the closing event is skipped, so an
 * unmatched opening event marks a handler that did not return.
 */
package cielo.sdk.monitoring

import cielo.orders.domain.Order
import cielo.sdk.order.payment.PaymentError
import cielo.sdk.order.payment.PaymentListener
import cielo.sdk.order.utils.CALLBACK_INVOKED
import cielo.sdk.order.utils.INVOKING_CALLBACK

internal class EventTrackingPaymentListener(
    private val originalListener: PaymentListener,
    private val eventTracker: EventTracker
) : PaymentListener {
    override fun onStart() {
        eventTracker.trackEvent(
            Category.CHECKOUT,
            INVOKING_CALLBACK,
            "onStart()"
        )
        // Delegation must stay between the two events for the pair to bracket the client's
        // handler.
        originalListener.onStart()
        eventTracker.trackEvent(
            Category.CHECKOUT,
            CALLBACK_INVOKED,
            "onStart()"
        )
    }

    override fun onPayment(order: Order) {
        eventTracker.trackEvent(
            Category.CHECKOUT,
            INVOKING_CALLBACK,
            "onPayment()"
        )
        // The paid order goes only to the wrapped listener; no order data reaches the trackers.
        originalListener.onPayment(order)
        eventTracker.trackEvent(
            Category.CHECKOUT,
            CALLBACK_INVOKED,
            "onPayment()"
        )
    }

    override fun onCancel() {
        eventTracker.trackEvent(
            Category.CHECKOUT,
            INVOKING_CALLBACK,
            "onCancel()"
        )
        originalListener.onCancel()
        eventTracker.trackEvent(
            Category.CHECKOUT,
            CALLBACK_INVOKED,
            "onCancel()"
        )
    }

    /**
     * The error is forwarded unchanged; the tracked events record only that onError ran.
     */
    override fun onError(error: PaymentError) {
        eventTracker.trackEvent(
            Category.CHECKOUT,
            INVOKING_CALLBACK,
            "onError()"
        )
        originalListener.onError(error)
        eventTracker.trackEvent(
            Category.CHECKOUT,
            CALLBACK_INVOKED,
            "onError()"
        )
    }
}
