/*
 * Builds two pieces of chat UI inside the caller's column: the three entries of a session's
 * dropdown menu and the body of the model picker. Both are ColumnScope extensions, so their items
 * stack in the caller's Column and the model list can take the height left after the header
 * through weight.
 */
package app.chat

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.sessions.SessionMenuLabel
import app.theme.AppColors
import app.ui.settings.SectionsContent
import ru.talbenex.app.data.model.ChatSession

/**
 * Three menu entries for a chat session; every click handler is remembered per action.
 */
@Suppress("UNCHECKED_CAST")
@Composable
internal fun ColumnScope.ChatSessionMenuItems(
    onPinClick: () -> Unit,
    onRenameClick: () -> Unit,
    onDeleteClick: () -> Unit,
    session: ChatSession,
    colors: AppColors,
    menuState: MutableState<Boolean>
) {
    // Each remembered click object is rebuilt only when its handler changes. menuState and the
    // trailing number are captured when it is first built, so passing a new menuState instance
    // alone does not replace it.
    DropdownMenuItem(
        text = { SessionMenuLabel(session, colors) },
        onClick = remember(onPinClick) { StateToggleAction(onPinClick, menuState, 1) as () -> Unit },
        leadingIcon = { ChatMenuSlot(colors, 7) }
    )
    DropdownMenuItem(
        text = { ChatMenuSlot(colors, 8) },
        onClick = remember(onRenameClick) { StateToggleAction(onRenameClick, menuState, 2) as () -> Unit },
        leadingIcon = { ChatMenuSlot(colors, 0) }
    )
    DropdownMenuItem(
        text = { ChatMenuSlot(colors, 1) },
        onClick = remember(onDeleteClick) { StateToggleAction(onDeleteClick, menuState, 0) as () -> Unit },
        leadingIcon = { ChatMenuSlot(colors, 2) }
    )
}

/**
 * Header with title and hint, followed by the scrollable model list filling the remaining height.
 */
@Suppress("UNCHECKED_CAST")
@Composable
internal fun ColumnScope.ModelPickerContent(
    models: List<Any?>,
    selectedModel: String,
    onSelect: (Any?) -> Unit,
    onDismiss: () -> Unit,
    secondaryModels: List<Any?>,
    colors: AppColors
) {
    Column(modifier = Modifier.padding(horizontal = 20.dp, vertical = 2.dp)) {
        Text(
            "Модели",
            color = colors.textPrimary,
            fontSize = 22.sp,
            fontWeight = FontWeight.Medium,
            fontFamily = FontFamily.Serif
        )
        Spacer(Modifier.height(3.dp))
        Text(
            "Выберите чат-модель. Картинки создаются или редактируются автоматически по запросу.",
            color = colors.textSecondary,
            fontSize = 13.sp,
            lineHeight = 18.sp
        )
    }
    Spacer(Modifier.height(10.dp))
    // The keys are every input the list uses, so LazyColumn gets the same content object across
    // recompositions until one of them changes; colors is not a key because the list does not take
    // it. The argument order differs from this function's: secondaryModels comes before
    // selectedModel.
    val listContent = remember(models, selectedModel, onSelect, onDismiss, secondaryModels) {
        SectionsContent(models, secondaryModels, selectedModel, onSelect, onDismiss, 0) as LazyListScope.() -> Unit
    }
    // weight(1f) needs the ColumnScope receiver and gives the list all the height left after the
    // header and spacer; the 24dp bottom padding scrolls with the items.
    LazyColumn(
        modifier = Modifier.weight(1f).fillMaxWidth(),
        contentPadding = PaddingValues(start = 16.dp, end = 16.dp, bottom = 24.dp),
        content = listContent
    )
}
