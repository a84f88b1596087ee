// Stand-in for the terminal's payment app (a card device and its acquirer): it answers the
// cielo.launcher.CHECKOUT and cielo.launcher.CANCEL intents against the orders of the OrderService.
package terminal

import android.content.Context
import android.content.Intent
import cielo.orders.aidl.ParcelableOrder
import cielo.orders.aidl.ParcelableTransaction
import cielo.orders.domain.Status
import org.json.JSONObject
import java.util.UUID
import kotlin.random.Random

class PaymentApp(private val context: Context, private val service: OrderService) {
    private var lastNsu = 0
    private var lastRequestDate = 0L

    fun checkout(intent: Intent) {
        context.sendBroadcast(Intent("cielo.sdk.PAYMENT_STARTED"))
        val order = service.orders[intent.getStringExtra("ORDER_ID")]
            ?: return fail("cielo.sdk.PAYMENT_FAILED", "Pedido não encontrado.")
        val amount = intent.getLongExtra("AMOUNT", order.amount - order.transactions.sumOf { it.amount })
        lastRequestDate = maxOf(System.currentTimeMillis(), lastRequestDate + 1)
        val fields = JSONObject().put("requestDate", lastRequestDate)
        intent.getStringExtra("PRIMARY_CODE")?.let { fields.put("primaryCode", it) }
        intent.getStringExtra("SECONDARY_CODE")?.let { fields.put("secondaryCode", it) }
        val nsu = "%06d".format(++lastNsu)
        val authCode = "%06d".format(Random.nextInt(1_000_000))
        order.transactions += ParcelableTransaction(
            UUID.randomUUID().toString(), "", "", nsu, authCode, "", "", "", amount, fields.toString()
        )
        settle(order)
        if (order.pendingAmount == 0L) order.status = Status.PAID
        context.sendBroadcast(Intent("cielo.sdk.ON_PAYMENT").putExtra("PAYMENT", order.parcelCopy()))
    }

    fun cancel(intent: Intent) {
        val order = service.orders[intent.getStringExtra("ORDER_ID")]
        val transaction = order?.transactions?.firstOrNull {
            it.cieloCode == intent.getStringExtra("CIELO_CODE") && it.authCode == intent.getStringExtra("AUTH_CODE")
        } ?: return fail("cielo.sdk.cancel.ON_FAILED", "Transação não encontrada.")
        transaction.amount -= intent.getLongExtra("AMOUNT", transaction.amount).coerceAtMost(transaction.amount)
        if (transaction.amount == 0L) order.transactions -= transaction
        settle(order)
        if (order.paidAmount == 0L) order.status = Status.CANCELED
        context.sendBroadcast(Intent("cielo.sdk.cancel.ON_SUCCESS").putExtra("CANCELLATION", order.parcelCopy()))
    }

    private fun settle(order: ParcelableOrder) {
        order.paidAmount = order.transactions.sumOf { it.amount }
        order.pendingAmount = (order.amount - order.paidAmount).coerceAtLeast(0)
    }

    private fun fail(action: String, message: String) = context.sendBroadcast(Intent(action).putExtra("MESSAGE", message))
}
