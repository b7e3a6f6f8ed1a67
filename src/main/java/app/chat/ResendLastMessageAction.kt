/*
 * Sends the latest user message of the active chat again. It gives up while a reply is streaming
 * or when there is no active chat or no user message with text or images. It removes the old
 * messages from the chat in the view model state and then calls sendMessage, so the resent message
 * is appended once more.
 */
package app.chat

import kotlinx.coroutines.flow.update
import ru.talbenex.app.data.model.ChatMessage
import app.avatar.PreparedAttachment

class ResendLastMessageAction(private val viewModel: ChatViewModel) : Function0<Unit> {
    override fun invoke() {
        val currentState = viewModel.state.value
        if (currentState.isStreaming) return
        val activeChat = currentState.activeChat ?: return
        var lastUserMessage: ChatMessage? = null
        // Searching from the end finds the newest user message, skipping ones with blank text and
        // no images.
        for (i in activeChat.messages.indices.reversed()) {
            val message = activeChat.messages[i]
            if (message.role == "user" && (message.text.isNotBlank() || message.resolvedAttachImages.isNotEmpty())) {
                lastUserMessage = message
                break
            }
        }
        val message = lastUserMessage ?: return
        // Strips the "🎤 " prefix so the resent text does not start with it twice.
        val text = message.text.removePrefix("🎤 ").trim()
        val images = message.resolvedAttachImages
        // Images become image-only attachments named Фото_1.jpg, Фото_2.jpg and so on in order,
        // sized by base64 length; with no images the list becomes null.
        val attachments = images.mapIndexed { index, image ->
            PreparedAttachment(image, true, "Фото_${index + 1}.jpg", image.length)
        }.toMutableList().ifEmpty { null }
        // Remove the user message, and the assistant reply after it, before sending it again
        val dropCount = 1 + if (activeChat.messages.lastOrNull()?.role == "assistant") 1 else 0
        viewModel.state.update { state ->
            state.copy(chats = state.chats.map { chat ->
                if (chat.id != activeChat.id || chat.messages.size < dropCount) chat
                else chat.copy(messages = chat.messages.dropLast(dropCount))
            })
        }
        viewModel.sendMessage(text, attachments)
    }
}
