/*
 * Overrides checkout so that it builds a cielo.launcher.CHECKOUT intent carrying the order,
 * amount, both product codes, merchant and caller package, and hands it to SendIntentHandler.
 * Before sending, it stores the caller's payment listener, wrapped with the event tracker, on the
 * shared paymentListener field. Payment types are read through getPaymentTypes instead of any
 * inherited lookup.
 */
package cielo.sdk.order.v2

import android.content.Context
import android.content.Intent

import cielo.orders.domain.Credentials
import cielo.orders.domain.product.PrimaryProduct
import cielo.sdk.monitoring.EventTrackingPaymentListener
import cielo.sdk.order.payment.PaymentListener
import cielo.sdk.order.utils.getPaymentTypes
import cielo.sdk.order.v1.OrderManagerImplv1
import cielo.sdk.utils.SendIntentHandler

open class OrderManagerImplv2(credentials: Credentials, context: Context) :
    OrderManagerImplv1(credentials, context) {

    override fun checkoutOrder(
        orderId: String,
        value: Long,
        primaryCode: String,
        secondaryCode: String,
        paymentListener: PaymentListener,
    ) {
        // Delegates with an empty options map, so no TOKENIZE extra is added.
        checkoutOrder(orderId, value, primaryCode, secondaryCode, HashMap(), paymentListener)
    }


    override fun checkoutOrder(
        orderId: String,
        value: Long,
        primaryCode: String,
        secondaryCode: String,
        options: HashMap<String, Any>,
        paymentListener: PaymentListener,
    ) {
        // Fails early if either code is not numeric
        primaryCode.toInt()
        secondaryCode.toInt()

        var intent = Intent("cielo.launcher.CHECKOUT")
        intent.putExtra("ORDER_ID", orderId)
        intent.putExtra("AMOUNT", value)
        intent.putExtra("PRIMARY_CODE", primaryCode)
        intent.putExtra("SECONDARY_CODE", secondaryCode)
        // settings is nullable; when it is unset, MERCHANT_ID is put as null.
        intent.putExtra("MERCHANT_ID", settings?.merchantCode)

        // TOKENIZE is added only when the key is present, and its value must be a non-null
        // Boolean, or the cast throws.
        if (options.isNotEmpty() && options.containsKey("TOKENIZE")) {
            val tokenize = options["TOKENIZE"] as Boolean
            intent.putExtra("TOKENIZE", tokenize)
        }

        // Set before the intent is sent; each checkout replaces the listener stored by the
        // previous one.
        this.paymentListener = EventTrackingPaymentListener(paymentListener, eventTracker)

        intent.putExtra("CALLER_ID", context.packageName)

        SendIntentHandler.callActivityOrService(context, intent)
    }


    override fun retrievePaymentType(context: Context): List<PrimaryProduct> {
        return getPaymentTypes(context)
    }
}
