/*
 * Turns chat-screen UI events into changes of ChatViewModel's state. Each instance is bound to one
 * actionId and, when invoked with the event payload, casts that payload to the type its branch
 * expects. Most branches update viewModel.state in a compare-and-set retry loop that rebuilds the
 * new value from the latest snapshot. They then launch follow-up coroutine work in viewModelScope,
 * passing the payload and a numeric selector. A caller must pass the payload type that matches the
 * actionId, or the cast throws ClassCastException.
 */
package app.chat

import androidx.lifecycle.viewModelScope
import app.actions.DeleteChatTask
import app.data.model.GenerationKind
import app.data.model.ModelPresets
import app.async.ChatFollowUpTask
import kotlinx.coroutines.launch
import ru.talbenex.app.data.model.AiModel
import ru.talbenex.app.data.model.AuthUser

/**
 * Обработчики событий экрана чата: actionId выбирает, какое действие выполнить над состоянием ChatViewModel.
 */
class ChatStateUpdater(
    val viewModel: ChatViewModel,
    val actionId: Int,
) : (Any?) -> Unit {

    /**
     * Dispatches on actionId. Any id outside 0..17 falls to the last branch, so an unknown id
     * treats payload as an AuthUser.
     */
    @Suppress("UNCHECKED_CAST", "USELESS_CAST")
    override fun invoke(payload: Any?) {
        when (actionId) {
            0 -> {
                val id = payload as String
                viewModel.vibrateMedium()
                val state = viewModel.state
                // Each pass re-reads state.value. If another writer changed it before
                // compareAndSet, the filter is recomputed on the fresh list, so that change is not
                // overwritten.
                while (true) {
                    val current = state.value
                    // Removing an id that is not in the list leaves it unchanged. activeChatId is
                    // cleared only when it matches, so a different open chat stays selected.
                    val updated = current.copy(
                        chats = current.chats.filter { it.id != id },
                        activeChatId = if (current.activeChatId == id) null else current.activeChatId,
                    )
                    if (state.compareAndSet(current, updated)) break
                }
                // Only ids that parse as Long get the follow-up job; a non-numeric id such as
                // "abc" is just removed from the list.
                val numericId = id.toLongOrNull()
                if (numericId != null) {
                    viewModel.viewModelScope.launch(block = DeleteChatTask(viewModel, numericId, null, 2))
                }
            }
            1 -> {
                val model = payload as AiModel
                viewModel.vibrateLight()
                val state = viewModel.state
                while (true) {
                    val current = state.value
                    // Настройки берутся из состояния каждого прохода цикла обновления.
                    val settings = current.settings
                    // TEXT writes textModel, and every other kind writes imageModel, so choosing one
                    // kind keeps the other kind's saved choice.
                    val nextSettings = if (model.kind == GenerationKind.TEXT) {
                        settings.copy(textModel = model.id)
                    } else {
                        settings.copy(imageModel = model.id)
                    }
                    val options = if (model.kind == GenerationKind.IMAGE) model.imageOptions else null
                    // GIF and transparent modes survive only for an image model that supports
                    // them; switching to a text model always turns both off.
                    val nextGif = if (model.kind == GenerationKind.IMAGE && model.supportsGif) current.gifMode else false
                    val nextTransparent = if (model.kind == GenerationKind.IMAGE && model.supportsTransparent) current.transparentMode else false
                    // For image models each option resets to the model default, then the first
                    // listed value, then an empty string. For example, a null defaultAspectRatio
                    // with aspectRatios ["16:9","1:1"] gives "16:9". Text models keep the current
                    // values.
                    var nextAspectRatio = current.imgAspectRatio
                    if (model.kind == GenerationKind.IMAGE) {
                        nextAspectRatio = options?.defaultAspectRatio ?: (options?.aspectRatios?.firstOrNull() ?: "")
                    }
                    var nextResolution = current.imgResolution
                    if (model.kind == GenerationKind.IMAGE) {
                        nextResolution = options?.defaultResolution ?: (options?.resolutions?.firstOrNull() ?: "")
                    }
                    var nextQuality = current.imgQuality
                    if (model.kind == GenerationKind.IMAGE) {
                        nextQuality = options?.defaultQuality ?: (options?.qualities?.firstOrNull() ?: "")
                    }
                    val updated = current.copy(
                        settings = nextSettings,
                        selectedModelKind = model.kind,
                        gifMode = nextGif,
                        transparentMode = nextTransparent,
                        imgAspectRatio = nextAspectRatio,
                        imgResolution = nextResolution,
                        imgQuality = nextQuality,
                    )
                    if (state.compareAndSet(current, updated)) break
                }
                val name = model.name
                // The confirmation goes out through showToast, with a prefix chosen by the model
                // kind.
                val prefix = if (model.kind == GenerationKind.IMAGE) "Режим картинок: " else "Модель: "
                viewModel.showToast(prefix + name)
                // Launched only after compareAndSet has succeeded, so the new model is already in
                // state when the job starts.
                viewModel.viewModelScope.launch(block = ChatFollowUpTask(model, viewModel, null, 8))
            }
            2 -> {
                val code = payload as String
                // The code is trimmed and uppercased, so " abc1 " is sent as "ABC1". Blank input,
                // or a tap while promoBusy is set, is dropped silently with no haptics.
                val trimmed = code.trim()
                val normalized = trimmed.uppercase()
                if (!normalized.isBlank() && !viewModel.state.value.promoBusy) {
                    viewModel.vibrateMedium()
                    viewModel.viewModelScope.launch(block = ChatCoroutineAction(viewModel, normalized, null, 0))
                }
            }
            3 -> {
                val id = payload as String
                val state = viewModel.state
                // Any id other than "platega" maps to "yookassa", so an unknown id selects
                // yookassa if that provider is enabled.
                val provider = if (id == "platega") "platega" else "yookassa"
                val providers = state.value.paymentProviders
                val enabled = when (provider) {
                    "platega" -> providers.platega.enabled
                    "yookassa" -> providers.yookassa.enabled
                    else -> false
                }
                // A disabled provider leaves the selection as it was and gives no feedback.
                if (enabled) {
                    viewModel.vibrateLight()
                    while (true) {
                        val current = state.value
                        val updated = current.copy(selectedPaymentProvider = provider)
                        if (state.compareAndSet(current, updated)) break
                    }
                }
            }
            4 -> {
                // Length is counted after trimming. " a " becomes "a" (1 char) and is rejected
                // with a message, while exactly 32 chars passes.
                val name = (payload as String).trim()
                if (name.length in 2..32) {
                    viewModel.viewModelScope.launch(block = ChatCoroutineAction(viewModel, name, null, 2))
                } else {
                    viewModel.showToast("Никнейм: 2–32 символа")
                }
            }
            5 -> {
                // A null or blank string becomes null before launch, so the job receives either a
                // non-blank url or null.
                val raw = payload as String?
                val url = raw?.takeIf { !it.isBlank() }
                viewModel.viewModelScope.launch(block = ChatCoroutineAction(viewModel, url, null, 1))
            }
            6 -> {
                val value = payload as String
                // The normalized style, not the raw value, is both stored and passed to the job,
                // so the two stay the same.
                val style = ModelPresets.normalizeStyle(value)
                viewModel.vibrateLight()
                val state = viewModel.state
                while (true) {
                    val current = state.value
                    val updated = current.copy(settings = current.settings.copy(style = style))
                    if (state.compareAndSet(current, updated)) break
                }
                viewModel.viewModelScope.launch(block = ChatCoroutineAction(viewModel, style, null, 3))
            }
            7 -> {
                val value = payload as String
                // take(600) caps the prompt at 600 chars. Shorter input is kept exactly, with
                // whitespace intact.
                val trimmed = value.take(600)
                val state = viewModel.state
                while (true) {
                    val current = state.value
                    val updated = current.copy(settings = current.settings.copy(systemPrompt = trimmed))
                    if (state.compareAndSet(current, updated)) break
                }
                // The earlier job in systemPromptJob gets cancellation requested before the new one
                // replaces it, so only the latest launch is tracked. On the first call systemPromptJob is
                // null and nothing is cancelled.
                viewModel.systemPromptJob?.cancel(null)
                viewModel.systemPromptJob = viewModel.viewModelScope.launch(block = ChatCoroutineAction(viewModel, trimmed, null, 4))
            }
            8 -> {
                val value = payload as String
                viewModel.vibrateLight()
                val state = viewModel.state
                while (true) {
                    val current = state.value
                    // Stored exactly as given, without the trimming or the 2–32 length check of
                    // the actionId 4 branch.
                    val updated = current.copy(settings = current.settings.copy(nickname = value))
                    if (state.compareAndSet(current, updated)) break
                }
                viewModel.viewModelScope.launch(block = ChatCoroutineAction(viewModel, value, null, 5))
            }
            9 -> {
                val enabled = payload as Boolean
                val state = viewModel.state
                while (true) {
                    val current = state.value
                    val updated = current.copy(settings = current.settings.copy(haptics = enabled))
                    if (state.compareAndSet(current, updated)) break
                }
                // Vibration fires only when enabling, and only after the new setting is stored.
                if (enabled) viewModel.vibrateMedium()
                viewModel.viewModelScope.launch(block = HapticsSettingAction(viewModel, enabled, null, 0))
            }
            // Passes the payload text straight to showToast.
            10 -> viewModel.showToast(payload as String)
            11 -> {
                val text = payload as String
                // The text goes to the launched job unchanged; no blank check happens here.
                viewModel.viewModelScope.launch(block = ChatMessageAction(viewModel, text, null, 1))
            }
            12 -> {
                val allowed = payload as Boolean
                // The message depends only on the flag; state is not touched.
                if (allowed) {
                    viewModel.showToast("Доступ к микрофону разрешён — удерживайте 🎤 для записи")
                } else {
                    viewModel.showToast("Разрешите доступ к микрофону в настройках")
                }
            }
            13 -> {
                val aspectRatio = payload as String
                viewModel.vibrateLight()
                val state = viewModel.state
                while (true) {
                    val current = state.value
                    val model = current.resolvedImageModel
                    var resolution = current.imgResolution
                    // The image model is resolved from the same snapshot inside the loop, so the
                    // constraints match the state being replaced. With autoOnly1K set and aspectRatio
                    // "auto", the resolution becomes "1K" whatever it was. With squareNo4K, "1:1"
                    // and "4K", it drops to "2K", while "1:1" with "2K" stays.
                    val constraints = model.imageOptions?.constraints
                    if (constraints != null) {
                        if (constraints.autoOnly1K && aspectRatio == "auto") resolution = "1K"
                        else if (constraints.squareNo4K && aspectRatio == "1:1" && resolution == "4K") resolution = "2K"
                    }
                    val updated = current.copy(imgAspectRatio = aspectRatio, imgResolution = resolution)
                    if (state.compareAndSet(current, updated)) break
                }
            }
            14 -> {
                val resolution = payload as String
                viewModel.vibrateLight()
                val state = viewModel.state
                while (true) {
                    val current = state.value
                    // Unlike the aspect-ratio branch, no model constraints are applied here; the
                    // same holds for quality below.
                    if (state.compareAndSet(current, current.copy(imgResolution = resolution))) break
                }
            }
            15 -> {
                val quality = payload as String
                viewModel.vibrateLight()
                val state = viewModel.state
                while (true) {
                    val current = state.value
                    if (state.compareAndSet(current, current.copy(imgQuality = quality))) break
                }
            }
            16 -> {
                val index = payload as Int
                val state = viewModel.state
                while (true) {
                    val current = state.value
                    // An index outside the list, including any index on an empty list, ends the
                    // loop with no change. The check repeats on every pass because the list may
                    // have shrunk since the last read.
                    if (index !in current.pendingAttachments.indices) break
                    val updated = current.copy(
                        pendingAttachments = current.pendingAttachments.filterIndexed { i, _ -> i != index },
                    )
                    if (state.compareAndSet(current, updated)) break
                }
            }
            // The string payload, a chat id, is handed to loadChatHistory as is.
            17 -> viewModel.loadChatHistory(payload as String)
            else -> {
                val user = payload as AuthUser
                val state = viewModel.state
                // Whatever the current state holds is discarded. A null id becomes "", a null or
                // blank username becomes "Гость", and a null or blank avatar URL becomes null.
                while (true) {
                    val current = state.value
                    // Новое состояние строится с нуля, остальные поля получают значения по умолчанию.
                    val updated = AppUiState(
                        stage = AuthState.AUTHENTICATED,
                        userId = user.id.orEmpty(),
                        nickname = user.username.let { if (!it.isBlank()) it else null } ?: "Гость",
                        avatar = user.avatarUrl?.takeIf { !it.isBlank() },
                    )
                    if (state.compareAndSet(current, updated)) break
                }
                // The account load (models, profile, settings, chats and link status, merged with
                // the cache; it ends with the chat list sync) runs only after the authenticated
                // state has been stored.
                viewModel.viewModelScope.launch(block = ChatViewModelTask(viewModel, 0))
            }
        }
    }
}
