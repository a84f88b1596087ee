/*
 * Wraps a parcelled order as an editable order model. The constructor copies the scalar fields and
 * rebuilds each parcelled item as an Item and each transaction as a Payment. Every status
 * transition asks Status for permission before changeStatus assigns the new value, so a refused
 * transition returns false and leaves status as it was. Item edits are gated by allowItemEdition
 * and end with updateAmount, which rebuilds price from the items. paidAmount() overwrites the
 * stored paid amount from the payments, so calling it before pendingAmount() makes the pending
 * figure reflect current payments.
 */
package cielo.sdk.order

import cielo.orders.aidl.ParcelableItem
import cielo.orders.aidl.ParcelableOrder
import cielo.orders.aidl.ParcelableTransaction
import cielo.orders.domain.Status
import cielo.sdk.order.payment.Payment
import java.util.Date

/**
 * Amounts are copied from the parcel once; later item edits recompute price through updateAmount.
 */
class Order(parcelabelOrder: ParcelableOrder) {
    var id: String
        private set
    var price: Long
        private set
    var paidAmount: Long
        private set
    var pendingAmount: Long
        private set
    var reference: String = ""
    var number: String = ""
    var notes: String = ""
    var status: Status
        private set
    var items: MutableList<Item>
        private set
    var payments: MutableList<Payment>
        private set
    var createdAt: Date
        private set
    var updatedAt: Date

    init {
        this.id = parcelabelOrder.id
        this.price = parcelabelOrder.amount
        this.reference = parcelabelOrder.reference
        this.paidAmount = parcelabelOrder.paidAmount
        this.pendingAmount = parcelabelOrder.pendingAmount
        this.number = parcelabelOrder.number
        this.notes = parcelabelOrder.notes
        this.status = parcelabelOrder.status
        // Missing dates fall back to the time this object is built.
        this.createdAt = parcelabelOrder.createdAt ?: Date()
        this.updatedAt = parcelabelOrder.lastModificationDate ?: Date()

        items = mutableListOf()
        // Parcelled descriptions and details are not carried over, so each rebuilt Item starts
        // with empty strings.
        for (item: ParcelableItem in parcelabelOrder.items){
            items.add(Item(item.sku, item.name, item.unitPrice, item.quantity, item.unitOfMeasure))
        }

        payments = mutableListOf()
        parcelabelOrder.transactions.forEach {
            payments.add(Payment(it))
        }
    }


    fun markAsPaid(): Boolean {
        return status.allowMarkAsPaid() && changeStatus(Status.PAID)
    }


    fun cancel(): Boolean {
        return status.allowCancellation() && changeStatus(Status.CANCELED)
    }


    fun markAsRejected(): Boolean {
        return status.allowRejection() && changeStatus(Status.REJECTED)
    }


    fun markAsApproved(): Boolean {
        return status.allowApproval() && changeStatus(Status.APPROVED)
    }

    fun close(): Boolean {
        return status.allowClosing() && changeStatus(Status.CLOSED)
    }


    fun reenter(): Boolean {
        return status.allowReEntering() && changeStatus(Status.RE_ENTERED)
    }


    fun place(): Boolean {
        // An order already ENTERED counts as placed without consulting allowEntering. Because &&
        // binds tighter than ||, any other status needs both the permission and the change.
        return status == Status.ENTERED || status.allowEntering() && changeStatus(Status.ENTERED)
    }


    /**
     * Returns the new item, or null when edits are forbidden. A sku that is already present is
     * added as a separate entry rather than merged.
     */
    fun addItem(sku: String, name: String, unitPrice: Long, quantity: Int, unitOfMeasure: String): Item? {
        return if (status.allowItemEdition()) {
            val item = Item(sku, name, unitPrice, quantity, unitOfMeasure)
            items.add(item)
            updateAmount()
            item
        } else {
            null
        }
    }


    /**
     * Items are matched by sku, and only the first match is removed.
     */
    fun removeItem(itemId: String): Boolean {
        val mItem = findItemById(itemId)
        if (mItem != null && status.allowItemEdition()) {
            items.remove(mItem)
            updateAmount()
            return true
        }

        return false
    }


    /**
     * An unknown sku still runs updateAmount and returns null, the same result as a forbidden
     * edit.
     */
    fun increaseQuantity(itemId: String): Item? {
        return if (status.allowItemEdition()) {
            val mItem = findItemById(itemId)
            mItem?.increaseQuantity()
            updateAmount()
            mItem
        } else {
            null
        }
    }


    fun decreaseQuantity(itemId: String): Item? {
        if (!status.allowItemEdition()) return null
        val mItem = findItemById(itemId)
        mItem?.decreaseQuantity()
        // A missing item also yields 0 here, so remove finds nothing to drop. An item going from 1
        // to 0 is removed and null is returned instead of the item.
        val shouldRemoveItemFromList = (mItem?.quantity?:0) < 1
        if (shouldRemoveItemFromList) {
            items.remove(mItem)
            updateAmount()
            return null
        }
        updateAmount()
        return mItem
    }


    fun pendingAmount(): Long {
        // Computed from the stored fields: paid 300 against price 1000 gives 700, not the stored
        // pendingAmount.
        return price - paidAmount
    }


    fun paidAmount(): Long {
        // Recomputed from the payments on each call, replacing the stored paidAmount.
        paidAmount = 0
        for (payment in payments) {
            paidAmount += payment.amount
        }

        return paidAmount
    }


    fun removeAllItems(): Boolean {
        return if (status.allowItemEdition()) {
            items.clear()
            updateAmount()
            true
        } else {
            false
        }
    }


    /**
     * Sums unitPrice times quantity over the items: 2 at 500 and 1 at 250 give 1250.
     */
    fun updateAmount() {
        // The price is reset first so that repeated calls do not accumulate.
        price = 0

        for (item in items) {
            price += item.unitPrice * item.quantity
        }

    }


    /**
     * This always returns true, which lets each transition chain the assignment after its
     * permission check with &&.
     */
    private fun changeStatus(status: Status): Boolean {
        this.status = status
        return true
    }


    /**
     * A linear scan returns the first item whose sku matches, or null.
     */
    private fun findItemById(sku: String): Item? {
        for (item in items) {
            if (item.sku == sku) {
                return item
            }
        }

        return null
    }

}
