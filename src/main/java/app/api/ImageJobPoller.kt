/*
 * Polls a server-side image generation job until it finishes, fails or runs out of time, and
 * reports the result to a ChatEventSink. poll loops while the caller's scope is active. Each pass
 * waits a fixed interval, then fetches the job status on the IO dispatcher, and either emits a
 * Done or Error and finishes the sink, or keeps polling. Each normal exit calls
 * sink.finish once, but a cancellation exception is rethrown without finishing.
 */
package app.api

import java.net.HttpURLConnection
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import okhttp3.Request
import ru.talbenex.app.data.model.ImageJobPollResponse

class ImageJobPoller(
    private val sink: ChatEventSink,
    private val fallbackModel: String,
    private val fallbackModelReason: String,
    private val client: ApiClient,
    private val jobId: String,
) {
    /**
     * Measured from the start of poll. With 240,000 ms and a 2,500 ms interval, this allows at
     * most 96 status requests.
     */
    private val deadlineMs = IMAGE_JOB_TOTAL_TIMEOUT_MS

    suspend fun poll(scope: CoroutineScope) {
        val started = System.currentTimeMillis()
        var failures = 0

        while (scope.isActive) {
            // The deadline is checked before the wait and the request, so the last request can end
            // up to one interval plus request time past the deadline.
            if (System.currentTimeMillis() - started >= deadlineMs) {
                sink.finish(
                    ApiErrorException(
                        HttpURLConnection.HTTP_CLIENT_TIMEOUT,
                        "Превышено время ожидания генерации",
                        null,
                    ),
                )
                return
            }
            delay(IMAGE_JOB_POLL_INTERVAL_MS)
            // Checks the scope again after the wait, so an inactive scope skips the request and
            // falls through to the timeout finish at the end.
            if (!scope.isActive) break

            val status = try {
                val builder = Request.Builder()
                builder.url(client.baseUrl + "/api/chat/image-job/" + jobId)
                builder.get()
                val request = builder.build()
                withContext(Dispatchers.IO) {
                    FetchJobStatus(client, request, 24)() as ImageJobPollResponse
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                // Errors that are not ApiErrorException get code 0, so they only count toward the
                // failure limit.
                val code = (e as? ApiErrorException)?.code ?: 0
                if (e is ApiErrorException && code == HttpURLConnection.HTTP_UNAUTHORIZED) {
                    sink.finish(e)
                    return
                }
                if (code == HttpURLConnection.HTTP_NOT_FOUND) {
                    sink.finish(
                        ApiErrorException(
                            HttpURLConnection.HTTP_NOT_FOUND,
                            "Генерация ещё выполняется или завершена — обновите чат",
                            null,
                        ),
                    )
                    return
                }
                // Only consecutive failures reach the limit, because any non-terminal status
                // resets the count. For example, four failures followed by a pending status return
                // the count to 0, while five failures in a row finish with the fifth error.
                failures += 1
                if (failures >= IMAGE_JOB_MAX_TRANSIENT_ERRORS) {
                    sink.finish(e)
                    return
                }
                continue
            }

            val balance = status.balance
            val chatId = status.chatId
            // Any status other than "done" or "error" means the job is still running.
            when (status.status) {
                "done" -> {
                    val message = status.message
                    // A "done" status without a message is reported as a 502 error that carries
                    // the balance.
                    if (message != null) {
                        sink.emit(
                            Done(
                                chatId = status.chatId,
                                balance = status.balance,
                                resolvedModel = status.resolvedModel ?: fallbackModel,
                                resolvedModelReason = status.resolvedModelReason ?: fallbackModelReason,
                                webSearched = status.webSearched,
                                text = message.text,
                                image = message.image,
                            ),
                        )
                        sink.finish(null)
                    } else {
                        sink.emit(
                            Error(
                                error = "Пустой ответ от сервера",
                                balance = balance,
                                chatId = chatId,
                            ),
                        )
                        sink.finish(ApiErrorException(HttpURLConnection.HTTP_BAD_GATEWAY, "Пустой ответ от сервера", balance))
                    }
                    return
                }
                "error" -> {
                    val errorMessage = status.error ?: "Не удалось сгенерировать картинку"
                    sink.emit(
                        Error(
                            error = errorMessage,
                            balance = balance,
                            chatId = chatId,
                        ),
                    )
                    sink.finish(ApiErrorException(HttpURLConnection.HTTP_BAD_GATEWAY, errorMessage, balance))
                    return
                }
                // Any successful non-terminal status clears the transient error count.
                else -> failures = 0
            }
        }
        // Reached only when the scope is no longer active, and it reports a timeout rather than a
        // cancellation.
        sink.finish(
            ApiErrorException(
                HttpURLConnection.HTTP_CLIENT_TIMEOUT,
                "Превышено время ожидания генерации",
                null,
            ),
        )
    }

    private companion object {
        const val IMAGE_JOB_TOTAL_TIMEOUT_MS = 240_000L
        const val IMAGE_JOB_POLL_INTERVAL_MS = 2_500L
        const val IMAGE_JOB_MAX_TRANSIENT_ERRORS = 5
    }
}
