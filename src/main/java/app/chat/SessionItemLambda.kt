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
    val onEdit: () -> Unit,
    val onShare: (String, Boolean) -> Unit,
    val titleState: MutableState<String?>,
    val pinnedState: MutableState<ChatSession?>,
    val selectedState: MutableState<ChatSession?>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index comes from the lazy list and must lie within sessions; if the list and the
        // item count differ, this throws.
        val session = sessions[index]
        // When activeId is null, any session with a non-null id is not selected.
        val selected = session.id == activeId
        val selectAction = remember(onSelect, session, onEdit) {
            SelectSessionAction(onSelect, session, onEdit)
        }
        val shareAction = remember(onShare, session) {
            Http2ReaderTask(onShare, session)
        }
        // Keyed only on the session, so the title and pinned states stay the ones from the first
        // composition of this row.
        val renameAction = remember(session) {
            SelectSessionAction(session, titleState, pinnedState)
        }
        // Also keyed only on the session, so the toggle keeps the selectedState captured when the
        // row was first composed.
        val toggleAction = remember(session) {
            Http2ReaderTask(1, session, selectedState)
        }
        ChatSessionItem(session, selected, selectAction, shareAction, renameAction, toggleAction)
    }
}
