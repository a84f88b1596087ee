/*
 * Starts Datadog logging, tracing, crash reporting and, depending on a build flag, RUM, and then
 * tags the session with the terminal's identity. setupDatadog works in a fixed order: it builds
 * the configuration and credentials, initializes the SDK, registers a global OpenTracing tracer
 * and then attaches user info. setUserInfo derives the user id from the merchant settings. Without
 * a merchant code it uses the serial number that getSerialNumber reads through
 * TerminalHardwareInfo.
 */
package cielo.sdk.monitoring

import android.content.Context
import android.util.Log
import cielo.orders.domain.Settings
import cielo.sdk.info.InfoManager
import cielo.sdk.ordermanager.BuildConfig
import com.datadog.android.Datadog
import com.datadog.android.DatadogSite
import com.datadog.android.core.configuration.Configuration
import com.datadog.android.core.configuration.Credentials
import com.datadog.android.privacy.TrackingConsent
import com.datadog.android.rum.tracking.ActivityViewTrackingStrategy
import com.datadog.android.tracing.AndroidTracer
import io.opentracing.util.GlobalTracer

@Suppress("DEPRECATION")
internal fun setupDatadog(
    context: Context,
    settings: Settings = InfoManager().getSettings(context)
) {
    // Interaction, background-event and activity-view tracking only feed RUM, which follows the
    // same build flag as the tracer below.
    val configuration = Configuration.Builder(
        logsEnabled = true,
        tracesEnabled = true,
        crashReportsEnabled = true,
        rumEnabled = BuildConfig.RUM_ENABLED
    )
        .trackInteractions()
        .trackBackgroundRumEvents(true)
        .useViewTrackingStrategy(ActivityViewTrackingStrategy(true))
        .useSite(DatadogSite.US1)
        .build()

    val credentials = Credentials(
        clientToken = "YOUR_DATADOG_CLIENT_TOKEN",
        envName = BuildConfig.DD_ENV,
        variant = "",
        rumApplicationId = "YOUR_RUM_APPLICATION_ID",
        serviceName = BuildConfig.DD_SERVICE
    )

    // Consent is granted at startup, so collection begins without waiting for a consent change.
    Datadog.initialize(context, credentials, configuration, TrackingConsent.GRANTED)
    Datadog.setVerbosity(Log.INFO)

    val tracer = AndroidTracer.Builder()
        .setBundleWithRumEnabled(BuildConfig.RUM_ENABLED)
        .setServiceName(BuildConfig.DD_SERVICE)
        .build()
    // registerIfAbsent keeps any tracer already registered, so a repeated setup does not replace
    // it.
    GlobalTracer.registerIfAbsent(tracer)

    val merchantCode = settings.merchantCode
    val logicNumber = settings.logicNumber
    // A failed lookup falls back to "undefined", the same text TerminalHardwareInfo returns when
    // it finds no row.
    val serialNumber = getSerialNumber(context) ?: "undefined"
    setUserInfo(merchantCode, logicNumber, serialNumber)

    if (Datadog.isInitialized()) {
        Log.d("Datadog", "Datadog initialized")
    }
}

internal fun setUserInfo(merchantId: String?, terminalNumber: String?, serialNumber: String) {
    // Example: merchant "123" and terminal "45" give the id "123-45". A null merchant gives the
    // serial number, even when a terminal number is present.
    val lioId = merchantId?.let { "$it-$terminalNumber" } ?: serialNumber
    Datadog.setUserInfo(
        id = lioId,
        email = null,
        name = null,
        extraInfo = mapOf(
            "merchantId" to merchantId,
            "terminalNumber" to terminalNumber,
            "serialNumber" to serialNumber,
            "sdkVersion" to BuildConfig.SDK_VERSION
        )
    )
}

internal fun getSerialNumber(context: Context): String? {
    return try {
        // Any exception from the provider is printed and turned into null, so setupDatadog
        // continues with its fallback.
        TerminalHardwareInfo(context).retrieveSerialNumber()
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}
