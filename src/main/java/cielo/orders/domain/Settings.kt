/*
 * Data class holding two string settings that default to empty strings, plus two string constants.
 */
package cielo.orders.domain

data class Settings (
    var merchantCode: String = "", var logicNumber: String = ""
) {
    companion object {
        const val EC = "EC"
        const val POS = "POS"
    }
}
