/*
 * Drives cielo.orders.domain.Order through its Status transitions and item edits, building each
 * order from a ParcelableOrder with the order helper. The tests expect out-of-turn transitions to
 * return false and edits outside DRAFT and RE_ENTERED to return null or false, with status and
 * price unchanged. Price follows the items, and the paid amount follows the transactions.
 */
package cielo.orders.domain

import cielo.orders.aidl.ParcelableOrder
import cielo.orders.aidl.ParcelableTransaction
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import java.security.InvalidParameterException

class OrderTest {

    /**
     * Each vararg amount becomes one transaction whose id is "t" plus the amount, so
     * order(Status.DRAFT, 300, 900) carries two payments summing 1200.
     */
    private fun order(status: Status = Status.DRAFT, vararg paid: Long) = Order(
        ParcelableOrder(
            "id", "1", "ref", status, items = emptyList(), notes = "", type = null,
            transactions = paid.map { ParcelableTransaction("t$it", "", "", "nsu", "auth", "", "", "", it) }
        )
    )

    @Test
    fun `a draft is edited, placed, paid and closed, and each step is refused out of turn`() {
        val order = order()
        assertFalse(order.markAsPaid())
        assertFalse(order.close())
        order.addItem("sku", "Café", 250, 2, "UN")
        assertEquals(500, order.price)
        assertTrue(order.place())
        assertEquals(Status.ENTERED, order.status)
        assertNull(order.addItem("sku2", "Pão", 100, 1, "UN"))
        assertFalse(order.removeAllItems())
        assertFalse(order.removeItem("sku"))
        assertNull(order.decreaseQuantity("sku"))
        assertEquals(500, order.price)
        assertTrue(order.place())
        assertTrue(order.markAsPaid())
        assertFalse(order.reenter())
        assertTrue(order.close())
        assertFalse(order.cancel())
        assertEquals(Status.CLOSED, order.status)
    }

    @Test
    fun `a rejected order is re-entered, edited, placed again and cancelled for good`() {
        val order = order(Status.ENTERED)
        // REJECTED allows neither approval nor payment, but allowReEntering accepts it, and
        // RE_ENTERED allows item edits and placing again.
        assertTrue(order.markAsRejected())
        assertFalse(order.markAsApproved())
        assertTrue(order.reenter())
        assertEquals(1, order.addItem("sku", "Café", 300, 1, "UN")!!.quantity)
        assertTrue(order.place())
        assertTrue(order.markAsApproved())
        // APPROVED permits cancellation; no Status check admits payment or entering from CANCELED,
        // so the next two calls return false.
        assertTrue(order.cancel())
        assertFalse(order.markAsPaid())
        assertFalse(order.place())
        assertEquals(Status.CANCELED, order.status)
    }

    @Test(expected = InvalidParameterException::class)
    fun `an item without sku is refused`() {
        order().addItem("", "Café", 250, 1, "UN")
    }

    @Test
    fun `amounts follow the items and the payments`() {
        // Price counts only the items (250×2 + 100×1 = 600), while the paid amount sums the
        // transactions (300 + 900 = 1200); paying more than the price gives a pending amount of 0
        // rather than a negative one.
        val order = order(Status.DRAFT, 300, 900)
        order.addItem("a", "Café", 250, 2, "UN")
        order.addItem("b", "Pão", 100, 1, "UN")
        assertEquals(600, order.price)
        assertEquals(1200, order.paidAmount())
        // A second call gives the same 1200, so paidAmount does not add to itself between calls.
        assertEquals(1200, order.paidAmount())
        assertEquals(0, order.pendingAmount())
        // Decreasing from 2 to 1 lowers the price by one unit, 600 − 250 = 350; decreasing again
        // removes item a, so that call returns null and the price drops to 100.
        assertEquals(1, order.decreaseQuantity("a")!!.quantity)
        assertEquals(350, order.price)
        assertNull(order.decreaseQuantity("a"))
        assertEquals(listOf("b"), order.items.map { it.sku })
        assertEquals(100, order.price)
        order.increaseQuantity("b")
        assertEquals(200, order.price)
        assertTrue(order.removeItem("b"))
        assertEquals(0, order.price)
        order.addItem("c", "Suco", 400, 1, "UN")
        assertTrue(order.removeAllItems())
        assertEquals(0, order.price)
    }
}
