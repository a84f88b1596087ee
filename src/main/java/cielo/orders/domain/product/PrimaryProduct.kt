package cielo.orders.domain.product

/**
 * Only secondaryProducts lacks a default, so it must always be passed; id defaults to -1.
 */
data class PrimaryProduct(
    val id: Long = -1,
    val code: String = "",
    val name: String = "",
    val secondaryProducts: ArrayList<SecondaryProduct>,

    )
