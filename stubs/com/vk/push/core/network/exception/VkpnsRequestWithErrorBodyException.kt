/*
 * Stand-in for VK push core's VkpnsRequestWithErrorBodyException, which no registry serves: a
 * failed request whose body named the error.
 */
package com.vk.push.core.network.exception

class VkpnsRequestWithErrorBodyException(message: String, code: Int) : VkpnsRequestException(message, code)
