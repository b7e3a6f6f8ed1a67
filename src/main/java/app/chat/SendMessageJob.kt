/*
 * Streams one assistant reply into a message of the chat state and records how the reply was
 * routed. run collects events from the repository's message stream and appends text chunks to a
 * buffer; after each chunk, the local flushStreamingUpdate copies the buffer into the target
 * message. Meta events drive the encryption and save phases, and an error event ends the reply
 * with a state error. A heartbeat job runs alongside the stream, and the finally block cancels it
 * and writes the final text unless a failure placeholder must stay.
 */
package app.chat

import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.update
import ru.talbenex.app.data.model.ChatMessage
import ru.talbenex.app.data.model.ChatSendRequest

internal class SendMessageJob(
    private val viewModel: ChatViewModel,
    private val sessionId: String,
    private val messageId: String,
    private val request: ChatSendRequest,
    private val regenerate: Boolean,
    private val message: ChatMessage,
) {
    suspend fun run() {
        // Set by an error event or a reported save failure. It is read live by the heartbeat's
        // failed lambda and by the finally block.
        var fallbackError = false
        // Shadows the constructor value so it can be filled in later; flushStreamingUpdate and
        // every later lookup use this local, and a null id matches no session.
        var sessionId: String? = sessionId
        val builder = StringBuilder()
        var searchedWeb = false
        var heartbeatJob: Job? = null

        // One-element holders keep the first non-null model and reason that any event reports; the
        // elvis assignments below never replace an existing value.
        val resolvedModel = arrayOfNulls<String>(1)
        val resolvedReason = arrayOfNulls<String>(1)

        // Writes the streamed text and routing details into the target message of the current session.
        fun flushStreamingUpdate() {
            val text = builder.toString()
            viewModel._state.update { state ->
                state.copy(
                    chats = state.chats.map { session ->
                        if (session.id == sessionId) {
                            session.copy(
                                messages = session.messages.map { msg ->
                                    if (msg.id == messageId) {
                                        // Routing values already on the message are kept while
                                        // nothing is resolved, and searchedWeb is OR-ed, so a
                                        // message already marked as web-searched is never cleared.
                                        msg.copy(
                                            text = text,
                                            resolvedModel = resolvedModel[0] ?: msg.resolvedModel,
                                            resolvedReason = resolvedReason[0] ?: msg.resolvedReason,
                                            searchedWeb = searchedWeb || msg.searchedWeb,
                                        )
                                    } else {
                                        msg
                                    }
                                },
                            )
                        } else {
                            session
                        }
                    },
                )
            }
        }

        try {
            // With an unlimited buffer, the producer runs ahead in its own coroutine and never
            // waits for an event to be handled here.
            viewModel.sessionRepository.streamMessage(request)
                .buffer(Channel.UNLIMITED)
                .onStart {
                    // The heartbeat lives as long as the stream and is cancelled once it ends.
                    heartbeatJob = viewModel.startStreamHeartbeat(
                        sessionId = sessionId.orEmpty(),
                        messageId = messageId,
                        hasText = { builder.isNotEmpty() },
                        failed = { fallbackError },
                    )
                }
                .collect { event ->
                    searchedWeb =
                        searchedWeb || event.resolvedModel == "web_search" || event.resolvedReason == "web_search"
                    resolvedModel[0] = resolvedModel[0] ?: event.resolvedModel
                    resolvedReason[0] = resolvedReason[0] ?: event.resolvedReason

                    // An encryption_started event blanks the visible text and marks the chat as
                    // streaming with no error. The buffer is not cleared, so encryption_finished
                    // later restores everything received so far.
                    if (event.type == "meta" && event.kind == "encryption_started") {
                        val safeSessionId = sessionId.orEmpty()
                        viewModel.replaceMessageText(
                            sessionId = safeSessionId,
                            targetId = messageId,
                            text = "",
                        )
                        viewModel._state.update {
                            it.copy(streaming = true, error = null, encryptionStage = "started")
                        }
                        return@collect
                    }
                    if (event.type == "meta" && event.kind == "encryption_finished") {
                        val safeSessionId = sessionId.orEmpty()
                        viewModel.replaceMessageText(sessionId = safeSessionId, targetId = messageId, text = builder.toString())
                        viewModel.syncSessions()
                        return@collect
                    }
                    if (event.type == "meta" && event.kind == "saved") {
                        // A null failedCount counts as an attempt. For example, failedCount 0 with
                        // success false reports nothing, while failedCount 2 or null with success
                        // false reports a failure; a null success never does.
                        val failedAttempted = event.failedCount == null || event.failedCount > 0
                        val reportedFailure = failedAttempted && event.success == false

                        viewModel.syncSessions()
                        if (reportedFailure && builder.isEmpty()) {
                            // No chunk arrived: a placeholder keeps the bubble in place.
                            viewModel.replaceMessageText(sessionId = sessionId.orEmpty(), targetId = messageId, text = "Шифрование не удалось")
                            // Marks the placeholder as final so the finally block does not
                            // overwrite it with the empty buffer.
                            fallbackError = true
                            viewModel._state.update {
                                it.copy(
                                    streaming = false,
                                    error = "Сервер временно не смог зашифровать ответ. Попробуйте повторить повторить.",
                                )
                            }
                        }
                        // Runs for every saved event, whether or not a failure was reported.
                        viewModel.sendWsRefreshForCurrentSession(event = event)
                        return@collect
                    }

                    if (event.type == "error") {
                        // Collection goes on after an error; later chunks are still appended and
                        // flushed.
                        fallbackError = true
                        viewModel._state.update { it.copy(streaming = false, error = event.message ?: "Ошибка стрима") }
                        return@collect
                    }

                    if (event.chunk.isNotEmpty()) {
                        builder.append(event.chunk)
                        // A job started without a session id takes the current session's id on the
                        // first chunk.
                        if (sessionId.isNullOrBlank()) {
                            sessionId = viewModel.currentSessionId()
                        }
                        flushStreamingUpdate()
                    }
                }
        } finally {
            // The heartbeat received the session id as it stood when the stream started, so an id
            // resolved later never reaches it.
            heartbeatJob?.cancel()

            // A failure placeholder is kept unless streaming is still going on.
            if (!fallbackError || viewModel._state.value.streaming) {
                // Example: an error event sets fallbackError and clears streaming, so this write
                // is skipped and the message keeps its last flushed text. Without a failure, the
                // complete buffer always replaces the message text.
                viewModel.replaceMessageText(sessionId = sessionId.orEmpty(), targetId = messageId, text = builder.toString())
            }
        }
    }
}
