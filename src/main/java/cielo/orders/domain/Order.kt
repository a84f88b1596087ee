/*
 * Builds a mutable, serializable order from a parcelable order by copying its scalar fields and
 * turning its items into Item objects and its transactions into Payment objects. Status changes
 * pass through a permission check on the current Status before changeStatus runs. Item edits are
 * allowed only when allowItemEdition holds, and each edit then calls updateAmount, which
 * recomputes price from the items. paidAmount() sums the payments and stores the result, and
 * pendingAmount() builds on that sum.
 */
package cielo.orders.domain

import cielo.sdk.order.payment.Payment
import java.io.Serializable
import java.security.InvalidParameterException
import java.util.Date

@Suppress("MemberVisibilityCanBePrivate")
class Order(parcelabelOrder: cielo.orders.aidl.ParcelableOrder) : Serializable{

    var id: String
        private set
    var price: Long = 0
        private set
    var paidAmount: Long = 0
        private set
    var pendingAmount: Long = 0
        private set
    var reference: String = ""
    var number: String = ""
    var notes: String = ""
    var status: Status
        private set
    val items: MutableList<Item> = ArrayList()
    val payments: MutableList<Payment> = ArrayList()
    var createdAt: Date
        private set
    var updatedAt: Date
    var releaseDate: Date? = null
        private set
    var type: OrderType? = null
        private set

    init {
        id = parcelabelOrder.id
        price = parcelabelOrder.amount
        reference = parcelabelOrder.reference
        paidAmount = parcelabelOrder.paidAmount
        pendingAmount = parcelabelOrder.pendingAmount
        number = parcelabelOrder.number
        notes = parcelabelOrder.notes
        status = parcelabelOrder.status
        // When the parcel carries no date, the current time is used instead.
        createdAt = parcelabelOrder.createdAt?: Date()
        updatedAt = parcelabelOrder.lastModificationDate?: Date()
        // releaseDate always starts as null, and only its getter exposes it.
        releaseDate = null
        type = parcelabelOrder.type


        parcelabelOrder.items.forEach {
            items.add(Item(it.sku, it.name, it.unitPrice, it.quantity, it.unitOfMeasure, it.id))
        }

        parcelabelOrder.transactions.forEach {
            payments.add(Payment(it))
        }
    }


    /**
     * && short-circuits, so changeStatus runs only when the current status permits the move.
     * changeStatus always returns true, so each of these methods returns exactly the permission
     * check.
     */
    fun markAsPaid(): Boolean = status.allowMarkAsPaid() && changeStatus(Status.PAID)

    fun cancel(): Boolean = status.allowCancellation() && changeStatus(Status.CANCELED)

    fun markAsRejected(): Boolean = status.allowRejection() && changeStatus(Status.REJECTED)

    fun markAsApproved(): Boolean = status.allowApproval() && changeStatus(Status.APPROVED)

    fun close(): Boolean = status.allowClosing() && changeStatus(Status.CLOSED)

    fun reenter(): Boolean = status.allowReEntering() && changeStatus(Status.RE_ENTERED)

    /**
     * && binds tighter than ||, so an order that is already ENTERED returns true without a change,
     * and any other order is moved only when allowEntering permits it.
     */
    fun place(): Boolean = status == Status.ENTERED || status.allowEntering() && changeStatus(Status.ENTERED)

    /**
     * The status is checked before the sku. When edits are forbidden, an empty sku returns null
     * rather than throwing.
     */
    fun addItem(sku: String, name: String, unitPrice: Long, quantity: Int, unitOfMeasure: String): Item? {
        return if(status.allowItemEdition()){
            if(sku.isNotEmpty()){
                val item = Item(sku, name, unitPrice, quantity, unitOfMeasure)
                items.add(item)
                // Price is recomputed after every item change, so the total includes the new item.
                updateAmount()
                item
            }else{
                throw InvalidParameterException("Parâmetro SKU Não pode estar vazio ou nulo.")
            }
        }else{
            null
        }
    }

    /**
     * Items are matched by sku, not by id. Returns false when the status forbids item edits.
     */
    fun removeItem(itemId: String): Boolean {
        val mItem = findItemById(itemId)

        if(mItem != null && status.allowItemEdition()){
            // Removes the first item equal to the one found by sku.
            items.remove(mItem)
            updateAmount()
            return true
        }
        return false
    }

    /**
     * updateAmount runs even when the sku is unknown, and in that case null is returned.
     */
    fun increaseQuantity(itemId: String): Item? {
        return if(status.allowItemEdition()){
            val mItem = findItemById(itemId)
            mItem?.increaseQuantity()
            updateAmount()
            mItem
        }else{
            null
        }
    }

    /**
     * Returns null when the status forbids item edits. An item whose quantity falls below 1 is
     * removed, and null is returned for it, just as for an unknown sku.
     */
    fun decreaseQuantity(itemId: String):  Item? {
        if (!status.allowItemEdition()) return null
        val mItem = findItemById(itemId)
        mItem?.decreaseQuantity()
        // The elvis operator binds tighter than <, so an unknown sku gives 0 < 1, which is true.
        // The let below then skips the removal and null is returned.
        val shouldRemoveItemFromList = mItem?.quantity?:0 < 1

        return if(shouldRemoveItemFromList){
            mItem?.let { items.remove(it) }
            updateAmount()
            null
        }else{
            updateAmount()
            mItem
        }
    }

    fun pendingAmount(): Long {
        // Calls paidAmount(), so the stored paidAmount is refreshed first. With price 1000 and
        // payments of 1200 the difference is -200, which is clamped to 0.
        val pendingAmount = this.price - this.paidAmount()
        if (pendingAmount <= 0) {
            return 0
        }
        return pendingAmount
    }

    fun paidAmount(): Long{
        // Sums the amounts of all payments. An empty list gives 0, which replaces the value copied
        // from the parcel.
        paidAmount = payments.map { it.amount }.sum()
        return paidAmount
    }

    fun removeAllItems(): Boolean {
        return if(status.allowItemEdition()){
            items.clear()
            updateAmount()
            true
        }else{
            false
        }
    }

    fun updateAmount(){
        // Replaces the price read from the parcel with the sum of the item amounts, which is 0
        // when there are no items.
        price = items.map { it.amount }.sum()
    }

    private fun changeStatus(status: Status): Boolean {
        this.status = status
        return true
    }

    /**
     * Matches on sku and returns only the first item with an equal sku.
     */
    private fun findItemById(sku: String): Item? = items.firstOrNull { it.sku == sku }
}
