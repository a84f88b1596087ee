/*
 * Shared log messages marking before and after a callback runs.
 */
package cielo.sdk.order.utils

const val INVOKING_CALLBACK = "Invoking callback"
const val CALLBACK_INVOKED = "Callback invoked"
