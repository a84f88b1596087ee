/*
 * Sends a checkout request to the launcher as an intent, on top of OrderManagerImplv4. The
 * overload without options passes an empty map to the one with options. That overload checks both
 * codes, copies the order fields and the merchant code from settings into extras, and adds
 * TOKENIZE if given. It then wraps the listener with event tracking and launches the intent
 * through SendIntentHandler.
 */
package cielo.sdk.order.v5

import android.content.Context
import android.content.Intent

import cielo.orders.domain.Credentials
import cielo.sdk.monitoring.EventTrackingPaymentListener
import cielo.sdk.order.payment.PaymentListener
import cielo.sdk.order.v4.OrderManagerImplv4
import cielo.sdk.utils.SendIntentHandler

import java.util.HashMap

open class OrderManagerImplv5(credentials: Credentials, context: Context) :
    OrderManagerImplv4(credentials, context) {

    override fun checkoutOrder(
        orderId: String,
        value: Long,
        primaryCode: String,
        secondaryCode: String,
        installments: Int,
        email: String,
        paymentListener: PaymentListener
    ) {
        // An empty map never enters the TOKENIZE branch, so this path sends no TOKENIZE extra.
        this.checkoutOrder(
            orderId,
            value,
            primaryCode,
            secondaryCode,
            installments,
            email,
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
        intent.putExtra("INSTALLMENTS", installments)
        intent.putExtra("EMAIL", email)

        // When settings is null the safe call yields null, and MERCHANT_ID is stored as a null
        // extra.
        intent.putExtra("MERCHANT_ID", settings?.merchantCode)

        if (options.isNotEmpty() && options.containsKey("TOKENIZE")) {
            // The value must be a Boolean; any other type, or a null value, makes the cast throw
            // before the intent is sent.
            intent.putExtra("TOKENIZE", options["TOKENIZE"] as Boolean)
        }

        this.paymentListener = EventTrackingPaymentListener(paymentListener, eventTracker)

        intent.putExtra("CALLER_ID", context.packageName)

        SendIntentHandler.callActivityOrService(context, intent)
    }
}
