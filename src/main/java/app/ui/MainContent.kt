/*
 * The signed-in content area: the user's chats by title, in the state's order; a tap reports the
 * chat's id to onAction. With no chats it shows the empty-list hint.
 */
package app.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.auth.ContentComposable
import app.chat.AppUiState
import app.theme.LocalAppColors

/**
 * Chats appear in the order of state.chats. A tap passes chat.id to onAction, and whatever
 * onAction returns is ignored.
 */
@Composable
fun MainContent(state: AppUiState, onAction: (Any?) -> Any?) {
    val colors = LocalAppColors.current
    // The query state survives recomposition of MainContent but is lost when it leaves
    // composition. Nothing here writes it; it is only handed to the hint.
    val query = remember { mutableStateOf("") }
    LazyColumn(Modifier.fillMaxSize()) {
        // The hint is added as one leading item only when the list is empty. Otherwise the column
        // holds chat rows alone.
        if (state.chats.isEmpty()) {
            // ContentComposable is invoked by hand with the item scope as receiver, the current
            // composer and changed 0, so it runs on every composition of this item.
            item { ContentComposable(colors, query, 1).invoke(this, currentComposer, 0) }
        }
        // Keying by id keeps each row's item state tied to its chat when the list reorders. Two
        // chats with the same id make LazyColumn throw.
        items(state.chats, key = { it.id }) { chat ->
            Text(
                chat.title,
                Modifier.fillMaxWidth().clickable { onAction(chat.id) }.padding(horizontal = 16.dp, vertical = 12.dp),
                color = colors.textPrimary,
                fontSize = 15.sp,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
        }
    }
}
