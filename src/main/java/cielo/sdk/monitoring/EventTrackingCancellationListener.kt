/*
 * Wraps a cancellation listener so that each callback is bracketed by two CANCEL events, one sent
 * before delegating and one after. The details name the callback, so the logs show whether the
 * client's handler returned. If the wrapped handler throws, only the first event is sent.
 */
package cielo.sdk.monitoring

import cielo.orders.domain.Order
import cielo.sdk.order.cancellation.CancellationListener
import cielo.sdk.order.payment.PaymentError
import cielo.sdk.order.utils.CALLBACK_INVOKED
import cielo.sdk.order.utils.INVOKING_CALLBACK

internal class EventTrackingCancellationListener(
    private val originalListener: CancellationListener,
    private val eventTracker: EventTracker
) : CancellationListener {
    override fun onSuccess(canceledOrder: Order) {
        eventTracker.trackEvent(
            Category.CANCEL,
            INVOKING_CALLBACK,
            "onSuccess()"
        )
        // Delegating between the two events is what lets the pair show how the client handler
        // ended.
        originalListener.onSuccess(canceledOrder)
        eventTracker.trackEvent(
            Category.CANCEL,
            CALLBACK_INVOKED,
            "onSuccess()"
        )
    }

    override fun onCancel() {
        eventTracker.trackEvent(
            Category.CANCEL,
            INVOKING_CALLBACK,
            "onCancel()"
        )
        originalListener.onCancel()
        eventTracker.trackEvent(
            Category.CANCEL,
            CALLBACK_INVOKED,
            "onCancel()"
        )
    }

    /**
     * Only the callback name is tracked; the PaymentError itself is passed on to the wrapped
     * listener without being logged.
     */
    override fun onError(error: PaymentError) {
        eventTracker.trackEvent(
            Category.CANCEL,
            INVOKING_CALLBACK,
            "onError()"
        )
        originalListener.onError(error)
        eventTracker.trackEvent(
            Category.CANCEL,
            CALLBACK_INVOKED,
            "onError()"
        )
    }
}
