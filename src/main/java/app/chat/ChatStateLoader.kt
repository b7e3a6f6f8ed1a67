/*
 * Builds the signed-in user's chat state by fetching the model catalog, profile, settings, chat
 * list and link status at the same time, reading the local cache, and merging all of it into the
 * view-model state. Model lists and defaults come from the catalog when it is present and fall
 * back to the current state otherwise. Stored settings are checked against those lists, and server
 * chats are paired with cached sessions so their messages are kept and their freshness is judged.
 * Everything is written in one state update, and then sessions are synced, the user hook is
 * launched, and either a pending session is opened or the active one is reselected.
 */
package app.chat

import ru.talbenex.app.data.model.AiModel
import ru.talbenex.app.data.model.ChatSession
import app.data.model.ModelPresets
import app.data.model.ModelSelection
import app.data.model.GenerationKind
import java.time.Instant
import java.time.OffsetDateTime
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class ChatStateLoader(private val viewModel: ChatViewModel) {
    suspend fun load(scope: CoroutineScope) {
        // All five requests are started before any await, so they run concurrently in scope. Each
        // result is null when its request fails, and the code below treats null as "keep the
        // current value".
        val api = viewModel.sessionRepository
        val catalogDef = scope.async { runCatching { api.getModels() }.getOrNull() }
        val profileDef = scope.async { runCatching { api.getProfile() }.getOrNull() }
        val settingsDef = scope.async { runCatching { api.getSettings() }.getOrNull() }
        val chatsDef = scope.async { runCatching { api.getChats() }.getOrNull() }
        val linkDef = scope.async { runCatching { api.getLinkStatus() }.getOrNull() }

        val catalog = catalogDef.await()
        val profile = profileDef.await()
        val remoteSettings = settingsDef.await()
        val remoteChats = chatsDef.await()
        val linkStatus = linkDef.await()
        // The cache is read on the IO dispatcher only after every request has finished. It
        // supplies sessions only when the in-memory chat list is empty.
        val cache = withContext(Dispatchers.IO) { viewModel.cacheStore.load() }

        val current = viewModel.state.value
        // The current state's lists and defaults are used whenever the catalog is null, or when
        // one of its fields is empty, blank or names a model that is not in the list.
        val fallbackSelection = ModelSelection(
            textModels = current.textModels,
            imageModels = current.imageModels,
            defaultTextModel = current.defaultTextModel,
            defaultImageModel = current.defaultImageModel,
            referenceEditDefaultModel = current.referenceEditDefaultModel,
            gifDefaultModel = current.gifDefaultModel,
        )
        val modelSelection = if (catalog != null) {
            // Catalog entries are forced to the kind of the list they came in
            val texts = catalog.textModels
                .map { if (it.kind != GenerationKind.TEXT) it.copy(kind = GenerationKind.TEXT) else it }
                .ifEmpty { fallbackSelection.textModels }
            val images = catalog.imageModels
                .map { if (it.kind != GenerationKind.IMAGE) it.copy(kind = GenerationKind.IMAGE) else it }
                .ifEmpty { fallbackSelection.imageModels }
            // The default text model is chosen in this order: the catalog default if it is listed,
            // then the current default if it is still listed, then the first text model, then
            // "auto". For example, if the catalog default "x" is not in texts but the current
            // default "y" is, the result is "y".
            val defText = catalog.defaultTextModel.takeUnless { it.isNullOrBlank() }
                ?.takeIf { raw -> texts.any { it.id == raw } }
                ?: fallbackSelection.defaultTextModel.takeIf { it in texts.map(AiModel::id) }
                ?: texts.firstOrNull()?.id
                ?: "auto"
            // Same order as for text, with "flux3-klein" as the last resort when the image list is
            // empty.
            val defImage = catalog.defaultImageModel.takeUnless { it.isNullOrBlank() }
                ?.takeIf { raw -> images.any { it.id == raw } }
                ?: fallbackSelection.defaultImageModel.takeIf { it in images.map(AiModel::id) }
                ?: images.firstOrNull()?.id
                ?: "flux3-klein"
            // The reference-edit default must be a vision model and the GIF default must support
            // GIF. Their last fallbacks, defImage and the current GIF default, are not checked for
            // those flags.
            ModelSelection(
                textModels = texts,
                imageModels = images,
                defaultTextModel = defText,
                defaultImageModel = defImage,
                referenceEditDefaultModel = catalog.referenceEditDefaultModel.takeUnless { it.isNullOrBlank() }
                    ?.takeIf { raw -> images.any { it.id == raw && it.vision } }
                    ?: fallbackSelection.referenceEditDefaultModel.takeIf { id -> images.any { it.id == id && it.vision } }
                    ?: images.firstOrNull { it.vision }?.id
                    ?: defImage,
                gifDefaultModel = catalog.gifDefaultModel.takeUnless { it.isNullOrBlank() }
                    ?.takeIf { raw -> images.any { it.id == raw && it.supportsGif } }
                    ?: fallbackSelection.gifDefaultModel.takeIf { id -> images.any { it.id == id && it.supportsGif } }
                    ?: images.firstOrNull { it.supportsGif }?.id
                    ?: fallbackSelection.gifDefaultModel,
            )
        } else fallbackSelection

        // Sessions are indexed by id so each server chat can find its cached messages and
        // timestamp.
        val knownSessions = current.chats.ifEmpty { cache?.chats.orEmpty() }
        val cachedSessions = knownSessions.associateBy { it.id }
        val baseSettings = remoteSettings ?: current.settings
        // If ModelPresets.findModel cannot match a stored model id in the new lists, that setting
        // is replaced with the selection's default.
        val mergedSettings = baseSettings.copy(
            style = ModelPresets.normalizeStyle(baseSettings.style),
            textModel = ModelPresets.findModel(baseSettings.textModel, modelSelection.textModels)?.id
                ?: modelSelection.defaultTextModel,
            imageModel = ModelPresets.findModel(baseSettings.imageModel, modelSelection.imageModels)?.id
                ?: modelSelection.defaultImageModel,
        )
        // This model gates the GIF, transparency and image-option fields below. It is null only
        // when there are no image models.
        val activeImageModel = ModelPresets.findModel(mergedSettings.imageModel, modelSelection.imageModels)
            ?: modelSelection.imageModels.firstOrNull()

        // If the chat list request returns null, the known sessions are kept unchanged.
        val mergedSessions = remoteChats?.chats?.map { dto ->
            val id = dto.id.toString()
            val cached = cachedSessions[id]
            val title = dto.title.takeUnless { it.isNullOrBlank() } ?: "Новый чат"
            val pinned = dto.pinned
            // A cached per-chat model takes priority over the settings text model.
            val model = cached?.modelId ?: mergedSettings.textModel
            // A session counts as loaded only if the cached copy is loaded and has messages, the
            // server count does not exceed the cached count, and the server timestamp is non-blank
            // and equal to the cached one. For example, a server count of 12 against 10 cached
            // messages gives false, so the chat must be fetched again.
            ChatSession(
                id = id,
                title = title,
                pinned = pinned,
                modelId = model,
                updatedAt = parseUpdatedAt(dto.updatedAt),
                serverUpdatedAt = dto.updatedAt.orEmpty(),
                msgCount = dto.msgCount,
                loaded = cached != null && cached.loaded && cached.messages.isNotEmpty()
                    && dto.msgCount <= cached.messages.size
                    && dto.updatedAt.orEmpty().isNotBlank()
                    && cached.serverUpdatedAt == dto.updatedAt.orEmpty(),
                messages = cached?.messages.orEmpty(),
            )
        } ?: knownSessions
        // Done as one update so observers never see a partial merge. The nickname prefers
        // settings, then the profile name, then the existing value. The GIF and transparent modes
        // survive only if the active model supports them, and image options are filled only when
        // they are blank. A load that ends after sign-out is dropped.
        viewModel.state.update { state ->
            if (state.stage != AuthState.AUTHENTICATED) return@update state
            state.copy(
                stage = AuthState.AUTHENTICATED,
                userId = profile?.let { it.userId.toString() } ?: state.userId,
                nickname = mergedSettings.nickname.ifBlank { profile?.name.orEmpty().ifBlank { state.nickname } },
                avatar = mergedSettings.avatar?.takeUnless { it.isBlank() }
                    ?: profile?.avatar?.takeUnless { it.isBlank() }
                    ?: state.avatar?.takeUnless { it.isBlank() },
                balance = profile?.balance ?: state.balance,
                settings = mergedSettings,
                textModels = modelSelection.textModels,
                imageModels = modelSelection.imageModels,
                defaultTextModel = modelSelection.defaultTextModel,
                defaultImageModel = modelSelection.defaultImageModel,
                referenceEditDefaultModel = modelSelection.referenceEditDefaultModel,
                gifDefaultModel = modelSelection.gifDefaultModel,
                gifMode = state.gifMode && activeImageModel?.supportsGif == true,
                transparentMode = state.transparentMode && activeImageModel?.supportsTransparent == true,
                imgAspectRatio = state.imgAspectRatio.ifBlank { activeImageModel?.imageOptions?.defaultAspectRatio ?: activeImageModel?.imageOptions?.aspectRatios?.firstOrNull().orEmpty() },
                imgResolution = state.imgResolution.ifBlank { activeImageModel?.imageOptions?.defaultResolution ?: activeImageModel?.imageOptions?.resolutions?.firstOrNull().orEmpty() },
                imgQuality = state.imgQuality.ifBlank { activeImageModel?.imageOptions?.defaultQuality ?: activeImageModel?.imageOptions?.qualities?.firstOrNull().orEmpty() },
                linkStatus = linkStatus ?: state.linkStatus,
                chats = mergedSessions,
            )
        }
        if (viewModel.state.value.stage != AuthState.AUTHENTICATED) return
        viewModel.refreshChats()
        val userId = viewModel.state.value.userId
        if (userId.isNotBlank()) {
            // Launched in scope without waiting, so the rest of load does not block on it.
            scope.launch { viewModel.onUserLoaded(userId) }
        }
        // A stored pendingChatId that matches a session id is cleared and opened. Load then
        // returns, which skips the active-chat reselection below.
        viewModel.pendingChatId?.takeIf { id -> mergedSessions.any { it.id == id } }?.let { id ->
            viewModel.pendingChatId = null
            viewModel.selectChat(id)
            return
        }
        // The active chat is reselected only when its merged session is not loaded. An id that is
        // absent from the list gives null rather than false, so it is skipped.
        viewModel.state.value.activeChatId?.takeIf { id -> mergedSessions.firstOrNull { it.id == id }?.loaded == false }?.let {
            viewModel.selectChat(it)
        }
    }

    /**
     * Converts a server timestamp to epoch milliseconds. A null or blank value yields the current
     * time.
     */
    private fun parseUpdatedAt(raw: String?): Long {
        if (raw.isNullOrBlank()) return System.currentTimeMillis()
        // Parsing tries a plain number first, then an ISO instant, then an offset date-time, and
        // uses the current time if none of them succeeds. For example, "5000" is below the
        // threshold and becomes 5000000 ms.
        return raw.trim().let { value ->
            // Numeric values below 10^12 are taken as seconds
            value.toLongOrNull()?.let { if (it < 1_000_000_000_000L) it * 1_000L else it }
                ?: runCatching { Instant.parse(value) }.getOrNull()?.toEpochMilli()
                ?: runCatching { OffsetDateTime.parse(value) }.getOrNull()?.toInstant()?.toEpochMilli()
                ?: System.currentTimeMillis()
        }
    }
}
