/*
 * Stand-in for Tracer's Logger, which no registry serves: warnings to the Android log.
 */
package ru.ok.tracer.utils

import android.util.Log

object Logger {
    fun w(message: String) {
        Log.w("Tracer", message)
    }
}
