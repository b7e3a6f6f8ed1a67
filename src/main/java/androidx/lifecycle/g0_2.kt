/*
 * The photo import task of the chat screen, under the name its caller gives it: each picked image
 * Uri becomes a JPEG PreparedAttachment through AvatarFromUriLambda kind 1 on the IO dispatcher.
 * The photos that worked are added as attachments (addAttachments keeps at most four); the first
 * failure, if any, is shown.
 */
package androidx.lifecycle

import android.content.Context
import android.net.Uri
import app.avatar.AvatarFromUriLambda
import app.avatar.PreparedAttachment
import app.chat.ChatViewModel
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class g0_2(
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
            viewModel.showError(it.message ?: "Не удалось прикрепить фото")
        }
    }
}
