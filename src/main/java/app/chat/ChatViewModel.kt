/*
 * Holds the whole chat screen state in one MutableStateFlow and exposes it read-only as uiState,
 * so every change goes through state.update on a copy. On creation it restores cached state and
 * sets the auth stage, then, when signed in, loads the account and the chat list from the server
 * (ChatStateLoader). sendMessage chooses a chat or
 * image model, checks the balance, adds the user message and an empty pending assistant message to
 * the state, then starts a SendMessageJob, which streams the reply into that pending message; the
 * chat list is synced again when it ends. Messages appear through showToast and clear themselves,
 * and haptic feedback runs only when the settings allow it. The chats and model lists are saved
 * to the cache after each sync.
 */
package app.chat

import android.app.Application
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.api.ApiErrorException
import app.api.PersistentCookieJar
import app.avatar.PreparedAttachment
import app.data.model.ModelPresets
import app.sync2.StateCache
import app.sync2.TelemetryReporter
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import ru.talbenex.app.MiraApp
import ru.talbenex.app.data.push.PushTokenCoordinator
import ru.talbenex.app.data.local.LocalCacheSnapshot
import ru.talbenex.app.data.model.ChatMessage
import ru.talbenex.app.data.model.ChatSendRequest
import ru.talbenex.app.data.model.ChatSession
import ru.talbenex.app.data.model.MessagesListResponse
import java.util.UUID
import kotlin.coroutines.cancellation.CancellationException

class ChatViewModel(application: Application) : AndroidViewModel(application) {
    val app = application as MiraApp
    val sessionRepository = app.apiClient
    val cacheStore: StateCache = app.cacheStore
    val state = MutableStateFlow(AppUiState())

    val uiState: StateFlow<AppUiState> = state.asStateFlow()

    /**
     * Holds the running send so that a new send cancels it first.
     */
    var sendJob: Job? = null
    /**
     * Holds the timer that clears the current toast message.
     */
    private var toastJob: Job? = null
    var systemPromptJob: Job? = null
    private var hasSentAttachment = false
    var pendingChatId: String? = null

    init {
        // The cached user, chats and model lists replace those of the initial state.
        viewModelScope.launch { restoreCachedState() }
        viewModelScope.launch { initialSessionLoad() }
    }

    private suspend fun restoreCachedState() {
        val cached = cacheStore.load() ?: return
        // A server load that finished first wins: the cache fills only a state that nothing has
        // filled yet.
        state.update {
            if (it.userId.isNotEmpty() || it.chats.isNotEmpty()) return@update it
            it.copy(
                userId = cached.userId,
                chats = cached.chats,
                textModels = cached.textModels.ifEmpty { it.textModels },
                imageModels = cached.imageModels.ifEmpty { it.imageModels },
            )
        }
    }

    private suspend fun initialSessionLoad() {
        val authenticated = PersistentCookieJar.hasSessionCookie(sessionRepository.cookieJar)
        state.update {
            it.copy(stage = if (authenticated) AuthState.AUTHENTICATED else AuthState.UNAUTHENTICATED)
        }
        // Only a signed-in start loads the account: models, profile, settings, chats and link
        // status, merged with the cache; the loader syncs the chat list when it is done.
        if (authenticated) {
            viewModelScope.launch(block = ChatViewModelTask(this, 0))
        }
    }

    // Signs out on the server, drops the stored cookies and cache and resets the whole screen
    // state; the cookie jar is cleared even when the server call fails.
    suspend fun signOut() {
        // The push token is unregistered while the session still holds.
        PushTokenCoordinator.unregisterFromServer(app)
        runCatching { sessionRepository.logout() }
        cacheStore.clear()
        state.update { AppUiState(stage = AuthState.UNAUTHENTICATED) }
    }

    fun logout() {
        viewModelScope.launch { signOut() }
    }

    fun refreshChats() {
        val current = state.value
        if (current.stage != AuthState.AUTHENTICATED) return
        viewModelScope.launch { syncSessionsAsync() }
    }

    private suspend fun syncSessionsAsync() {
        try {
            val remote = sessionRepository.getChats()
            // The merge with local chats and the choice of active chat use the state as it is when
            // the answer arrives, so messages sent or streamed meanwhile are kept; an answer that
            // arrives after sign-out is dropped.
            state.update { latest ->
                if (latest.stage != AuthState.AUTHENTICATED) return@update latest
                // The list is built only from the server result; each remote chat gets the local
                // session with the same id, if any. A chat that exists only locally, such as one
                // with a local_ id, is not in the new list.
                val chats = remote.chats.map { it.toChatSession(latest.chats.firstOrNull { local -> local.id == it.id.toString() }) }
                // The active chat stays if it is still in the list; otherwise the first chat
                // becomes active, or null when the list is empty.
                val active = if (latest.activeChatId != null && chats.any { it.id == latest.activeChatId }) {
                    latest.activeChatId
                } else {
                    chats.firstOrNull()?.id
                }
                latest.copy(
                    chats = chats,
                    activeChatId = active,
                )
            }
            persistChats()
        } catch (error: CancellationException) {
            // Rethrown so that coroutine cancellation is not treated as a failed refresh.
            throw error
        } catch (_: Throwable) {
            // The current list stays when the refresh fails.
        }
    }

    fun loadChatHistory(chatId: String) {
        // Only numeric ids can be loaded from the server, so a local_ id returns here.
        val remoteId = chatId.toLongOrNull() ?: return
        // Skips a second load of the chat that is already loading; loading a different chat
        // replaces loadingMessagesChatId.
        if (state.value.loadingMessagesChatId != chatId) {
            viewModelScope.launch { loadChatMessages(remoteId, chatId) }
        }
    }

    private suspend fun loadHistory(chatId: String, remoteId: Long) {
        state.update { it.copy(loadingMessagesChatId = chatId) }
        // If the request fails, the messages and the loaded flag stay as they were.
        runCatching { chatMessages(chatId, sessionRepository.getChatMessages(remoteId)) }
            .onSuccess { messages ->
                state.update {
                    it.copy(
                        chats = it.chats.map { chat ->
                            if (chat.id == chatId) {
                                chat.copy(messages = messages, loaded = true)
                            } else {
                                chat
                            }
                        },
                    )
                }
            }
        // Cleared on both success and failure so the loading indicator always ends.
        state.update { it.copy(loadingMessagesChatId = null) }
    }

    /**
     * The marker is set before the remote call, and each outcome clears it only if it still names
     * this chat, so a later load of a different chat keeps its own marker.
     */
    private suspend fun loadChatMessages(remoteId: Long, localChatId: String) {
        state.update { it.copy(loadingMessagesChatId = localChatId) }
        val remoteResult = runCatching { sessionRepository.getChatMessages(remoteId) }
        remoteResult
            .onSuccess { response ->
                val messages = chatMessages(localChatId, response)
                state.update { current ->
                    val updatedChats = current.chats.map { chat ->
                        if (chat.id == localChatId) chat.copy(msgCount = messages.size, messages = messages, loaded = true) else chat
                    }
                    current.copy(
                        chats = updatedChats,
                        loadingMessagesChatId = if (current.loadingMessagesChatId == localChatId) null else current.loadingMessagesChatId,
                    )
                }
                refreshChats()
            }
            .onFailure { error ->
                // The chat no longer exists on the server: drop it locally and reload the history
                if (error is ApiErrorException && error.code == 404) {
                    state.update { current ->
                        val remainingChats = current.chats.filterNot { it.id == localChatId }
                        current.copy(
                            chats = remainingChats,
                            activeChatId = if (current.activeChatId == localChatId) null else current.activeChatId,
                            loadingMessagesChatId = if (current.loadingMessagesChatId == localChatId) null else current.loadingMessagesChatId,
                        )
                    }
                    refreshChats()
                    loadHistory()
                } else {
                    state.update {
                        it.copy(
                            loadingMessagesChatId = if (it.loadingMessagesChatId == localChatId) null else it.loadingMessagesChatId,
                        )
                    }
                    // The fixed text is used only when the exception carries no message.
                    showToast(error.message ?: "Не удалось загрузить историю чата")
                }
            }
    }

    /**
     * The server's messages of a chat, oldest first as the server sends them, with ids built from
     * the chat id, index and role.
     */
    private fun chatMessages(localChatId: String, response: MessagesListResponse): List<ChatMessage> =
        response.messages.mapIndexed { index, message ->
            ChatMessage(
                id = "${localChatId}_m_${index}_${message.role}",
                role = message.role,
                text = message.content,
                attachImage = message.image,
            )
        }

    suspend fun renameChat(sessionId: Long, title: String) {
        // No title is written locally here; on success the change reaches the state only through
        // refreshChats, and every failure shows the same fixed text.
        runCatching { sessionRepository.updateChat(sessionId, title) }
            .onSuccess { refreshChats() }
            .onFailure { showToast("Не удалось переименовать чат") }
    }

    /** Loads the balance with its history and payment providers, and the promo code history. */
    fun loadHistory() {
        viewModelScope.launch {
            state.update { it.copy(balanceHistoryLoading = true) }
            runCatching { sessionRepository.getBalanceHistory() }.onSuccess { response ->
                state.update {
                    it.copy(
                        balance = response.balance,
                        balanceHistory = response.history,
                        paymentProviders = response.providers ?: it.paymentProviders,
                    )
                }
            }
            runCatching { sessionRepository.getPromoHistory() }.onSuccess { response ->
                state.update { it.copy(promoHistory = response.items) }
            }
            state.update { it.copy(balanceHistoryLoading = false) }
        }
    }

    fun sendMessage(text: String, attachments: List<PreparedAttachment>?) {
        val current = state.value
        // Only one send may run at a time.
        if (current.isStreaming) return
        val prompt = text.trim()
        // A null argument means "use what is pending"; an empty list passed in means no
        // attachments.
        val items = attachments ?: current.pendingAttachments
        // A blank prompt with no attachments does nothing.
        if (prompt.isEmpty() && items.isEmpty()) return

        // A voice message is exactly one attachment whose URL is an audio data URL.
        val isVoice = items.size == 1 && items.first().dataUrl.startsWith("data:audio/")
        val images = items.filter { it.isImage }
        val hasImages = images.isNotEmpty()
        // The document is the first attachment that is neither an image nor audio.
        val document = items.firstOrNull { !it.isImage && !it.dataUrl.startsWith("data:audio/") }
        val hasDocument = document != null
        val chatModel = current.resolvedTextModel
        val imageModel = current.resolvedImageModel
        // Image mode does not apply to voice messages or documents.
        val imageMode = current.isImageMode && !isVoice && !hasDocument

        // Attached photos are edited in image mode or when the prompt asks for an edit.
        val wantsEdit = hasImages && (
            imageMode ||
                (!ModelPresets.stopPattern.containsMatchIn(prompt) &&
                    ModelPresets.editIntentPattern.containsMatchIn(prompt)) ||
                (imageModel.id == current.settings.imageModel &&
                    !ModelPresets.stopPattern.containsMatchIn(prompt) &&
                    ModelPresets.imageIntentPattern.containsMatchIn(prompt))
            )
        // With no attachments, a prompt that matches imageIntentPattern and does not match
        // stopPattern goes to the image model even when image mode is off.
        val useImageModel = imageMode || wantsEdit ||
            (!isVoice && !hasDocument && !hasImages &&
                !ModelPresets.stopPattern.containsMatchIn(prompt) &&
                ModelPresets.imageIntentPattern.containsMatchIn(prompt))

        // An image model that cannot edit is replaced by one that can, preferring the selected one.
        val canEdit = imageModel.supportsRef || imageModel.vision
        // Only a wanted edit with a model that can neither edit nor see images leads to a search
        // for another model; if none qualifies, the current image model is kept.
        val targetModel = if (wantsEdit && !canEdit) {
            current.imageModels.firstOrNull {
                it.id == current.settings.imageModel && (it.supportsRef || it.vision)
            } ?: current.imageModels.firstOrNull { it.supportsRef || it.vision }
                ?: imageModel
        } else {
            imageModel
        }
        val targetModelId = targetModel.id
        // The user is told about the switch only in image mode.
        val switchedForEdit = imageMode && wantsEdit && targetModelId != imageModel.id
        // Only chat requests can be free: the chat model is "auto" or has price 0.0. Any image
        // request counts as paid.
        val isFree = !useImageModel && (chatModel.id == "auto" || chatModel.price == 0.0)

        // A zero or negative balance blocks paid requests before any state change.
        if (current.balance <= 0.0 && !isFree) {
            vibrateHeavy()
            showToast("На балансе 0 ₽. Пополните баланс или выберите Авто / Agnes 3.0 Flash.")
            return
        }
        vibrateMedium()
        if (switchedForEdit) {
            showToast("Для правки фото выбрана " + targetModel.name)
        }

        val displayText = when {
            isVoice -> "🎤 Голосовое сообщение"
            // A document message shows the prompt, if not blank, on the first line and the
            // document label on the next.
            document != null -> listOfNotNull(
                prompt.takeIf { it.isNotBlank() },
                "[Документ: " + document.displayName + "]",
            ).joinToString("\n")
            else -> prompt
        }
        val userMessage = ChatMessage(
            id = newId(),
            role = "user",
            text = displayText,
            attachImage = images.firstOrNull()?.dataUrl,
            attachImages = images.map { it.dataUrl },
            createdAt = System.currentTimeMillis(),
        )
        val responseModel = if (useImageModel) targetModel else chatModel
        val assistantMessageId = newId()
        val assistantMessage = ChatMessage(
            id = assistantMessageId,
            role = "assistant",
            text = "",
            modelId = responseModel.id,
            pending = true,
            createdAt = System.currentTimeMillis(),
        )

        // With no active chat, a new local session is created and put at the top of the list.
        val existingChatId = current.activeChatId
        val sessionId: String
        if (existingChatId == null) {
            // newId gives 10 hex characters, so the id is "local_" followed by 10 characters.
            sessionId = "local_" + newId()
            val title = (
                if (prompt.isBlank()) {
                    if (isVoice) {
                        "🎤 Голосовое"
                    } else if (document != null) {
                        "📄 " + document.displayName
                    } else {
                        "Фото"
                    }
                } else {
                    prompt
                }
                ).take(42)
            val session = ChatSession(
                sessionId,
                title,
                false,
                responseModel.id,
                System.currentTimeMillis(),
                "",
                0,
                true,
                listOf(userMessage, assistantMessage),
            )
            state.update {
                it.copy(
                    chats = listOf(session) + it.chats,
                    activeChatId = sessionId,
                    isStreaming = true,
                    gifMode = false,
                    transparentMode = false,
                    pendingAttachments = emptyList(),
                )
            }
        } else {
            sessionId = existingChatId
            state.update {
                it.copy(
                    chats = it.chats.map { chat ->
                        if (chat.id == sessionId) {
                            chat.copy(
                                updatedAt = System.currentTimeMillis(),
                                messages = chat.messages + userMessage + assistantMessage,
                            )
                        } else {
                            chat
                        }
                    },
                    isStreaming = true,
                    gifMode = false,
                    transparentMode = false,
                    pendingAttachments = emptyList(),
                )
            }
        }

        // Web search is sent only for chat requests, and as null rather than false when off.
        val webSearch = if (!useImageModel && current.webSearchEnabled) true else null
        val imageCount = items.count { it.isImage }
        // Built from the snapshot taken before the update, so gifMode and transparentMode still
        // hold the values from before they were reset above.
        val imageParams = ModelPresets.resolveImageOptions(
            targetModel,
            current.imgAspectRatio,
            current.imgResolution,
            current.imgQuality,
            current.gifMode,
            current.transparentMode,
            imageCount,
        )
        val animation = if (useImageModel && imageParams.gif) true else null
        val transparent = if (useImageModel && imageParams.transparent) true else null
        // A local_ session id becomes null here. Exactly one of the chat model id and the image
        // model id is set, depending on useImageModel.
        val request = ChatSendRequest(
            chatId = sessionId.toLongOrNull(),
            text = prompt,
            modelId = if (useImageModel) null else chatModel.id,
            imageModelId = if (useImageModel) targetModelId else null,
            attachments = items.ifEmpty { null }?.map { it.dataUrl },
            webSearch = webSearch,
            animation = animation,
            transparent = transparent,
            aspectRatio = if (useImageModel) imageParams.aspectRatio else null,
            resolution = if (useImageModel) imageParams.resolution else null,
            quality = if (useImageModel) imageParams.quality else null,
            stream = true,
            streamMode = "poll",
            asyncImage = false,
        )
        // Cancelling an earlier send makes its SendMessageJob keep the text it had in its own
        // pending message.
        sendJob?.cancel()
        sendJob = viewModelScope.launch {
            SendMessageJob(this@ChatViewModel, sessionId, assistantMessageId, request, false, userMessage).run()
        }
    }

    // Puts the final text into the pending message, ends streaming and resyncs the chat list.
    fun replaceMessageText(sessionId: String, messageId: String, text: String) {
        // A blank or missing answer is shown as the fallback text.
        val finalText = text.ifBlank { "Генерация остановлена" }
        state.update {
            it.copy(
                chats = it.chats.map { chat ->
                    if (chat.id == sessionId) {
                        chat.copy(
                            messages = chat.messages.map { message ->
                                if (message.id == messageId && message.pending) {
                                    message.copy(text = finalText, pending = false)
                                } else {
                                    message
                                }
                            },
                        )
                    } else {
                        chat
                    }
                },
                isStreaming = false,
            )
        }
        // Runs after isStreaming is cleared, so the list sync sees the finished message.
        refreshChats()
    }

    /**
     * A UUID without hyphens, cut to its first 10 hex characters.
     */
    private fun newId(): String = UUID.randomUUID().toString().replace("-", "").take(10)

    fun selectChat(chatId: String?) {
        vibrateLight()
        // Sets activeChatId to the given id; null clears the active chat.
        state.update { it.copy(activeChatId = chatId) }
        if (chatId != null) {
            val session = state.value.chats.firstOrNull { it.id == chatId }
            // History is fetched only for a known chat that has not been loaded and has a numeric
            // server id.
            if (session != null && !session.loaded && chatId.toLongOrNull() != null) {
                loadChatHistory(chatId)
            }
        }
    }

    fun startNewChat() {
        // Ignored while a reply is streaming, so the pending message stays in its chat.
        if (!state.value.isStreaming) {
            vibrateMedium()
            // A null active chat makes the next sendMessage create a new local session.
            state.update { it.copy(activeChatId = null, pendingAttachments = emptyList()) }
        }
    }

    fun addAttachments(items: List<PreparedAttachment>) {
        if (items.isEmpty()) return
        // A non-image attachment replaces everything pending.
        val document = items.firstOrNull { !it.isImage }
        // Only the first non-image item is kept, and any pending images are dropped.
        if (document != null) {
            state.update { it.copy(pendingAttachments = listOf(document)) }
            return
        }
        // Non-image items already pending are dropped when images are added.
        val carry = state.value.pendingAttachments.filter { it.isImage }
        val next = carry + items
        // For example, 3 pending images plus 2 new ones make 5: the error is shown and the first 4
        // are kept, so the last new image is lost.
        if (next.size > 4) showToast("Максимум 4 изображения")
        state.update { it.copy(pendingAttachments = next.take(4), gifMode = false) }
    }

    /**
     * Stops the running reply: the send job is cancelled, its stream asks the server to abort the
     * job, and the text received so far stays in the message.
     */
    fun stopGeneration() {
        vibrateMedium()
        sendJob?.cancel()
    }

    /** Resets the image options to the resolved image model's defaults. */
    fun resetImageModes() {
        state.update { current ->
            val options = current.resolvedImageModel.imageOptions
            current.copy(
                imgAspectRatio = options?.defaultAspectRatio ?: options?.aspectRatios?.firstOrNull().orEmpty(),
                imgResolution = options?.defaultResolution ?: options?.resolutions?.firstOrNull().orEmpty(),
                imgQuality = options?.defaultQuality ?: options?.qualities?.firstOrNull().orEmpty(),
            )
        }
    }

    /** Saves the user id, the chats and the model lists to the cache while signed in. */
    fun persistChats() {
        val current = state.value
        if (current.stage != AuthState.AUTHENTICATED) return
        val snapshot = LocalCacheSnapshot(current.userId, current.chats, current.textModels, current.imageModels)
        viewModelScope.launch { cacheStore.saveSnapshot(snapshot) }
    }

    /** Runs once the signed-in user's id is known: the push token is synced and the cache saved. */
    suspend fun onUserLoaded(userId: String) {
        persistChats()
        ProfileSyncAction(this, userId)(0)
        // The device report goes out once a day, after a user is loaded.
        TelemetryReporter.sendDailyTelemetry(app, sessionRepository)
    }

    /** A reply ended with an error. */
    fun onStreamError() {
        vibrateHeavy()
    }

    /** A reply ended: the chat list is synced, which also saves it. */
    fun onStreamFinished() {
        refreshChats()
    }

    /**
     * Runs beside a streaming reply until it ends: while the reply has shown no text and has not
     * failed, a light tick every 3 seconds tells that it is still being prepared.
     */
    fun startStreamHeartbeat(
        sessionId: String,
        messageId: String,
        hasText: () -> Boolean,
        failed: () -> Boolean,
    ): Job = viewModelScope.launch {
        while (isActive) {
            delay(3_000)
            if (hasText() || failed()) break
            vibrateLight()
        }
    }

    /** Ends a message action such as copying: the selection is in the bubble, so a tick confirms it. */
    fun confirmCopy() {
        vibrateLight()
    }

    /** Checks that a signed-in state still has its session cookie. */
    fun checkAuth() {
        viewModelScope.launch { checkAuth(this@ChatViewModel) }
    }

    fun showToast(message: String) {
        // Without the cancel, an older timer could clear the new message before its 3 seconds are
        // up.
        toastJob?.cancel()
        state.update { it.copy(toastMessage = message) }
        toastJob = viewModelScope.launch {
            delay(3_000)
            state.update { it.copy(toastMessage = null) }
        }
    }

    /**
     * The arguments are amplitude then duration: 220 amplitude for 38 ms.
     */
    fun vibrateHeavy() = vibrate(220, 38)

    fun vibrateMedium() = vibrate(120, 18)

    fun vibrateLight() = vibrate(70, 10)

    fun vibrateSharp() = vibrate(160, 22)

    fun vibrate(amplitude: Int, durationMs: Long) {
        if (!state.value.settings.haptics) return
        runCatching {
            // From API 31 the vibrator comes from VibratorManager; earlier versions ask for
            // Vibrator directly.
            val vibrator = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                app.getSystemService(VibratorManager::class.java)?.defaultVibrator
            } else {
                app.getSystemService(Vibrator::class.java)
            }
            if (vibrator != null && vibrator.hasVibrator()) {
                // createOneShot takes the duration first and an amplitude from 1 to 255.
                // runCatching swallows any failure here.
                vibrator.vibrate(VibrationEffect.createOneShot(durationMs, amplitude))
            }
        }
    }

    companion object {
        /** A signed-in state whose session cookie is gone (expired or cleared) signs out. */
        @JvmStatic
        suspend fun checkAuth(viewModel: ChatViewModel) {
            if (viewModel.state.value.stage == AuthState.AUTHENTICATED &&
                !PersistentCookieJar.hasSessionCookie(viewModel.sessionRepository.cookieJar)
            ) {
                onUnauthorized(viewModel)
            }
        }

        /**
         * The server no longer knows the session: the stored cookies and cache are dropped and the
         * screen returns to sign-in.
         */
        @JvmStatic
        suspend fun onUnauthorized(viewModel: ChatViewModel) {
            viewModel.sessionRepository.cookieJar.clear()
            viewModel.cacheStore.clear()
            viewModel.state.update { AppUiState(stage = AuthState.UNAUTHENTICATED) }
        }
    }

    // Settings screen: the apps to download (GET /api/downloads) and the cheap routing preference,
    // which the settings response does not carry.
    val downloads = MutableStateFlow<ru.talbenex.app.data.model.DownloadsManifestResponse?>(null)
    val cheapRouting = MutableStateFlow(false)
}
