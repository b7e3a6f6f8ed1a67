/*
 * Polls a server stream job over HTTP and replays its progress as StreamEvents into a producer
 * channel, closing the channel when the job ends. Each pass fetches from the current text offset
 * on the IO dispatcher, emits any new delta and stops on a done or error status. Failed fetches
 * are retried every 500 ms, up to eight in a row, while 401, 403 and 404 stop polling at once. The
 * shared finished flag is set wherever the channel is closed, and a 240 s overall limit closes the
 * channel with a 408 error.
 */
package app.api

import java.net.HttpURLConnection
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.max
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import okhttp3.Request
import ru.talbenex.app.data.model.TextStreamPollResponse

internal class PollStreamJob(
    private val finished: AtomicBoolean,
    private val sink: ProducerScope<StreamEvent>,
    private val defaultModelReason: String,
    private val defaultModelName: String,
    private val client: ApiClient,
    private val jobId: String
) {
    suspend fun run(scope: CoroutineScope) {
        val startedAt = System.currentTimeMillis()
        var nextOffset = 0
        var consecutiveFailures = 0

        // The loop also ends when the scope stops being active, which leads to the 408 close
        // below.
        while (scope.isActive && System.currentTimeMillis() - startedAt < 240000L) {
            // runCatching also catches cancellation, so cancellation is rethrown below rather than
            // counted as a failure.
            val fetched = runCatching {
                val path = "/api/chat/stream-job/$jobId?offset=$nextOffset"
                val builder = Request.Builder()
                builder.url(client.baseUrl + path)
                builder.get()
                val request = builder.build()
                // FetchJobStatus runs the request on the IO dispatcher, and a null result counts
                // as a failed poll.
                withContext(Dispatchers.IO) {
                    FetchJobStatus(client, request, 23)()
                } as TextStreamPollResponse?
            }

            val payload = fetched.getOrNull()
            if (payload == null) {
                val error = fetched.exceptionOrNull()
                if (error is CancellationException) {
                    throw error
                }
                // Errors that are not ApiErrorException, and null responses, get code 0 and are
                // retried.
                val errorCode = (error as? ApiErrorException)?.code ?: 0
                if (errorCode == HttpURLConnection.HTTP_UNAUTHORIZED || errorCode == HttpURLConnection.HTTP_FORBIDDEN || errorCode == HttpURLConnection.HTTP_NOT_FOUND) {
                    finished.set(true)
                    sink.close(error!!)
                    return
                }

                consecutiveFailures += 1
                // After eight failures in a row the last error closes the channel, or a code 0
                // fallback when no exception was caught.
                if (consecutiveFailures >= 8) {
                    finished.set(true)
                    sink.close(
                        error ?: ApiErrorException(errorCode, "Поток ответа прерван", null)
                    )
                    return
                }
                delay(500L)
                continue
            }

            val deltaText = payload.delta
            if (deltaText.isNotEmpty()) {
                // The offset advances by the received length or jumps to the server's offset if
                // that is larger. For example, offset 10 with 5 characters against a server offset
                // of 12 gives 15.
                nextOffset = max(nextOffset + deltaText.length, payload.offset)
                sink.trySend(Delta(deltaText))
            }

            when (payload.status) {
                "done" -> {
                    finished.set(true)
                    // A done status without a message is reported as an error event and closed
                    // with code 502 instead.
                    val message = payload.message
                    if (message != null) {
                        sink.trySend(
                            Done(
                                chatId = payload.chatId,
                                balance = payload.balance,
                                resolvedModel = payload.resolvedModel ?: defaultModelName,
                                resolvedModelReason = payload.resolvedModelReason ?: defaultModelReason,
                                webSearched = payload.webSearched,
                                text = message.text,
                                image = message.image
                            )
                        )
                        // Closing with null ends the channel normally once Done has been sent.
                        sink.close(null)
                    } else {
                        sink.trySend(
                            Error(
                                error = "Пустой ответ от сервера",
                                balance = payload.balance,
                                chatId = payload.chatId
                            )
                        )
                        sink.close(
                            ApiErrorException(HttpURLConnection.HTTP_BAD_GATEWAY, "Пустой ответ от сервера", payload.balance)
                        )
                    }
                    return
                }

                "error" -> {
                    finished.set(true)
                    val message = payload.error ?: "Ошибка генерации"
                    sink.trySend(
                        Error(
                            error = message,
                            balance = payload.balance,
                            chatId = payload.chatId
                        )
                    )
                    sink.close(ApiErrorException(HttpURLConnection.HTTP_BAD_GATEWAY, message, payload.balance))
                    return
                }
            }

            // Any response that is not terminal resets the failure streak, even when it carries no
            // text.
            consecutiveFailures = 0
            // Polls faster while text is arriving: 170 ms after a delta and 240 ms otherwise.
            delay(if (deltaText.isNotEmpty()) 170L else 240L)
        }

        // Reached on the time limit or when the scope is no longer active without a terminal
        // status; the flag check stops a second close.
        if (!finished.get()) {
            finished.set(true)
            sink.close(ApiErrorException(HttpURLConnection.HTTP_CLIENT_TIMEOUT, "Превышено время ожидания ответа", null))
        }
    }
}
