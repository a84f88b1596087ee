// Stand-in for the Datadog SDK's tracer (see com.datadog.android.Datadog): it hands on to
// OpenTracing's no-op tracer.
package com.datadog.android.tracing

import io.opentracing.Tracer
import io.opentracing.noop.NoopTracerFactory

object AndroidTracer {
    class Builder {
        /**
         * These setters ignore their arguments, unlike the SDK's builder.
         */
        fun setBundleWithRumEnabled(enabled: Boolean) = this
        fun setServiceName(serviceName: String) = this
        fun build(): Tracer = NoopTracerFactory.create()
    }
}
