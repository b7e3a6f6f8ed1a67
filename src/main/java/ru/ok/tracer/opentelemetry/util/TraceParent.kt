/*
 * Reads the ids of the current OpenTelemetry span and formats them as a traceparent value, with no
 * compile-time dependency on OpenTelemetry. The companion looks up the needed methods once, when
 * the class initializes, and keeps them in lateinit fields guarded by a flag. captureContext goes
 * from the current span to its context, drops invalid contexts, and builds a TraceParent from the
 * hex strings. Any reflective failure turns capture off for later calls.
 */
package ru.ok.tracer.opentelemetry.util

import java.lang.reflect.Method

internal data class TraceParent(
    val traceId: String,
    val spanId: String,
    val traceFlags: String,
) {
    // W3C traceparent header value
    override fun toString(): String {
        // The version field is always 00, followed by the three stored strings joined by dashes.
        return "00-$traceId-$spanId-$traceFlags"
    }

    companion object {
        /**
         * This is true only when every lookup in init succeeded. The lateinit fields may be
         * unassigned while it is false.
         */
        private var available = false
        private lateinit var current: Method
        private lateinit var getSpanContext: Method
        private lateinit var isValid: Method
        private lateinit var getTraceId: Method
        private lateinit var getSpanId: Method
        private lateinit var getTraceFlags: Method
        private lateinit var asHex: Method

        // OpenTelemetry is resolved reflectively; capturing is disabled when it is missing.
        init {
            try {
                val spanClass = Class.forName("io.opentelemetry.api.trace.Span")
                current = spanClass.getDeclaredMethod("current")
                getSpanContext = spanClass.getDeclaredMethod("getSpanContext")

                val spanContextClass = Class.forName("io.opentelemetry.api.trace.SpanContext")
                isValid = spanContextClass.getDeclaredMethod("isValid")
                getTraceId = spanContextClass.getDeclaredMethod("getTraceId")
                getSpanId = spanContextClass.getDeclaredMethod("getSpanId")
                getTraceFlags = spanContextClass.getDeclaredMethod("getTraceFlags")

                val traceFlagsClass = Class.forName("io.opentelemetry.api.trace.TraceFlags")
                asHex = traceFlagsClass.getDeclaredMethod("asHex")
                // This is set last, so a lookup that fails partway leaves it false.
                available = true
            } catch (e: Exception) {
                available = false
            }
        }

        private fun invoke(receiver: Any?, method: Method, vararg args: Any?): Any? {
            return method.invoke(receiver, *args)
        }

        private fun invokeStatic(method: Method, vararg args: Any?): Any? {
            return method.invoke(null, *args)
        }

        fun captureContext(): TraceParent? {
            // Returning here keeps the code from reading lateinit fields that were never assigned.
            if (!available) return null

            try {
                // current is static, so it is called with a null receiver.
                val span = invokeStatic(current)
                val spanContext = invoke(span, getSpanContext)
                if (!(invoke(spanContext, isValid) as Boolean)) return null

                val traceId = invoke(spanContext, getTraceId) as String
                val spanId = invoke(spanContext, getSpanId) as String
                val traceFlagsRaw = invoke(spanContext, getTraceFlags)
                // getTraceFlags returns an object, not a string, so asHex is called on it to get
                // the text.
                val traceFlags = invoke(traceFlagsRaw, asHex) as String

                return TraceParent(traceId, spanId, traceFlags)
            } catch (e: Exception) {
                // After one failure, every later call returns null at once.
                available = false
                return null
            }
        }
    }
}
