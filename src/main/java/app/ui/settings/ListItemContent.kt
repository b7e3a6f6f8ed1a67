/*
 * One class serves two list shapes behind a single content lambda that dispatches on kind. Each
 * constructor fixes what the untyped fields hold, and the casts in content rely on that pairing.
 * The first constructor stores a String selection and a () -> Unit callback. The second stores a
 * List selection and a ChatViewModel.
 */
package app.ui.settings

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.api.EventHandlerFunction
import app.chat.ChatMessageBubble
import app.chat.ChatViewModel
import app.chat.ResendLastMessageAction
import ru.talbenex.app.data.model.AiModel
import ru.talbenex.app.data.model.ChatMessage

/**
 * Item content for lazy lists: kinds 0 and 1 render [AiModel] items via [ModelItem],
 * kind 2 renders [ChatMessage] items via [ChatMessageBubble].
 */
class ListItemContent private constructor(
    private val kind: Int,
    private val items: List<*>,
    private val selection: Any?,
    private val itemList: List<*>,
    private val onSelect: (String) -> Unit,
    private val callbacks: Any
) {

    /**
     * kind should be 0 or 1 here, because any other value sends these arguments to the chat branch
     * and its casts.
     */
    constructor(items: List<*>, selection: String, itemList: List<*>, onSelect: (String) -> Unit, callbacks: () -> Unit, kind: Int) :
        this(kind, items, selection, itemList, onSelect, callbacks)

    /**
     * Always kind 2; selection is the message list and is read only for its size.
     */
    constructor(items: List<*>, itemList: List<*>, selection: List<*>, callbacks: ChatViewModel, onSelect: (String) -> Unit) :
        this(2, items, selection, itemList, onSelect, callbacks)

    @Suppress("UNCHECKED_CAST")
    val content: @Composable LazyItemScope.(Int) -> Unit = { itemIndex ->
        when (kind) {
            0, 1 -> {
                @Suppress("UNCHECKED_CAST")
                val afterSelect = callbacks as () -> Unit
                val model = items[itemIndex] as AiModel
                val isSelected = model.id == (selection as String)
                // count comes from itemList, not from items.
                val count = itemList.size
                // The handler is rebuilt only when onSelect, the model or afterSelect changes.
                val onClick = remember(onSelect, model, afterSelect) {
                    ActionPair(onSelect, model, afterSelect, kind)
                }
                ModelItem(
                    model = model,
                    selected = isSelected,
                    index = itemIndex,
                    count = count,
                    onClick = onClick as () -> Unit
                )
            }
            else -> {
                val viewModel = callbacks as ChatViewModel
                val message = items[itemIndex] as ChatMessage
                // With a five-message selection list, only itemIndex 4 counts as the last message.
                val isLast = itemIndex == (selection as List<*>).size - 1
                // Both handlers are keyed on viewModel, so they are recreated only when the view-model
                // instance changes.
                val onOption = remember(viewModel) { EventHandlerFunction(1, viewModel) }
                val onVoice = remember(viewModel) { ResendLastMessageAction(viewModel) }
                // Sending text goes straight to the onSelect callback.
                ChatMessageBubble(
                    message = message,
                    chatMessages = itemList,
                    isLastMessage = isLast,
                    onCopy = onOption as (String) -> Unit,
                    onResend = onVoice,
                    onOpenImage = onSelect
                )
            }
        }
    }
}
