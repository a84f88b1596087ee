// Stand-in for Google Analytics (play-services-analytics), which no registry here serves: hits are
// written through android.util.Log and sent nowhere.
package com.google.android.gms.analytics

import android.content.Context
import android.util.Log

class GoogleAnalytics private constructor() {
    var isDryRun = false

    /**
     * The config resource id is ignored here, unlike Google Analytics, which loads the tracker's
     * settings from that XML resource.
     */
    fun newTracker(configResId: Int) = Tracker()

    companion object {
        private val instance = GoogleAnalytics()
        @JvmStatic
        fun getInstance(context: Context) = instance
    }
}

class Tracker {
    private var clientId: String? = null

    fun setClientId(clientId: String) {
        this.clientId = clientId
    }

    fun send(hit: Map<String, String>) {
        Log.d("GoogleAnalytics", "client $clientId: $hit")
    }
}

class HitBuilders {
    class EventBuilder {
        private val hit = mutableMapOf<String, String>()
        fun setCategory(category: String) = apply { hit["category"] = category }
        fun setAction(action: String) = apply { hit["action"] = action }
        fun setLabel(label: String) = apply { hit["label"] = label }
        fun build(): Map<String, String> = hit.toMap()
    }
}
