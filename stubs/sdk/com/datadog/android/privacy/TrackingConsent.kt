// Stand-in for the Datadog SDK's tracking consent (see com.datadog.android.Datadog).
package com.datadog.android.privacy

/**
 * Only GRANTED exists here; the SDK's enum also has NOT_GRANTED and PENDING.
 */
enum class TrackingConsent { GRANTED }
