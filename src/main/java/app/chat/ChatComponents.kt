/*
 * The chat screen's shared composables that other files call as ChatComponents.X: the tool chip of
 * the composer, a message bubble, the drawer of chats, one row of that drawer, the body around the
 * composer bar and the voice recording bar. Java calls them as statics with the composer and its
 * change flags last.
 */
@file:JvmName("ChatComponents")

package app.chat

import android.content.Context
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.MoreVert
import androidx.compose.material.icons.rounded.PushPin
import androidx.compose.material.icons.rounded.Refresh
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.lifecycle.viewModelScope
import app.avatar.AudioRecorder
import app.content.AppComponents
import app.content.renderTextBlock
import app.data.model.ChatStatus
import app.data.model.GenerationKind
import app.data.model.ModelPresets
import app.theme.AppColors
import app.theme.LocalAppColors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import ru.talbenex.app.data.model.ChatMessage
import ru.talbenex.app.data.model.ChatSession

/** A chip of the composer's tool row: an icon and a label, tinted and outlined while selected. */
@Composable
fun FilterChip(label: String, icon: ImageVector, selected: Boolean, contentDescription: String, onClick: () -> Unit) {
    val colors = LocalAppColors.current
    val tint = animateColorAsState(if (selected) colors.accent else colors.textSecondary, label = "chip_tint")
    Surface(
        onClick = onClick,
        modifier = Modifier.height(32.dp),
        shape = CircleShape,
        color = if (selected) colors.accentSoft else colors.surface,
        border = BorderStroke(1.dp, if (selected) colors.accent.copy(alpha = 0.55f) else colors.border),
    ) {
        Box(contentAlignment = Alignment.Center) {
            ScreenContentLambda(icon, contentDescription, label, tint, 1).invoke(currentComposer, 0)
        }
    }
}

/**
 * One message of the chat. A user message is a tinted bubble on the right with its attached
 * photos; a reply is markdown text on the left with its generated image, a status while it is
 * pending, the model and web-search labels, a copy button and, on the last message, a button that
 * sends the last user message again. onCopy hears the copied text, onResend resends and
 * onOpenImage gets the address of an image the user opens.
 */
@Composable
fun ChatMessageBubble(
    message: ChatMessage,
    chatMessages: List<*>,
    isLastMessage: Boolean,
    onCopy: (String) -> Unit,
    onResend: () -> Unit,
    onOpenImage: (String) -> Unit,
) {
    val colors = LocalAppColors.current
    val fromUser = message.role == "user"
    Column(
        Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 4.dp),
        horizontalAlignment = if (fromUser) Alignment.End else Alignment.Start,
        verticalArrangement = Arrangement.spacedBy(6.dp),
    ) {
        val images = message.resolvedAttachImages
        if (fromUser) {
            if (images.isNotEmpty()) {
                Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                    for (image in images) EmbeddedPhotoContent(image).invoke(currentComposer, 0)
                }
            }
            if (message.text.isNotBlank()) {
                Surface(
                    modifier = Modifier.widthIn(max = 300.dp),
                    shape = RoundedCornerShape(18.dp),
                    color = colors.accentSoft,
                ) {
                    Text(
                        message.text, Modifier.padding(horizontal = 14.dp, vertical = 9.dp),
                        color = colors.textPrimary, fontSize = 15.sp, lineHeight = 21.sp,
                    )
                }
            }
            return@Column
        }
        // A reply from the history holds its picture in attachImage, a streamed one in image.
        val image = images.firstOrNull()
        if (image != null) {
            AppComponents.renderNetworkImage(
                image, "Сгенерированное изображение",
                Modifier.size(260.dp).clip(RoundedCornerShape(18.dp)).clickable { onOpenImage(image) }, ContentScale.Crop,
            )
        }
        if (message.pending && message.text.isBlank()) {
            val drawing = ModelPresets.findModel(message.modelId, ModelPresets.imageModels)?.kind == GenerationKind.IMAGE
            val transition = rememberInfiniteTransition(label = "pending")
            if (drawing) {
                val scale = transition.animateFloat(0.96f, 1f, infiniteRepeatable(tween(700), RepeatMode.Reverse), label = "drawing")
                Box(Modifier.size(220.dp, 170.dp).clip(RoundedCornerShape(18.dp))) { AttachImageContent(colors, scale, 0).invoke() }
            } else {
                val rotation = transition.animateFloat(0f, 360f, infiniteRepeatable(tween(900)), label = "thinking")
                ChatStatusContent(true, colors, rotation, ChatStatus.THINKING).invoke()
            }
        } else if (message.text.isNotBlank()) {
            Box(Modifier.padding(horizontal = 2.dp)) { renderTextBlock(message.text, colors) }
        }
        if (message.pending) return@Column
        Row(verticalAlignment = Alignment.CenterVertically) {
            val model = message.resolvedModel ?: message.modelId
            if (model != null) ChatStatusContent(null, model, false, colors, 0).invoke()
            if (message.webSearched) ChatStatusContent(null, "Поиск в интернете", true, colors, 1).invoke()
            if (message.text.isNotBlank()) {
                val clipboard = LocalClipboardManager.current
                val copied = remember(message.id) { mutableStateOf(false) }
                LaunchedEffect(copied.value) { ResetFlagEffect(copied, 0).invoke(this) }
                IconButton(
                    onClick = {
                        clipboard.setText(AnnotatedString(message.text))
                        onCopy(message.text)
                        copied.value = true
                    },
                    modifier = Modifier.size(32.dp),
                ) { ChatSearchContent(colors, copied, 3).invoke(currentComposer, 0) }
            }
            // Only the last reply offers the resend, and only when a user message came before it.
            if (isLastMessage && chatMessages.size > 1) {
                IconButton(onClick = onResend, modifier = Modifier.size(32.dp)) {
                    Icon(Icons.Rounded.Refresh, "Повторить", Modifier.size(16.dp), colors.textPrimary)
                }
            }
        }
    }
}

/**
 * The drawer of chats over the screen: a scrim and the sliding list of chats (search, new chat,
 * date sections, the account row), with the dialogs that rename a chat and confirm its deletion.
 * visible opens it; avatar is the user's avatar URL and linkedAccounts the number of linked
 * accounts.
 */
@Suppress("UNCHECKED_CAST")
@Composable
fun ChatDrawerContent(
    visible: Boolean,
    chats: List<*>,
    activeChatId: String,
    avatar: String,
    nickname: String,
    balance: Double,
    linkedAccounts: Int,
    onNewChat: () -> Unit,
    onSelect: (String) -> Unit,
    onClose: () -> Unit,
    onPin: (String, Boolean) -> Unit,
    onRename: (String, String) -> Unit,
    onDelete: (String) -> Unit,
    onOpenSettings: () -> Unit,
) {
    val colors = LocalAppColors.current
    val query = remember { mutableStateOf("") }
    val renameTitle = remember { mutableStateOf<String?>(null) }
    val renameSession = remember { mutableStateOf<ChatSession?>(null) }
    val deleteSession = remember { mutableStateOf<ChatSession?>(null) }
    Box(Modifier.fillMaxSize()) {
        AnimatedVisibility(visible, enter = fadeIn(), exit = fadeOut(), content = ClickableContent(onClose, 0) as @Composable AnimatedVisibilityScope.() -> Unit)
        AnimatedVisibility(
            visible, enter = slideInHorizontally { -it }, exit = slideOutHorizontally { -it },
            content = ChatSessionListContent(
                chats, 300f, colors, query, onNewChat, onClose, activeChatId, onSelect, onPin, renameTitle,
                renameSession, deleteSession, avatar, nickname, onOpenSettings, balance, linkedAccounts,
            ) as @Composable AnimatedVisibilityScope.() -> Unit,
        )
    }
    SessionDialogs(colors, renameSession, renameTitle, deleteSession, onRename, onDelete)
}

/**
 * The dialogs of the chat actions, drawn over the screen: renaming the chat in renameSession to
 * the title being edited, and confirming the deletion of the chat in deleteSession. Each closes by
 * clearing its state.
 */
@Composable
internal fun SessionDialogs(
    colors: AppColors,
    renameSession: MutableState<ChatSession?>,
    renameTitle: MutableState<String?>,
    deleteSession: MutableState<ChatSession?>,
    onRename: (String, String) -> Unit,
    onDelete: (String) -> Unit,
) {
    val renaming = renameSession.value
    if (renaming != null) {
        DialogCard(colors, "Переименовать чат", { renameSession.value = null }) {
            BasicTextField(
                renameTitle.value.orEmpty(), { renameTitle.value = it.take(120) },
                Modifier.fillMaxWidth().padding(top = 16.dp, end = 8.dp)
                    .background(colors.surface, RoundedCornerShape(12.dp)).padding(12.dp),
                textStyle = TextStyle(color = colors.textPrimary, fontSize = 15.sp), singleLine = true,
                cursorBrush = SolidColor(colors.accent),
            )
            Row(Modifier.align(Alignment.End).padding(top = 8.dp)) {
                ChatSearchContent(colors, renameSession, 1).invoke(currentComposer, 0)
                TextButton(onClick = {
                    onRename(renaming.id, renameTitle.value.orEmpty())
                    renameSession.value = null
                }) { Text("Сохранить", color = colors.accent) }
            }
        }
    }
    val deleting = deleteSession.value
    if (deleting != null) {
        DialogCard(colors, "Удалить чат?", { deleteSession.value = null }) {
            Text(
                "«${deleting.title}» будет удалён без возможности восстановления.", Modifier.padding(top = 12.dp, end = 8.dp),
                color = colors.textSecondary, fontSize = 14.sp,
            )
            Row(Modifier.align(Alignment.End).padding(top = 8.dp)) {
                ChatSearchContent(colors, deleteSession, 1).invoke(currentComposer, 0)
                TextButton(onClick = {
                    onDelete(deleting.id)
                    deleteSession.value = null
                }) { Text("Удалить", color = colors.danger) }
            }
        }
    }
}

/** A card with a title over a dimmed screen; a tap on the dimmed part dismisses it. */
@Composable
private fun DialogCard(colors: AppColors, title: String, onDismiss: () -> Unit, content: @Composable ColumnScope.() -> Unit) {
    Box(
        Modifier.fillMaxSize().background(Color(0x88000000)).clickable(remember { MutableInteractionSource() }, null, onClick = onDismiss),
        contentAlignment = Alignment.Center,
    ) {
        Surface(Modifier.padding(28.dp).fillMaxWidth().clickable(enabled = false) {}, RoundedCornerShape(24.dp), colors.card) {
            Column(Modifier.padding(start = 24.dp, top = 22.dp, end = 16.dp, bottom = 12.dp)) {
                Text(title, color = colors.textPrimary, fontSize = 17.sp)
                content()
            }
        }
    }
}

/**
 * One chat in the drawer: its title (with a pin when pinned), highlighted while it is the open
 * chat, and a menu to pin or unpin, rename and delete it.
 */
@Suppress("UNCHECKED_CAST")
@Composable
fun ChatSessionItem(
    session: ChatSession,
    selected: Boolean,
    onSelect: () -> Any?,
    onPin: () -> Any?,
    onRename: () -> Any?,
    onDelete: () -> Any?,
) {
    val colors = LocalAppColors.current
    val menuOpen = remember { mutableStateOf(false) }
    Row(
        Modifier.fillMaxWidth().padding(vertical = 1.dp)
            .background(if (selected) colors.accentSoft else Color.Transparent, RoundedCornerShape(12.dp))
            .clickable { onSelect() }
            .padding(start = 12.dp, top = 2.dp, bottom = 2.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (session.pinned) {
            Icon(Icons.Rounded.PushPin, "Закреплён", Modifier.size(14.dp), colors.iconMuted)
        }
        Text(
            session.title, Modifier.weight(1f).padding(horizontal = 6.dp), color = colors.textPrimary,
            fontSize = 14.5.sp, fontWeight = if (selected) FontWeight.SemiBold else FontWeight.Normal,
            maxLines = 1, overflow = TextOverflow.Ellipsis,
        )
        Box {
            IconButton(onClick = { menuOpen.value = true }, modifier = Modifier.size(36.dp)) {
                Icon(Icons.Rounded.MoreVert, "Действия с чатом", Modifier.size(18.dp), colors.iconMuted)
            }
            DropdownMenu(menuOpen.value, { menuOpen.value = false }, containerColor = colors.card) {
                DropdownMenuItem(
                    text = { Text(if (session.pinned) "Открепить" else "Закрепить", color = colors.textPrimary) },
                    onClick = StateToggleAction(onPin, menuOpen, 0) as () -> Unit,
                )
                DropdownMenuItem(
                    text = { Text("Переименовать", color = colors.textPrimary) },
                    onClick = StateToggleAction(onRename, menuOpen, 1) as () -> Unit,
                )
                DropdownMenuItem(
                    text = { Text("Удалить", color = colors.danger) },
                    onClick = StateToggleAction(onDelete, menuOpen, 2) as () -> Unit,
                )
            }
        }
    }
}

/**
 * The body under the message list: the composer bar with the draft, the attachments, the image
 * options, the tool chips and the mic and send buttons, over the view model's state. enabled is
 * false while offline; showSearch shows the web-search chip. The callbacks are the image options
 * (aspect ratio, resolution, quality, GIF, transparent background), the photo and document pickers,
 * the web-search toggle and the stop of a streaming reply.
 */
@Suppress("UNCHECKED_CAST")
@Composable
fun ChatBody(
    state: AppUiState,
    viewModel: ChatViewModel,
    enabled: Boolean,
    showSearch: Boolean,
    onAspectSelected: (String) -> Unit,
    onPickPhotos: () -> Unit,
    onPickDocument: () -> Unit,
    onGifClick: () -> Unit,
    onTransparentClick: () -> Unit,
    onQualitySelected: (String) -> Unit,
    onWebSearchClick: () -> Unit,
    onStop: () -> Unit,
) {
    val colors = LocalAppColors.current
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val keyboard = LocalSoftwareKeyboardController.current
    val draft = remember { mutableStateOf("") }
    val paramsExpanded = remember { mutableStateOf(false) }
    val menuOpen = remember { mutableStateOf(false) }
    val recording = remember { mutableStateOf(false) }
    val cancelArmed = remember { mutableStateOf(false) }
    val seconds = remember { mutableIntStateOf(0) }
    val previewLines = remember { mutableIntStateOf(3) }
    val noAttachments = remember { mutableStateOf(emptyList<Any?>()) }
    val interactionSource = remember { MutableInteractionSource() }
    val recorder = remember { AudioRecorder() }
    val attachScale = animateFloatAsState(if (menuOpen.value) 1.15f else 1f, label = "attach_scale")
    val micPermission = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission(), ChatStateUpdater(viewModel, 12))
    LaunchedEffect(recording.value) { tickerCoroutine(recording.value, seconds).invoke(this) }
    // A voice shortcut opens the chat ready for recording: the hint says to hold the mic.
    LaunchedEffect(state.pendingVoiceShortcut) {
        if (state.pendingVoiceShortcut) {
            viewModel.showToast("Удерживайте 🎤 для записи голосового сообщения")
            viewModel.state.update { it.copy(pendingVoiceShortcut = false) }
        }
    }
    val sharedText = state.pendingSharedText
    if (sharedText != null) {
        Box(Modifier.padding(horizontal = 12.dp, vertical = 6.dp)) {
            // Pasting runs the merge of the shared text into the draft.
            val paste = { _: Any? -> scope.launch(block = StateUpdateCoroutine(viewModel, draft, null, 0) as suspend CoroutineScope.() -> Unit) }
            ChatListContent(state, colors, keyboard, paste, previewLines).invoke(null, currentComposer, 0)
        }
    }
    if (!enabled) {
        Text(
            "Нет подключения к интернету", Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 4.dp),
            color = colors.danger, fontSize = 12.5.sp,
        )
    }
    val imageModel = state.resolvedImageModel
    val selectedParams = listOf(state.imgAspectRatio, state.imgResolution, state.imgQuality).filter { it.isNotBlank() }
    InputBarContent(
        state.isImageMode, recording.value, state.pendingAttachments, paramsExpanded, imageModel.imageOptions, colors,
        imageModel, state, state.pendingAttachments.count { it.isImage }, onAspectSelected as (Any?) -> Unit,
        { ChatStateUpdater(viewModel, 14).invoke(it) },
        onQualitySelected as (Any?) -> Unit, onGifClick, onTransparentClick, noAttachments, onPickPhotos,
        { index -> ChatStateUpdater(viewModel, 16).invoke(index) }, cancelArmed.value, seconds, draft.value,
        { focused -> if (focused == true) menuOpen.value = false }, ClearInputAction(viewModel, draft, 1) as () -> Unit,
        { value -> draft.value = value as String },
        interactionSource, state.isStreaming, menuOpen, attachScale, onPickDocument, showSearch, state.webSearchEnabled,
        onWebSearchClick, selectedParams,
        AudioRecordStarter(
            { menuOpen.value = false }, context, micPermission, recorder, viewModel.viewModelScope, viewModel,
            recording, cancelArmed,
        ) as () -> Boolean,
        TextFilterSetter(cancelArmed, 2) as (Any?) -> Unit,
        app.api.VoiceRecordingTask(recorder, viewModel, recording, cancelArmed, 2) as (Any?) -> Unit,
        onStop, ClearInputAction(viewModel, draft, 1) as () -> Unit,
    ).invoke(currentComposer, 0)
}

/**
 * The bar shown in place of the input while recording: a red dot, the elapsed time and what
 * releasing will do. cancelArmed is set while the finger has moved up far enough to cancel.
 */
@Composable
fun VoiceRecordingBar(seconds: Int, cancelArmed: Boolean) {
    val colors = LocalAppColors.current
    Row(
        Modifier.fillMaxWidth().padding(start = 16.dp, top = 13.dp, end = 16.dp, bottom = 6.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Box(Modifier.size(9.dp).background(colors.danger, CircleShape))
        Text(
            "%d:%02d".format(seconds / 60, seconds % 60), color = colors.textPrimary, fontSize = 15.sp,
            fontWeight = FontWeight.Medium,
        )
        Text(
            if (cancelArmed) "Отпустите, чтобы отменить" else "Отпустите для отправки · вверх — отмена",
            color = if (cancelArmed) colors.danger else colors.textMuted, fontSize = 13.sp, maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
    }
}
