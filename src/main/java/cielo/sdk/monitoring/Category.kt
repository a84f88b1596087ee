/*
 * Enumerates the SDK areas under which tracked events are grouped.
 */
package cielo.sdk.monitoring

enum class Category {
    ORDER,
    CHECKOUT,
    CANCEL,
    PRINTER,
    MIFARE,
    GETORDERS,
}
