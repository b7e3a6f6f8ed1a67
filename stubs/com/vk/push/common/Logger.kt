/*
 * Stand-in for VK push common's Logger, which no registry serves: the one member the metrics
 * classes call.
 */
package com.vk.push.common

interface Logger {
    fun debug(message: String)
}
