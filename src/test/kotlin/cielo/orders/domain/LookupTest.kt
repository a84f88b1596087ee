/*
 * Checks the lookups on V40Code and OrderType: a listed code or an exact name gives its constant,
 * while an unlisted code gives UNKNOWN and a name in other case, or null, gives PAYMENT.
 */
package cielo.orders.domain

import org.junit.Assert.assertEquals
import org.junit.Test

class LookupTest {

    @Test
    fun `codes and names find their constants, anything else the default`() {
        assertEquals(V40Code.CREDITO_VISTA, V40Code.getByCode(4))
        assertEquals(V40Code.SENHA_OPERADOR, V40Code.getByCode(35))
        assertEquals(V40Code.UNKNOWN, V40Code.getByCode(12))
        assertEquals(OrderType.AUTHORIZATION, OrderType.from("AUTHORIZATION"))
        assertEquals(OrderType.PAYMENT, OrderType.from("authorization"))
        assertEquals(OrderType.PAYMENT, OrderType.from(null))
    }
}
