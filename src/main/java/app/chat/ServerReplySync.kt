/*
 * Waits for an assistant reply to reach the server and copies the server's message list into the
 * view model's state. run tries syncMessages after 600 ms and again 1800 ms later. If both fail
 * and partialText is blank, it replaces the text of message messageId in chat chatId with a notice
 * and resyncs sessions.
 */
package app.chat

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import ru.talbenex.app.data.model.ChatMessage

class ServerReplySync(
  private val partialText: String,
  private val viewModel: ChatViewModel,
  private val remoteChatId: Long,
  private val chatId: String,
  private val messageId: String,
) {
  suspend fun run(scope: CoroutineScope) {
    delay(600)
    if (syncMessages(scope, partialText, viewModel, remoteChatId, chatId)) return
    // Second attempt after a longer pause
    delay(1800)
    val synced = syncMessages(scope, partialText, viewModel, remoteChatId, chatId)
    if (synced || partialText.isNotBlank()) return
    // compareAndSet retries until no other writer changed the state between the read and the
    // write, so concurrent updates are not overwritten.
    while (true) {
      val current = viewModel.state.value
      val chats = current.chats.map { session ->
  if (session.id == chatId) session.copy(messages = session.messages.map { message -> if (message.id == messageId) message.copy(text = "Соединение прервалось — обновите чат") else message }) else session
}
      if (viewModel.state.compareAndSet(current, current.copy(chats = chats))) break
    }
    viewModel.refreshChats()
  }

  companion object {
    @JvmStatic
    suspend fun syncMessages(
  scope: CoroutineScope,
  partialText: String,
  viewModel: ChatViewModel,
  remoteChatId: Long,
  chatId: String,
): Boolean {
  // A repository failure counts as not synced instead of throwing.
  val response = runCatching { viewModel.sessionRepository.getChatMessages(remoteChatId) }.getOrNull() ?: return false
  val last = response.messages.lastOrNull() ?: return false
  if (last.role != "assistant") return false
  // The server reply is not usable yet if it has less text than was already shown and no image
  if ((last.content.isBlank() || last.content.length < partialText.length) && (last.image == null || last.image.isBlank()) && partialText.isNotBlank()) return false
  // Ids combine chat id, position and role; for example, chat c1, index 0 and role assistant give
  // c1_m_0_assistant.
  val serverMessages = response.messages.mapIndexed { index, message -> ChatMessage(id = "${chatId}_m_${index}_${message.role}", role = message.role, text = message.content, image = message.image) }
  while (true) {
    val current = viewModel.state.value
    val chats = current.chats.map { session ->
  if (session.id == chatId) session.copy(messages = serverMessages, msgCount = serverMessages.size) else session
}
    if (viewModel.state.compareAndSet(current, current.copy(chats = chats, isStreaming = false))) break
  }
  // The balance refresh is best effort, and a failed profile fetch leaves the result unchanged.
  runCatching { viewModel.sessionRepository.getProfile() }.onSuccess { profile ->
    viewModel.state.update { it.copy(balance = profile.balance) }
  }
  viewModel.refreshChats()
  return true
}
  }
}
