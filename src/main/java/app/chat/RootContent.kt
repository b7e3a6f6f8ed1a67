/*
 * The root pieces that ScreenContentLambda's branches name: the content shown inside the app
 * theme (the root stage host with the sign-in screen while signed out and the main screen once
 * signed in, a spinner while the stage is loading), the main screen, and the small contents and
 * actions of the update banner and the session menu.
 */
package app.chat

import android.net.Uri
import android.util.Base64
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Close
import androidx.compose.material.icons.rounded.Menu
import androidx.compose.material.icons.rounded.MoreVert
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.api.EventHandlerFunction
import app.auth.LoginViewModel
import app.auth.ScreenContentLambda as FullScreenImage
import app.auth.ContentPiecesLambda
import app.theme.AppColors
import app.theme.LocalAppColors
import app.ui.AppDependencyProvider
import app.ui.compose
import app.ui.settings.settingsScreenContent
import chat.ItemKeyFunction
import coil3.ImageLoader
import coil3.SingletonImageLoader
import coil3.disk.DiskCache
import coil3.map.Mapper
import coil3.memory.MemoryCache
import coil3.network.okhttp.OkHttpNetworkFetcherFactory
import kotlinx.coroutines.flow.update
import okhttp3.Call
import ru.talbenex.app.MainActivity
import ru.talbenex.app.data.model.ChatSession
import ru.talbenex.app.data.update.RuStoreUpdateBannerState
import ru.talbenex.app.data.update.RuStoreUpdateController

/** The themed root content: the stage host over the sign-in or the main screen. */
class MainContentLambda(
    val uiState: State<AppUiState>,
    val loginViewModel: LoginViewModel,
    val chatViewModel: ChatViewModel,
    val activity: MainActivity,
    val controller: RuStoreUpdateController,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        val state = uiState.value
        val loading = composableLambdaInstance(-1, true, loadingContent)
        // Signed in: branch 6 of ScreenContentLambda, the main screen; signed out: the sign-in
        // screen, whose success stores the user through ChatStateUpdater's last branch.
        val stageContent = if (state.stage == AuthState.AUTHENTICATED) {
            composableLambda(composer, 1442085719, true, ScreenContentLambda(chatViewModel, activity, controller, uiState, 6))
        } else {
            composableLambda(composer, -1053412544, true, ContentPiecesLambda(0, loginViewModel, ChatStateUpdater(chatViewModel, SIGNED_IN)))
        }
        ScreenContentLambda(state.stage, state.toastMessage.orEmpty(), loading, stageContent, 0).invoke(composer, changed)
    }

    companion object {
        /** ChatStateUpdater's action for a signed-in user: any id past its numbered ones. */
        const val SIGNED_IN = 18

        private val loadingContent: @Composable () -> Unit = {
            Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                CircularProgressIndicator(color = LocalAppColors.current.accent)
            }
        }
    }
}

/**
 * The signed-in screen: the top bar (drawer button, the open chat's title over the model row,
 * which open the model picker, and the chat's menu), the RuStore update banner, the offline notice, the messages, the
 * composer and, over them, the drawer of chats and the model picker. Links go to onActivityAction.
 */
@Suppress("UNCHECKED_CAST")
@Composable
fun MainScreen(
    state: AppUiState,
    viewModel: ChatViewModel,
    onActivityAction: (Any?) -> Unit,
    onUpdateClick: () -> Unit,
    onUpdateDismiss: () -> Unit,
) {
    val colors = LocalAppColors.current
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val app = viewModel.app
    // Coil loads the app's images with the app's HTTP client, memory and disk caches; data URLs of
    // attached photos are decoded to their bytes. A loader made before this one is replaced.
    remember(app) {
        SingletonImageLoader.setUnsafe { platformContext ->
            ImageLoader.Builder(platformContext)
                .memoryCache(AppDependencyProvider(app, 1) as () -> MemoryCache)
                .diskCache(AppDependencyProvider(app, 2) as () -> DiskCache)
                .components {
                    add(OkHttpNetworkFetcherFactory(AppDependencyProvider(app, 0) as () -> Call.Factory))
                    add(Mapper<String, ByteArray> { data, _ -> if (data.startsWith("data:")) Base64.decode(data.substringAfter(','), Base64.DEFAULT) else null })
                }
                .build()
        }
    }
    val drawerOpen = remember { mutableStateOf(false) }
    val modelPickerOpen = remember { mutableStateOf(false) }
    val sessionMenuOpen = remember { mutableStateOf(false) }
    val renameTitle = remember { mutableStateOf<String?>(null) }
    val renameSession = remember { mutableStateOf<ChatSession?>(null) }
    val deleteSession = remember { mutableStateOf<ChatSession?>(null) }
    val updateNotes = remember { mutableStateOf<String?>(null) }
    // The drawer's settings button opens the settings screen (SettingsScreenContent).
    val settingsOpen = remember { mutableStateOf(false) }
    // The generated image the user opened full screen, where it can be saved.
    val viewerUrl = remember { mutableStateOf<String?>(null) }
    val photoPicker = rememberLauncherForActivityResult(
        ActivityResultContracts.PickMultipleVisualMedia(4), ImageSelectionHandler(scope, context, viewModel, 0) as (List<Uri>) -> Unit,
    )
    val documentPicker = rememberLauncherForActivityResult(
        ActivityResultContracts.OpenDocument(), ImageSelectionHandler(scope, context, viewModel, 1) as (Uri?) -> Unit,
    )
    val onPin = remember(viewModel) { SessionUpdateAction(viewModel, 0) } as (String, Boolean) -> Unit
    val onRename = remember(viewModel) { SessionUpdateAction(viewModel, 1) } as (String, String) -> Unit
    val onDelete = remember(viewModel) { ChatStateUpdater(viewModel, 0) } as (String) -> Unit
    val active = state.activeChat
    val messages = active?.messages.orEmpty()
    Box(Modifier.fillMaxSize()) {
    Column(Modifier.fillMaxSize().background(colors.background).statusBarsPadding().navigationBarsPadding().imePadding()) {
        Row(Modifier.fillMaxWidth().padding(horizontal = 4.dp, vertical = 4.dp), verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = { drawerOpen.value = true }) {
                Icon(Icons.Rounded.Menu, "Чаты", tint = colors.iconColor)
            }
            Column(Modifier.weight(1f).clickable { modelPickerOpen.value = true }.padding(horizontal = 4.dp)) {
                Text(
                    active?.title ?: "Новый чат", color = colors.textPrimary, fontSize = 16.sp,
                    fontWeight = FontWeight.SemiBold, maxLines = 1, overflow = TextOverflow.Ellipsis,
                )
                BalanceScreenContent(state, colors, 0).invoke(currentComposer, 0)
            }
            if (active != null) {
                Box {
                    ScreenContentLambda({ _: Any? -> viewModel.vibrateLight() }, active, colors, sessionMenuOpen, 0)
                        .invoke(currentComposer, 0)
                    DropdownMenu(sessionMenuOpen.value, { sessionMenuOpen.value = false }, containerColor = colors.card) {
                        ChatSessionMenuItems(
                            Http2ReaderTask(onPin, active) as () -> Unit,
                            SelectSessionAction(active, renameTitle, renameSession) as () -> Unit,
                            Http2ReaderTask(1, active, deleteSession) as () -> Unit,
                            active, colors, sessionMenuOpen,
                        )
                    }
                }
            }
        }
        if (state.ruStoreUpdate.availableVersion != null || state.ruStoreUpdate.isDownloaded) {
            // A dismiss remembers the offered version (ChatViewModelActions' last branch), then the
            // controller hides the banner.
            val dismiss = remember(viewModel, onUpdateDismiss) { { ChatViewModelActions(viewModel, 10).invoke(); onUpdateDismiss() } }
            ScreenContentLambda(colors, state.ruStoreUpdate, onUpdateClick, dismiss).invoke(currentComposer, 0)
        }
        val listState = rememberLazyListState()
        val mode = when {
            active != null && state.loadingMessagesChatId == active.id && messages.isEmpty() -> ChatViewMode.LOADING
            messages.isNotEmpty() -> ChatViewMode.MESSAGES
            else -> ChatViewMode.EMPTY
        }
        // An open chat whose history is not here yet loads it.
        LaunchedEffect(active?.id) {
            if (active != null && !active.loaded) ChatStateUpdater(viewModel, 17).invoke(active.id)
        }
        // The list follows the newest message and the growing reply.
        LaunchedEffect(active?.id, messages.size, messages.lastOrNull()?.text?.length) {
            ScrollToLastItemEffect(0, listState, messages).invoke(this)
        }
        val messageList: @Composable () -> Unit = {
            LazyColumn(Modifier.fillMaxSize(), listState, contentPadding = PaddingValues(vertical = 8.dp)) {
                itemsIndexed(messages, key = ItemKeyFunction(2)) { index, message ->
                    MessageBubbleContent(
                        message, messages, index == messages.lastIndex, EventHandlerFunction(1, viewModel),
                        ResendLastMessageAction(viewModel), { url: Any? -> viewerUrl.value = url as String }, 0, 0,
                    ).invoke(currentComposer, 0)
                }
            }
        }
        val startScreen: @Composable () -> Unit = {
            Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                Text(
                    if (state.isImageMode) "Опишите картинку, которую нарисовать" else "Чем могу помочь?",
                    color = colors.textSecondary, fontSize = 18.sp, fontWeight = FontWeight.Medium,
                )
            }
        }
        Box(Modifier.weight(1f).fillMaxWidth()) {
            ChatScreenPart(messageList, startScreen, colors, 3).invoke(mode)
        }
        ChatScreenContent(
            state, viewModel, !state.isOffline, !state.isImageMode,
            { value: Any? -> ChatStateUpdater(viewModel, 13).invoke(value) },
            SequencedAction({ viewModel.vibrateLight() }, photoPicker, 0),
            SequencedAction({ viewModel.vibrateLight() }, documentPicker, 1),
            ChatViewModelActions(viewModel, 7), ChatViewModelActions(viewModel, 8),
            { value: Any? -> ChatStateUpdater(viewModel, 15).invoke(value) },
            { viewModel.state.update { it.copy(webSearchEnabled = !it.webSearchEnabled) } },
            ChatViewModelActions(viewModel, 9), 0, 0,
        ).invoke(currentComposer, 0)
    }
    ChatDrawerCall(
        drawerOpen.value, state.chats, state.activeChatId.orEmpty(), state.avatar.orEmpty(), state.nickname, state.balance,
        linkedAccounts(state), { viewModel.startNewChat() }, { id: Any? -> viewModel.selectChat(id as String) },
        { drawerOpen.value = false }, onPin, onRename, onDelete, { settingsOpen.value = true }, 0,
    ).invoke(currentComposer, 0)
    ChatSessionContent(
        modelPickerOpen.value, if (state.isImageMode) state.imageModels else state.textModels,
        if (state.isImageMode) state.textModels else state.imageModels,
        (if (state.isImageMode) state.resolvedImageModel else state.resolvedTextModel).id,
        ChatStateUpdater(viewModel, 1), { modelPickerOpen.value = false }, 0,
    ).invoke(currentComposer, 0)
    SessionDialogs(colors, renameSession, renameTitle, deleteSession, onRename, onDelete)
    ChatScreenPart(updateNotes, viewModel, updateNotes).invoke(null)
    LaunchedEffect(state.updateBannerNotes) { updateNotes.value = state.updateBannerNotes }
    settingsScreenContent(viewModel, state, settingsOpen.value, { settingsOpen.value = false }, onActivityAction).invoke(currentComposer, 0)
    viewerUrl.value?.let { url ->
        FullScreenImage(url, ChatStateUpdater(viewModel, 11), { viewerUrl.value = null }, 0, 1).invoke(currentComposer, 0)
    }
    }
}

/** The number of accounts linked to the user's: the web login, Telegram and MAX. */
private fun linkedAccounts(state: AppUiState): Int {
    val status = state.linkStatus ?: return 0
    return listOf(status.hasWeb, status.hasTg, status.hasMax).count { it }
}

/** The update banner's update action. */
class UpdateBannerAction(
    val kind: Int,
    val state: RuStoreUpdateBannerState,
    val onUpdateClick: () -> Any?,
) : () -> Unit {
    override fun invoke() {
        onUpdateClick()
    }
}

/**
 * A close icon tinted with the secondary text colour: the update banner's dismiss button and an
 * attachment's remove button.
 */
class CloseIconContent(
    val colors: AppColors,
    val kind: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            composer.compose { Icon(Icons.Rounded.Close, "Закрыть", Modifier.size(16.dp), colors.textSecondary) }
        }
    }
}

/** The top bar's session menu button content. */
val sessionMenuButtonContent: @Composable () -> Unit = {
    Icon(Icons.Rounded.MoreVert, "Меню чата")
}
