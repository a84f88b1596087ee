/*
 * Adds installments to checkout and implements cancellation. Each operation builds a
 * cielo.launcher intent, stores the caller's listener wrapped with the event tracker on a shared
 * field, and sends the intent through SendIntentHandler. The shorter overloads fill in defaults
 * and funnel into the longest one: checkout gets an empty options map, and cancellation gets the
 * payment's full amount and then the configured merchant code. Order updates go straight to the
 * remote order service as a parcelable built with the credentials.
 */
package cielo.sdk.order.v4

import android.content.Context
import android.content.Intent

import cielo.orders.domain.Credentials
import cielo.orders.domain.Order
import cielo.sdk.monitoring.EventTrackingCancellationListener
import cielo.sdk.monitoring.EventTrackingPaymentListener
import cielo.sdk.order.cancellation.CancellationListener
import cielo.sdk.order.payment.Payment
import cielo.sdk.order.payment.PaymentListener
import cielo.sdk.order.utils.toParcelable
import cielo.sdk.order.v3.OrderManagerImplv3
import cielo.sdk.utils.SendIntentHandler

open class OrderManagerImplv4(credentials: Credentials, context: Context):
    OrderManagerImplv3(credentials,context) {

    override fun checkoutOrder(
        orderId: String,
        value: Long,
        primaryCode: String,
        secondaryCode: String,
        installments: Int,
        paymentListener: PaymentListener
    ) {
        // An empty options map means no TOKENIZE extra is added.
        checkoutOrder(orderId, value, primaryCode, secondaryCode, installments, HashMap(), paymentListener)
    }


    override fun checkoutOrder(
        orderId: String,
        value: Long,
        primaryCode: String,
        secondaryCode: String,
        installments: Int,
        options: HashMap<String, Any>,
        paymentListener: PaymentListener)
    {
        // Fails early if either code is not numeric
        primaryCode.toInt()
        secondaryCode.toInt()

        var intent = Intent("cielo.launcher.CHECKOUT")
        intent.putExtra("ORDER_ID", orderId)
        intent.putExtra("AMOUNT", value)
        intent.putExtra("PRIMARY_CODE", primaryCode)
        intent.putExtra("SECONDARY_CODE", secondaryCode)
        // The installment count is sent as an Int extra exactly as given, with no range check
        // here.
        intent.putExtra("INSTALLMENTS", installments)
        intent.putExtra("MERCHANT_ID", settings?.merchantCode)

        // A null or non-Boolean TOKENIZE value makes this cast throw.
        if (options.isNotEmpty() && options.containsKey("TOKENIZE")) {
            val tokenize = options["TOKENIZE"] as Boolean
            intent.putExtra("TOKENIZE", tokenize)
        }

        this.paymentListener = EventTrackingPaymentListener(paymentListener, eventTracker)

        intent.putExtra("CALLER_ID", context.packageName)

        SendIntentHandler.callActivityOrService(context, intent)
    }

    override fun cancelOrder(
        context: Context,
        orderId: String,
        payment: Payment,
        cancellationListener: CancellationListener
    ) {
        // Cancels the full amount: a payment with amount 1000 is cancelled with value 1000.
        cancelOrder(context, orderId, payment, payment.amount, cancellationListener)
    }

    override fun cancelOrder(
        context: Context,
        orderId: String,
        payment: Payment,
        value: Long,
        cancellationListener: CancellationListener
    ) {
        // Falls back to the merchant code from settings, which is null when settings is unset.
        cancelOrder(context, orderId, payment, value, settings?.merchantCode, cancellationListener)
    }

    override fun cancelOrder(
        context: Context,
        orderId: String,
        payment: Payment,
        value: Long,
        merchantCode: String?,
        cancellationListener: CancellationListener) {
        // The payment supplies only its cieloCode and authCode, and the amount comes from value,
        // which the caller may set to something other than payment.amount.
        var intent = Intent("cielo.launcher.CANCEL")
        intent.putExtra("ORDER_ID", orderId)
        intent.putExtra("CIELO_CODE", payment.cieloCode)
        intent.putExtra("AUTH_CODE", payment.authCode)
        intent.putExtra("AMOUNT", value)
        intent.putExtra("MERCHANT_ID", merchantCode)

        // Replaces any earlier cancellation listener before the intent is sent.
        this.cancellationListener = EventTrackingCancellationListener(cancellationListener, eventTracker)

        intent.putExtra("CALLER_ID", context.packageName)

        SendIntentHandler.callActivityOrService(context, intent)
    }

    override fun updateOrder(order: Order): Boolean? {
        // Null when remoteOrderService is unbound; otherwise it is the service's own Boolean
        // result.
        return remoteOrderService?.update(order.toParcelable(credentials))
    }

}
