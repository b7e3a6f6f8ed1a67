/*
 * Holds one immutable snapshot of the app's screen state: auth stage, profile and balance,
 * generation settings and model lists, promo and account-link progress, chats, payments, update
 * banners and transient flags. Changes are made by copying it with new field values. The derived
 * getters recompute from the current fields on every read, so they always match the snapshot.
 * Model resolution falls back from the user's setting to the configured default, then to the first
 * listed model, then to the first built-in preset.
 */
package app.chat

import app.data.model.GenerationKind
import app.data.model.ModelPresets
import ru.talbenex.app.data.model.AiModel
import ru.talbenex.app.data.model.ChatSession
import ru.talbenex.app.data.model.LinkStatusResponse
import ru.talbenex.app.data.model.PaymentProvidersMap
import ru.talbenex.app.data.model.SettingsDto
import app.avatar.PreparedAttachment
import ru.talbenex.app.data.model.BalanceHistoryItem
import ru.talbenex.app.data.model.PromoHistoryItem
import ru.talbenex.app.data.update.RuStoreUpdateBannerState

/**
 * Every field has a default, so a bare constructor gives the pre-load state: guest nickname, zero
 * balance, no chats and the preset model lists.
 */
data class AppUiState(
    val stage: AuthState = AuthState.LOADING,
    val userId: String = "",
    val nickname: String = "Гость",
    val avatar: String? = null,
    val balance: Double = 0.0,
    val settings: SettingsDto =
        SettingsDto(
            "auto",
            "balanced",
            true,
            "auto",
            "flux3-klein",
            "",
            "",
            null,
        ),
    val textModels: List<AiModel> = ModelPresets.textModels,
    val imageModels: List<AiModel> = ModelPresets.imageModels,
    val defaultTextModel: String = "auto",
    val defaultImageModel: String = "flux3-klein",
    val referenceEditDefaultModel: String = "gpt54-image-2",
    val gifDefaultModel: String = "gpt-img26-flare",
    val selectedModelKind: GenerationKind = GenerationKind.TEXT,
    val gifMode: Boolean = false,
    val transparentMode: Boolean = false,
    val imgAspectRatio: String = "",
    val imgResolution: String = "",
    val imgQuality: String = "",
    val promoHistory: List<PromoHistoryItem> = emptyList(),
    val promoBusy: Boolean = false,
    val promoStatus: Pair<*, *>? = null,
    val linkStatus: LinkStatusResponse? = null,
    val linkCode: String? = null,
    val linkCodeExpiresAtMs: Long = 0L,
    val linkBusy: Boolean = false,
    val chats: List<ChatSession> = emptyList(),
    val activeChatId: String? = null,
    /** chat_id, для которого идёт загрузка сообщений. */
    val loadingMessagesChatId: String? = null,
    val isStreaming: Boolean = false,
    val webSearchEnabled: Boolean = false,
    val pendingAttachments: List<PreparedAttachment> = emptyList(),
    val balanceHistory: List<BalanceHistoryItem> = emptyList(),
    val balanceHistoryLoading: Boolean = false,
    val paymentProviders: PaymentProvidersMap = PaymentProvidersMap(),
    val selectedPaymentProvider: String = "yookassa",
    val topUpBusy: Boolean = false,
    val updateBannerVersion: String? = null,
    val updateBannerUrl: String? = null,
    val updateBannerNotes: String? = null,
    /** Баннер обновления RuStore. */
    val ruStoreUpdate: RuStoreUpdateBannerState = RuStoreUpdateBannerState(),
    val isOffline: Boolean = false,
    val pendingSharedText: String? = null,
    val pendingVoiceShortcut: Boolean = false,
    val toastMessage: String? = null,
) {
    // Returns null when activeChatId is null or no chat has that id; with duplicate ids the first
    // match in list order wins.
    val activeChat: ChatSession?
        get() = chats.find { it.id == activeChatId }

    // For example, with an empty textModels every lookup misses and
    // ModelPresets.textModels.first() is returned, which throws if that preset list is also empty.
    val resolvedTextModel: AiModel
        get() =
            ModelPresets.findModel(settings.textModel, textModels)
                ?: ModelPresets.findModel(defaultTextModel, textModels)
                ?: textModels.firstOrNull()
                ?: ModelPresets.textModels.first()

    // Uses the same four-step fallback as resolvedTextModel, but reads settings.imageModel,
    // defaultImageModel and imageModels.
    val resolvedImageModel: AiModel
        get() =
            ModelPresets.findModel(settings.imageModel, imageModels)
                ?: ModelPresets.findModel(defaultImageModel, imageModels)
                ?: imageModels.firstOrNull()
                ?: ModelPresets.imageModels.first()

    // True only for IMAGE; every other kind, including the default TEXT, counts as non-image.
    val isImageMode: Boolean
        get() = selectedModelKind == GenerationKind.IMAGE
}
