/*
 * Picks one BaseOrderManager implementation when constructed, based on the installed launcher's
 * version code, and forwards every interface call to it unchanged. The init block gets the version
 * from resolveVersionCode, stores it in the shared companion versionCode, and keeps the first
 * implementation whose threshold that version meets. Every override after that is a single
 * null-safe call on orderManagerImpl. So when no implementation was chosen, calls do nothing and
 * return null, or an empty list for retrievePaymentType. The only extra behaviour added here is
 * the monitoring setup that bind runs before delegating.
 */
package cielo.sdk.order

import android.content.Context

import cielo.orders.aidl.ParcelableOrder
import cielo.orders.domain.CancellationRequest
import cielo.orders.domain.CheckoutRequest
import cielo.orders.domain.Credentials
import cielo.orders.domain.LauncherVersionCode
import cielo.orders.domain.Order
import cielo.orders.domain.ResultOrders
import cielo.orders.domain.product.PrimaryProduct
import cielo.sdk.monitoring.setupDatadog
import cielo.sdk.order.cancellation.CancellationListener
import cielo.sdk.order.payment.Payment
import cielo.sdk.order.payment.PaymentCode
import cielo.sdk.order.payment.PaymentListener
import cielo.sdk.order.v1.OrderManagerImplv1
import cielo.sdk.order.v2.OrderManagerImplv2
import cielo.sdk.order.v3.OrderManagerImplv3
import cielo.sdk.order.v4.OrderManagerImplv4
import cielo.sdk.order.v5.OrderManagerImplv5
import cielo.sdk.order.v6.OrderManagerImplv6
import cielo.sdk.order.v8.OrderManagerImplV8

import java.util.HashMap

const val TAG = "OrderManager"

/**
 * Credentials and context are used to build the chosen implementation in init. orderManagerImpl is
 * private and is never reassigned after init. Replacing the context property later therefore does
 * not reach the implementation, which keeps the context it received at construction.
 */
class OrderManager(val credentials: Credentials, var context: Context) : BaseOrderManager {

    // Instância privada do gerenciador de implementação (pode ser uma das várias versões)
    private var orderManagerImpl: BaseOrderManager? = null

    /**
     * One value is shared by every OrderManager instance. Each construction overwrites it with the
     * newly resolved version, so it reflects the most recently constructed manager rather than a
     * particular instance.
     */
    companion object{
        @JvmStatic
        var versionCode: Int = 0
    }

    /**
     * The first matching branch wins, so the order of the checks decides the implementation: a
     * version that meets several thresholds gets the one tested earliest. If no branch matches,
     * orderManagerImpl stays null and every delegated call below is skipped.
     */
    init {
        // Obtém o código de versão da aplicação principal (Launcher) que está instalada.
        versionCode = resolveVersionCode(context)

        // Se a versão do app principal for maior ou igual ao código para formas de pagamento,
        // instancia a versão mais recente do OrderManager (v8).
        if(versionCode >= LauncherVersionCode.paymentCodes) {
            // Any value from the fallback path of resolveVersionCode lands here. That path returns
            // at least paymentCodes, and this is the first threshold tested.
            orderManagerImpl = OrderManagerImplV8(credentials, context)
        }
        // Se for maior ou igual ao código para múltiplos merchants,
        // instancia a versão v6 do OrderManager.
        else if (versionCode >= LauncherVersionCode.multiMerchantCode) {
            orderManagerImpl = OrderManagerImplv6(credentials, context)
        }
        // Se for maior ou igual ao código para checkout com email,
        // instancia a versão v5 do OrderManager.
        else if (versionCode >= LauncherVersionCode.checkoutWithEmail) {
            orderManagerImpl = OrderManagerImplv5(credentials, context)
        }
        // Se for maior ou igual ao código para integração cielo,
        // instancia a versão v4 do OrderManager.
        else if (versionCode >= LauncherVersionCode.cieloIntegration) {
            orderManagerImpl = OrderManagerImplv4(credentials, context)
        }
        // Se for maior ou igual ao código para a versão que introduziu o getOrders,
        // instancia a versão v3 do OrderManager.
        else if (versionCode >= LauncherVersionCode.getOrdersRelease) {
            orderManagerImpl = OrderManagerImplv3(credentials, context)
        }
        // Se for maior ou igual ao código para a versão que introduziu os novos tipos de pagamento,
        // instancia a versão v2 do OrderManager.
        else if (versionCode >= LauncherVersionCode.newPaymentTypesRelease) {
            orderManagerImpl = OrderManagerImplv2(credentials, context)
        }
        // Se for maior ou igual ao código da primeira versão do SDK,
        // instancia a versão v1 do OrderManager (a mais antiga).
        else if (versionCode >= LauncherVersionCode.sdkRelease) {
            // This is the last branch. A version below sdkRelease leaves orderManagerImpl null,
            // which can happen only when the launcher package itself reports a positive version
            // code that misses every threshold.
            orderManagerImpl = OrderManagerImplv1(credentials, context)
        }
    }

    /**
     * The launcher's own version is preferred; the order service package is consulted only when
     * the launcher lookup gives 0. Example: launcher missing and order service at version 5 gives
     * 5 coerced up to paymentCodes; both missing gives 0 coerced up to paymentCodes. Either way
     * the result is never below paymentCodes.
     */
    private fun resolveVersionCode(context: Context): Int {
        val cieloLauncherVersion = getVersionCodeFromPkg(context, "cielo.launcher")
        // Only a strictly positive version counts. 0 is also the value getVersionCodeFromPkg
        // returns when the lookup throws, so a missing launcher and a launcher reporting 0 are
        // treated the same.
        if (cieloLauncherVersion > 0) return cieloLauncherVersion

        val orderServiceVersion = getVersionCodeFromPkg(context, "br.com.cielosmart.orderservice")
        // The order service's own version survives only when it already reaches paymentCodes. It
        // can never push selection toward an older implementation.
        return orderServiceVersion.coerceAtLeast(LauncherVersionCode.paymentCodes)
    }

    /**
     * Returns the package's versionCode, or 0 when getPackageInfo throws, for example because the
     * package is not installed. runCatching catches any Throwable, so a failed lookup never
     * escapes into the constructor.
     */
    private fun getVersionCodeFromPkg(context: Context, packageName: String): Int {
        return runCatching {
            // Flags 0 requests only the basic PackageInfo, which already carries versionCode.
            context.packageManager.getPackageInfo(packageName, 0).versionCode
        }.getOrDefault(0)
    }

    // Implementação dos métodos da interface BaseOrderManager
    // Chama o método correspondente na implementação selecionada (orderManagerImpl)

    override fun createDraftOrder(reference: String): Order? {
        // Overrides inherit the interface's default for reference, so createDraftOrder() with no
        // argument passes the default string declared in BaseOrderManager. A null result means
        // either that no implementation was selected or that the implementation returned null.
        return orderManagerImpl?.createDraftOrder(reference)
    }

    /**
     * Monitoring is set up on every bind call, before and independently of delegation. It
     * therefore runs even when no implementation was selected.
     */
    override fun bind(context: Context, bindListener: ServiceBindListener?) {

        // Inicia a integração com a plataforma de monitoramento
        setupDatadog(context)

        // bindListener is passed through untouched. If orderManagerImpl is null the listener is
        // never invoked, so a caller waiting for onServiceBound or onServiceBoundError gets no
        // callback.
        orderManagerImpl?.bind(context, bindListener)
    }

    override fun unbind() {
        // Does nothing when no implementation was selected; no unbind callback is produced from
        // here in that case.
        orderManagerImpl?.unbind()
    }

    override fun updateOrder(order: Order): Boolean? {
        // A null result has two causes: no implementation was selected, or the implementation
        // itself returned null. Callers cannot tell these apart from the return value.
        return orderManagerImpl?.updateOrder(order)
    }

    override fun placeOrder(order: Order): Boolean? {
        // As with updateOrder, null also covers the case of no implementation, so only a false or
        // true result comes from the implementation.
        return orderManagerImpl?.placeOrder(order)
    }

    override fun checkoutOrder(checkoutRequest: CheckoutRequest, paymentListener: PaymentListener) {
        // This is the one checkout entry point not deprecated in this class, and the deprecated
        // overloads name it as their replacement. With no implementation the call is skipped and
        // paymentListener receives nothing.
        orderManagerImpl?.checkoutOrder(checkoutRequest, paymentListener)
    }

    // Todos os métodos de `checkoutOrder` e `cancelOrder` seguem o mesmo padrão de delegação.

    /**
     * The deprecated overloads below forward their arguments unchanged to whichever implementation
     * was selected. Whether an older implementation honours newer arguments such as ec, email or
     * options depends on that implementation.
     *
     * @deprecated Utilizar CheckoutRequest para chamadas de pagamento.
     */
    @Deprecated("Utilizar CheckoutRequest para chamadas de pagamento.",
        ReplaceWith("checkoutOrder(checkoutRequest, paymentListener)"), level = DeprecationLevel.WARNING)
    override fun checkoutOrder(orderId: String, paymentListener: PaymentListener) {
        orderManagerImpl?.checkoutOrder(orderId, paymentListener)
    }

    @Deprecated("Utilizar CheckoutRequest para chamadas de pagamento.",
        ReplaceWith("checkoutOrder(checkoutRequest, paymentListener)"), level = DeprecationLevel.WARNING)
    override fun checkoutOrder(orderId: String, value: Long, paymentListener: PaymentListener) {
        orderManagerImpl?.checkoutOrder(orderId, value, paymentListener)
    }

    @Deprecated("Utilizar CheckoutRequest para chamadas de pagamento.",
        ReplaceWith("checkoutOrder(checkoutRequest, paymentListener)"), level = DeprecationLevel.WARNING)
    /**
     * primaryCode and secondaryCode are forwarded as plain strings with no validation or mapping
     * in this class.
     */
    override fun checkoutOrder(orderId: String, value: Long, primaryCode: String, secondaryCode: String, paymentListener: PaymentListener) {
        orderManagerImpl?.checkoutOrder(orderId, value, primaryCode, secondaryCode, paymentListener)
    }

    @Deprecated("Utilizar CheckoutRequest para chamadas de pagamento.",
        ReplaceWith("checkoutOrder(checkoutRequest, paymentListener)"), level = DeprecationLevel.WARNING)
    /**
     * installments is forwarded as given; no range check happens here, so values such as 0 or
     * negative numbers reach the implementation unchanged.
     */
    override fun checkoutOrder(orderId: String, value: Long, primaryCode: String, secondaryCode: String, installments: Int, paymentListener: PaymentListener) {
        orderManagerImpl?.checkoutOrder(orderId, value, primaryCode, secondaryCode, installments, paymentListener)
    }

    @Deprecated("Utilizar CheckoutRequest para chamadas de pagamento.",
        ReplaceWith("checkoutOrder(checkoutRequest, paymentListener)"), level = DeprecationLevel.WARNING)
    override fun checkoutOrder(orderId: String, value: Long, primaryCode: String, secondaryCode: String, installments: Int, email: String, paymentListener: PaymentListener) {
        orderManagerImpl?.checkoutOrder(orderId, value, primaryCode, secondaryCode, installments, email, paymentListener)
    }

    @Deprecated("Utilizar CheckoutRequest para chamadas de pagamento.",
        ReplaceWith("checkoutOrder(checkoutRequest, paymentListener)"), level = DeprecationLevel.WARNING)
    /**
     * Argument positions must match the interface exactly, because email and ec are both String.
     * Swapping them still compiles and sends each value into the other's slot.
     */
    override fun checkoutOrder(orderId: String, value: Long, primaryCode: String, secondaryCode: String, installments: Int, email: String, ec: String, paymentListener: PaymentListener) {
        orderManagerImpl?.checkoutOrder(orderId, value, primaryCode, secondaryCode, installments, email, ec, paymentListener)
    }

    @Deprecated("Utilizar CheckoutRequest para chamadas de pagamento.",
        ReplaceWith("checkoutOrder(checkoutRequest, paymentListener)"), level = DeprecationLevel.WARNING)
    /**
     * This overload takes a PaymentCode instead of the primary and secondary code strings. Both
     * forms forward unchanged, and any translation between them is left to the implementation.
     */
    override fun checkoutOrder(orderId: String, value: Long, paymentCode: PaymentCode, installments: Int, email: String, ec: String, paymentListener: PaymentListener) {
        orderManagerImpl?.checkoutOrder(orderId, value, paymentCode, installments, email, ec, paymentListener)
    }

    @Deprecated("Utilizar CheckoutRequest para chamadas de pagamento.",
        ReplaceWith("checkoutOrder(checkoutRequest, paymentListener)"), level = DeprecationLevel.WARNING)
    override fun checkoutOrder(orderId: String, value: Long, paymentCode: PaymentCode, paymentListener: PaymentListener) {
        orderManagerImpl?.checkoutOrder(orderId, value, paymentCode, paymentListener)
    }

    @Deprecated("Utilizar CheckoutRequest para chamadas de pagamento.",
        ReplaceWith("checkoutOrder(checkoutRequest, paymentListener)"), level = DeprecationLevel.WARNING)
    /**
     * Here ec comes after paymentListener, which is what separates this signature from the
     * overload above it. Callers must pass it last.
     */
    override fun checkoutOrder(orderId: String, value: Long, paymentCode: PaymentCode, paymentListener: PaymentListener, ec: String) {
        orderManagerImpl?.checkoutOrder(orderId, value, paymentCode, paymentListener, ec)
    }

    @Deprecated("Utilizar CheckoutRequest para chamadas de pagamento.",
        ReplaceWith("checkoutOrder(checkoutRequest, paymentListener)"), level = DeprecationLevel.WARNING)
    /**
     * The Store, Adm and Bnk variants share one signature and differ only in which implementation
     * method they reach. Calling the wrong one compiles without error.
     */
    override fun checkoutOrderStore(orderId: String, value: Long, installments: Int, paymentListener: PaymentListener) {
        orderManagerImpl?.checkoutOrderStore(orderId, value, installments, paymentListener)
    }

    @Deprecated("Utilizar CheckoutRequest para chamadas de pagamento.",
        ReplaceWith("checkoutOrder(checkoutRequest, paymentListener)"), level = DeprecationLevel.WARNING)
    override fun checkoutOrderAdm(orderId: String, value: Long, installments: Int, paymentListener: PaymentListener) {
        orderManagerImpl?.checkoutOrderAdm(orderId, value, installments, paymentListener)
    }

    @Deprecated("Utilizar CheckoutRequest para chamadas de pagamento.",
        ReplaceWith("checkoutOrder(checkoutRequest, paymentListener)"), level = DeprecationLevel.WARNING)
    override fun checkoutOrderBnk(orderId: String, value: Long, installments: Int, paymentListener: PaymentListener) {
        orderManagerImpl?.checkoutOrderBnk(orderId, value, installments, paymentListener)
    }

    @Deprecated("Utilizar CheckoutRequest para chamadas de pagamento.",
        ReplaceWith("checkoutOrder(checkoutRequest, paymentListener)"), level = DeprecationLevel.WARNING)
    /**
     * This is the same as the Store variant without ec, with ec appended after paymentListener;
     * the Adm and Bnk forms below follow the same layout.
     */
    override fun checkoutOrderStore(orderId: String, value: Long, installments: Int, paymentListener: PaymentListener, ec: String) {
        orderManagerImpl?.checkoutOrderStore(orderId, value, installments, paymentListener, ec)
    }

    @Deprecated("Utilizar CheckoutRequest para chamadas de pagamento.",
        ReplaceWith("checkoutOrder(checkoutRequest, paymentListener)"), level = DeprecationLevel.WARNING)
    override fun checkoutOrderAdm(orderId: String, value: Long, installments: Int, paymentListener: PaymentListener, ec: String) {
        orderManagerImpl?.checkoutOrderAdm(orderId, value, installments, paymentListener, ec)
    }

    @Deprecated("Utilizar CheckoutRequest para chamadas de pagamento.",
        ReplaceWith("checkoutOrder(checkoutRequest, paymentListener)"), level = DeprecationLevel.WARNING)
    override fun checkoutOrderBnk(orderId: String, value: Long, installments: Int, paymentListener: PaymentListener, ec: String) {
        orderManagerImpl?.checkoutOrderBnk(orderId, value, installments, paymentListener, ec)
    }

    /**
     * This is the only delegating method with a non-null fallback: with no implementation it
     * yields an empty list. Callers therefore cannot tell a missing implementation from an empty
     * product list. It uses the context passed in, not the stored context property.
     */
    override fun retrievePaymentType(context: Context): List<PrimaryProduct> {
        return orderManagerImpl?.retrievePaymentType(context) ?: emptyList()
    }

    /**
     * pageSize and page are forwarded without range checks, so paging rules such as whether page
     * starts at 0 or 1 are decided by the implementation.
     */
    override fun retrieveOrders(pageSize: Int, page: Int): ResultOrders? {
        return orderManagerImpl?.retrieveOrders(pageSize, page)
    }

    /**
     * This is the request-object form of cancellation, mirroring checkoutOrder(CheckoutRequest).
     * Unlike the checkout overloads, none of the cancelOrder overloads are marked deprecated.
     */
    override fun cancelOrder(cancellationRequest: CancellationRequest, cancellationListener: CancellationListener) {
        orderManagerImpl?.cancelOrder(cancellationRequest, cancellationListener)
    }

    /**
     * The positional cancelOrder overloads take a Context per call rather than reusing the context
     * given to the constructor.
     */
    override fun cancelOrder(context: Context, orderId: String, payment: Payment, cancellationListener: CancellationListener) {
        orderManagerImpl?.cancelOrder(context, orderId, payment, cancellationListener)
    }

    override fun cancelOrder(context: Context, orderId: String, payment: Payment, value: Long, cancellationListener: CancellationListener) {
        orderManagerImpl?.cancelOrder(context, orderId, payment, value, cancellationListener)
    }

    /**
     * merchantCode may be null and is forwarded as null; this class supplies no substitute value.
     */
    override fun cancelOrder(context: Context, orderId: String, payment: Payment, value: Long, merchantCode: String?, cancellationListener: CancellationListener) {
        orderManagerImpl?.cancelOrder(context, orderId, payment, value, merchantCode, cancellationListener)
    }

    @Deprecated("Utilizar CheckoutRequest para chamadas de pagamento.",
        ReplaceWith("checkoutOrder(checkoutRequest, paymentListener)"), level = DeprecationLevel.WARNING)
    /**
     * The options map is handed to the implementation as the same instance the caller passed; this
     * class makes no copy.
     */
    override fun checkoutOrder(orderId: String, value: Long, options: HashMap<String, Any>, paymentListener: PaymentListener) {
        orderManagerImpl?.checkoutOrder(orderId, value, options, paymentListener)
    }

    @Deprecated("Utilizar CheckoutRequest para chamadas de pagamento.",
        ReplaceWith("checkoutOrder(checkoutRequest, paymentListener)"), level = DeprecationLevel.WARNING)
    /**
     * The keys and values expected in options are not checked here. Whatever the caller puts in
     * the map reaches the implementation as is.
     */
    override fun checkoutOrder(orderId: String, value: Long, primaryCode: String, secondaryCode: String, options: HashMap<String, Any>, paymentListener: PaymentListener) {
        orderManagerImpl?.checkoutOrder(orderId, value, primaryCode, secondaryCode, options, paymentListener)
    }

    @Deprecated("Utilizar CheckoutRequest para chamadas de pagamento.",
        ReplaceWith("checkoutOrder(checkoutRequest, paymentListener)"), level = DeprecationLevel.WARNING)
    override fun checkoutOrder(orderId: String, value: Long, primaryCode: String, secondaryCode: String, installments: Int, options: HashMap<String, Any>, paymentListener: PaymentListener) {
        orderManagerImpl?.checkoutOrder(orderId, value, primaryCode, secondaryCode, installments, options, paymentListener)
    }

    @Deprecated("Utilizar CheckoutRequest para chamadas de pagamento.",
        ReplaceWith("checkoutOrder(checkoutRequest, paymentListener)"), level = DeprecationLevel.WARNING)
    override fun checkoutOrder(orderId: String, value: Long, primaryCode: String, secondaryCode: String, installments: Int, email: String, options: HashMap<String, Any>, paymentListener: PaymentListener) {
        orderManagerImpl?.checkoutOrder(orderId, value, primaryCode, secondaryCode, installments, email, options, paymentListener)
    }

    @Deprecated("Utilizar CheckoutRequest para chamadas de pagamento.",
        ReplaceWith("checkoutOrder(checkoutRequest, paymentListener)"), level = DeprecationLevel.WARNING)
    /**
     * This is the fullest string-code form, carrying installments, email, ec and options at once.
     * email and ec are both String, so their order must match the interface.
     */
    override fun checkoutOrder(orderId: String, value: Long, primaryCode: String, secondaryCode: String, installments: Int, email: String, ec: String, options: HashMap<String, Any>, paymentListener: PaymentListener) {
        orderManagerImpl?.checkoutOrder(orderId, value, primaryCode, secondaryCode, installments, email, ec, options, paymentListener)
    }

    @Deprecated("Utilizar CheckoutRequest para chamadas de pagamento.",
        ReplaceWith("checkoutOrder(checkoutRequest, paymentListener)"), level = DeprecationLevel.WARNING)
    /**
     * This is the fullest PaymentCode form, carrying installments, email, ec and options together.
     */
    override fun checkoutOrder(orderId: String, value: Long, paymentCode: PaymentCode, installments: Int, email: String, ec: String, options: HashMap<String, Any>, paymentListener: PaymentListener) {
        orderManagerImpl?.checkoutOrder(orderId, value, paymentCode, installments, email, ec, options, paymentListener)
    }

    @Deprecated("Utilizar CheckoutRequest para chamadas de pagamento.",
        ReplaceWith("checkoutOrder(checkoutRequest, paymentListener)"), level = DeprecationLevel.WARNING)
    override fun checkoutOrder(orderId: String, value: Long, paymentCode: PaymentCode, options: HashMap<String, Any>, paymentListener: PaymentListener) {
        orderManagerImpl?.checkoutOrder(orderId, value, paymentCode, options, paymentListener)
    }

    @Deprecated("Utilizar CheckoutRequest para chamadas de pagamento.",
        ReplaceWith("checkoutOrder(checkoutRequest, paymentListener)"), level = DeprecationLevel.WARNING)
    /**
     * ec trails paymentListener here as well, matching the interface's order for this options
     * overload.
     */
    override fun checkoutOrder(orderId: String, value: Long, paymentCode: PaymentCode, options: HashMap<String, Any>, paymentListener: PaymentListener, ec: String) {
        orderManagerImpl?.checkoutOrder(orderId, value, paymentCode, options, paymentListener, ec)
    }

    @Deprecated("Utilizar CheckoutRequest para chamadas de pagamento.",
        ReplaceWith("checkoutOrder(checkoutRequest, paymentListener)"), level = DeprecationLevel.WARNING)
    /**
     * The options variants of Store, Adm and Bnk mirror the earlier trio, with options inserted
     * before paymentListener and, in the ec forms, ec placed last.
     */
    override fun checkoutOrderStore(orderId: String, value: Long, installments: Int, options: HashMap<String, Any>, paymentListener: PaymentListener) {
        orderManagerImpl?.checkoutOrderStore(orderId, value, installments, options, paymentListener)
    }

    @Deprecated("Utilizar CheckoutRequest para chamadas de pagamento.",
        ReplaceWith("checkoutOrder(checkoutRequest, paymentListener)"), level = DeprecationLevel.WARNING)
    override fun checkoutOrderAdm(orderId: String, value: Long, installments: Int, options: HashMap<String, Any>, paymentListener: PaymentListener) {
        orderManagerImpl?.checkoutOrderAdm(orderId, value, installments, options, paymentListener)
    }

    @Deprecated("Utilizar CheckoutRequest para chamadas de pagamento.",
        ReplaceWith("checkoutOrder(checkoutRequest, paymentListener)"), level = DeprecationLevel.WARNING)
    override fun checkoutOrderBnk(orderId: String, value: Long, installments: Int, options: HashMap<String, Any>, paymentListener: PaymentListener) {
        orderManagerImpl?.checkoutOrderBnk(orderId, value, installments, options, paymentListener)
    }

    @Deprecated("Utilizar CheckoutRequest para chamadas de pagamento.",
        ReplaceWith("checkoutOrder(checkoutRequest, paymentListener)"), level = DeprecationLevel.WARNING)
    /**
     * ec is again the final parameter, after paymentListener.
     */
    override fun checkoutOrderStore(orderId: String, value: Long, installments: Int, options: HashMap<String, Any>, paymentListener: PaymentListener, ec: String) {
        orderManagerImpl?.checkoutOrderStore(orderId, value, installments, options, paymentListener, ec)
    }

    @Deprecated("Utilizar CheckoutRequest para chamadas de pagamento.",
        ReplaceWith("checkoutOrder(checkoutRequest, paymentListener)"), level = DeprecationLevel.WARNING)
    override fun checkoutOrderAdm(orderId: String, value: Long, installments: Int, options: HashMap<String, Any>, paymentListener: PaymentListener, ec: String) {
        orderManagerImpl?.checkoutOrderAdm(orderId, value, installments, options, paymentListener, ec)
    }

    @Deprecated("Utilizar CheckoutRequest para chamadas de pagamento.",
        ReplaceWith("checkoutOrder(checkoutRequest, paymentListener)"), level = DeprecationLevel.WARNING)
    override fun checkoutOrderBnk(orderId: String, value: Long, installments: Int, options: HashMap<String, Any>, paymentListener: PaymentListener, ec: String) {
        orderManagerImpl?.checkoutOrderBnk(orderId, value, installments, options, paymentListener, ec)
    }

    /**
     * Returns null when no implementation exists or when the implementation returns null, for
     * example if it has no order with that id.
     */
    override fun retrieveOrderById(orderId: String): ParcelableOrder? {
        return orderManagerImpl?.retrieveOrderById(orderId)
    }

    /**
     * amount, authCode and cieloCode are passed as given, and any matching rules live in the
     * implementation. A null result cannot show which of the two null cases occurred.
     */
    override fun findOrder(amount: Long, authCode: String, cieloCode: String): ParcelableOrder? {
        return orderManagerImpl?.findOrder(amount, authCode, cieloCode)
    }

    /**
     * Does nothing without an implementation. Nothing is returned, so neither success nor failure
     * of the refresh is visible from here.
     */
    override fun refreshOrdersFromServer() {
        orderManagerImpl?.refreshOrdersFromServer()
    }
}
