/*
 * The photo import task of the chat screen: each picked image Uri becomes a JPEG
 * PreparedAttachment through AvatarFromUriLambda kind 1 on the IO dispatcher. The photos that
 * worked are added as attachments (addAttachments keeps at most four); the first failure, if any,
 * is shown.
 */
package app.avatar

import android.content.Context
import android.net.Uri
import app.chat.ChatViewModel
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PhotoImportTask(
    private val uris: List<Uri>,
    private val context: Context,
    private val viewModel: ChatViewModel,
    completion: Continuation<*>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope) {
        val results = uris.map { uri ->
            withContext(Dispatchers.IO, AvatarFromUriLambda(context, uri, null, 1) as suspend CoroutineScope.() -> Result<PreparedAttachment>)
        }
        viewModel.addAttachments(results.mapNotNull { it.getOrNull() })
        results.firstNotNullOfOrNull { it.exceptionOrNull() }?.let {
            viewModel.showToast(it.message ?: "Не удалось прикрепить фото")
        }
    }
}
