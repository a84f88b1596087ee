/*
 * Lets callers check out by PaymentCode instead of raw primary and secondary codes, on top of
 * OrderManagerImplv6. Every overload resolves the enum through getPaymentCodes with the context,
 * then forwards the resulting primaryCode and secondaryCode to a string-code checkoutOrder
 * overload. The Store, Adm and Bnk variants fix the payment code to CREDITO_PARCELADO_LOJA,
 * CREDITO_PARCELADO_ADM and CREDITO_PARCELADO_BNCO and always send an empty email. Their variants
 * without ec read the merchant code from InfoManager settings on each call.
 */
package cielo.sdk.order.v7

import android.content.Context

import cielo.orders.domain.Credentials
import cielo.sdk.info.InfoManager
import cielo.sdk.order.payment.PaymentCode
import cielo.sdk.order.payment.PaymentListener
import cielo.sdk.order.utils.getPaymentCodes
import cielo.sdk.order.v6.OrderManagerImplv6

import java.util.HashMap

open class OrderManagerImplV7(credentials: Credentials, context: Context) : OrderManagerImplv6(credentials, context) {

    override fun checkoutOrder(
        orderId: String,
        value: Long,
        paymentCode: PaymentCode,
        installments: Int,
        email: String,
        ec: String,
        paymentListener: PaymentListener
    ) {
        // The resolved codes travel as strings, so they must parse as integers once they reach the
        // OrderManagerImplv6 body, or the checkout throws before any intent is sent.
        val paymentMethod = getPaymentCodes(context, paymentCode)
        checkoutOrder(orderId, value, paymentMethod.primaryCode, paymentMethod.secondaryCode, installments, email, ec, paymentListener)
    }

    override fun checkoutOrder(
        orderId: String,
        value: Long,
        paymentCode: PaymentCode,
        paymentListener: PaymentListener
    ) {
        val paymentMethod = getPaymentCodes(context, paymentCode)
        // No installments, email or ec are passed here, so this goes to the inherited
        // five-argument string-code overload rather than the OrderManagerImplv6 body.
        checkoutOrder(orderId, value, paymentMethod.primaryCode, paymentMethod.secondaryCode, paymentListener)
    }

    override fun checkoutOrder(
        orderId: String,
        value: Long,
        paymentCode: PaymentCode,
        paymentListener: PaymentListener,
        ec: String
    ) {
        val paymentMethod = getPaymentCodes(context, paymentCode)
        // Installments are sent as 0 and email as an empty string. For example, a call with ec
        // "123" reaches OrderManagerImplv6 with those defaults, and from there an empty options
        // map.
        checkoutOrder(orderId, value, paymentMethod.primaryCode, paymentMethod.secondaryCode, 0, "", ec, paymentListener)
    }

    override fun checkoutOrderStore(
        orderId: String,
        value: Long,
        installments: Int,
        paymentListener: PaymentListener
    ) {
        val paymentMethod = getPaymentCodes(context, PaymentCode.CREDITO_PARCELADO_LOJA)
        // A new InfoManager is created on every call. When it returns no settings, ec falls back
        // to an empty string, which is then sent as MERCHANT_ID.
        val ec = InfoManager().getSettings(context)?.merchantCode ?: ""
        checkoutOrder(orderId, value, paymentMethod.primaryCode, paymentMethod.secondaryCode, installments, "", ec, paymentListener)
    }

    override fun checkoutOrderAdm(
        orderId: String,
        value: Long,
        installments: Int,
        paymentListener: PaymentListener
    ) {
        val paymentMethod = getPaymentCodes(context, PaymentCode.CREDITO_PARCELADO_ADM)
        val ec = InfoManager().getSettings(context)?.merchantCode ?: ""
        checkoutOrder(orderId, value, paymentMethod.primaryCode, paymentMethod.secondaryCode, installments, "", ec, paymentListener)
    }

    override fun checkoutOrderBnk(
        orderId: String,
        value: Long,
        installments: Int,
        paymentListener: PaymentListener
    ) {
        val paymentMethod = getPaymentCodes(context, PaymentCode.CREDITO_PARCELADO_BNCO)
        val ec = InfoManager().getSettings(context)?.merchantCode ?: ""
        // This follows the same flow as the Store variant; the payment code is the only
        // difference.
        checkoutOrder(orderId, value, paymentMethod.primaryCode, paymentMethod.secondaryCode, installments, "", ec,  paymentListener)
    }

    override fun checkoutOrderStore(
        orderId: String,
        value: Long,
        installments: Int,
        paymentListener: PaymentListener,
        ec: String
    ) {
        val paymentMethod = getPaymentCodes(context, PaymentCode.CREDITO_PARCELADO_LOJA)
        // With ec supplied, settings are not consulted, so an empty ec from the caller is
        // forwarded unchanged.
        checkoutOrder(orderId, value, paymentMethod.primaryCode, paymentMethod.secondaryCode, installments, "", ec, paymentListener)
    }

    override fun checkoutOrderAdm(
        orderId: String,
        value: Long,
        installments: Int,
        paymentListener: PaymentListener,
        ec: String
    ) {
        val paymentMethod = getPaymentCodes(context, PaymentCode.CREDITO_PARCELADO_ADM)
        checkoutOrder(orderId, value, paymentMethod.primaryCode, paymentMethod.secondaryCode, installments, "", ec, paymentListener)
    }

    override fun checkoutOrderBnk(
        orderId: String,
        value: Long,
        installments: Int,
        paymentListener: PaymentListener,
        ec: String
    ) {
        val paymentMethod = getPaymentCodes(context, PaymentCode.CREDITO_PARCELADO_BNCO)
        checkoutOrder(orderId, value, paymentMethod.primaryCode, paymentMethod.secondaryCode, installments, "", ec,  paymentListener)
    }

    override fun checkoutOrder(
        orderId: String,
        value: Long,
        paymentCode: PaymentCode,
        installments: Int,
        email: String,
        ec: String,
        options: HashMap<String, Any>,
        paymentListener: PaymentListener
    ) {
        val paymentMethod = getPaymentCodes(context, paymentCode)
        // Email and options pass through unchanged to the nine-argument OrderManagerImplv6 body,
        // where a TOKENIZE entry must be a Boolean.
        checkoutOrder(orderId, value, paymentMethod.primaryCode, paymentMethod.secondaryCode, installments, email, ec, options, paymentListener)
    }

    override fun checkoutOrder(
        orderId: String,
        value: Long,
        paymentCode: PaymentCode,
        options: HashMap<String, Any>,
        paymentListener: PaymentListener
    ) {
        val paymentMethod = getPaymentCodes(context, paymentCode)
        // This forwards to an inherited six-argument string-code overload that takes options but
        // no installments, email or ec.
        checkoutOrder(orderId, value, paymentMethod.primaryCode, paymentMethod.secondaryCode, options, paymentListener)
    }

    override fun checkoutOrder(
        orderId: String,
        value: Long,
        paymentCode: PaymentCode,
        options: HashMap<String, Any>,
        paymentListener: PaymentListener,
        ec: String
    ) {
        val paymentMethod = getPaymentCodes(context, paymentCode)
        // As in the overload without options, installments default to 0 and email to empty, but
        // the caller's options, such as a TOKENIZE flag, are kept.
        checkoutOrder(orderId, value, paymentMethod.primaryCode, paymentMethod.secondaryCode, 0, "", ec, options, paymentListener)
    }


    override fun checkoutOrderStore(
        orderId: String,
        value: Long,
        installments: Int,
        options: HashMap<String, Any>,
        paymentListener: PaymentListener
    ) {
        val paymentMethod = getPaymentCodes(context, PaymentCode.CREDITO_PARCELADO_LOJA)
        // The options map is passed through, so a TOKENIZE entry here reaches the intent, while
        // the merchant code still comes from settings or falls back to empty.
        val ec = InfoManager().getSettings(context)?.merchantCode ?: ""
        checkoutOrder(orderId, value, paymentMethod.primaryCode, paymentMethod.secondaryCode, installments, "", ec, options, paymentListener)
    }

    override fun checkoutOrderAdm(
        orderId: String,
        value: Long,
        installments: Int,
        options: HashMap<String, Any>,
        paymentListener: PaymentListener
    ) {
        val paymentMethod = getPaymentCodes(context, PaymentCode.CREDITO_PARCELADO_ADM)
        val ec = InfoManager().getSettings(context)?.merchantCode ?: ""
        checkoutOrder(orderId, value, paymentMethod.primaryCode, paymentMethod.secondaryCode, installments, "", ec, options, paymentListener)
    }

    override fun checkoutOrderBnk(
        orderId: String,
        value: Long,
        installments: Int,
        options: HashMap<String, Any>,
        paymentListener: PaymentListener
    ) {
        val paymentMethod = getPaymentCodes(context, PaymentCode.CREDITO_PARCELADO_BNCO)
        val ec = InfoManager().getSettings(context)?.merchantCode ?: ""
        // Dispatch is virtual, so a subclass that overrides the nine-argument checkoutOrder
        // changes what each of these wrappers sends.
        checkoutOrder(orderId, value, paymentMethod.primaryCode, paymentMethod.secondaryCode, installments, "", ec, options, paymentListener)
    }

    override fun checkoutOrderStore(
        orderId: String,
        value: Long,
        installments: Int,
        options: HashMap<String, Any>,
        paymentListener: PaymentListener,
        ec: String
    ) {
        val paymentMethod = getPaymentCodes(context, PaymentCode.CREDITO_PARCELADO_LOJA)
        // This differs from the settings-based Store variant with options only in taking ec
        // directly.
        checkoutOrder(orderId, value, paymentMethod.primaryCode, paymentMethod.secondaryCode, installments, "", ec, options, paymentListener)
    }

    override fun checkoutOrderAdm(
        orderId: String,
        value: Long,
        installments: Int,
        options: HashMap<String, Any>,
        paymentListener: PaymentListener,
        ec: String
    ) {
        val paymentMethod = getPaymentCodes(context, PaymentCode.CREDITO_PARCELADO_ADM)
        checkoutOrder(orderId, value, paymentMethod.primaryCode, paymentMethod.secondaryCode, installments, "", ec, options, paymentListener)
    }

    override fun checkoutOrderBnk(
        orderId: String,
        value: Long,
        installments: Int,
        options: HashMap<String, Any>,
        paymentListener: PaymentListener,
        ec: String
    ) {
        val paymentMethod = getPaymentCodes(context, PaymentCode.CREDITO_PARCELADO_BNCO)
        checkoutOrder(orderId, value, paymentMethod.primaryCode, paymentMethod.secondaryCode, installments, "", ec, options, paymentListener)
    }
}
