/*
 * Connects a client app to an order service in another process through a bound AIDL interface, but
 * only after the app's access token passes an HTTP check. bind runs that check with Retrofit and
 * RxJava, stores the returned application info, then binds the service. When the service connects,
 * two broadcast receivers start listening for payment and cancellation outcomes. checkoutOrder
 * hands the work to the launcher with an intent, and the results come back as broadcasts. Before
 * the listeners are called, the newest transaction in the returned order is stamped with the
 * client ID and the order is written back through the service. unbind undoes the receivers and the
 * binding.
 */
package cielo.sdk.order.v1

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.os.IBinder
import android.util.Log
import cielo.orders.aidl.IRemoteOrderService
import cielo.orders.aidl.ParcelableItem
import cielo.orders.aidl.ParcelableOrder
import cielo.orders.aidl.ParcelableTransaction
import cielo.orders.domain.CancellationRequest
import cielo.orders.domain.CheckoutRequest
import cielo.orders.domain.Credentials
import cielo.orders.domain.Order
import cielo.orders.domain.ResultOrders
import cielo.orders.domain.Settings
import cielo.orders.domain.product.PrimaryProduct
import cielo.sdk.info.InfoManager
import cielo.sdk.monitoring.Category
import cielo.sdk.monitoring.EventTracker
import cielo.sdk.monitoring.EventTrackingPaymentListener
import cielo.sdk.monitoring.defaultEventTracker
import cielo.sdk.order.BaseOrderManager
import cielo.sdk.order.ServiceBindListener
import cielo.sdk.order.TAG
import cielo.sdk.order.cancellation.CancellationListener
import cielo.sdk.order.payment.Payment
import cielo.sdk.order.payment.PaymentCode
import cielo.sdk.order.payment.PaymentError
import cielo.sdk.order.payment.PaymentListener
import cielo.sdk.repository.remote.retrofit.AccessTokenManagementApi
import cielo.sdk.repository.remote.retrofit.entity.ApplicationInfo
import cielo.sdk.utils.SendIntentHandler
import com.google.gson.GsonBuilder
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Date
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The context passed to bind replaces the constructor's context before anything is registered.
 * That same context is later used to register and unregister both receivers and to unbind the
 * service, so all of them go through one context.
 */
@SuppressWarnings("TooManyFunctions")
open class OrderManagerImplv1 constructor(val credentials: Credentials,
                                          protected var context: Context) : BaseOrderManager {

    /**
     * These flags let each receiver be registered at most once, even though registration happens
     * both on connection and in placeOrder. Android throws IllegalArgumentException when
     * unregistering a receiver that is not registered, so unbind checks the flags first.
     */
    private var isPaymentReceiverRegistered: Boolean = false
    private var isCancellationReceiverRegistered: Boolean = false

    /**
     * Set by the four-argument checkoutOrder to a wrapper that also tracks every callback. While
     * it is null, payment broadcasts are still processed but no listener is called.
     */
    protected var paymentListener: PaymentListener? = null

    /**
     * Read by CancellationBroadcastReceiver; each callback is skipped while this is null.
     */
    protected var cancellationListener: CancellationListener? = null

    /**
     * Told when the service connects or disconnects. A failed credential check goes to the
     * listener passed to bind instead, because this field is only assigned after validation
     * succeeds.
     */
    protected var bindListener: ServiceBindListener? = null

    /**
     * Non-null only between onServiceConnected and disconnection. Every use goes through ?., so
     * order operations return null or do nothing when nothing is bound.
     */
    protected var remoteOrderService: IRemoteOrderService? = null

    /**
     * Holds the result of bindService; unbind calls unbindService only when this is true.
     */
    private var isBound: Boolean = false

    /**
     * Read once at construction and may be null, in which case checkout sends a null MERCHANT_ID.
     */
    protected val settings: Settings?
    private lateinit var appInfo: ApplicationInfo
    /**
     * Shared by the payment receiver and the payment listener wrapper, so broadcasts and callbacks
     * are tracked by the same tracker.
     */
    protected val eventTracker: EventTracker

    /**
     * eventTracker is built from settings, so settings must be read first.
     */
    init {
        val infoManager = InfoManager()
        settings = infoManager.getSettings(context)
        eventTracker = defaultEventTracker(context, settings)
    }

    /**
     * Turns payment broadcasts into PaymentListener callbacks. Its IntentFilter admits only
     * payment actions, and an admitted action with no branch below is tracked but otherwise
     * ignored.
     */
    inner class PaymentBroadcastReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Each broadcast with an action is tracked before dispatch, whether or not a listener
            // is set.
            intent.action?.let { message ->
                eventTracker.trackEvent(
                        category = Category.CHECKOUT,
                        action = "Payment Broadcast received",
                        details = message)
            }
            // A null action matches no branch, so nothing is called.
            when (intent.action) {
                "cielo.sdk.PAYMENT_CANCELED" -> paymentListener?.onCancel()
                "cielo.sdk.PAYMENT_FAILED" -> {
                    // The error is built before the null check on the listener, so it is created
                    // even when no one receives it.
                    val paymentError = preparePaymentError(intent)
                    paymentListener?.onError(paymentError)
                }
                "cielo.sdk.PAYMENT_STARTED" -> paymentListener?.onStart()
                "cielo.sdk.ON_PAYMENT" -> {
                    // An ON_PAYMENT broadcast must carry a PAYMENT order, because the value is
                    // passed to a non-null parameter on the next line.
                    val paymentInfo = intent.getParcelableExtra<ParcelableOrder>("PAYMENT")
                    // The order is stamped and written back before the listener is called. The
                    // Order built next wraps the same mutated parcelable, so the caller sees the
                    // client ID on the newest transaction.
                    updateLastTransactionWithAccessKey(paymentInfo)
                    val order = Order(paymentInfo)
                    paymentListener?.onPayment(order)
                }
            }
        }

        /**
         * Uses the MESSAGE extra, or a fixed fallback text when it is missing, together with the
         * order from the PAYMENT extra if one is attached.
         */
        private fun preparePaymentError(intent: Intent): PaymentError {
            val error = intent.getStringExtra("MESSAGE") ?: "Não foi possível concluir o processo de pagamento"
            val order = getOrderFromExtra(intent)

            return PaymentError(error, order)
        }

        /**
         * Returns null when the failure broadcast has no PAYMENT extra, so a PaymentError may
         * carry no order.
         */
        private fun getOrderFromExtra(intent: Intent): Order? {
            val parcelableOrder = intent.getParcelableExtra<ParcelableOrder>("PAYMENT")
            parcelableOrder?.let {
                return Order(parcelableOrder)
            }

            return null
        }
    }

    /**
     * Kept as one instance because unregisterReceiver must receive the same object that was
     * registered.
     */
    private var paymentBroadcastReceiver: PaymentBroadcastReceiver = PaymentBroadcastReceiver()

    /**
     * Turns cancellation broadcasts into CancellationListener callbacks. Only the three actions in
     * its filter reach it.
     */
    inner class CancellationBroadcastReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                "cielo.sdk.cancel.ON_SUCCESS" -> {
                    // An ON_SUCCESS broadcast must carry a CANCELLATION order; like the payment
                    // path, it is stamped and written back before onSuccess is called.
                    val parcelableOrder = intent.getParcelableExtra<ParcelableOrder>("CANCELLATION")
                    updateLastTransactionWithAccessKey(parcelableOrder)
                    val order = Order(parcelableOrder)
                    cancellationListener?.onSuccess(order)
                }
                "cielo.sdk.cancel.ON_CANCELED" ->
                    cancellationListener?.onCancel()
                "cielo.sdk.cancel.ON_FAILED" -> {
                    // When MESSAGE is missing, a fixed fallback text is used. The error reuses
                    // PaymentError with no order attached.
                    var errorMessage = intent.getStringExtra("MESSAGE")

                    if (errorMessage == null) {
                        errorMessage = "Não foi possível concluir o processo de cancelamento"
                    }

                    val error = PaymentError(errorMessage)
                    cancellationListener?.onError(error)
                }
            }
        }
    }

    /**
     * Kept for the same reason as the payment receiver: unregistering needs the registered
     * instance.
     */
    private var cancellationBroadcastReceiver: CancellationBroadcastReceiver =
            CancellationBroadcastReceiver()

    override fun findOrder(amount: Long, authCode: String, cieloCode: String): ParcelableOrder? {
        throw UnsupportedOperationException()
    }

    override fun retrieveOrders(pageSize: Int, page: Int): ResultOrders? {
        throw UnsupportedOperationException()
    }

    val OPERATION_TIMED_OUT = "OPERATION_TIMED_OUT"

    /**
     * Android calls onServiceConnected once the bind succeeds, and calls onServiceDisconnected
     * only if the connection is lost; unbind also calls it directly.
     */
    private val serviceConnection: ServiceConnection = object : ServiceConnection {
        override fun onServiceDisconnected(className: ComponentName) {
            // Clearing the reference turns later order calls into no-ops. The receivers stay
            // registered until unbind.
            remoteOrderService = null
            bindListener?.onServiceUnbound()
        }

        override fun onServiceConnected(className: ComponentName, service: IBinder) {
            // asInterface wraps the binder in a proxy for calls across processes, or returns the
            // local object when the service runs in the same process.
            remoteOrderService = IRemoteOrderService.Stub.asInterface(service)
            bindListener?.onServiceBound()
            // Both receivers are registered only after the bind listener is told, and the flags
            // make a reconnection register nothing twice.
            registerCancellationReceiver()
            registerPaymentReceiver()
        }
    }

    /**
     * Idempotent: returns at once if this receiver is already registered.
     */
    private fun registerCancellationReceiver() {
        if (isCancellationReceiverRegistered) return
        val startedCancellationIntentFilter = IntentFilter()

        with(startedCancellationIntentFilter) {
            addAction("cielo.sdk.cancel.ON_SUCCESS")
            addAction("cielo.sdk.cancel.ON_CANCELED")
            addAction("cielo.sdk.cancel.ON_FAILED")
        }

        // The flag is set only after registerReceiver returns, so a throwing registration leaves
        // it false.
        context.registerReceiver(cancellationBroadcastReceiver, startedCancellationIntentFilter)
        isCancellationReceiverRegistered = true
    }

    /**
     * Idempotent like the cancellation version. It is called both from onServiceConnected and from
     * placeOrder, whichever runs first.
     */
    private fun registerPaymentReceiver() {
        if (isPaymentReceiverRegistered) return
        val startedIntentFilter = IntentFilter()

        with(startedIntentFilter) {
            addAction("cielo.sdk.PAYMENT_STARTED")
            addAction("cielo.sdk.PAYMENT_FAILED")
            addAction("cielo.sdk.PAYMENT_CANCELED")
            addAction("cielo.sdk.ON_PAYMENT")
            addAction("cielo.sdk.ORDER_CANCELED")
        }
        // Listens on the context stored by bind, which is the same context unbind later uses to
        // unregister.
        context.registerReceiver(paymentBroadcastReceiver, startedIntentFilter)
        isPaymentReceiverRegistered = true
    }

    /**
     * Returns before either outcome. The token check is asynchronous, and its callbacks run on the
     * main thread. On success, appInfo, the context and the listener are set and then bindService
     * runs. On failure, nothing is bound and only onServiceBoundError is called.
     */
    override fun bind(context: Context, bindListener: ServiceBindListener?) {
        validateCredentials({
            appInfo = it
            this.context = context
            this.bindListener = bindListener

            // The package is set explicitly because Android rejects implicit intents for
            // bindService.
            val intent = Intent("cielo.launcher.REMOTE_ORDER")
            intent.setPackage(SendIntentHandler.getServicePackageName(context))
            // BIND_AUTO_CREATE starts the service if it is not running. The boolean only says the
            // request was accepted; the interface arrives later in onServiceConnected.
            isBound = context.bindService(intent, this.serviceConnection, Context.BIND_AUTO_CREATE)
        }, { error -> bindListener?.onServiceBoundError(error) })
    }

    /**
     * Receivers are removed first, then the service. Any exception is logged and swallowed, which
     * also skips the steps after it and leaves their flags set.
     */
    override fun unbind() {
        try {
            if (isPaymentReceiverRegistered) {
                context.unregisterReceiver(paymentBroadcastReceiver)
                isPaymentReceiverRegistered = false
            }

            if (isCancellationReceiverRegistered) {
                context.unregisterReceiver(cancellationBroadcastReceiver)
                isCancellationReceiverRegistered = false
            }

            if (isBound) {
                context.unbindService(serviceConnection)
                // unbindService does not trigger onServiceDisconnected, so it is called directly
                // to clear remoteOrderService and notify bindListener.
                serviceConnection.onServiceDisconnected(ComponentName(context, IRemoteOrderService::class.java))
                isBound = false
            }
        } catch (exception: Exception) {
            Log.e(TAG, "Error -> ${exception.message}")
        }
    }

    override fun retrieveOrderById(orderId: String): ParcelableOrder? {
        throw UnsupportedOperationException()
    }

    override fun refreshOrdersFromServer() {
        throw UnsupportedOperationException()
    }

    /**
     * Returns null when no service is bound. Even then, updatedAt on the caller's order has
     * already been changed.
     */
    override fun updateOrder(order: Order): Boolean? {

        // The items and payments are converted first; their order and contents are unchanged.
        val orderAndTransactions = prepareOrderToUpdate(order)

        // Update order updatedAt date
        order.updatedAt = Date()

        // Besides the order fields, the parcelable carries the credentials' clientID and
        // accessToken, so every update sent through the service includes them.
        val parcelableOrder = ParcelableOrder(
                order.id,
                order.number,
                order.reference,
                order.status,
                credentials.clientID,
                credentials.accessToken,
                order.createdAt,
                order.releaseDate,
                order.updatedAt,
                orderAndTransactions.first,
                order.notes,
                orderAndTransactions.second,
                order.price,
                order.pendingAmount,
                order.paidAmount,
                order.type
        )

        return remoteOrderService?.update(parcelableOrder)
    }

    /**
     * Asks the service for a new draft, stamps it with the client ID returned by validation,
     * writes it back and wraps it as an Order. When nothing is bound, the safe calls skip
     * everything, appInfo included, and null is returned.
     */
    override fun createDraftOrder(reference: String): Order? {
        val parcelableOrder: ParcelableOrder? = remoteOrderService?.createDraftOrder(reference)
        parcelableOrder?.accessKey = appInfo.clientId
        parcelableOrder?.secretAccessKey = appInfo.clientId

        remoteOrderService?.update(parcelableOrder)
        return parcelableOrder?.let { Order(it) }
    }

    /**
     * place() changes the order's status locally before anything is sent. Registering the receiver
     * here does nothing if it is already registered. A missing service yields false rather than
     * null.
     */
    override fun placeOrder(order: Order): Boolean? {
        //Update status, place order
        order.place()
        registerPaymentReceiver()
        return updateOrder(order) ?: false
    }

    override fun checkoutOrder(checkoutRequest: CheckoutRequest, paymentListener: PaymentListener) {
        throw UnsupportedOperationException()
    }

    /**
     * Delegates with value 0 and no options.
     */
    override fun checkoutOrder(orderId: String, paymentListener: PaymentListener) {
        checkoutOrder(orderId, 0L, paymentListener)
    }

    /**
     * Delegates with empty options, so no TOKENIZE extra is sent.
     */
    override fun checkoutOrder(orderId: String, value: Long, paymentListener: PaymentListener) {
        checkoutOrder(orderId, value, hashMapOf(), paymentListener)
    }

    /**
     * Launches the launcher's checkout with the order ID, amount, validated client ID and merchant
     * code. It needs a completed bind, because appInfo is read. The outcome arrives later as
     * broadcasts to PaymentBroadcastReceiver.
     */
    override fun checkoutOrder(orderId: String, value: Long, options: HashMap<String, Any>, paymentListener: PaymentListener) {
        val checkoutIntent = Intent("cielo.launcher.CHECKOUT")

        val tokenize = "TOKENIZE"
        with(checkoutIntent) {
            putExtra("ORDER_ID", orderId)
            putExtra("AMOUNT", value)
            putExtra("CLIENT_ID", appInfo.clientId)
            putExtra("MERCHANT_ID", settings?.merchantCode)
            // TOKENIZE is forwarded only when the key is present, and its value must be a Boolean
            // or the cast throws ClassCastException.
            if (options.isNotEmpty() && options.containsKey(tokenize))
                putExtra(tokenize, options[tokenize] as Boolean)
        }

        // The listener is stored before the intent is sent, so broadcasts that come back find it.
        // A later checkout replaces it.
        this.paymentListener = EventTrackingPaymentListener(paymentListener, eventTracker)

        with(checkoutIntent) {
            // CALLER_ID carries the package of the context stored by bind.
            putExtra("CALLER_ID", context.packageName)
        }

        // SendIntentHandler chooses whether the intent starts an activity or a service; this
        // method returns right after.
        SendIntentHandler.callActivityOrService(context, checkoutIntent)
    }

    override fun checkoutOrder(orderId: String, value: Long, primaryCode: String, secondaryCode: String, paymentListener: PaymentListener) {
        throw UnsupportedOperationException()
    }

    override fun checkoutOrder(orderId: String, value: Long, primaryCode: String, secondaryCode: String, options: HashMap<String, Any>, paymentListener: PaymentListener) {
        throw UnsupportedOperationException()
    }

    override fun checkoutOrder(orderId: String, value: Long, primaryCode: String, secondaryCode: String, installments: Int, paymentListener: PaymentListener) {
        throw UnsupportedOperationException()
    }

    override fun checkoutOrder(orderId: String, value: Long, primaryCode: String, secondaryCode: String, installments: Int, options: HashMap<String, Any>, paymentListener: PaymentListener) {
        throw UnsupportedOperationException()
    }

    override fun checkoutOrder(orderId: String, value: Long, primaryCode: String, secondaryCode: String, installments: Int, email: String, paymentListener: PaymentListener) {
        throw UnsupportedOperationException()
    }

    override fun checkoutOrder(orderId: String, value: Long, primaryCode: String, secondaryCode: String, installments: Int, email: String, ec: String, paymentListener: PaymentListener) {
        throw UnsupportedOperationException()
    }

    override fun checkoutOrder(orderId: String, value: Long, primaryCode: String, secondaryCode: String, installments: Int, email: String, options: HashMap<String, Any>, paymentListener: PaymentListener) {
        throw UnsupportedOperationException()
    }

    override fun checkoutOrder(orderId: String, value: Long, primaryCode: String, secondaryCode: String, installments: Int, email: String, ec: String, options: HashMap<String, Any>, paymentListener: PaymentListener) {
        throw UnsupportedOperationException()
    }

    override fun checkoutOrder(orderId: String, value: Long, paymentCode: PaymentCode, paymentListener: PaymentListener) {
        throw UnsupportedOperationException()
    }

    override fun checkoutOrder(orderId: String, value: Long, paymentCode: PaymentCode, options: HashMap<String, Any>, paymentListener: PaymentListener) {
        throw UnsupportedOperationException()
    }

    override fun checkoutOrder(orderId: String, value: Long, paymentCode: PaymentCode, paymentListener: PaymentListener, ec: String) {
        throw UnsupportedOperationException()
    }

    override fun checkoutOrder(orderId: String, value: Long, paymentCode: PaymentCode, options: HashMap<String, Any>, paymentListener: PaymentListener, ec: String) {
        throw UnsupportedOperationException()
    }

    override fun checkoutOrder(orderId: String, value: Long, paymentCode: PaymentCode, installments: Int, email: String, ec: String, paymentListener: PaymentListener) {
        throw UnsupportedOperationException()
    }

    override fun checkoutOrder(orderId: String, value: Long, paymentCode: PaymentCode, installments: Int, email: String, ec: String, options: HashMap<String, Any>, paymentListener: PaymentListener) {
        throw UnsupportedOperationException()
    }

    override fun checkoutOrderStore(orderId: String, value: Long, installments: Int, paymentListener: PaymentListener) {
        throw UnsupportedOperationException()
    }

    override fun checkoutOrderAdm(orderId: String, value: Long, installments: Int, paymentListener: PaymentListener) {
        throw UnsupportedOperationException()
    }

    override fun checkoutOrderBnk(orderId: String, value: Long, installments: Int, paymentListener: PaymentListener) {
        throw UnsupportedOperationException()
    }

    override fun checkoutOrderStore(orderId: String, value: Long, installments: Int, options: HashMap<String, Any>, paymentListener: PaymentListener) {
        throw UnsupportedOperationException()
    }

    override fun checkoutOrderAdm(orderId: String, value: Long, installments: Int, options: HashMap<String, Any>, paymentListener: PaymentListener) {
        throw UnsupportedOperationException()
    }

    override fun checkoutOrderBnk(orderId: String, value: Long, installments: Int, options: HashMap<String, Any>, paymentListener: PaymentListener) {
        throw UnsupportedOperationException()
    }

    override fun checkoutOrderStore(orderId: String, value: Long, installments: Int, paymentListener: PaymentListener, ec: String) {
        throw UnsupportedOperationException()
    }

    override fun checkoutOrderAdm(orderId: String, value: Long, installments: Int, paymentListener: PaymentListener, ec: String) {
        throw UnsupportedOperationException()
    }

    override fun checkoutOrderBnk(orderId: String, value: Long, installments: Int, paymentListener: PaymentListener, ec: String) {
        throw UnsupportedOperationException()
    }

    override fun checkoutOrderStore(orderId: String, value: Long, installments: Int, options: HashMap<String, Any>, paymentListener: PaymentListener, ec: String) {
        throw UnsupportedOperationException()
    }

    override fun checkoutOrderAdm(orderId: String, value: Long, installments: Int, options: HashMap<String, Any>, paymentListener: PaymentListener, ec: String) {
        throw UnsupportedOperationException()
    }

    override fun checkoutOrderBnk(orderId: String, value: Long, installments: Int, options: HashMap<String, Any>, paymentListener: PaymentListener, ec: String) {
        throw UnsupportedOperationException()
    }

    override fun cancelOrder(cancellationRequest: CancellationRequest, cancellationListener: CancellationListener) {
        throw UnsupportedOperationException()
    }

    override fun cancelOrder(context: Context, orderId: String, payment: Payment, cancellationListener: CancellationListener) {
        throw UnsupportedOperationException()
    }

    override fun cancelOrder(context: Context, orderId: String, payment: Payment, value: Long, cancellationListener: CancellationListener) {
        throw UnsupportedOperationException()
    }

    override fun cancelOrder(context: Context, orderId: String, payment: Payment, value: Long, merchantCode: String?, cancellationListener: CancellationListener) {
        throw UnsupportedOperationException()
    }

    override fun retrievePaymentType(context: Context): List<PrimaryProduct> {
        throw UnsupportedOperationException()
    }

    /**
     * Copies each item and payment field by field into parcelable lists, in the same order. For
     * example, an order with two items and one payment gives a pair of a two-item list and a
     * one-transaction list, and an order with neither gives two empty lists.
     */
    private fun prepareOrderToUpdate(order: Order): Pair<ArrayList<ParcelableItem>, ArrayList<ParcelableTransaction>> {
        val parcelableItems = arrayListOf<ParcelableItem>()
        val parcelableTransactions = arrayListOf<ParcelableTransaction>()

        order.items.forEach {
            val pItem = ParcelableItem(
                    it.id,
                    it.sku,
                    it.name,
                    it.description,
                    it.unitPrice,
                    it.amount,
                    it.quantity,
                    it.unitOfMeasure,
                    it.details,
                    it.reference
            )
            parcelableItems.add(pItem)

        }

        order.payments.forEach {
            // Each payment keeps its own accessKey, so a client ID stamped earlier survives later
            // updates.
            val pTransaction = ParcelableTransaction(
                    it.id,
                    it.externalId,
                    it.description,
                    it.cieloCode,
                    it.authCode,
                    it.brand,
                    it.mask,
                    it.terminal,
                    it.amount,
                    accessKey = it.accessKey
            )
            parcelableTransactions.add(pTransaction)

        }
        return Pair(parcelableItems, parcelableTransactions)
    }

    /**
     * Adds the credentials' access token as a header on every request sent by the validation
     * client.
     */
    private fun defaultHeaderInterceptor() = object : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            val request = chain.request().newBuilder()
                    .addHeader("Access-Token", credentials.accessToken)
                    .build()
            return chain.proceed(request)
        }
    }

    /**
     * Builds a new HTTP client and Retrofit instance on every call and sends one token-validation
     * request. Only one of the two callbacks runs, on the main thread.
     */
    private fun validateCredentials(callbackSuccess: (appInfo: ApplicationInfo) -> Unit, callbackError: (error: Throwable) -> Unit) {

        // Response dates are parsed as ISO-style strings with milliseconds and a literal Z.
        val gson = GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
                .create()

        val logger = HttpLoggingInterceptor()
        // BASIC logs only the request and response lines, not headers, so the Access-Token header
        // stays out of the log.
        logger.level = HttpLoggingInterceptor.Level.BASIC

        val httpClient = OkHttpClient.Builder()
                .addInterceptor(defaultHeaderInterceptor())
                .addInterceptor(logger)

        // The base URL comes from the cielo.api.url system property, with a built-in default when
        // it is unset, so setting that property sends validation elsewhere.
        val retrofit = Retrofit.Builder()
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(httpClient.build())
                .baseUrl(System.getProperty("cielo.api.url", "https://api.cielo.com.br/order-management-SDK/v1/"))
                .build()

        val accessTokenService = retrofit.create(AccessTokenManagementApi::class.java)

        // The request runs on the io scheduler and the result is delivered on the main thread, so
        // bind's success callback calls bindService from the main thread.
        accessTokenService.accessTokenValidation()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { response ->
                            response.clientId = credentials.clientID
                            // The response's clientId is overwritten with the local credentials'
                            // clientID first, so appInfo.clientId always equals
                            // credentials.clientID.
                            callbackSuccess(response)
                        },
                        { error -> callbackError(error) }
                )
    }

    /**
     * Stamps the newest transaction with the validated client ID and writes the whole order back.
     * For example, with transactions requested at 10:00 and 10:05, the sorted list starts with the
     * 10:05 one, and only it gets the key. With no transactions, only the write-back happens.
     */
    private fun updateLastTransactionWithAccessKey(parcelableOrder: ParcelableOrder) {
        val transactions = orderTransactionsByRequestDate(parcelableOrder)

        if (transactions.isNotEmpty()) {
            val lastTransaction = transactions[0]
            // sortedWith returns a new list of the same objects, so this change reaches the
            // transaction inside parcelableOrder.
            lastTransaction.accessKey = appInfo.clientId
        }

        // Runs even when no transaction changed, and does nothing when no service is bound.
        remoteOrderService?.update(parcelableOrder)
    }

    // Newest transaction first
    private fun orderTransactionsByRequestDate(parcelableOrder: ParcelableOrder) =
            parcelableOrder.transactions.sortedWith(RequestDateDescendingComparator())
}
