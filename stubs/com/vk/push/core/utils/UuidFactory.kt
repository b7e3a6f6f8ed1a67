/*
 * Stand-in for VK push core's UuidFactory, which no registry serves: a new random UUID as text
 * for each stored metrics event.
 */
package com.vk.push.core.utils

import java.util.UUID

class UuidFactory {
    fun randomUUID(): String = UUID.randomUUID().toString()
}
