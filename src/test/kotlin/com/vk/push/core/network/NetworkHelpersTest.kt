/*
 * Calls file-level network and analytics helpers through their Kt classes, as Java code would. The
 * helpers covered are the response handler that maps a body or yields a failure, the failure text
 * built for logs, the arbiter-first sort of app infos and the shaping of analytics parameters.
 */
package com.vk.push.core.network

import com.vk.push.core.analytics.AnalyticsParamsKt
import com.vk.push.core.network.data.model.AppInfoRemote
import com.vk.push.core.network.exception.VkpnsRequestException
import com.vk.push.core.network.exception.VkpnsRequestWithErrorBodyException
import com.vk.push.core.network.http.HttpFailureDiagnosticsKt
import com.vk.push.core.network.http.HttpResponse
import com.vk.push.core.network.utils.HttpResponseHandlerKt
import com.vk.push.core.network.utils.MapperKt
import java.io.IOException
import java.net.URL
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NetworkHelpersTest {
    /** The exception a Result.Failure from Java holds. */
    private fun failureOf(result: Any?): Throwable =
        result!!.javaClass.getField("exception").get(result) as Throwable

    @Test
    fun responseHandlerMapsBodiesAndFailures() {
        // A 200 with a plain body goes through the mapping lambda.
        val mapped = HttpResponseHandlerKt.handleVkpnsResponse<String>(HttpResponse(200, "OK", "token")) { body: Any? -> "got $body" }
        assertEquals("got token", mapped)

        val errorBody = """{"error":{"code":7,"message":"bad token"}}"""
        // A 200 whose body parses as an error object still yields a failure, carrying code 7 from
        // the JSON.
        val withBody = failureOf(HttpResponseHandlerKt.handleVkpnsResponse<String>(HttpResponse(200, "OK", errorBody)) { it })
        assertTrue(withBody is VkpnsRequestWithErrorBodyException)
        assertEquals(7, (withBody as VkpnsRequestException).code)

        // A 503 with no status message and an empty body fails with the HTTP status as its code
        // and an empty message.
        val status = failureOf(HttpResponseHandlerKt.handleVkpnsResponse<String>(HttpResponse(503, null, "")) { it })
        assertEquals(503, (status as VkpnsRequestException).code)
        assertEquals("", status.message)
    }

    @Test
    fun failureDescriptionDropsQueryAndListsCauses() {
        val error = IOException("reset", IllegalStateException("inner"))
        // The user info, query and fragment are left out while host, port and path stay. Causes
        // are listed outermost first, by class name.
        val text = HttpFailureDiagnosticsKt.describeHttpFailure("Upload failed", "POST", URL("https://u:p@host.test:8443/v1/send?token=x#f"), error)
        assertEquals("Upload failed; request=POST https://host.test:8443/v1/send; causes=java.io.IOException -> java.lang.IllegalStateException", text)
    }

    @Test
    fun arbitersComeFirstAndAnalyticsParamsAreShaped() {
        // The arbiter moves to the front while the others keep their input order, a then c.
        val apps = MapperKt.getSortedAppInfoListByArbiter(
            listOf(AppInfoRemote("a", "ka"), AppInfoRemote("b", "kb", isArbiter = true), AppInfoRemote("c", "kc"))
        )
        assertEquals(listOf("b", "a", "c"), apps.map { it.packageName })

        // The external_id entry is removed and the rest is kept.
        assertEquals(mapOf("a" to "1"), AnalyticsParamsKt.desensitizingLog(mapOf("external_id" to "x", "a" to "1")))
        // A non-empty map is folded into one exp entry holding it as JSON, while an empty map
        // gives an empty map rather than an exp entry.
        assertEquals(mapOf("exp" to """{"k":"v"}"""), AnalyticsParamsKt.toAnalyticsParams(mapOf("k" to "v")))
        assertEquals(emptyMap<String, String>(), AnalyticsParamsKt.toAnalyticsParams(emptyMap()))
    }
}
