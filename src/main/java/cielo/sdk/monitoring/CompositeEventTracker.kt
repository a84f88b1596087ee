/*
 * Forwards each event to every wrapped tracker in constructor order; if none were passed, the
 * event goes nowhere.
 */
package cielo.sdk.monitoring

class CompositeEventTracker(
    private vararg val eventTrackers: EventTracker
) : EventTracker {
    override fun trackEvent(category: Category, action: String, details: String?) {
        eventTrackers.forEach {
            it.trackEvent(category, action, details)
        }
    }
}
