// Stand-in for the terminal's order service behind the intent cielo.launcher.REMOTE_ORDER: it keeps
// the orders in memory. Calls go through the Binder and its parcels, as they would across processes.
package terminal

import android.os.IInterface
import android.os.Parcel
import cielo.orders.aidl.IRemoteOrderService
import cielo.orders.aidl.ParcelableOrder
import cielo.orders.aidl.ParcelableResultOrders
import cielo.orders.domain.OrderType
import cielo.orders.domain.Status
import java.util.Date
import java.util.UUID

class OrderService : IRemoteOrderService.Stub() {
    val orders = LinkedHashMap<String, ParcelableOrder>()

    /**
     * This always returns null, unlike Binder, which hands back the attached local interface for
     * its descriptor, so calls here always go through parcels.
     */
    override fun queryLocalInterface(descriptor: String): IInterface? = null

    override fun createDraftOrder(reference: String): ParcelableOrder {
        val order = ParcelableOrder(
            UUID.randomUUID().toString(), (orders.size + 1).toString(), reference, Status.DRAFT,
            createdAt = Date(), items = emptyList(), notes = "", transactions = emptyList(), type = OrderType.PAYMENT
        )
        orders[order.id] = order
        return order
    }

    override fun update(order: ParcelableOrder): Boolean {
        if (order.id !in orders) return false
        orders[order.id] = order
        return true
    }

    override fun retrieveOrders(pageSize: Int, page: Int, clientId: String, accessToken: String): ParcelableResultOrders {
        val mine = orders.values.filter { it.accessKey == clientId }
        val pages = mine.chunked(pageSize)
        return ParcelableResultOrders(pages.getOrElse(page) { emptyList() }, page, mine.size, pages.size)
    }

    override fun retrieveOrderById(orderId: String): ParcelableOrder? = orders[orderId]

    override fun findOrder(amount: Long, cieloCode: String, authCode: String): ParcelableOrder? = orders.values.firstOrNull { order ->
        order.transactions.any { it.amount == amount && it.cieloCode == cieloCode && it.authCode == authCode }
    }

    /** There is no server behind the stand-in: the store stays as it is. */
    override fun refreshOrdersFromServer() {}
}

/** A copy of the order, as the other side of a parcel sees it. */
fun ParcelableOrder.parcelCopy(): ParcelableOrder {
    val parcel = Parcel.obtain()
    try {
        writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        return ParcelableOrder.CREATOR.createFromParcel(parcel)
    } finally {
        parcel.recycle()
    }
}
