/*
 * Holds column-name string constants for primary and secondary product fields, exposed to Java
 * callers as static getters through @JvmStatic.
 */
package cielo.orders.domain.product

class ProductsColumnsNames{
    companion object{
        @JvmStatic
        val PRIMARY_PRODUCT_ID: String = "PRIMARY_PRODUCT_ID"
        @JvmStatic
        val PRIMARY_PRODUCT_NAME: String = "PRIMARY_PRODUCT_NAME"
        @JvmStatic
        val PRIMARY_PRODUCT_CODE: String= "PRIMARY_PRODUCT_COD"

        @JvmStatic
        val SECONDARY_PRODUCT_ID: String = "SECONDARY_PRODUCT_ID"
        @JvmStatic
        val SECONDARY_PRODUCT_NAME: String = "SECONDARY_PRODUCT_NAME"
        @JvmStatic
        val SECONDARY_PRODUCT_CODE: String = "SECONDARY_PRODUCT_COD"
    }
}
