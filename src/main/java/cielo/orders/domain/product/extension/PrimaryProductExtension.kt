/*
 * Extension functions that copy product columns from the cursor's current row into a
 * PrimaryProduct, one filling its own fields and one appending a SecondaryProduct on each call.
 */
package cielo.orders.domain.product.extension

import android.database.Cursor
import cielo.orders.domain.product.PrimaryProduct
import cielo.orders.domain.product.ProductsColumnsNames
import cielo.orders.domain.product.SecondaryProduct

fun PrimaryProduct.build(cursor: Cursor) {
    // Reads whatever row the cursor is on without moving it, so callers must position it first; an
    // empty cursor leaves the fields unchanged.
    if (cursor.count > 0) {
        this.id = cursor.getLong(cursor.getColumnIndex(ProductsColumnsNames.PRIMARY_PRODUCT_ID))
        this.name = cursor.getString(cursor.getColumnIndex(ProductsColumnsNames.PRIMARY_PRODUCT_NAME))
        this.code = cursor.getString(cursor.getColumnIndex(ProductsColumnsNames.PRIMARY_PRODUCT_CODE))
    }
}

fun PrimaryProduct.addSecondaryProduct(cursor: Cursor) {
    if (cursor.count > 0) {
        this.secondaryProducts.add(SecondaryProduct(
                id = cursor.getLong(cursor.getColumnIndex(ProductsColumnsNames.SECONDARY_PRODUCT_ID)),
                code = cursor.getString(cursor.getColumnIndex(ProductsColumnsNames.SECONDARY_PRODUCT_CODE)),
                name = cursor.getString(cursor.getColumnIndex(ProductsColumnsNames.SECONDARY_PRODUCT_NAME))
        ))
    }
}
