/*
 * Extends the V7 order manager so that checkout and cancellation each become a launcher intent
 * built from a request object. Required fields are checked first, and optional extras are added
 * only when set. The caller's listener is wrapped for event tracking and stored in an inherited
 * field, then the intent goes to SendIntentHandler. Order lookup and refresh pass straight to
 * remoteOrderService, which may be null.
 */
package cielo.sdk.order.v8

import android.content.Context
import android.content.Intent
import android.util.Log
import cielo.orders.aidl.ParcelableOrder
import cielo.orders.domain.CancellationRequest
import cielo.orders.domain.CheckoutRequest
import cielo.orders.domain.Credentials
import cielo.orders.domain.extension.isValidEmail
import cielo.sdk.monitoring.EventTrackingCancellationListener
import cielo.sdk.monitoring.EventTrackingPaymentListener
import cielo.sdk.order.cancellation.CancellationListener
import cielo.sdk.order.payment.PaymentListener
import cielo.sdk.order.utils.getPaymentCodes
import cielo.sdk.order.v7.OrderManagerImplV7
import cielo.sdk.utils.SendIntentHandler
import com.google.gson.Gson
import java.util.MissingFormatArgumentException

open class OrderManagerImplV8(credentials: Credentials, context: Context) :
    OrderManagerImplV7(credentials, context) {

    override fun checkoutOrder(checkoutRequest: CheckoutRequest, paymentListener: PaymentListener) {
        // The request is logged before validation, so rejected requests are logged too.
        val jsonRequest = Gson().toJson(checkoutRequest)
        Log.d("Request", jsonRequest)
        // This throws before any intent or listener is built, so the previously stored listener
        // stays in place.
        if (checkoutRequest.orderId == null) {
            throw MissingFormatArgumentException("Erro: Order ID \u00e9 obrigat\u00f3rio.")
        }
        val checkoutIntent = Intent("cielo.launcher.CHECKOUT")
        checkoutIntent.putExtra("ORDER_ID", checkoutRequest.orderId)
        // Both null and empty ec are left out of the intent.
        if (!checkoutRequest.ec.isNullOrEmpty()) {
            checkoutIntent.putExtra("MERCHANT_ID", checkoutRequest.ec)
        }
        // getPaymentCodes turns the single payment code into a primary and a secondary code, and
        // both are sent.
        if (checkoutRequest.paymentCode != null) {
            val paymentMethod = getPaymentCodes(context, checkoutRequest.paymentCode)
            val primaryCode = paymentMethod.primaryCode
            val secondaryCode = paymentMethod.secondaryCode
            checkoutIntent.putExtra("PRIMARY_CODE", primaryCode)
            checkoutIntent.putExtra("SECONDARY_CODE", secondaryCode)
        }
        // A zero or negative amount is omitted rather than sent.
        if (checkoutRequest.amount > 0) {
            checkoutIntent.putExtra("AMOUNT", checkoutRequest.amount)
        }
        // A single installment is omitted. For example, installments = 3 is sent as the Long 3L.
        if (checkoutRequest.installments > 1) {
            checkoutIntent.putExtra(
                "INSTALLMENTS",
                checkoutRequest.installments.toLong()
            )
        }

        // A blank or invalid email is dropped silently instead of raising an error.
        checkoutRequest.email?.let {
            if (it.isNotBlank() && it.isValidEmail()) {
                checkoutIntent.putExtra("EMAIL", it)
            }
        }

        // The option value is cast to Boolean, so a non-Boolean value throws ClassCastException
        // here.
        checkoutRequest.options?.get("TOKENIZE")?.let {
            checkoutIntent.putExtra("TOKENIZE", it as Boolean)
        }

        // The listener is stored before the intent is sent. A later checkout replaces it.
        this.paymentListener = EventTrackingPaymentListener(paymentListener, eventTracker)

        checkoutIntent.putExtra("CALLER_ID", context.packageName)
        // Android requires NEW_TASK to start an activity from a non-Activity context.
        checkoutIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

        SendIntentHandler.callActivityOrService(context, checkoutIntent)
    }

    override fun cancelOrder(
        cancellationRequest: CancellationRequest,
        cancellationListener: CancellationListener
    ) {
        val jsonRequest = Gson().toJson(cancellationRequest)
        Log.d("Request", jsonRequest)
        // The three checks run in order, so the first missing field decides which exception is
        // thrown.
        if (cancellationRequest.orderId == null) {
            throw MissingFormatArgumentException("Erro: o Campo Order ID \u00e9 obrigat\u00f3rio.")
        }
        if (cancellationRequest.cieloCode == null) {
            throw MissingFormatArgumentException("Erro: O campo NSU \u00e9 obrigat\u00f3rio.")
        }
        if (cancellationRequest.authCode == null) {
            throw MissingFormatArgumentException("Erro: o c\u00f3digo de autoriza\u00e7\u00e3o \u00e9 obrigat\u00f3rio.")
        }
        val cancelIntent = Intent("cielo.launcher.CANCEL")
        cancelIntent.putExtra("ORDER_ID", cancellationRequest.orderId)
        cancelIntent.putExtra("CIELO_CODE", cancellationRequest.cieloCode)
        cancelIntent.putExtra("AUTH_CODE", cancellationRequest.authCode)
        if (cancellationRequest.amount > 0) {
            cancelIntent.putExtra("AMOUNT", cancellationRequest.amount)
        }

        if (cancellationRequest.ec != null) {
            cancelIntent.putExtra("MERCHANT_ID", cancellationRequest.ec)
        }

        // The wrapped listener is stored before dispatch and replaces any earlier cancellation
        // listener.
        this.cancellationListener = EventTrackingCancellationListener(
            cancellationListener,
            eventTracker
        )
        cancelIntent.putExtra("CALLER_ID", context.packageName)

        SendIntentHandler.callActivityOrService(context, cancelIntent)
    }

    /**
     * This returns null when remoteOrderService is null.
     */
    override fun retrieveOrderById(orderId: String): ParcelableOrder? {
        return remoteOrderService?.retrieveOrderById(orderId)
    }


    override fun findOrder(amount: Long, authCode: String, cieloCode: String) : ParcelableOrder? {
        return remoteOrderService?.findOrder(amount, cieloCode, authCode)
    }

    /**
     * This does nothing when remoteOrderService is null.
     */
    override fun refreshOrdersFromServer() {
        remoteOrderService?.refreshOrdersFromServer()
    }
}
