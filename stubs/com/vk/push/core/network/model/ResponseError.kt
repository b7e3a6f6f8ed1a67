/*
 * Stand-in for VK push core's ResponseError, which no registry serves: the error a VK push backend
 * body carries, a code and a message.
 */
package com.vk.push.core.network.model

data class ResponseError(val code: Int, val message: String)
