/*
 * Sorts transactions by the requestDate in their paymentFields JSON, newest first, whether the
 * date is written as a string or a number; a transaction without a requestDate goes last.
 */
package cielo.sdk.order.v1

import cielo.orders.aidl.ParcelableTransaction
import org.junit.Assert.assertEquals
import org.junit.Test

class RequestDateDescendingComparatorTest {

    private fun transaction(id: String, fields: String) = ParcelableTransaction(id, "", "", "", "", "", "", "", paymentFields = fields)

    @Test
    fun `newest request first, and one without a date last`() {
        val sorted = listOf(
            transaction("old", """{"requestDate":"100"}"""),
            transaction("none", "{}"),
            transaction("new", """{"requestDate":200}""")
        ).sortedWith(RequestDateDescendingComparator())
        assertEquals(listOf("new", "old", "none"), sorted.map { it.id })
    }
}
