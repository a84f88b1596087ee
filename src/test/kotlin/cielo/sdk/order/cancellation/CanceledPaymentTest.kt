/*
 * Checks that CanceledPayment parses a JSON string with Portuguese keys into its properties, such
 * as codAutorizacao into authCode and estVenda into merchantCode, and that properties whose keys
 * are missing, like responseCode and reference, read as empty strings.
 */
package cielo.sdk.order.cancellation

import org.junit.Assert.assertEquals
import org.junit.Test

class CanceledPaymentTest {

    @Test
    fun `Portuguese keys map to the properties and missing ones stay empty`() {
        val payment = CanceledPayment(
            """{"nsu":"000123","codAutorizacao":"654321","valor":"1250","codProdutoMatriz":"1000",
               "nomeProdutoSecundario":"A VISTA","estVenda":"1234567890","dataRequisicao":"2026-12-12 10:00"}"""
        )
        assertEquals("000123", payment.cieloCode)
        assertEquals("654321", payment.authCode)
        assertEquals("1250", payment.value)
        assertEquals("1000", payment.primaryCode)
        assertEquals("A VISTA", payment.secondaryCodeName)
        assertEquals("1234567890", payment.merchantCode)
        assertEquals("2026-12-12 10:00", payment.requestDate)
        assertEquals("", payment.responseCode)
        assertEquals("", payment.reference)
    }
}
