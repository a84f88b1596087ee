/*
 * Checks the price and amount arithmetic of cielo.sdk.order.Order and that a placed order keeps
 * its items unchanged.
 */
package cielo.sdk.order

import cielo.orders.aidl.ParcelableOrder
import cielo.orders.aidl.ParcelableTransaction
import cielo.orders.domain.Status
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class OrderTest {

    /**
     * paidAmount = 50 is set on the ParcelableOrder, yet the test below expects paidAmount() to
     * equal the transaction sum, 100 + 50 = 150.
     */
    private fun order(vararg paid: Long) = Order(
        ParcelableOrder(
            "id", "1", "ref", Status.DRAFT, items = emptyList(), notes = "", type = null, paidAmount = 50,
            transactions = paid.map { ParcelableTransaction("t$it", "", "", "nsu", "auth", "", "", "", it) }
        )
    )

    @Test
    fun `price follows quantities and item edits, and amounts follow the payments`() {
        val order = order(100, 50)
        order.addItem("a", "Café", 250, 2, "UN")
        order.addItem("b", "Pão", 100, 1, "UN")
        assertEquals(600, order.price)
        // b goes up to 2 and a down to 1, so the price is 250 + 200 = 450; removing b then leaves
        // 250.
        order.increaseQuantity("b")
        order.decreaseQuantity("a")
        assertEquals(450, order.price)
        assertTrue(order.removeItem("b"))
        assertEquals(250, order.price)
        assertEquals(150, order.paidAmount())
        assertEquals(150, order.paidAmount())
        // The pending amount is the price minus the paid amount, 250 − 150 = 100.
        assertEquals(100, order.pendingAmount())
        assertTrue(order.removeAllItems())
        assertEquals(0, order.price)
    }

    @Test
    fun `items of a placed order stay as they are`() {
        val order = order()
        order.addItem("a", "Café", 250, 2, "UN")
        assertTrue(order.place())
        // After place(), removeItem returns false and decreaseQuantity returns null, so the
        // quantity stays 2 and the price stays 500.
        assertFalse(order.removeItem("a"))
        assertNull(order.decreaseQuantity("a"))
        assertEquals(2, order.items.single().quantity)
        assertEquals(500, order.price)
    }
}
