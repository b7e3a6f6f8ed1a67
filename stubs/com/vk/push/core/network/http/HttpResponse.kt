/*
 * Stand-in for VK push core's HttpResponse, which no registry serves: the status, message and body
 * that HttpResponseHandlerKt reads. A 2xx status counts as successful.
 */
package com.vk.push.core.network.http

class HttpResponse(val code: Int, val message: String?, val body: String?) {
    val isSuccessful: Boolean
        get() = code in 200..299
}
