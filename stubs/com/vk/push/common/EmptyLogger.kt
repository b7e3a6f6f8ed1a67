/*
 * Stand-in for VK push common's EmptyLogger, which no registry serves: the Logger that the metrics
 * service locator uses, which drops every message.
 */
package com.vk.push.common

class EmptyLogger : Logger {
    override fun debug(message: String) = Unit
}
