/*
 * Adds checkout overloads that take the merchant code as the ec argument instead of reading it
 * from settings, on top of OrderManagerImplv5. The overload without options passes an empty map to
 * the one with options. That overload builds the checkout intent and launches it through
 * SendIntentHandler.
 */
package cielo.sdk.order.v6

import android.content.Context
import android.content.Intent

import cielo.orders.domain.Credentials
import cielo.sdk.monitoring.EventTrackingPaymentListener
import cielo.sdk.order.payment.PaymentListener
import cielo.sdk.order.v5.OrderManagerImplv5
import cielo.sdk.utils.SendIntentHandler

import java.util.HashMap

open class OrderManagerImplv6(credentials: Credentials, context: Context) :
    OrderManagerImplv5(credentials, context) {

    override fun checkoutOrder(
        orderId: String,
        value: Long,
        primaryCode: String,
        secondaryCode: String,
        installments: Int,
        email: String,
        ec: String,
        paymentListener: PaymentListener
    ) {
        // This call is dispatched virtually, so a subclass that overrides the options overload
        // also receives these calls.
        this.checkoutOrder(
            orderId,
            value,
            primaryCode,
            secondaryCode,
            installments,
            email,
            ec,
            HashMap<String, Any>(),
            paymentListener
        )
    }

    override fun checkoutOrder(
        orderId: String,
        value: Long,
        primaryCode: String,
        secondaryCode: String,
        installments: Int,
        email: String,
        ec: String,
        options: HashMap<String, Any>,
        paymentListener: PaymentListener
    ) {

        // Both codes must be numeric; throws NumberFormatException otherwise
        primaryCode.toInt()
        secondaryCode.toInt()

        val intent = Intent("cielo.launcher.CHECKOUT")

        intent.putExtra("ORDER_ID", orderId)
        intent.putExtra("AMOUNT", value)
        intent.putExtra("PRIMARY_CODE", primaryCode)
        intent.putExtra("SECONDARY_CODE", secondaryCode)
        // Installments go in as a Long extra here, so a reader must fetch them with the long
        // getter; 3 is stored as 3L.
        intent.putExtra("INSTALLMENTS", installments.toLong())
        // MERCHANT_ID comes straight from ec, so an empty ec is sent as an empty string and is not
        // replaced from settings.
        intent.putExtra("MERCHANT_ID", ec)
        intent.putExtra("EMAIL", email)

        if (options.isNotEmpty() && options.containsKey("TOKENIZE")) {
            intent.putExtra("TOKENIZE", options["TOKENIZE"] as Boolean)
        }

        // The wrapper replaces the listener kept on the instance before the intent is sent, so the
        // listener from an earlier checkout is dropped.
        this.paymentListener = EventTrackingPaymentListener(paymentListener, eventTracker)

        intent.putExtra("CALLER_ID", context.packageName)

        SendIntentHandler.callActivityOrService(context, intent)
    }
}
