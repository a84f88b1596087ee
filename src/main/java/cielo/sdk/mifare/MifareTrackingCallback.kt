package cielo.sdk.mifare

import cielo.sdk.monitoring.Category
import cielo.sdk.monitoring.EventTracker

/**
 * Decorador de [MifareCallback]
 *
 * Registra no [EventTracker] os eventos de chamada de callback
 */
class MifareTrackingCallback(
    private val original: MifareCallback,
    private val eventTracker: EventTracker
) : MifareCallback {

    override fun onComplete(response: MifareResponse) {
        // The full response, data bytes included, goes to the tracker. If the wrapped callback
        // throws, the second event is not tracked.
        eventTracker.trackEvent(Category.MIFARE, "Enviando callback", response.toString())
        original.onComplete(response)
        eventTracker.trackEvent(Category.MIFARE, "Callback enviado")
    }

}
