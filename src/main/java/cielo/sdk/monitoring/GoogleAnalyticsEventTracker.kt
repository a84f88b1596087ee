/*
 * Turns an event into a Google Analytics event hit carrying the category's enum name, the action,
 * and a label with the client id and any details.
 */
package cielo.sdk.monitoring

import android.content.Context
import com.google.android.gms.analytics.HitBuilders

internal class GoogleAnalyticsEventTracker(
    context: Context,
    private val clientId: String
) : EventTracker {
    private val tracker = GoogleAnalyticsClient(context, clientId)

    override fun trackEvent(category: Category, action: String, details: String?) {
        // Example: id "123-45" with details "x" gives the label "client id: 123-45, details: x ".
        // Null details give "client id: 123-45".
        val bottomText = details?.let { ", details: $it " } ?: ""
        val label = "client id: $clientId$bottomText"
        HitBuilders.EventBuilder()
            .setCategory(category.name)
            .setAction(action)
            .setLabel(label)
            .build()
            .let {
                tracker.trackEvent(it)
            }
    }
}
