/*
 * Exercises OrderManager end to end against the Robolectric Terminal, which installs packages with
 * version codes, stores orders and products, and answers queued intents. The helpers build on each
 * other: bound installs cielo.launcher at LauncherVersionCode.paymentCodes, binds and waits for
 * the first bind event. placedOrder then creates and places an order of 1250, and paidOrder checks
 * it out and takes the paid Order from the last event. Every listener appends to the same events
 * list, so assertions read both the order and the content of the callbacks from it.
 */
package cielo.sdk.order

import cielo.orders.domain.CancellationRequest
import cielo.orders.domain.CheckoutRequest
import cielo.orders.domain.Credentials
import cielo.orders.domain.LauncherVersionCode
import cielo.orders.domain.Order
import cielo.orders.domain.Status
import cielo.orders.domain.product.PrimaryProduct
import cielo.orders.domain.product.SecondaryProduct
import cielo.sdk.order.cancellation.CancellationListener
import cielo.sdk.order.payment.PaymentCode
import cielo.sdk.order.payment.PaymentError
import cielo.sdk.order.payment.PaymentListener
import cielo.sdk.ordermanager.R
import com.google.gson.Gson
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import terminal.Terminal
import java.security.InvalidParameterException
import java.util.MissingFormatArgumentException

@RunWith(RobolectricTestRunner::class)
class OrderManagerTest {

    private val terminal = Terminal()
    private val app = terminal.app
    /**
     * The list receives strings from the bind and cancel callbacks, Order objects on success and
     * PaymentError objects on failure, so tests cast events.last() to the type they expect.
     */
    private val events = mutableListOf<Any>()

    @After
    fun close() = terminal.close()

    private val bindListener = object : ServiceBindListener {
        override fun onServiceBound() { events += "bound" }
        override fun onServiceBoundError(throwable: Throwable) { events += "error" }
        override fun onServiceUnbound() { events += "unbound" }
    }

    private val paymentListener = object : PaymentListener {
        override fun onStart() { events += "start" }
        override fun onPayment(order: Order) { events += order }
        override fun onCancel() { events += "cancel" }
        override fun onError(error: PaymentError) { events += error }
    }

    private val cancellationListener = object : CancellationListener {
        override fun onSuccess(canceledOrder: Order) { events += canceledOrder }
        override fun onCancel() { events += "cancel" }
        override fun onError(error: PaymentError) { events += error }
    }

    /**
     * bind reports through bindListener instead of returning a result, so this waits for the first
     * event; a token that fails the check gives "error" there instead of "bound".
     */
    private fun bound(token: String = "token"): OrderManager {
        terminal.install("cielo.launcher", LauncherVersionCode.paymentCodes)
        val manager = OrderManager(Credentials("client", token), app)
        manager.bind(app, bindListener)
        terminal.await { events.isNotEmpty() }
        return manager
    }

    /**
     * The items total 500×2 + 250×1 = 1250, the amount that later tests expect on the stored and
     * paid orders.
     */
    private fun placedOrder(manager: OrderManager, reference: String = "Mesa 4"): Order {
        val order = manager.createDraftOrder(reference)!!
        order.addItem("cafe", "Café", 500, 2, "UN")
        order.addItem("pao", "Pão de queijo", 250, 1, "UN")
        assertTrue(manager.placeOrder(order)!!)
        return order
    }

    private fun paidOrder(manager: OrderManager): Order {
        val order = placedOrder(manager)
        manager.checkoutOrder(CheckoutRequest.Builder().orderId(order.id).build(), paymentListener)
        // Delivers the terminal's answer to the checkout; onStart is recorded first, so the paid
        // Order is the last event.
        terminal.answer()
        return events.last() as Order
    }

    @Test
    fun `bind checks the credentials, binds the order service and unbinds`() {
        val manager = bound()
        assertEquals(listOf("bound"), events)
        manager.unbind()
        assertEquals(listOf("bound", "unbound"), events)
        // After unbind, createDraftOrder returns null instead of creating an order.
        assertNull(manager.createDraftOrder())
    }

    @Test
    fun `a blank access token is refused`() {
        // A token of one space is refused through onServiceBoundError, and onServiceBound is not
        // called.
        bound(token = " ")
        assertEquals(listOf("error"), events)
    }

    @Test
    fun `the installed version picks the implementation`() {
        // With only br.com.cielosmart.orderservice installed, versionCode is expected to be
        // paymentCodes, and checkout starts an activity whose action is cielo.launcher.CHECKOUT.
        terminal.install("br.com.cielosmart.orderservice", 1)
        OrderManager(Credentials("client", "token"), app)
            .checkoutOrder(CheckoutRequest.Builder().orderId("1").build(), paymentListener)
        assertEquals(LauncherVersionCode.paymentCodes, OrderManager.versionCode)
        assertEquals("cielo.launcher.CHECKOUT", shadowOf(app).nextStartedActivity.action)

        // A launcher older than sdkRelease makes createDraftOrder return null; a launcher at
        // getOrdersRelease accepts a manager, but its checkoutOrder throws
        // UnsupportedOperationException.
        terminal.install("cielo.launcher", LauncherVersionCode.sdkRelease - 1)
        assertNull(OrderManager(Credentials("client", "token"), app).createDraftOrder())

        terminal.install("cielo.launcher", LauncherVersionCode.getOrdersRelease)
        val request = CheckoutRequest.Builder().orderId("1").build()
        assertThrows(UnsupportedOperationException::class.java) {
            OrderManager(Credentials("client", "token"), app).checkoutOrder(request, paymentListener)
        }
    }

    @Test
    fun `a draft order gets its items and is placed`() {
        val manager = bound()
        val order = placedOrder(manager)
        order.notes = "Sem açúcar"
        assertTrue(manager.updateOrder(order)!!)

        // Reads the order the terminal stored, so this checks what was sent rather than the local
        // Order: status ENTERED, items in insertion order, amount 1250, and accessKey equal to the
        // client id in Credentials.
        val stored = terminal.orders.orders.getValue(order.id)
        assertEquals(Status.ENTERED, stored.status)
        assertEquals(listOf("cafe", "pao"), stored.items.map { it.sku })
        assertEquals(1250, stored.amount)
        assertEquals("Sem açúcar", stored.notes)
        assertEquals("client", stored.accessKey)
    }

    @Test
    fun `checkout starts and pays the order`() {
        val manager = bound()
        events.clear()
        val paid = paidOrder(manager)
        // events was cleared after binding, so the only callbacks left are onStart followed by
        // onPayment.
        assertEquals(listOf("start", paid), events)
        assertEquals(Status.PAID, paid.status)
        assertEquals(1250, paid.paidAmount)
        assertEquals(1250, paid.payments.single().amount)
        assertEquals(Status.PAID, terminal.orders.orders.getValue(paid.id).status)
    }

    @Test
    fun `checkout by payment code resolves the codes from the terminal's products`() {
        // Two primary products, each with its secondary ones; the deprecated PaymentCode overload
        // is expected to resolve CREDITO_AVISTA to primary 1000 and secondary 1, and
        // CARTAO_LOJA_PARCELADO to 4000 and 2, the PARCELADO LOJA entry under CARTAO LOJA.
        terminal.products.value = Gson().toJson(listOf(
            PrimaryProduct(1, "1000", "CREDITO", arrayListOf(SecondaryProduct(11, "1", "A VISTA"), SecondaryProduct(12, "2", "PARCELADO LOJA"))),
            PrimaryProduct(4, "4000", "CARTAO LOJA", arrayListOf(SecondaryProduct(42, "2", "PARCELADO LOJA"), SecondaryProduct(43, "3", "PARCELADO BANCO")))
        ))
        val manager = bound()
        val order = placedOrder(manager)
        @Suppress("DEPRECATION")
        manager.checkoutOrder(order.id, 500, PaymentCode.CREDITO_AVISTA, paymentListener)
        terminal.answer()

        val payment = (events.last() as Order).payments.single()
        assertEquals(500, payment.amount)
        assertEquals("1000", payment.paymentFields["primaryCode"])
        assertEquals("1", payment.paymentFields["secondaryCode"])

        @Suppress("DEPRECATION")
        manager.checkoutOrder(order.id, 750, PaymentCode.CARTAO_LOJA_PARCELADO, paymentListener)
        terminal.answer()
        // The second checkout adds a 750 payment to the same order, so that payment is picked out
        // by its amount.
        val store = (events.last() as Order).payments.single { it.amount == 750L }
        assertEquals("4000", store.paymentFields["primaryCode"])
        assertEquals("2", store.paymentFields["secondaryCode"])
    }

    @Test
    fun `checkout of an unknown order reports an error`() {
        val manager = bound()
        manager.checkoutOrder(CheckoutRequest.Builder().orderId("unknown").amount(100).build(), paymentListener)
        terminal.answer()
        // An id that the terminal does not store comes back through onError with the description
        // "Pedido não encontrado."
        assertEquals("Pedido não encontrado.", (events.last() as PaymentError).description)
    }

    @Test
    fun `checkout leaves out what the request does not set or cannot send`() {
        val manager = bound()
        // With no amount set, installments of 1 and the email "cliente@", no extras are added for
        // these values, so only CALLER_ID and ORDER_ID are sent.
        val builder = CheckoutRequest.Builder().orderId("1").installments(1).email("cliente@")
        manager.checkoutOrder(builder.build(), paymentListener)
        val bare = shadowOf(app).nextStartedActivity
        assertEquals(listOf("CALLER_ID", "ORDER_ID"), bare.extras!!.keySet().sorted())

        manager.checkoutOrder(builder.amount(100).installments(3).email("cliente@loja.com.br").ec("123").build(), paymentListener)
        val full = shadowOf(app).nextStartedActivity
        // Values that are set travel as the Long extras AMOUNT and INSTALLMENTS and the String
        // extras EMAIL and MERCHANT_ID, where MERCHANT_ID holds the ec value.
        assertEquals(100L, full.getLongExtra("AMOUNT", 0))
        assertEquals(3L, full.getLongExtra("INSTALLMENTS", 0))
        assertEquals("cliente@loja.com.br", full.getStringExtra("EMAIL"))
        assertEquals("123", full.getStringExtra("MERCHANT_ID"))
        // A builder with nothing set throws InvalidParameterException on build().
        assertThrows(InvalidParameterException::class.java) { CheckoutRequest.Builder().build() }
    }

    @Test
    fun `cancel reverses a payment, and refuses what it cannot find`() {
        val manager = bound()
        val payment = paidOrder(manager).payments.single()
        // Each paidOrder call creates and pays a new order, so this request names a second order
        // while its authCode comes from the first order's payment.
        val request = CancellationRequest.Builder().orderId(paidOrder(manager).id).authCode(payment.authCode)
        // A request without a cieloCode throws MissingFormatArgumentException instead of reaching
        // the terminal.
        assertThrows(MissingFormatArgumentException::class.java) { manager.cancelOrder(request.build(), cancellationListener) }

        manager.cancelOrder(request.cieloCode(payment.cieloCode).build(), cancellationListener)
        terminal.answer()
        // The cieloCode belongs to the first order's payment, not to the second order that the
        // request names, so the terminal answers "Transação não encontrada."
        assertEquals("Transação não encontrada.", (events.last() as PaymentError).description)

        // The last Order event is the second paid order; cancelling its own payment with its value
        // gives status CANCELED and an empty payments list.
        val order = events.last { it is Order } as Order
        val own = order.payments.single()
        manager.cancelOrder(
            CancellationRequest.Builder().orderId(order.id).cieloCode(own.cieloCode).authCode(own.authCode).value(own.amount).build(),
            cancellationListener
        )
        terminal.answer()
        val canceled = events.last() as Order
        assertEquals(Status.CANCELED, canceled.status)
        assertTrue(canceled.payments.isEmpty())
    }

    @Test
    fun `orders are paged, found by id and by payment, and kept on refresh`() {
        val manager = bound()
        placedOrder(manager, "A")
        placedOrder(manager, "B")
        val paid = paidOrder(manager)

        // Pages hold 2 orders: page 0 has A and B and page 1 the third order, for totals of 3
        // items over 2 pages.
        val first = manager.retrieveOrders(2, 0)!!
        assertEquals(listOf("A", "B"), first.results.map { it.reference })
        assertEquals(3, first.totalItems)
        assertEquals(2, first.totalPages)
        assertEquals(1, manager.retrieveOrders(2, 1)!!.results.size)

        assertEquals("A", manager.retrieveOrderById(first.results[0].id)!!.reference)
        val payment = paid.payments.single()
        // findOrder locates the paid order from its payment's amount, authCode and cieloCode.
        assertEquals(paid.id, manager.findOrder(payment.amount, payment.authCode, payment.cieloCode)!!.id)

        // After refreshOrdersFromServer, all three orders are still counted.
        manager.refreshOrdersFromServer()
        assertEquals(3, manager.retrieveOrders(10, 0)!!.totalItems)
    }

    @Test
    fun `payment types come from the terminal, and a missing one is refused`() {
        val products = listOf(PrimaryProduct(1, "1000", "CREDITO", arrayListOf(SecondaryProduct(11, "1", "A VISTA"))))
        terminal.products.value = Gson().toJson(products)
        val manager = bound()
        // retrievePaymentType gives back the products parsed from the terminal's JSON, equal
        // element by element to the list written.
        assertEquals(products, manager.retrievePaymentType(app))

        // VOUCHER_ALIMENTACAO has no matching product, so the deprecated checkout throws
        // NoSuchElementException with the payment_method_exception string as its message.
        val error = assertThrows(NoSuchElementException::class.java) {
            @Suppress("DEPRECATION")
            manager.checkoutOrder("1", 100, PaymentCode.VOUCHER_ALIMENTACAO, paymentListener)
        }
        assertEquals(app.getString(R.string.payment_method_exception), error.message)
    }
}
