/*
 * Renders one row of a lazy session list. It looks up the session by index, marks it selected when
 * its id equals activeId, and builds four remembered click actions. ChatSessionItem receives all
 * four.
 */
package app.chat

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import ru.talbenex.app.data.model.ChatSession

class SessionItemLambda(
    val sessions: List<ChatSession>,
    val activeId: String?,
    val onSelect: (String) -> Unit,
    val onClose: () -> Unit,
    val onPin: (String, Boolean) -> Unit,
    val renameTitle: MutableState<String?>,
    val renameSession: MutableState<ChatSession?>,
    val deleteSession: MutableState<ChatSession?>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index comes from the lazy list and must lie within sessions; if the list and the
        // item count differ, this throws.
        val session = sessions[index]
        // When activeId is null, any session with a non-null id is not selected.
        val selected = session.id == activeId
        val selectAction = remember(onSelect, session, onClose) {
            SelectSessionAction(onSelect, session, onClose)
        }
        val pinAction = remember(onPin, session) {
            Http2ReaderTask(onPin, session)
        }
        // Keyed only on the session, so the title and session states stay the ones from the first
        // composition of this row.
        val renameAction = remember(session) {
            SelectSessionAction(session, renameTitle, renameSession)
        }
        // Also keyed only on the session, so the action keeps the deleteSession captured when the
        // row was first composed.
        val deleteAction = remember(session) {
            Http2ReaderTask(1, session, deleteSession)
        }
        ChatSessionItem(session, selected, selectAction, pinAction, renameAction, deleteAction)
    }
}
