// Stand-in for the Datadog SDK's logger (see com.datadog.android.Datadog): it writes through
// android.util.Log.
package com.datadog.android.log

import android.util.Log
import com.datadog.android.Datadog

class Logger private constructor() {
    private val tags = mutableMapOf<String, String>()

    fun addTag(key: String, value: String) {
        tags[key] = value
    }

    fun i(message: String) {
        // Logcat only; Datadog's sends remotely.
        if (Datadog.verbosity <= Log.INFO) Log.i("Datadog", "$tags $message")
    }

    class Builder {
        fun build() = Logger()
    }
}
