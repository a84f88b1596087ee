/*
 * Sends each event as one JSON info log line through a Datadog logger tagged with the LIO acronym.
 */
package cielo.sdk.monitoring

import com.datadog.android.log.Logger
import com.google.gson.Gson

internal class DatadogEventTracker : EventTracker {

    private val gson = Gson()
    /**
     * Built lazily on the first event, so constructing the tracker does not create the logger.
     */
    private val logger: Logger by lazy {
        Logger.Builder().build().apply {
            addTag("acronym", "LIO")
        }
    }

    override fun trackEvent(category: Category, action: String, details: String?) {
        // With Gson's default settings, a null details entry is left out of the JSON, and the
        // category is written as its enum name.
        mapOf(
            "type" to "event",
            "category" to category,
            "action" to action,
            "details" to details
        ).let {
            logJson(it)
        }
    }

    private fun logJson(data: Map<String, Any?>) {
        val message = gson.toJson(data)
        logger.i(message)
    }
}
