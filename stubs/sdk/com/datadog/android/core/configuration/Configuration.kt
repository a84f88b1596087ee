// Stand-in for the Datadog SDK's configuration (see com.datadog.android.Datadog).
package com.datadog.android.core.configuration

import com.datadog.android.DatadogSite
import com.datadog.android.rum.tracking.ActivityViewTrackingStrategy

class Credentials(
    val clientToken: String,
    val envName: String,
    val variant: String,
    val rumApplicationId: String?,
    val serviceName: String?
)

class Configuration(val rumEnabled: Boolean, val site: DatadogSite) {
    /**
     * Unlike the Datadog SDK's builder, this one keeps only rumEnabled and the site: it drops the
     * logs, traces and crash-report flags, and trackInteractions, trackBackgroundRumEvents and
     * useViewTrackingStrategy return the builder without storing anything.
     */
    class Builder(logsEnabled: Boolean, tracesEnabled: Boolean, crashReportsEnabled: Boolean, private val rumEnabled: Boolean) {
        private var site = DatadogSite.US1
        fun trackInteractions() = this
        fun trackBackgroundRumEvents(enabled: Boolean) = this
        fun useViewTrackingStrategy(strategy: ActivityViewTrackingStrategy) = this
        fun useSite(site: DatadogSite) = apply { this.site = site }
        fun build() = Configuration(rumEnabled, site)
    }
}
