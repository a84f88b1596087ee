// Stand-in for the Datadog Android SDK, which no registry here serves: it keeps the setup that
// DatadogConfig gives it and sends nothing anywhere.
package com.datadog.android

import android.content.Context
import android.util.Log
import com.datadog.android.core.configuration.Configuration
import com.datadog.android.core.configuration.Credentials
import com.datadog.android.privacy.TrackingConsent

enum class DatadogSite { US1 }

object Datadog {
    private var initialized = false
    internal var verbosity = Log.INFO
    private var userInfo: Map<String, Any?> = emptyMap()

    /**
     * Only sets a flag; the real SDK starts its features.
     */
    fun initialize(context: Context, credentials: Credentials, configuration: Configuration, consent: TrackingConsent) {
        initialized = true
    }

    fun setVerbosity(level: Int) {
        verbosity = level
    }

    fun setUserInfo(id: String?, email: String?, name: String?, extraInfo: Map<String, Any?>) {
        userInfo = extraInfo + ("id" to id)
    }

    fun isInitialized() = initialized
}
