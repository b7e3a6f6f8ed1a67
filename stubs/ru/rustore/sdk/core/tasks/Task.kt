/*
 * Stand-in for the RuStore SDK's Task (ru.rustore.sdk.core.tasks), which no registry serves: a
 * result that arrives later, handed to the listeners added for success or failure on the main
 * thread, whether they were added before or after it arrived.
 */
package ru.rustore.sdk.core.tasks

import android.os.Handler
import android.os.Looper

class Task<T> {
    fun interface OnSuccessListener<T> {
        fun onSuccess(result: T)
    }

    fun interface OnFailureListener {
        fun onFailure(throwable: Throwable)
    }

    private val handler = Handler(Looper.getMainLooper())
    private val successListeners = mutableListOf<OnSuccessListener<T>>()
    private val failureListeners = mutableListOf<OnFailureListener>()
    private var done = false
    private var result: T? = null
    private var error: Throwable? = null

    fun addOnSuccessListener(listener: OnSuccessListener<T>): Task<T> = apply {
        synchronized(this) { if (!done) successListeners += listener else if (error == null) post { listener.onSuccess(result as T) } }
    }

    fun addOnFailureListener(listener: OnFailureListener): Task<T> = apply {
        synchronized(this) { if (!done) failureListeners += listener else error?.let { e -> post { listener.onFailure(e) } } }
    }

    fun setResult(value: T) = finish(value, null)

    fun setError(throwable: Throwable) = finish(null, throwable)

    private fun finish(value: T?, throwable: Throwable?) {
        synchronized(this) {
            if (done) return
            done = true
            result = value
            error = throwable
        }
        if (throwable == null) successListeners.forEach { post { it.onSuccess(value as T) } }
        else failureListeners.forEach { post { it.onFailure(throwable) } }
    }

    private fun post(block: () -> Unit) {
        handler.post(block)
    }
}
