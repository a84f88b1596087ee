/*
 * A serializable order line item whose total is derived from quantity and unit price.
 */
package cielo.orders.domain

import java.io.Serializable
import java.util.UUID

/**
 * Each instance gets a fresh random UUID unless an id is passed.
 */
class Item(var sku: String, var name: String, var unitPrice: Long, var quantity: Int, var unitOfMeasure: String, val id: String = UUID.randomUUID().toString()) : Serializable {

    var description: String = ""
    var reference: String = ""
    var details = ""
    /**
     * Computed on each read; quantity 3 at unitPrice 250 gives 750.
     */
    val amount: Long
        get() = quantity * unitPrice

    fun increaseQuantity() {
        increaseQuantity(1)
    }

    fun increaseQuantity(quantity: Int) {
        this.quantity += quantity
    }

    fun decreaseQuantity() {
        decreaseQuantity(1)
    }

    /**
     * The quantity stops at zero, so decreasing 2 by 5 leaves 0.
     */
    fun decreaseQuantity(quantity: Int) {
        // A quantity already at or below zero is left unchanged.
        if (this.quantity > 0)
            this.quantity = (this.quantity - quantity).coerceAtLeast(0)
    }
}
