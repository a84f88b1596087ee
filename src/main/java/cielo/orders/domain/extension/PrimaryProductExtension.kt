/*
 * Fills a PrimaryProduct from the Cursor's current row and adds SecondaryProducts built from rows.
 * Neither function moves the cursor, so the caller must position it first.
 */
package cielo.orders.domain.extension

import android.database.Cursor

import cielo.orders.domain.product.PrimaryProduct
import cielo.orders.domain.product.ProductsColumnsNames
import cielo.orders.domain.product.SecondaryProduct

internal fun PrimaryProduct.build(cursor: Cursor) {
    cursor.apply {
        // An empty cursor leaves the product's fields as they were.
        if (count > 0) {
            id = getLong(getColumnIndex(ProductsColumnsNames.PRIMARY_PRODUCT_ID))
            name = getString(getColumnIndex(ProductsColumnsNames.PRIMARY_PRODUCT_NAME))
            code = getString(getColumnIndex(ProductsColumnsNames.PRIMARY_PRODUCT_CODE))
        }
    }
}

internal fun PrimaryProduct.addSecondaryProduct(cursor: Cursor) {
    cursor.apply {
        if (count > 0) {
            // Each call appends one entry and never removes one, so calling twice on the same row
            // adds a duplicate.
            secondaryProducts.add(
                SecondaryProduct(
                    id = getLong(getColumnIndex(ProductsColumnsNames.SECONDARY_PRODUCT_ID)),
                    code = getString(getColumnIndex(ProductsColumnsNames.SECONDARY_PRODUCT_CODE)),
                    name = getString(getColumnIndex(ProductsColumnsNames.SECONDARY_PRODUCT_NAME))
                )
            )
        }
    }
}
