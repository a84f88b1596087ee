package cielo.sdk.monitoring

import cielo.orders.domain.Order
import cielo.sdk.order.cancellation.CancellationListener
import cielo.sdk.order.payment.PaymentError

/**
 * Wraps a listener and logs events before and after each callback, using the pair of events to
 * show whether the callback returned.
 */
internal class EventTrackingCancellationListener(
    private val originalListener: CancellationListener,
    private val eventTracker: EventTracker
) : CancellationListener {
    override fun onSuccess(canceledOrder: Order) {
        // A missing "Callback invoked" after this event means the callback threw or never
        // returned.
        eventTracker.trackEvent(
            Category.CANCEL,
            "Invoking callback",
            "onSuccess()"
        )
        originalListener.onSuccess(canceledOrder)
        eventTracker.trackEvent(
            Category.CANCEL,
            "Callback invoked",
            "onSuccess()"
        )
    }

    override fun onCancel() {
        eventTracker.trackEvent(
            Category.CANCEL,
            "Invoking callback",
            "onCancel()"
        )
        originalListener.onCancel()
        eventTracker.trackEvent(
            Category.CANCEL,
            "Callback invoked",
            "onCancel()"
        )
    }

    override fun onError(error: PaymentError) {
        eventTracker.trackEvent(
            Category.CANCEL,
            "Invoking callback",
            "onError()"
        )
        originalListener.onError(error)
        eventTracker.trackEvent(
            Category.CANCEL,
            "Callback invoked",
            "onError()"
        )
    }
}
