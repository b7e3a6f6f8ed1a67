/*
 * Wraps a repeat Duration with equality and hashing based on that duration alone.
 */
package com.vk.push.core.metrics.internal.domain.model

import kotlin.time.Duration

internal class JobRepeatInterval(
    val duration: Duration
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing exact classes means a subclass instance never equals this one.
        if (other?.javaClass != this.javaClass) return false
        other as JobRepeatInterval
        if (this.duration != other.duration) return false

        return true
    }

    override fun hashCode(): Int {
        return this.duration.hashCode()
    }
}
