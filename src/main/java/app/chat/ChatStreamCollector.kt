/*
 * Handles the throwable that ends a streamed chat reply and settles the streaming message in the
 * view model's UI state. The constructor captures refs and the text buffer shared with the
 * streaming code. b copies the collector with the error and runs invokeSuspend. Every path
 * rewrites only the message with messageId, inside the session whose id is in sessionIdRef. Every
 * path except the 401 one also clears isStreaming and isGenerating and then calls
 * onStreamFinished. The 401 path hands off to ChatViewModel.onUnauthorized instead.
 */
package app.chat

import app.api.ApiErrorException
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Ref
import ru.talbenex.app.data.model.ChatMessage
import ru.talbenex.app.data.model.ChatSession

class ChatStreamCollector(
  val watchdogJob: Ref.ObjectRef<s7.c1_2?>,
  val sawFinal: Ref.BooleanRef,
  val text: StringBuilder,
  val viewModel: ChatViewModel,
  val sessionIdRef: Ref.ObjectRef<String>,
  val messageId: String,
  continuation: x6.c_2?,
) : z6.i_2(3, continuation), g7.f_2 {
  /**
   * 0 means the body has not run yet. 1 means it suspended inside onUnauthorized, so a resume only
   * checks result and returns unit.
   */
  var label: Int = 0
  var error: Throwable? = null

  override fun b(p1: Any?, p2: Any?, p3: Any?): Any? {
    // Each call gets a fresh instance, so the label and error of one run start clean.
    val collector = ChatStreamCollector(watchdogJob, sawFinal, text, viewModel, sessionIdRef, messageId, p3 as x6.c_2?)
    collector.error = p2 as Throwable
    return collector.invokeSuspend(t6.w_2.a)
  }

  override fun invokeSuspend(result: Any?): Any? {
    val stateFlow: v7.o0_2 = viewModel.stateFlow
    val error = this.error
    val unit = t6.w_2.a
    if (label != 0) {
      if (label == 1) {
        t6.a_2.f(result)
        return unit
      }
      p7.e_2.r("call to 'resume' before 'invoke' with coroutine")
      return null
    }
    t6.a_2.f(result)
    // These two steps come before any branch. So every outcome, 401 included, leaves sawFinal true
    // and has called c(null) on the watchdog job whenever the ref holds one.
    watchdogJob.element?.c(null)
    sawFinal.element = true
    if (error is CancellationException) {
      val partial = text.toString()
      // If p7.l_2.d0 accepts the partial text, a fixed stop notice replaces it. Otherwise whatever
      // streamed so far stays as the message.
      val content = if (p7.l_2.d0(partial)) "Генерация остановлена" else partial
      while (true) {
        val current = stateFlow.value
        val state = current as ChatUiState
        val sessions = state.sessions.map { session: ChatSession ->
          if (session.id == sessionIdRef.element) {
            session.copy(messages = session.messages.map { message: ChatMessage ->
              if (message.id == messageId) message.copy(content = content, isStreaming = false) else message
            })
          } else {
            session
          }
        }
        // The new state is derived from the snapshot current. The loop rereads the value and
        // rebuilds until stateFlow.h returns true for that snapshot. The same pattern is used by
        // the other two updates below.
        if (stateFlow.h(current, state.copy(sessions = sessions, isGenerating = false))) break
      }
      viewModel.onStreamFinished()
      return unit
    }
    val isApiError = error is ApiErrorException
    if (isApiError && (error as ApiErrorException).statusCode == 401) {
      // error is cleared and label set to 1 before the call, so a later resume enters the label 1
      // branch instead of handling the error again.
      this.error = null
      label = 1
      val outcome = ChatViewModel.onUnauthorized(viewModel, this)
      if (outcome === y6.a_2.COROUTINE_SUSPENDED) {
        return outcome
      }
    } else {
      val partial = text.toString()
      val apiError = if (isApiError) error as ApiErrorException else null
      // The interrupted path is taken only for an ApiErrorException with statusCode 0, and only
      // when some text arrived or p7.s_2.T parses the session id. For example, status 500 always
      // shows an error, while status 0 with partial "Hel" keeps "Hel".
      if (apiError == null || apiError.statusCode != 0 ||
        partial.length <= 0 && p7.s_2.T(sessionIdRef.element) == null
      ) {
        val message = error?.message ?: "Ошибка соединения с сервером"
        // A balance carried by the exception replaces the stored one. For other errors, or a null
        // balance, the state keeps its own balance.
        val serverBalance: Double? = (error as? ApiErrorException)?.balance
        while (true) {
          val current = stateFlow.value
          val state = current as ChatUiState
          val balance = serverBalance ?: state.balance
          val sessions = state.sessions.map { session: ChatSession ->
            if (session.id == sessionIdRef.element) {
              session.copy(messages = session.messages.map { chatMessage: ChatMessage ->
                if (chatMessage.id == messageId) {
                  chatMessage.copy(content = "Ошибка: " + message, isStreaming = false)
                } else {
                  chatMessage
                }
              })
            } else {
              session
            }
          }
          if (stateFlow.h(current, state.copy(balance = balance, sessions = sessions, isGenerating = false))) break
        }
        // onStreamError runs only after the state write has succeeded, and before
        // onStreamFinished.
        viewModel.onStreamError()
        viewModel.onStreamFinished()
        return unit
      }
      // Connection dropped mid-stream: keep the partial text and check the reply on the server
      while (true) {
        val current = stateFlow.value
        val state = current as ChatUiState
        val sessions = state.sessions.map { session: ChatSession ->
          if (session.id == sessionIdRef.element) {
            session.copy(messages = session.messages.map { message: ChatMessage ->
              if (message.id == messageId) {
                message.copy(
                  content = if (p7.l_2.d0(partial)) "Соединение прервалось — проверяем ответ на сервере…" else partial,
                  isStreaming = false,
                )
              } else {
                message
              }
            })
          } else {
            session
          }
        }
        if (stateFlow.h(current, state.copy(sessions = sessions, isGenerating = false))) break
      }
      viewModel.onStreamFinished()
      val sessionId = sessionIdRef.element
      val numericId = p7.s_2.T(sessionId)
      // The server check is launched only when the session id parses as a number. Otherwise the
      // message keeps the partial text or the notice, with no check.
      if (numericId != null) {
        s7.a0_2.u(
          androidx.lifecycle.p0_2.i(viewModel), null, null,
          InterruptedReplyCheck(partial, viewModel, numericId, sessionId, messageId, null), 3,
        )
      }
    }
    // Reached after the interrupted path, and after the 401 call when it returned without
    // suspending.
    return unit
  }
}
