/*
 * Validates a checkout request, packs the order into an Intent aimed at the launcher app and
 * starts it after registering the payment listener. The short overload passes an empty options map
 * to the full one.
 */
package cielo.sdk.order.v5

import android.content.Context
import android.content.Intent

import cielo.orders.domain.Credentials
import cielo.sdk.order.payment.PaymentListener
import cielo.sdk.order.utils.checkMerchantCodeEnabled
import cielo.sdk.ordermanager.R

import java.security.InvalidParameterException

open class OrderManagerImplv6(credentials: Credentials, context: Context) :
    OrderManagerImplv5(credentials, context) {

    override fun checkoutOrder(
        orderId: String, value: Long, primaryCode: String, secondaryCode: String,
        installments: Int, email: String, ec: String,
        paymentListener: PaymentListener
    ) {
        // With an empty map, the TOKENIZE extra is never added.
        checkoutOrder(
            orderId, value, primaryCode, secondaryCode, installments, email, ec,
            HashMap(),
            paymentListener
        )
    }

    override fun checkoutOrder(
        orderId: String, value: Long, primaryCode: String, secondaryCode: String,
        installments: Int, email: String, ec: String, options: HashMap<String, Any>,
        paymentListener: PaymentListener
    ) {
        // Throws before anything is sent or registered when the ec is not enabled for this code
        // pair.
        if (!context.checkMerchantCodeEnabled(ec, primaryCode, secondaryCode)) {
            throw InvalidParameterException(context.getString(R.string.invalid_ec_exception))
        }

        // Both codes must be numeric
        primaryCode.toInt(); secondaryCode.toInt()

        val intent = Intent("cielo.launcher.CHECKOUT").apply {
            putExtra("ORDER_ID", orderId)
            putExtra("AMOUNT", value)
            putExtra("PRIMARY_CODE", primaryCode)
            putExtra("SECONDARY_CODE", secondaryCode)
            putExtra("INSTALLMENTS", installments.toLong())
            putExtra("MERCHANT_ID", ec)
            putExtra("EMAIL", email)

            // TOKENIZE must map to a Boolean, because any other value type makes the cast throw.
            if (options.isNotEmpty() && options.contains("TOKENIZE")) {
                putExtra("TOKENIZE", options["TOKENIZE"] as Boolean)
            }
        }

        setPaymentListener(paymentListener)
        // If context is null, the listener is still set but no activity starts.
        context?.run {
            intent.putExtra("CALLER_ID", packageName)
            // Setting the package makes the intent go only to the launcher app.
            intent.`package` = "cielo.launcher"
            startActivity(intent)
        }

    }
}
