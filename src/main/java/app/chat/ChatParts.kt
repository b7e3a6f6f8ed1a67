/*
 * The small pieces that the chat screen's files name: the composer's input area, send icon, image
 * options panel and shared-text banner, the button labels of its dialogs, the image options' state
 * read from the screen state, the parts of the drawer (search field, new-chat card, close and
 * settings buttons, the sectioned list) and the view modes of the message area.
 */
package app.chat

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Add
import androidx.compose.material.icons.rounded.Close
import androidx.compose.material.icons.rounded.Settings
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.data.model.ModelPresets
import app.data.model.PromptPreset
import app.theme.AppColors
import app.ui.compose
import ru.talbenex.app.data.model.AiModel
import ru.talbenex.app.data.model.ChatSession
import ru.talbenex.app.data.model.ImageModelOptions

/**
 * The composer's input area for the animated content's target state (recording or not): the
 * recording bar or the draft field, through ChatInputArea.
 */
@Suppress("UNCHECKED_CAST")
class InputAreaContent(
    val cancelArmed: Boolean,
    val attachments: List<Any?>,
    val seconds: MutableIntState,
    val draft: String,
    val palette: AppColors,
    val onFocusChange: (Any?) -> Unit,
    val onSend: () -> Unit,
    val onDraftChange: (Any?) -> Unit,
    val interactionSource: MutableInteractionSource,
) : (AnimatedContentScope, Boolean, Composer, Int) -> Unit {
    override fun invoke(scope: AnimatedContentScope, recording: Boolean, composer: Composer, changed: Int) {
        composer.compose {
            scope.ChatInputArea(
                recording, cancelArmed, attachments, seconds, draft, palette, onFocusChange as (Boolean) -> Unit,
                onSend, onDraftChange as (String) -> Unit, interactionSource,
            )
        }
    }
}

/** The send button's icon: the stop square while a reply streams, the arrow otherwise. */
class SendIconContent(val busy: Boolean, val palette: AppColors, val hasContent: Boolean) : (Composer, Int) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changed: Int) {
        composer.compose {
            AnimatedContent(busy, label = "send_icon", content = SendOrStopIcon(palette, !hasContent) as @Composable AnimatedContentScope.(Boolean) -> Unit)
        }
    }
}

/**
 * The banner of a text shared from another app: the first lines of the text (a tap shows more)
 * and a button that pastes it into the draft and opens the keyboard.
 */
class SharedTextBannerContent(
    val keyboard: SoftwareKeyboardController?,
    val text: String,
    val onPaste: Function1<*, *>,
    val theme: AppColors,
    val previewLines: MutableIntState,
) : (Composer, Int) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changed: Int) {
        composer.compose {
            Row(Modifier.padding(start = 14.dp, top = 10.dp, end = 6.dp, bottom = 10.dp), verticalAlignment = Alignment.CenterVertically) {
                Column(Modifier.weight(1f).clickable { previewLines.intValue = if (previewLines.intValue == 3) 10 else 3 }) {
                    Text("Текст из другого приложения", color = theme.textSecondary, fontSize = 12.sp)
                    Text(text, color = theme.textPrimary, fontSize = 14.sp, maxLines = previewLines.intValue, overflow = TextOverflow.Ellipsis)
                }
                TextButton(onClick = {
                    (onPaste as (Any?) -> Any?).invoke(text)
                    keyboard?.show()
                }) { Text("Вставить", color = theme.accent, fontWeight = FontWeight.Medium) }
            }
        }
    }
}

/** The image options panel of the composer: ModelOptionsContent for the image model in use. */
class ImageParamsContent(
    val options: ImageModelOptions?,
    val palette: AppColors,
    val model: AiModel,
    val state: AppUiState,
    val refCount: Int,
    val onAspectSelected: (Any?) -> Unit,
    val onResolutionSelected: (Any?) -> Unit,
    val onQualitySelected: (Any?) -> Unit,
    val onGifClick: () -> Unit,
    val onTransparentClick: () -> Unit,
) : (AnimatedVisibilityScope, Composer, Int) -> Unit {
    override fun invoke(scope: AnimatedVisibilityScope, composer: Composer, changed: Int) {
        composer.compose {
            ModelOptionsContent(
                options, palette, model, state, refCount, onAspectSelected, onResolutionSelected, onQualitySelected,
                onGifClick, onTransparentClick,
            ).invoke(scope)
        }
    }
}

/** The labels of the confirm and dismiss buttons of the chat dialogs. */
object ChatButtonLabels {
    val confirmLabel: @Composable RowScope.() -> Unit = { Text("Готово") }
    val dismissLabel: @Composable RowScope.() -> Unit = { Text("Отмена") }
}

/** Whether an image option differs from the image model's default. */
val AppUiState.hasCustomParams: Boolean
    get() {
        val options = resolvedImageModel.imageOptions ?: return false
        return (imgAspectRatio.isNotBlank() && imgAspectRatio != options.defaultAspectRatio) ||
            (imgResolution.isNotBlank() && imgResolution != options.defaultResolution) ||
            (imgQuality.isNotBlank() && imgQuality != options.defaultQuality)
    }

/** Whether GIF output or a transparent background is on. */
val AppUiState.hasExtraParams: Boolean
    get() = gifMode || transparentMode

/** The drawer's sectioned list of chats, as SectionListContent fills it. */
fun LazyListScope.chatSectionItems(
    sections: List<Pair<String, List<ChatSession>>>,
    colors: AppColors,
    query: MutableState<String>,
    activeId: String,
    onSelect: (String) -> Unit,
    onClose: () -> Unit,
    onPin: (String, Boolean) -> Unit,
    renameTitle: MutableState<String?>,
    renameSession: MutableState<ChatSession?>,
    deleteSession: MutableState<ChatSession?>,
) {
    SectionListContent(sections, colors, query, activeId, onSelect, onClose, onPin, renameTitle, renameSession, deleteSession)
        .invoke(this)
}

/** The drawer's search field. */
@Composable
fun DrawerSearchField(colors: AppColors, query: MutableState<String>) {
    ChatSearchContent(colors, query, 2).invoke(currentComposer, 0)
}

/** The drawer's new-chat card. */
@Composable
fun NewChatCardContent(colors: AppColors) {
    Row(Modifier.padding(horizontal = 14.dp, vertical = 12.dp), verticalAlignment = Alignment.CenterVertically) {
        Icon(Icons.Rounded.Add, null, Modifier.size(20.dp), colors.accent)
        Text("Новый чат", Modifier.padding(start = 10.dp), color = colors.textPrimary, fontSize = 15.sp, fontWeight = FontWeight.Medium)
    }
}

/** The icon of the drawer's close button. */
@Composable
fun CloseButtonIcon(colors: AppColors) {
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        Icon(Icons.Rounded.Close, "Закрыть", Modifier.size(18.dp), colors.iconColor)
    }
}

/** The icon of the drawer's settings button. */
@Composable
fun SettingsButtonIcon(colors: AppColors) {
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        Icon(Icons.Rounded.Settings, "Настройки", Modifier.size(18.dp), colors.iconColor)
    }
}

/** What the message area shows: a spinner while the history loads, the messages, or the start screen. */
enum class ChatViewMode { LOADING, MESSAGES, EMPTY }

/** A prompt preset's chip: a plus that turns into a cross while the preset is in use, and its label. */
class PresetChipContent(
    val selected: Boolean,
    val colors: AppColors,
    val rotation: State<Float>,
    val preset: PromptPreset,
) {
    @Composable
    operator fun invoke() {
        Row(Modifier.padding(horizontal = 12.dp, vertical = 7.dp), verticalAlignment = Alignment.CenterVertically) {
            Icon(
                Icons.Rounded.Add, null, Modifier.size(14.dp).graphicsLayer { rotationZ = rotation.value },
                if (selected) colors.accent else colors.iconMuted,
            )
            Text(preset.label, Modifier.padding(start = 5.dp), color = colors.textPrimary, fontSize = 13.sp)
        }
    }
}
