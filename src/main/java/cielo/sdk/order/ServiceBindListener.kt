/*
 * Bind-state callbacks that OrderManager.bind passes through to the selected implementation.
 */
package cielo.sdk.order

interface ServiceBindListener {
    fun onServiceBound()
    fun onServiceBoundError(throwable: Throwable)
    fun onServiceUnbound()
}
