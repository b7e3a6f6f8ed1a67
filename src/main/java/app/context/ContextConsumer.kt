/*
 * Provides a shared single-instance callback that takes an Android Context and does nothing with
 * it.
 */
package app.context

import android.content.Context

internal class ContextConsumer : (Context) -> Unit {
    companion object {
        val instance = ContextConsumer()
    }

    // The context is accepted and ignored.
    override fun invoke(context: Context) {
    }
}
