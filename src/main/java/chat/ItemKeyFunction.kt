/*
 * The key of a message in the lazy message list: the message's id, whatever its index.
 */
package chat

import ru.talbenex.app.data.model.ChatMessage

class ItemKeyFunction(val kind: Int) : (Int, Any?) -> Any {
    override fun invoke(index: Int, item: Any?): Any = (item as ChatMessage).id
}
