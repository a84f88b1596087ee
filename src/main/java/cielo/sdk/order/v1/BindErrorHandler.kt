/*
 * Turns a bind failure into a new Throwable whose message depends only on the exception type, then
 * reports it to the listener; when the listener is null the error is dropped.
 */
package cielo.sdk.order.v1

import cielo.sdk.order.ServiceBindListener

import java.net.SocketTimeoutException

internal class BindErrorHandler(private var bindListener: ServiceBindListener?) : (Throwable) -> Unit {

    override fun invoke(throwable: Throwable) {
        var message = "Make sure you have the right credentials and the INTERNET permission"

        when(throwable){
            is SocketTimeoutException -> message = "java.net.SocketTimeoutException: failed to connect to sensedia API"
        }

        bindListener?.onServiceBoundError(Throwable(message))
    }
}
