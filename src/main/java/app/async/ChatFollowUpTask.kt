/*
 * One follow-up job of the chat screen, chosen by the constructor: with a model (kind 8) the
 * chosen text or image model is saved with PUT /api/settings; with a context and a Uri (kind 7)
 * the picked document is read as text and added as an attachment, or its failure shown.
 */
package app.async

import android.content.Context
import android.net.Uri
import app.avatar.ImageLoader
import app.chat.ChatViewModel
import app.data.model.GenerationKind
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import ru.talbenex.app.data.model.AiModel
import ru.talbenex.app.data.model.SettingsUpdateRequest

class ChatFollowUpTask private constructor(
    private val model: AiModel?,
    private val context: Context?,
    private val uri: Uri?,
    private val viewModel: ChatViewModel,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    constructor(model: AiModel, viewModel: ChatViewModel, completion: Continuation<*>?, kind: Int) :
        this(model, null, null, viewModel, kind)

    constructor(context: Context, uri: Uri, viewModel: ChatViewModel, completion: Continuation<*>?, kind: Int) :
        this(null, context, uri, viewModel, kind)

    override suspend fun invoke(scope: CoroutineScope) {
        val model = model
        if (model != null) {
            // A failed save keeps the local choice.
            val request = if (model.kind == GenerationKind.TEXT) {
                SettingsUpdateRequest(textModel = model.id)
            } else {
                SettingsUpdateRequest(imageModel = model.id)
            }
            runCatching { viewModel.sessionRepository.updateSettings(request) }
            return
        }
        val context = checkNotNull(context)
        val uri = checkNotNull(uri)
        ImageLoader.SHARED.extractDocumentText(context, uri)
            .map { text -> ImageLoader.documentAttachment(context, uri, text) }
            .onSuccess { attachment -> viewModel.addAttachments(listOf(attachment)) }
            .onFailure { viewModel.showToast(it.message ?: "Не удалось прикрепить файл") }
    }
}
