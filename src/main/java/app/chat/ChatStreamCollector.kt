/*
 * Consumes a stream of chat events and folds each one into the view model's shared state, keeping
 * the user message and the reply message of one session up to date. The Ref cells are shared with
 * the caller and with the coroutines launched here. Through them the session id, the buffered
 * reply text, the resolved model metadata and the pending update job carry over from one event to
 * the next. Meta records metadata and may rename the session, and Delta buffers text and throttles
 * pushes. Done, Error and StreamInterrupted are terminal: they cancel any pending job, set
 * finishedRef, write the final message, end the pending reply, clear isStreaming and then sync
 * sessions.
 *
 * The same object handles the throwable that ends the stream (invoke, the flow's catch handler)
 * and settles the streaming message. Every path rewrites only the reply message, inside the
 * session whose id is in sessionIdRef. Every path except the 401 one also clears isStreaming and
 * then calls onStreamFinished. The 401 path hands off to ChatViewModel.onUnauthorized instead.
 */
package app.chat

import androidx.lifecycle.viewModelScope
import app.api.ApiErrorException
import app.api.Delta
import app.api.Done
import app.api.Error
import app.api.Meta
import app.api.StreamEvent
import app.api.StreamInterrupted
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import ru.talbenex.app.data.model.ChatMessage
import ru.talbenex.app.data.model.ChatSession

/**
 * userMessageId (from message) marks the user's message, while replyMessageId marks the reply
 * message being filled in.
 */
class ChatStreamCollector(
    private val resolvedModelRef: Ref.ObjectRef<String?>,
    private val resolvedReasonRef: Ref.ObjectRef<String?>,
    private val webSearchedRef: Ref.BooleanRef,
    private val transcriptRef: Ref.ObjectRef<String?>,
    private val viewModel: ChatViewModel,
    private val textBuilder: StringBuilder,
    private val lastFlushTime: Ref.LongRef,
    private val deferredUpdateRef: Ref.ObjectRef<Job?>,
    private val finishedRef: Ref.BooleanRef,
    private val sessionIdRef: Ref.ObjectRef<String>,
    private val replyMessageId: String,
    private val message: ChatMessage,
    private val isVoice: Boolean,
    private val heartbeatJobRef: Ref.ObjectRef<Job?>,
) : FlowCollector<StreamEvent>, suspend (FlowCollector<StreamEvent>, Throwable) -> Unit {

    override suspend fun emit(value: StreamEvent) {
        val userMessageId = message.id
        val stateFlow = viewModel.state
        when (value) {
            is Meta -> {
                val userText = value.userText
                resolvedModelRef.element = value.resolvedModel
                resolvedReasonRef.element = value.resolvedModelReason
                webSearchedRef.element = value.webSearched
                transcriptRef.element = userText
                // A chat id of zero or less gives null, and the session keeps its current id. For
                // example, 42 gives "42", and the session that had the previous id is re-keyed to
                // "42".
                val serverSessionId = if (value.chatId > 0) value.chatId.toString() else null
                // Compare-and-set retry loop: each attempt rebuilds the chats from a fresh
                // snapshot, and it loops again if another writer changed stateFlow between the
                // read and the write.
                while (true) {
                    val currentState = stateFlow.value
                    val previousSessionId = sessionIdRef.element
                    val targetSessionId = serverSessionId ?: previousSessionId
                    sessionIdRef.element = targetSessionId
                    // The active chat follows the rename only when it was pointing at the old
                    // session id; otherwise it is left alone.
                    val newActiveChatId = if (currentState.activeChatId == previousSessionId) targetSessionId else currentState.activeChatId
                    val updatedChats = currentState.chats.map { session ->
                        if (session.id == previousSessionId) {
                            session.copy(
                                id = targetSessionId,
                                messages = session.messages.map { msg ->
                                    if (msg.id == userMessageId) {
                                        // The user message gets the microphone prefix only when a
                                        // non-blank transcript arrived and voice is enabled.
                                        if (userText != null && !userText.isBlank() && isVoice) {
                                            msg.copy(text = "🎤 $userText")
                                        } else msg
                                    } else if (msg.id == replyMessageId) {
                                        msg.copy(
                                            resolvedModel = value.resolvedModel,
                                            resolvedReason = value.resolvedModelReason,
                                            webSearched = value.webSearched
                                        )
                                    } else msg
                                }
                            )
                        } else session
                    }
                    if (stateFlow.compareAndSet(currentState, currentState.copy(chats = updatedChats, activeChatId = newActiveChatId))) {
                        break
                    }
                }
            }
            is Delta -> {
                textBuilder.append(value.text)
                val now = System.currentTimeMillis()
                // Throttle at 50 ms. With the last push at 1000, a delta at 1030 is only buffered
                // and deferred, while one at 1060 pushes at once and cancels the pending job,
                // because this update already carries all buffered text.
                if (now - lastFlushTime.element >= 50L) {
                    lastFlushTime.element = now
                    deferredUpdateRef.element?.cancel()
                    ChatStreamHelper.applyUpdate(textBuilder, viewModel, sessionIdRef, replyMessageId, resolvedModelRef, resolvedReasonRef, webSearchedRef)
                } else {
                    val job = deferredUpdateRef.element
                    // A deferred job is started only when none is active, so a burst of fast
                    // deltas shares one pending job instead of launching one each.
                    if (job == null || !job.isActive) {
                        deferredUpdateRef.element = viewModel.viewModelScope.launch { DeferredStreamFlush(lastFlushTime, textBuilder, viewModel, sessionIdRef, replyMessageId, resolvedModelRef, resolvedReasonRef, webSearchedRef).flushAfterDelay() }
                    }
                }
            }
            is Done -> {
                // Cancelling first keeps a late deferred update from overwriting the final text
                // written below.
                deferredUpdateRef.element?.cancel()
                finishedRef.element = true
                // An empty final text from Done falls back to everything buffered from the deltas.
                val finalText = value.text.ifEmpty { textBuilder.toString() }
                val serverSessionId = if (value.chatId > 0) value.chatId.toString() else null
                while (true) {
                    val currentState = stateFlow.value
                    val previousSessionId = sessionIdRef.element
                    val targetSessionId = serverSessionId ?: previousSessionId
                    sessionIdRef.element = targetSessionId
                    // A missing balance in the event keeps the current one.
                    val newBalance = value.balance ?: currentState.balance
                    val newActiveChatId = if (currentState.activeChatId == previousSessionId) targetSessionId else currentState.activeChatId
                    val updatedChats = currentState.chats.map { session ->
                        if (session.id == previousSessionId) {
                            val now = System.currentTimeMillis()
                            session.copy(id = targetSessionId, messages = session.messages.map { msg ->
                                if (msg.id == userMessageId && transcriptRef.element != null && !transcriptRef.element!!.isBlank() && isVoice) {
                                    msg.copy(text = "🎤 ${transcriptRef.element}")
                                } else if (msg.id == replyMessageId) {
                                    msg.copy(
                                        text = finalText,
                                        image = value.image,
                                        pending = false,
                                        resolvedModel = value.resolvedModel ?: resolvedModelRef.element ?: msg.resolvedModel,
                                        resolvedReason = value.resolvedModelReason ?: resolvedReasonRef.element ?: msg.resolvedReason,
                                        webSearched = value.webSearched || webSearchedRef.element
                                    )
                                } else msg
                            }, updatedAt = now)
                        } else session
                    }
                    // isStreaming is cleared in the same atomic write as the final text, so the
                    // reply and the streaming flag never disagree.
                    if (stateFlow.compareAndSet(currentState, currentState.copy(balance = newBalance, chats = updatedChats, activeChatId = newActiveChatId, isStreaming = false))) {
                        break
                    }
                }
                // Feedback and session sync run only after the state write has been committed.
                viewModel.vibrateSharp()
                viewModel.refreshChats()
            }
            is Error -> {
                // Unlike Done, an error keeps the session id as it is and replaces the reply text
                // with the error prefix plus the server's message.
                deferredUpdateRef.element?.cancel()
                finishedRef.element = true
                while (true) {
                    val currentState = stateFlow.value
                    val newBalance = value.balance ?: currentState.balance
                    val updatedChats = currentState.chats.map { session ->
                        if (session.id == sessionIdRef.element) {
                            session.copy(messages = session.messages.map { msg ->
                                if (msg.id == replyMessageId) msg.copy(text = "Ошибка: ${value.error}", pending = false) else msg
                            })
                        } else session
                    }
                    if (stateFlow.compareAndSet(currentState, currentState.copy(balance = newBalance, chats = updatedChats, isStreaming = false))) {
                        break
                    }
                }
                viewModel.vibrateHeavy()
                viewModel.refreshChats()
            }
            is StreamInterrupted -> {
                deferredUpdateRef.element?.cancel()
                finishedRef.element = true
                val serverSessionId = if (value.chatId > 0) value.chatId.toString() else null
                val partial = textBuilder.toString()
                // Here the session id is resolved once before the loop, so every retry matches the
                // same previous id.
                val previousSessionId = sessionIdRef.element
                val targetSessionId = serverSessionId ?: previousSessionId
                sessionIdRef.element = targetSessionId
                while (true) {
                    val currentState = stateFlow.value
                    val newActiveChatId = if (currentState.activeChatId == previousSessionId) targetSessionId else currentState.activeChatId
                    val updatedChats = currentState.chats.map { session ->
                        if (session.id == previousSessionId) {
                            session.copy(id = targetSessionId, messages = session.messages.map { msg ->
                                if (msg.id == replyMessageId) {
                                    // When nothing was received, a fixed placeholder is shown
                                    // instead of an empty reply.
                                    msg.copy(text = if (partial.isBlank()) "Соединение прервалось — проверяем ответ на сервере…" else partial, pending = false)
                                } else msg
                            })
                        } else session
                    }
                    if (stateFlow.compareAndSet(currentState, currentState.copy(chats = updatedChats, activeChatId = newActiveChatId, isStreaming = false))) {
                        break
                    }
                }
                viewModel.refreshChats()
                // Checking the server reply is launched only for numeric session ids. For example,
                // "42" becomes 42, while a non-numeric id skips the check.
                val numericId = targetSessionId.toLongOrNull()
                if (numericId != null) {
                    viewModel.viewModelScope.launch { ServerReplySync(partial, viewModel, numericId, targetSessionId, replyMessageId).run(this) }
                }
            }
        }
    }

    override suspend fun invoke(p1: FlowCollector<StreamEvent>, p2: Throwable) {
        val stateFlow = viewModel.state
        val error: Throwable? = p2
        // These two steps come before any branch. So every outcome, 401 included, leaves
        // finishedRef true and has cancelled the heartbeat job whenever the ref holds one.
        heartbeatJobRef.element?.cancel(null)
        finishedRef.element = true
        if (error is CancellationException) {
            val partial = textBuilder.toString()
            // A blank partial text is replaced by a fixed stop notice. Otherwise whatever streamed
            // so far stays as the message.
            val content = if (partial.isBlank()) "Генерация остановлена" else partial
            while (true) {
                val current = stateFlow.value
                val sessions = current.chats.map { session: ChatSession ->
                    if (session.id == sessionIdRef.element) {
                        session.copy(messages = session.messages.map { message: ChatMessage ->
                            if (message.id == replyMessageId) message.copy(text = content, pending = false) else message
                        })
                    } else {
                        session
                    }
                }
                // The new state is derived from the snapshot current. The loop rereads the value
                // and rebuilds until compareAndSet returns true for that snapshot. The same
                // pattern is used by the other two updates below.
                if (stateFlow.compareAndSet(current, current.copy(chats = sessions, isStreaming = false))) break
            }
            viewModel.onStreamFinished()
            return
        }
        val isApiError = error is ApiErrorException
        if (isApiError && (error as ApiErrorException).code == 401) {
            ChatViewModel.onUnauthorized(viewModel)
        } else {
            val partial = textBuilder.toString()
            val apiError = if (isApiError) error as ApiErrorException else null
            // The interrupted path is taken only for an ApiErrorException with code 0 (no answer
            // from the server), and only when some text arrived or the session id is numeric. For
            // example, status 500 always shows an error, while code 0 with partial "Hel" keeps
            // "Hel".
            if (apiError == null || apiError.code != 0 ||
                partial.length <= 0 && sessionIdRef.element.toLongOrNull() == null
            ) {
                val message = error?.message ?: "Ошибка соединения с сервером"
                // A balance carried by the exception replaces the stored one. For other errors, or
                // a null balance, the state keeps its own balance.
                val serverBalance: Double? = (error as? ApiErrorException)?.balance
                while (true) {
                    val current = stateFlow.value
                    val balance = serverBalance ?: current.balance
                    val sessions = current.chats.map { session: ChatSession ->
                        if (session.id == sessionIdRef.element) {
                            session.copy(messages = session.messages.map { chatMessage: ChatMessage ->
                                if (chatMessage.id == replyMessageId) {
                                    chatMessage.copy(text = "Ошибка: " + message, pending = false)
                                } else {
                                    chatMessage
                                }
                            })
                        } else {
                            session
                        }
                    }
                    if (stateFlow.compareAndSet(current, current.copy(balance = balance, chats = sessions, isStreaming = false))) break
                }
                // onStreamError runs only after the state write has succeeded, and before
                // onStreamFinished.
                viewModel.onStreamError()
                viewModel.onStreamFinished()
                return
            }
            // Connection dropped mid-stream: keep the partial text and check the reply on the server
            while (true) {
                val current = stateFlow.value
                val sessions = current.chats.map { session: ChatSession ->
                    if (session.id == sessionIdRef.element) {
                        session.copy(messages = session.messages.map { message: ChatMessage ->
                            if (message.id == replyMessageId) {
                                message.copy(
                                    text = if (partial.isBlank()) "Соединение прервалось — проверяем ответ на сервере…" else partial,
                                    pending = false,
                                )
                            } else {
                                message
                            }
                        })
                    } else {
                        session
                    }
                }
                if (stateFlow.compareAndSet(current, current.copy(chats = sessions, isStreaming = false))) break
            }
            viewModel.onStreamFinished()
            val sessionId = sessionIdRef.element
            val numericId = sessionId.toLongOrNull()
            // The server check is launched only when the session id parses as a number. Otherwise
            // the message keeps the partial text or the notice, with no check.
            if (numericId != null) {
                viewModel.viewModelScope.launch {
                    ServerReplySync(partial, viewModel, numericId, sessionId, replyMessageId).run(this)
                }
            }
        }
    }
}
