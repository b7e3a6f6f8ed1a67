/*
 * Streams one assistant reply into a message of the chat state and records how the reply was
 * routed. run collects the events of the repository's message stream (the send answer's Meta,
 * then Delta, Done or Error from the polled job) with a ChatStreamCollector, which appends text
 * chunks to a buffer and copies the buffer into the target message; the same collector settles
 * the message when the stream fails. A heartbeat job runs alongside the stream, and the finally
 * block cancels it and writes the text received so far into a message that is still pending, as
 * after a stop.
 */
package app.chat

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onStart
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
        // Set by the collector when a terminal event or a failure settled the message. It is read
        // live by the heartbeat's failed lambda and by the finally block.
        val finished = Ref.BooleanRef()
        // Holds the session id, which the server's chat id replaces once Meta arrives; every
        // later lookup uses this ref, and an id that is not in the list matches no session.
        val sessionIdRef = Ref.ObjectRef<String>()
        sessionIdRef.element = sessionId
        val builder = StringBuilder()
        val searchedWeb = Ref.BooleanRef()
        var heartbeatJob: Job? = null
        val heartbeatJobRef = Ref.ObjectRef<Job?>()

        // One-element holders keep the model and reason that the events report.
        val resolvedModel = Ref.ObjectRef<String?>()
        val resolvedReason = Ref.ObjectRef<String?>()
        // A voice message gets the server's transcript as its text.
        val isVoice = request.attachments.orEmpty().any { it.startsWith("data:audio/") }
        val collector = ChatStreamCollector(
            resolvedModel,
            resolvedReason,
            searchedWeb,
            Ref.ObjectRef<String?>(),
            viewModel,
            builder,
            Ref.LongRef(),
            Ref.ObjectRef<Job?>(),
            finished,
            sessionIdRef,
            messageId,
            message,
            isVoice,
            heartbeatJobRef,
        )

        try {
            // With an unlimited buffer, the producer runs ahead in its own coroutine and never
            // waits for an event to be handled here.
            viewModel.sessionRepository.streamMessage(request)
                .buffer(Channel.UNLIMITED)
                .onStart {
                    // The heartbeat lives as long as the stream and is cancelled once it ends.
                    heartbeatJob = viewModel.startStreamHeartbeat(
                        sessionId = sessionIdRef.element,
                        messageId = messageId,
                        hasText = { builder.isNotEmpty() },
                        failed = { finished.element },
                    )
                    heartbeatJobRef.element = heartbeatJob
                }
                .catch(collector)
                .collect(collector)
        } finally {
            // The heartbeat received the session id as it stood when the stream started, so an id
            // resolved later never reaches it.
            heartbeatJob?.cancel()

            // A settled message is kept; one that is still pending, as after a stop, keeps the
            // text received so far (or the stop notice when there is none) and streaming ends.
            if (!finished.element || viewModel.state.value.isStreaming) {
                viewModel.replaceMessageText(sessionId = sessionIdRef.element, messageId = messageId, text = builder.toString())
            }
        }
    }
}
