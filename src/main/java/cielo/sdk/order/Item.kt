/*
 * Models one order line whose sku, name and unit price are fixed at construction, and whose
 * quantity changes only through the increase and decrease methods. Description, unit of measure
 * and details stay freely writable.
 */
package cielo.sdk.order

class Item(sku:String, name:String, unitPrice: Long, quantity:Int, unitOfMeasure:String) {
    var sku: String = sku
        private set

    var name: String = name
        private set

    var description:String = ""

    var unitPrice: Long = unitPrice
        private set

    var quantity: Int = quantity
        private set

    var unitOfMeasure:String = unitOfMeasure

    var details: String = ""

    /**
     * The single-step overloads delegate to the amount versions with 1.
     */
    fun increaseQuantity() {
        this.increaseQuantity(1)
    }

    fun increaseQuantity(quantity: Int) {
        this.quantity += quantity
    }

    fun decreaseQuantity() {
        this.decreaseQuantity(1)
    }

    /**
     * The quantity stops at zero when the amount is larger than the current quantity.
     */
    fun decreaseQuantity(quantity: Int) {
        if (this.quantity > 0) {
            this.quantity = (this.quantity - quantity).coerceAtLeast(0)
        }
    }

}
