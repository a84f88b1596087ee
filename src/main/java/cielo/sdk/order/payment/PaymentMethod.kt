/*
 * Mutable pair of primary and secondary code strings; as a data class, equality compares both.
 */
package cielo.sdk.order.payment

data class PaymentMethod(var primaryCode: String = "", var secondaryCode: String = "")
