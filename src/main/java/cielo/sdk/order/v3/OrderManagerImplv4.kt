/*
 * Overrides checkout and cancellation so the work is handed to the launcher app through explicit
 * intents. Each method packs its arguments as extras under fixed keys and passes the listener to
 * the inherited setter. It then starts the activity, addressed to the launcher package, with the
 * caller's package name attached.
 */
package cielo.sdk.order.v3

import android.content.Context
import android.content.Intent
import cielo.orders.domain.Credentials
import cielo.sdk.order.cancellation.CancellationListener
import cielo.sdk.order.payment.Payment
import cielo.sdk.order.payment.PaymentListener

open class OrderManagerImplv4 (credentials: Credentials, context: Context) :
    OrderManagerImplv3 (credentials, context) {

    override fun checkoutOrder(orderId: String, value: Long, primaryCode: String,
                               secondaryCode: String, installments: Long,
                               paymentListener: PaymentListener) {
        val checkoutIntent = Intent("cielo.launcher.CHECKOUT")

        checkoutIntent.putExtra("ORDER_ID", orderId)
        checkoutIntent.putExtra("AMOUNT", value)
        checkoutIntent.putExtra("PRIMARY_CODE",primaryCode)
        checkoutIntent.putExtra("SECONDARY_CODE", secondaryCode)
        checkoutIntent.putExtra("INSTALLMENTS", installments)

        // The listener is set before startActivity, so it is already stored by the time the
        // launcher is opened.
        paymentListener.apply { setPaymentListener(paymentListener) }

        // If the inherited context is null, no intent is sent, but the listener has already been
        // stored.
        context?.apply {
            checkoutIntent.putExtra("CALLER_ID", packageName)
            checkoutIntent.setPackage("cielo.launcher")
            startActivity(checkoutIntent)
        }
    }

    override fun cancelOrder(context: Context, orderId: String, payment: Payment,
                             cancellationListener: CancellationListener) {
        val cancelIntent = Intent("cielo.launcher.CANCEL")

        cancelIntent.putExtra("ORDER_ID", orderId)
        cancelIntent.putExtra("CIELO_CODE", payment.cieloCode)
        cancelIntent.putExtra("AUTH_CODE", payment.authCode)
        cancelIntent.putExtra("AMOUNT", payment.amount)

        cancellationListener.apply { setCancellationListener(cancellationListener) }

        // This uses the non-null context argument, which shadows the inherited property, so the
        // launch is never skipped here.
        context.apply {
            cancelIntent.putExtra("CALLER_ID", packageName)
            cancelIntent.setPackage("cielo.launcher")
            startActivity(cancelIntent)
        }
    }
}
