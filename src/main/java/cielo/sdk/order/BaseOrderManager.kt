package cielo.sdk.order

import android.content.Context

import cielo.orders.aidl.ParcelableOrder
import cielo.orders.domain.CancellationRequest
import cielo.orders.domain.CheckoutRequest
import cielo.orders.domain.Order
import cielo.orders.domain.ResultOrders
import cielo.orders.domain.product.PrimaryProduct
import cielo.sdk.order.cancellation.CancellationListener
import cielo.sdk.order.payment.Payment
import cielo.sdk.order.payment.PaymentCode
import cielo.sdk.order.payment.PaymentListener

/**
 * Contract for creating, paying, cancelling and querying orders; implementations must be bound
 * with bind before the other calls are used.
 */
interface BaseOrderManager {
    /**
     * The listener is optional, so a caller that passes null gets no notice of bind success,
     * failure or unbind.
     */
    fun bind(context: Context, bindListener: ServiceBindListener? = null)
    fun unbind()

    /**
     * Without an argument the draft reference is "Pedido Externo"; the nullable result lets an
     * implementation return no order.
     */
    fun createDraftOrder(reference: String = "Pedido Externo"): Order?
    fun updateOrder(order: Order): Boolean?
    fun placeOrder(order: Order): Boolean?

    fun checkoutOrder(
        checkoutRequest: CheckoutRequest,
        paymentListener: PaymentListener
    )

    /**
     * Checkout overloads add parameters step by step; the shorter forms leave the payment method,
     * installments, e-mail or merchant code unspecified.
     */
    fun checkoutOrder(orderId: String, paymentListener: PaymentListener)
    /**
     * Value is a Long with no unit given here, so callers must use the unit the implementation
     * expects.
     */
    fun checkoutOrder(orderId: String, value: Long, paymentListener: PaymentListener)
    fun checkoutOrder(
        orderId: String,
        value: Long,
        primaryCode: String,
        secondaryCode: String,
        paymentListener: PaymentListener
    )

    /**
     * Installments is a plain Int; this contract sets no range on it.
     */
    fun checkoutOrder(
        orderId: String,
        value: Long,
        primaryCode: String,
        secondaryCode: String,
        installments: Int,
        paymentListener: PaymentListener
    )

    fun checkoutOrder(
        orderId: String,
        value: Long,
        primaryCode: String,
        secondaryCode: String,
        installments: Int,
        email: String,
        paymentListener: PaymentListener
    )

    /**
     * The ec parameter is documented further down as the merchant code.
     */
    fun checkoutOrder(
        orderId: String,
        value: Long,
        primaryCode: String,
        secondaryCode: String,
        installments: Int,
        email: String,
        ec: String,
        paymentListener: PaymentListener
    )

    /**
     * PaymentCode replaces the primaryCode and secondaryCode string pair of the string-based
     * overloads.
     */
    fun checkoutOrder(
        orderId: String,
        value: Long,
        paymentCode: PaymentCode,
        installments: Int,
        email: String,
        ec: String,
        paymentListener: PaymentListener
    )

    fun checkoutOrder(orderId: String, value: Long, paymentCode: PaymentCode, paymentListener: PaymentListener)

    /**
     * In this overload ec comes after the listener, unlike the overloads that put it before.
     */
    fun checkoutOrder(orderId: String, value: Long, paymentCode: PaymentCode, paymentListener: PaymentListener, ec: String)

    /**
     * Store, Adm and Bnk variants take no payment code, so the method comes from the variant's
     * name alone.
     */
    fun checkoutOrderStore(orderId: String, value: Long, installments: Int, paymentListener: PaymentListener)

    fun checkoutOrderAdm(orderId: String, value: Long, installments: Int, paymentListener: PaymentListener)

    fun checkoutOrderBnk(orderId: String, value: Long, installments: Int, paymentListener: PaymentListener)

    fun checkoutOrderStore(orderId: String, value: Long, installments: Int, paymentListener: PaymentListener, ec: String)

    fun checkoutOrderAdm(orderId: String, value: Long, installments: Int, paymentListener: PaymentListener, ec: String)

    fun checkoutOrderBnk(orderId: String, value: Long, installments: Int, paymentListener: PaymentListener, ec: String)

    /**
     * The options map carries extra data that some payment methods require; it is a mutable
     * HashMap, not a read-only Map.
     */
    fun checkoutOrder(orderId: String, value: Long, options: HashMap<String, Any>, paymentListener: PaymentListener)

    /**
     * Payment with a specific payment method
     *
     * @param orderId          order id
     * @param value            product final value
     * @param primaryCode      primary payment method code
     * @param secondaryCode    represent the submethod that will be used
     * @param options          Some Payment method requires some specific data.
     *                         For that, you can use this HashMap to send all necessary information.
     * @param paymentListener  Your @PaymentListener
     */
    fun checkoutOrder(orderId: String, value: Long, primaryCode: String, secondaryCode: String, options: HashMap<String, Any>, paymentListener: PaymentListener)

    /**
     * Payment with a specific payment method
     *
     * @param orderId          order id
     * @param value            product final value
     * @param primaryCode      primary payment method code
     * @param secondaryCode    represent the submethod that will be used
     * @param installments     number of product installments
     * @param options          Some Payment method requires some specific data.
     *                         For that, you can use this HashMap to send all necessary information.
     * @param paymentListener  Your @PaymentListener
     */
    fun checkoutOrder(orderId: String, value: Long, primaryCode: String, secondaryCode: String, installments: Int, options: HashMap<String, Any>, paymentListener: PaymentListener)

    /**
     * Payment with a specific payment method
     *
     * @param orderId          order id
     * @param value            product final value
     * @param primaryCode      primary payment method code
     * @param secondaryCode    represent the submethod that will be used
     * @param installments     number of product installments
     * @param email            customer e-mail
     * @param options          Some Payment method requires some specific data.
     *                         For that, you can use this HashMap to send all necessary information.
     * @param paymentListener  Your @PaymentListener
     */
    fun checkoutOrder(orderId: String, value: Long, primaryCode: String, secondaryCode: String, installments: Int, email: String, options: HashMap<String, Any>, paymentListener: PaymentListener)

    /**
     * Payment with a specific payment method
     *
     * @param orderId          order id
     * @param value            product final value
     * @param primaryCode      primary payment method code
     * @param secondaryCode    represent the submethod that will be used
     * @param installments     number of product installments
     * @param email            customer e-mail
     * @param ec               merchant code
     * @param options          Some Payment method requires some specific data.
     *                         For that, you can use this HashMap to send all necessary information.
     * @param paymentListener  Your @PaymentListener
     */
    fun checkoutOrder(orderId: String, value: Long, primaryCode: String, secondaryCode: String, installments: Int, email: String, ec: String, options: HashMap<String, Any>, paymentListener: PaymentListener)

    /**
     * Same ordering as the PaymentCode overload above, with options added just before the
     * listener.
     */
    fun checkoutOrder(orderId: String, value: Long, paymentCode: PaymentCode, installments: Int, email: String, ec: String, options: HashMap<String, Any>, paymentListener: PaymentListener)

    fun checkoutOrder(orderId: String, value: Long, paymentCode: PaymentCode, options: HashMap<String, Any>, paymentListener: PaymentListener)

    fun checkoutOrder(orderId: String, value: Long, paymentCode: PaymentCode, options: HashMap<String, Any>, paymentListener: PaymentListener, ec: String)

    fun checkoutOrderStore(orderId: String, value: Long, installments: Int, options: HashMap<String, Any>, paymentListener: PaymentListener)

    fun checkoutOrderAdm(orderId: String, value: Long, installments: Int, options: HashMap<String, Any>, paymentListener: PaymentListener)

    fun checkoutOrderBnk(orderId: String, value: Long, installments: Int, options: HashMap<String, Any>, paymentListener: PaymentListener)

    fun checkoutOrderStore(orderId: String, value: Long, installments: Int, options: HashMap<String, Any>, paymentListener: PaymentListener, ec: String)

    fun checkoutOrderAdm(orderId: String, value: Long, installments: Int, options: HashMap<String, Any>, paymentListener: PaymentListener, ec: String)

    fun checkoutOrderBnk(orderId: String, value: Long, installments: Int, options: HashMap<String, Any>, paymentListener: PaymentListener, ec: String)

    /**
     * The cancellation overloads take a Context, unlike checkout, which relies on the context
     * given to bind.
     */
    fun cancelOrder(context: Context, orderId: String, payment: Payment, cancellationListener: CancellationListener)
    fun cancelOrder(
        context: Context, orderId: String, payment: Payment, value: Long, cancellationListener: CancellationListener
    )

    /**
     * merchantCode is nullable here, while ec in the checkout overloads is not.
     */
    fun cancelOrder(
        context: Context, orderId: String, payment: Payment, value: Long, merchantCode: String?,
        cancellationListener: CancellationListener
    )

    /**
     * Also needs a Context, unlike the other query methods.
     */
    fun retrievePaymentType(context: Context): List<PrimaryProduct>
    /**
     * Returns a nullable result; the page numbering base is not set by this contract.
     */
    fun retrieveOrders(pageSize: Int, page: Int): ResultOrders?
    fun cancelOrder(
        cancellationRequest: CancellationRequest,
        cancellationListener: CancellationListener
    )

    /**
     * Null means no order could be returned for this id.
     */
    fun retrieveOrderById(orderId: String): ParcelableOrder?
    fun findOrder(amount: Long, authCode: String, cieloCode: String): ParcelableOrder?
    fun refreshOrdersFromServer()
}
