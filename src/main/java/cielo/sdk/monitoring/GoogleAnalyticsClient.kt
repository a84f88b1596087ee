/*
 * Lazily creates one Google Analytics tracker from the bundled tracker configuration and sends
 * ready-built hit maps through it.
 */
package cielo.sdk.monitoring

import android.content.Context
import cielo.sdk.ordermanager.R
import com.google.android.gms.analytics.GoogleAnalytics
import com.google.android.gms.analytics.Tracker

internal class GoogleAnalyticsClient(
    private val context: Context,
    private val clientId: String
) {
    private fun getGaInstance() = GoogleAnalytics.getInstance(context)

    /**
     * Created on the first send; dry run is turned off so that hits are actually dispatched.
     */
    private val tracker: Tracker by lazy {
        val analytics = getGaInstance()
        analytics.isDryRun = false
        analytics.newTracker(R.xml.global_tracker).also {
            // A blank id, such as the one defaultEventTracker passes when settings are missing,
            // leaves the library's own client id in place.
            if (clientId.isNotBlank()) {
                it.setClientId(clientId)
            }
        }
    }

    fun trackEvent(data: Map<String, String>) {
        tracker.send(data)
    }
}
