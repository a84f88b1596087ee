// Stand-in for the Datadog SDK's view tracking strategy (see com.datadog.android.Datadog).
package com.datadog.android.rum.tracking

/**
 * This stub only holds the flag and tracks no activities, unlike the SDK's strategy.
 */
class ActivityViewTrackingStrategy(val trackExtras: Boolean)
