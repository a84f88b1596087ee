/*
 * Defines the tracking contract and builds the default tracker, which passes each event first to
 * Datadog and then to Google Analytics.
 */
package cielo.sdk.monitoring

import android.content.Context
import cielo.orders.domain.Settings
import cielo.sdk.info.InfoManager

interface EventTracker {
    fun trackEvent(category: Category, action: String, details: String? = null)
}

fun defaultEventTracker(
    context: Context,
    settings: Settings? = InfoManager().getSettings(context)
): EventTracker {
    // Example: merchant code 123 and logic number 45 give the client id "123-45". Without
    // settings, the id is blank.
    val merchantId = settings?.let { "${it.merchantCode}-${it.logicNumber}" }
    return CompositeEventTracker(
        DatadogEventTracker(),
        GoogleAnalyticsEventTracker(context, merchantId ?: "")
    )
}
