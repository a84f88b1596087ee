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
     * The guard only checks the quantity before subtracting, so an amount larger than the current
     * quantity leaves it negative.
     */
    fun decreaseQuantity(quantity: Int) {
        if (this.quantity > 0) {
            this.quantity -= quantity
        }
    }

}
