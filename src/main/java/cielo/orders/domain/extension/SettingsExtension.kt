/*
 * Copies the merchant code and logic number from the cursor's current row into Settings, and
 * leaves both unchanged when the cursor is empty.
 */
package cielo.orders.domain.extension

import android.database.Cursor

import cielo.orders.domain.Settings

internal fun Settings.build(cursor: Cursor) {
    cursor.apply {
        if (count > 0) {
            merchantCode = getString(getColumnIndex(Settings.EC))
            logicNumber = getString(getColumnIndex(Settings.POS))
        }
    }
}
