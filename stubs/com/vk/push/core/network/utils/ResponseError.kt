/*
 * Stand-in for VK push core's ResponseErrorKt, which no registry serves: the two checks that
 * HttpResponseHandlerKt calls. An error body is a JSON object with an "error" object holding
 * "code" and "message".
 */
package com.vk.push.core.network.utils

import com.vk.push.core.network.model.ResponseError
import org.json.JSONException
import org.json.JSONObject

fun hasErrorBody(body: String?): Boolean {
    if (body.isNullOrBlank()) return false
    return try {
        JSONObject(body).optJSONObject(ERROR_KEY) != null
    } catch (e: JSONException) {
        false
    }
}

fun parseErrorResponse(body: String?): ResponseError {
    val error = JSONObject(body.orEmpty()).getJSONObject(ERROR_KEY)
    return ResponseError(error.optInt("code"), error.optString("message"))
}

private const val ERROR_KEY = "error"
