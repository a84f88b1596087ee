/*
 * Adapts a Kotlin error callback to an RxJava Consumer, passing each Throwable through unchanged.
 */
package cielo.sdk.order.v1

import io.reactivex.functions.Consumer

internal class ValidateCredentialsErrorConsumer(private var callbackError: (Throwable) -> Unit) : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        callbackError.invoke(throwable)
    }
}
