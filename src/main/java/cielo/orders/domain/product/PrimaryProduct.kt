/*
 * Holds a product with its list of secondary products; id defaults to -1.
 */
package cielo.orders.domain.product

data class PrimaryProduct(
    var id: Long = -1,
    var code: String = "",
    var name: String = "",
    val secondaryProducts: ArrayList<SecondaryProduct>,

    )
