/*
 * Holds a secondary product record whose id, code and name are all required and read-only.
 */
package cielo.orders.domain.product

data class SecondaryProduct(val id : Long, val code : String, val name : String)
