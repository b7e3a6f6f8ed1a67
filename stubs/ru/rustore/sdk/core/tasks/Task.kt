/*
 * Stand-in for the RuStore SDK's Task (ru.rustore.sdk.core.tasks), which no registry serves: a
 * result that arrives later, handed to the listeners added for success or failure on the main
 * thread, whether they were added before or after it arrived. Also the inner TaskResultProvider
 * type that the push components take and the two static listener bodies that DispatchRunnable's
 * selectors 7 and 8 call, each running the block on the calling thread.
 */
package ru.rustore.sdk.core.tasks

import android.os.Handler
import android.os.Looper
import kotlin.jvm.functions.Function0

class Task<T> {
    fun interface OnSuccessListener<T> {
        fun onSuccess(result: T)
    }

    fun interface OnFailureListener {
        fun onFailure(throwable: Throwable)
    }

    inner class TaskResultProvider

    companion object {
        @JvmStatic
        fun a(block: Function0<*>) {
            block.invoke()
        }

        @JvmStatic
        fun b(block: Function0<*>) {
            block.invoke()
        }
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
