/*
 * Stand-in for VK push core's VkpnsRequestException, which no registry serves: a failed request to
 * the VK push backend, with its status or error code.
 */
package com.vk.push.core.network.exception

open class VkpnsRequestException(message: String, val code: Int) : Exception(message)
